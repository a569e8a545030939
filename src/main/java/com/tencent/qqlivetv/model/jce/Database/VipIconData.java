/*
 * Serializes a VIP icon entry as a JCE struct under tags 1 to 4, all optional: a type number, on
 * and off icon strings, and a channel type.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// vip图标数据
public final class VipIconData extends JceStruct
{
    public int bidtype = 0;
    public String icon_on = "";
    public String icon_off = "";
    public int channel_type = 0;

    public void readFrom(JceInputStream _is)
    {
        bidtype = _is.read(bidtype, 1, false);
        icon_on = _is.readString(2,false);
        icon_off = _is.readString(3,false);
        channel_type = _is.read(channel_type, 4, false);
    }
    public void writeTo(JceOutputStream _os)
    {
        // Zero-valued ints and null strings are skipped. A record with bidtype 0 and channel_type
        // 0 therefore writes only the two icon tags.
        if (bidtype != 0) {
            _os.write(bidtype, 1);
        }
        if (icon_on!=null)
        {
            _os.write(icon_on, 2);
        }
        if (icon_off!=null)
        {
            _os.write(icon_off, 3);
        }
        if (channel_type != 0) {
            _os.write(channel_type, 4);
        }
    }

}
