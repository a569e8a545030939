/*
 * JCE struct carrying the bid, guid, network state and qq strings of an IP-list request. writeTo
 * serializes the fields under tags 0, 1, 2 and 4, and readFrom rebuilds them from the same tags.
 * IpFetchRequest fills the fields and calls writeTo to form its payload. The constructors, getters
 * and setters only touch the four public fields, so callers may also assign them directly.
 */
package com.tencent.oma.push.command.ipSetJce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getIpSetRequest
        extends JceStruct
        implements Cloneable {

    public String className() {
        return "ipSetJce.getIpSetRequest";
    }

    public String fullClassName() {
        return "com.tencent.oma.push.command.ipSetJce.getIpSetRequest";
    }

    public getIpSetRequest() {
    }

    public getIpSetRequest(String bid, String guid, String netState, String qq) {
        this.bid = bid;
        this.guid = guid;
        this.netState = netState;
        this.qq = qq;
    }

    /**
     * bit id, 必填
     */
    public String bid = "";

    /**
     * guid, 必填
     */
    public String guid = "";

    /**
     * Network class string; like the other three fields it starts empty rather than null, so a
     * default-constructed request writes four empty strings.
     */
    public String netState = "";

    /**
     * qq, 必填
     */
    public String qq = "";

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow field copy, so the original and the copy refer to the
            // same String instances.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        getIpSetRequest other = (getIpSetRequest) o;
        return JceUtil.equals(this.bid, other.bid)
                && JceUtil.equals(this.guid, other.guid)
                && JceUtil.equals(this.netState, other.netState)
                && JceUtil.equals(this.qq, other.qq);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(bid, 0);
        _os.write(guid, 1);
        _os.write(netState, 2);
        // Tag 3 is skipped and qq goes out under tag 4; readFrom reads qq back from tag 4, so both
        // ends must keep this numbering.
        _os.write(qq, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes true for required, so the decoder expects all four tags in the input.
        bid = _is.readString(0, true);

        guid = _is.readString(1, true);

        netState = _is.readString(2, true);

        qq = _is.readString(4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bid, "bid");

        _ds.display(guid, "guid");

        _ds.display(netState, "netState");

        _ds.display(qq, "qq");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNetState() {
        return netState;
    }

    public void setNetState(String netState) {
        this.netState = netState;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
