/*
 * Serializes one VIP display entry as a JCE struct under tags 1 to 8. It holds a type number,
 * picture and pay URLs, a jump type and link, a toast text, a click action and a picture style.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// vip展示数据
public final class VipShowData extends JceStruct
{
    public int bid = 0;
    public String picurl = "";//图片地址
    public String payurl = "";//购买跳转地址
    public int targettype = 0;//UI框架的跳转类型
    public String targeturl = "";//UI框架的跳转连接
    public String toast = "";//提示
    public int clickaction = 0;//点击动作
    public int pictype = 0;//图片样式

    public void readFrom(JceInputStream _is)
    {
        // bid, targettype, clickaction and pictype are read as required, so decoding fails if any
        // of them is absent. The four strings are optional.
        bid = _is.read(bid, 1, true);
        picurl = _is.readString(2,false);
        payurl = _is.readString(3,false);
        targettype = _is.read(targettype, 4, true);
        targeturl = _is.readString(5,false);
        toast = _is.readString(6,false);
        clickaction = _is.read(clickaction, 7, true);
        pictype = _is.read(pictype, 8, true);
    }
    public void writeTo(JceOutputStream _os)
    {
        _os.write(bid, 1);
        if (picurl!=null)
        {
            _os.write(picurl, 2);
        }
        if (payurl!=null)
        {
            _os.write(payurl, 3);
        }
        // Required ints are written even at 0, which keeps every required tag in the stream.
        _os.write(targettype, 4);
        if (targeturl!=null)
        {
            _os.write(targeturl, 5);
        }
        if (toast!=null)
        {
            _os.write(toast, 6);
        }
        _os.write(clickaction, 7);
        _os.write(pictype, 8);
    }

}
