/*
 * A JCE structure holding the registration fields, each a string under tags 0 to 6. writeTo and
 * readFrom must use the same tag for each field. Tags 0 to 3 are always written and are read as
 * required, while tags 4 to 6 are written only when non-null and are read as optional.
 * RegisterRequestEx fills it through its builder and encodes it as the frame body.
 */
package com.tencent.oma.push.message;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushRegisterRequest extends JceStruct {

    /**
     * guid and qq already start as "" from their field initializers, so after this constructor
     * every field is non-null and writeTo emits all seven tags.
     */
    public PushRegisterRequest() {
        netState = "";
        bid = "";
        appVer = "0";
        pushOn = "1";
        omgId = "0";
    }

    /**
     * Values are stored as passed; a null appVer, pushOn or omgId just leaves that tag out when
     * written.
     */
    public PushRegisterRequest(String guid, String qq, String netState, String bid, String appVer, String pushOn, String omgId) {
        this.guid = guid;
        this.qq = qq;
        this.netState = netState;
        this.bid = bid;
        this.appVer = appVer;
        this.pushOn = pushOn;
        this.omgId = omgId;
    }

    public void display(StringBuilder builder, int level) {
    }

    public void readFrom(JceInputStream stream) {
        guid = stream.readString(0, true);
        qq = stream.readString(1, true);
        netState = stream.readString(2, true);
        bid = stream.readString(3, true);
        appVer = stream.readString(4, false);
        pushOn = stream.readString(5, false);
        omgId = stream.readString(6, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.guid, 0);
        stream.write(this.qq, 1);
        stream.write(this.netState, 2);
        stream.write(this.bid, 3);
        // A skipped tag stays absent, and readFrom accepts that because tags 4 to 6 are read as
        // optional.
        if (this.appVer != null) {
            stream.write(this.appVer, 4);
        }

        if (this.pushOn != null) {
            stream.write(this.pushOn, 5);
        }

        if (this.omgId != null) {
            stream.write(this.omgId, 6);
        }

    }

    public String appVer;
    public String bid;

    public String guid = "";

    public String netState;
    public String omgId;
    public String pushOn;

    public String qq = "";
}
