/*
 * Serializes a message of three ints, a string and two byte arrays to and from JCE tagged binary
 * at tags 0 to 5. Both directions treat all six tags as present: writeTo emits every field
 * unconditionally and readFrom marks each tag required. Static one-byte sample arrays, built at
 * class load, tell readFrom to decode tags 4 and 5 as byte arrays. The display methods render the
 * same fields in the same order for logs.
 */
package com.tencent.qqlivetv.model.jce.JniRequest;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Request extends JceStruct implements Cloneable {
    /**
     * True when assertions are disabled. Clone uses it to choose between throwing and returning
     * null.
     */
    private static final boolean assertionsOff = (!Request.class.desiredAssertionStatus());
    /**
     * One-byte sample arrays, filled in the static block, passed to readFrom so the decoder treats
     * tags 4 and 5 as byte arrays.
     */
    static byte[] cache_datas;
    static byte[] cache_paratemers;
    public byte[] datas;
    public int id = 0;
    public int idPoolId = 0;
    public int optType = 0;
    public byte[] paratemers;
    public String pendingKey = "";

    /**
     * Equal when all six fields match through JceUtil. A null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Request request = (Request) obj;
        return JceUtil.equals(this.idPoolId, request.idPoolId) && JceUtil.equals(this.optType, request.optType) && JceUtil.equals(this.id, request.id) && JceUtil.equals(this.pendingKey, request.pendingKey) && JceUtil.equals(this.paratemers, request.paratemers) && JceUtil.equals(this.datas, request.datas);
    }

    /**
     * Sets defaults and then overwrites all six fields with the arguments, so the instance holds
     * exactly what was passed.
     */
    public Request(int idPoolId, int optType, int id, String pendingKey, byte[] paratemers, byte[] datas) {
        this.id = 0;
        this.pendingKey = "";
        this.paratemers = null;
        this.datas = null;
        this.idPoolId = idPoolId;
        this.optType = optType;
        this.id = id;
        this.pendingKey = pendingKey;
        this.paratemers = paratemers;
        this.datas = datas;
    }

    /**
     * Writes all six fields as tags 0 to 5, in the order readFrom expects them.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.idPoolId, 0);
        jceOutputStream.write(this.optType, 1);
        jceOutputStream.write(this.id, 2);
        jceOutputStream.write(this.pendingKey, 3);
        jceOutputStream.write(this.paratemers, 4);
        jceOutputStream.write(this.datas, 5);
    }

    /**
     * Every tag is marked required, so a stream lacking any of tags 0 to 5 fails to decode. The
     * int reads pass the current values as fallbacks.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.idPoolId = jceInputStream.read(this.idPoolId, 0, true);
        this.optType = jceInputStream.read(this.optType, 1, true);
        this.id = jceInputStream.read(this.id, 2, true);
        this.pendingKey = jceInputStream.readString(3, true);
        this.paratemers = (byte[]) jceInputStream.read(cache_paratemers, 4, true);
        this.datas = (byte[]) jceInputStream.read(cache_datas, 5, true);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy through Object.clone, so both byte arrays stay shared with this instance.
     */
    public Object clone() {
        try {
            return (Request) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    /**
     * Keeps the field initializers: ints at 0, pendingKey empty and both arrays null.
     */
    public Request() {
    }

    public String className() {
        return "JniRequest.Request";
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.idPoolId, "idPoolId");
        jceDisplayer.display(this.optType, "optType");
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.pendingKey, "pendingKey");
        jceDisplayer.display(this.paratemers, "paratemers");
        jceDisplayer.display(this.datas, "datas");
    }

    /**
     * Value-only rendering in tag order. The final false leaves no separator after datas.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.idPoolId, true);
        jceDisplayer.displaySimple(this.optType, true);
        jceDisplayer.displaySimple(this.id, true);
        jceDisplayer.displaySimple(this.pendingKey, true);
        jceDisplayer.displaySimple(this.paratemers, true);
        jceDisplayer.displaySimple(this.datas, false);
    }

    public String fullClassName() {
        return "com.tencent.qqlivetv.model.jce.JniRequest.Request";
    }

    static {
        // Runs at class load to build the two single-byte sample arrays before any readFrom call.
        byte[] paratemersCache = new byte[1];
        cache_paratemers = paratemersCache;
        paratemersCache[0] = 0;
        byte[] datasCache = new byte[1];
        cache_datas = datasCache;
        datasCache[0] = 0;
    }
}
