/*
 * Serializes a tag badge as a JCE struct that nests an ImageInfo under tag 1, next to a type
 * number and a CSS id.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// tag角标对象
public final class TagImage extends JceStruct {
    /**
     * Static template, built on the first readFrom, that tells the stream which struct type to
     * decode for tag 1. Every TagImage shares this one object.
     */
    static ImageInfo cache_stImage = null;
    public ImageInfo stImage = null;
    public int tagImageTyp = 0;//tag类型
    public String strCssId = "";

    public void readFrom(JceInputStream _is) {
        if (null == cache_stImage) {
            cache_stImage = new ImageInfo();
        }
        stImage = (ImageInfo) _is.read(cache_stImage, 1, false);
        tagImageTyp = _is.read(tagImageTyp, 2, false);
        strCssId = _is.readString(3, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (stImage != null) {
            _os.write(stImage, 1);
        }
        // The type is written even at 0, while a null image or CSS id is dropped.
        _os.write(tagImageTyp, 2);
        if (strCssId != null) {
            _os.write(strCssId, 3);
        }
    }

}
