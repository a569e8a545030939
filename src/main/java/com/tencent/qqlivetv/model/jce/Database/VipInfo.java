/*
 * Carries a user's VIP membership state as a JCE struct under tags 0 to 11, all optional. It holds
 * membership flags, type numbers, start and end as both ints and strings, and a display end
 * string. writeTo mirrors readFrom tag for tag.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// vip信息
public final class VipInfo extends JceStruct {
    /**
     * All five booleans default to true, and writeTo emits them only when false. Because readFrom
     * passes the field as the default, an absent tag reads back as true on a fresh object.
     */
    public boolean isVip = true;  //是否会员
    public int vip_bid = 0;//会员类型
    public int start = 0;//会员开始时间
    public int end = 0; //会员结束时间
    public boolean isOpended = true; //开通
    public String start_s = ""; //会员开始时间 xxxx-xx-xx
    public String end_s = "";//会员结束时间 xxxx-xx-xx
    public boolean isBasic = true;//普通用户
    public int bidtype = 0;//续费类型
    public boolean isRenewal = true;//是否能续费
    public boolean highlight = true;//是否高亮展示
    public String show_end_s = "";//展示结束时间 xxxx.xx.xx

    public void readFrom(JceInputStream _is) {
        isVip = _is.read(isVip, 0, false);
        vip_bid = _is.read(vip_bid, 1, false);
        start = _is.read(start, 2, false);
        end = _is.read(end, 3, false);
        isOpended = _is.read(isOpended, 4, false);
        start_s = _is.readString(5, false);
        end_s = _is.readString(6, false);
        isBasic = _is.read(isBasic, 7, false);
        bidtype = _is.read(bidtype, 8, false);
        isRenewal = _is.read(isRenewal, 9, false);
        highlight = _is.read(highlight, 10, false);
        show_end_s = _is.readString(11, false);
    }

    public void writeTo(JceOutputStream _os) {
        // For example, a non-member has isVip false, which is written under tag 0. A member's true
        // flag is left out and restored from the default.
        if (!isVip) {
            _os.write(isVip, 0);
        }
        if (vip_bid != 0) {
            _os.write(vip_bid, 1);
        }
        // A start or end of 0 is dropped, so a reader keeps its own value for tags 2 and 3.
        if (start != 0) {
            _os.write(start, 2);
        }
        if (end != 0) {
            _os.write(end, 3);
        }
        if (!isOpended) {
            _os.write(isOpended, 4);
        }
        if (start_s != null) {
            _os.write(start_s, 5);
        }
        if (end_s != null) {
            _os.write(end_s, 6);
        }
        if (!isBasic) {
            _os.write(isBasic, 7);
        }
        if (bidtype != 0) {
            _os.write(bidtype, 8);
        }
        if (!isRenewal) {
            _os.write(isRenewal, 9);
        }
        if (!highlight) {
            _os.write(highlight, 10);
        }
        if (show_end_s != null) {
            _os.write(show_end_s, 11);
        }
    }
}
