/*
 * Serializes a square tag picture URL with its height and width as a JCE struct under tags 1 to 3,
 * all optional.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// Tag标签对象
public final class SquareTag extends JceStruct
{
    public String strPicUrl = "";//标签图片Url
    public int height = 0;//图片高度
    public int width = 0;//图片宽度

    public void readFrom(JceInputStream _is)
    {
        strPicUrl = _is.readString(1,false);
        height = _is.read(height, 2, false);
        width = _is.read(width, 3, false);
    }
    public void writeTo(JceOutputStream _os)
    {
        if (strPicUrl!=null)
        {
            _os.write(strPicUrl, 1);
        }
        // A size of 0 is omitted. Since readFrom passes the field as the default, a fresh object
        // reads it back as 0.
        if (height != 0) {
            _os.write(height, 2);
        }
        if (width != 0) {
            _os.write(width, 3);
        }
    }

}
