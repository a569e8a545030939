/*
 * Serializes a tag badge image, its type and its size as a JCE struct under tags 1 to 4, all read
 * as optional.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// tag角标对象
public final class OttTagImage extends JceStruct {
    public String strPicUrl = "";//tag图片地址
    public int tagImageTyp = 0;//tag类型
    public int height = 0;//图片高度
    public int width = 0;//图片宽度

    public void readFrom(JceInputStream _is) {
        strPicUrl = _is.readString(1, false);
        tagImageTyp = _is.read(tagImageTyp, 2, false);
        height = _is.read(height, 3, false);
        width = _is.read(width, 4, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (strPicUrl != null) {
            _os.write(strPicUrl, 1);
        }
        // tagImageTyp is written even when it is 0, unlike height and width, so the type tag is
        // present in every encoded record.
        _os.write(tagImageTyp, 2);
        if (height != 0) {
            _os.write(height, 3);
        }
        if (width != 0) {
            _os.write(width, 4);
        }
    }

}
