/*
 * Describes one TV (tvGuid, tvQua, tvName, tvStatus, tvSkey) as a JCE struct with tags 0 to 4, and
 * TvBindResponse nests it at tag 2.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TVInfo extends JceStruct {
    public String tvGuid;
    public String tvQua;
    public String tvName;
    public int tvStatus;
    public String tvSkey;

    public TVInfo() {
        this.tvGuid = "";
        this.tvQua = "";
        this.tvName = "";
        this.tvStatus = 0;
        this.tvSkey = "";
    }

    /**
     * Each string starts as an empty string and is then replaced by its argument, so a null
     * argument stays null and drops that tag on write.
     */
    public TVInfo(String tvGuid, String tvQua, String tvName, int tvStatus, String tvSkey) {
        this.tvGuid = "";
        this.tvQua = "";
        this.tvName = "";
        this.tvStatus = 0;
        this.tvSkey = "";
        this.tvGuid = tvGuid;
        this.tvQua = tvQua;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvSkey = tvSkey;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.tvGuid = _is.readString(0, false);
        this.tvQua = _is.readString(1, false);
        this.tvName = _is.readString(2, false);
        this.tvStatus = _is.read(this.tvStatus, 3, false);
        this.tvSkey = _is.readString(4, false);
    }

    /**
     * Strings at tags 0, 1, 2 and 4 are written only when non-null, while tvStatus at tag 3 is
     * always written, so a null string reads back as a missing tag.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tvGuid != null) {
            _os.write(this.tvGuid, 0);
        }
        if (this.tvQua != null) {
            _os.write(this.tvQua, 1);
        }
        if (this.tvName != null) {
            _os.write(this.tvName, 2);
        }
        _os.write(this.tvStatus, 3);
        if (this.tvSkey != null) {
            _os.write(this.tvSkey, 4);
        }
    }
}
