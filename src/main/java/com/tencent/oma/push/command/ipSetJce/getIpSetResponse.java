/*
 * JCE struct for the IP-list reply: an integer return code under tag 0 and an optional list of
 * address strings under tag 1. IpFetchResponse decodes it with readFrom and exposes the code and
 * the list. writeTo mirrors the same tags and leaves out tag 1 when the list is null.
 */
package com.tencent.oma.push.command.ipSetJce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * jce协议响应
 */
public final class getIpSetResponse
        extends JceStruct
        implements Cloneable {

    public String className() {
        return "ipSetJce.getIpSetResponse";
    }

    public String fullClassName() {
        return "com.tencent.oma.push.command.ipSetJce.getIpSetResponse";
    }

    /**
     * Shared sample list holding a single empty String, built once in the static block and handed
     * to the decoder in readFrom as the value for tag 1.
     */
    static ArrayList<String> cache_ips;

    static {
        cache_ips = new ArrayList<String>();
        cache_ips.add("");
    }

    public getIpSetResponse() {
    }

    public getIpSetResponse(int ret_code, ArrayList<String> ips) {
        this.ret_code = ret_code;
        this.ips = ips;
    }

    public int ret_code = 0;

    /**
     * Stays null until it is set or decoded; writeTo checks for null before writing tag 1.
     */
    public ArrayList<String> ips = null;

    @Override
    public Object clone() {
        Object o = null;
        try {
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
        getIpSetResponse other = (getIpSetResponse) o;
        return JceUtil.equals(this.ret_code, other.ret_code)
                && JceUtil.equals(this.ips, other.ips);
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
        _os.write(ret_code, 0);
        // Skipping the field when it is null matches readFrom, which reads tag 1 with required set
        // to false.
        if (null != ips) {
            _os.write(ips, 1);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        // ret_code is read with required set to true, so input lacking tag 0 fails the decode; the
        // current value is passed as the default.
        ret_code = _is.read(ret_code, 0, true);

        ips = (ArrayList<String>) _is.read(cache_ips, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret_code, "ret_code");

        _ds.display(ips, "ips");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
    }

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public ArrayList<String> getIps() {
        return ips;
    }

    public void setIps(ArrayList<String> ips) {
        this.ips = ips;
    }
}
