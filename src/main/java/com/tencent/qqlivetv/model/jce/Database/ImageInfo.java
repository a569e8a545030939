/*
 * Serializes a picture URL and a CSS id as a JCE struct under tags 1 and 2, both optional, and
 * writeTo skips either string when it is null.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// 图片信息
public final class ImageInfo extends JceStruct {
    public String strPicUrl = "";
    public String strCssId = "";

    public void readFrom(JceInputStream _is) {
        strPicUrl = _is.readString(1, false);
        strCssId = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (strPicUrl != null) {
            _os.write(strPicUrl, 1);
        }
        if (strCssId != null) {
            _os.write(strCssId, 2);
        }
    }

}
