/*
 * Serializes three ints, a string and two byte arrays at tags 0 to 5 of JCE tagged binary, and
 * treats the two arrays as optional. writeTo skips a null array, and readFrom accepts a stream
 * without tags 4 or 5. Tags 0 to 3 stay required in both directions. Getters and setters expose
 * the fields alongside the public members. Static one-byte samples, built at class load, give
 * readFrom the type to decode for the arrays.
 */
package com.tencent.qqlivetv.model.jce.JniRequest;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Response extends JceStruct implements Cloneable {
    /**
     * True when assertions are disabled. It is read only by clone.
     */
    private static final boolean assertionsOff = (!Response.class.desiredAssertionStatus());
    /**
     * Type samples for tags 4 and 5, shared across all instances and built in the static block.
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
     * Compares all six fields through JceUtil. A null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Response response = (Response) obj;
        return JceUtil.equals(this.idPoolId, response.idPoolId) && JceUtil.equals(this.optType, response.optType) && JceUtil.equals(this.id, response.id) && JceUtil.equals(this.pendingKey, response.pendingKey) && JceUtil.equals(this.paratemers, response.paratemers) && JceUtil.equals(this.datas, response.datas);
    }

    public void setIdPoolId(int idPoolId) {
        this.idPoolId = idPoolId;
    }

    public void setParatemers(byte[] paratemers) {
        this.paratemers = paratemers;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getIdPoolId() {
        return this.idPoolId;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public byte[] getParatemers() {
        return this.paratemers;
    }

    public int getOptType() {
        return this.optType;
    }

    /**
     * Tags 0 to 3 always go out. Each array is copied to a local and written only when non-null.
     * For example, a Response whose datas is null writes tags 0 to 4 and nothing at tag 5.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.idPoolId, 0);
        jceOutputStream.write(this.optType, 1);
        jceOutputStream.write(this.id, 2);
        jceOutputStream.write(this.pendingKey, 3);
        byte[] paratemersBytes = this.paratemers;
        if (paratemersBytes != null) {
            jceOutputStream.write(paratemersBytes, 4);
        }
        byte[] datasBytes = this.datas;
        if (datasBytes != null) {
            jceOutputStream.write(datasBytes, 5);
        }
    }

    /**
     * Tags 0 to 3 are required and tags 4 and 5 optional, matching writeTo, so the output of a
     * Response with a null array still decodes. The int reads pass the current field values as
     * fallbacks.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.idPoolId = jceInputStream.read(this.idPoolId, 0, true);
        this.optType = jceInputStream.read(this.optType, 1, true);
        this.id = jceInputStream.read(this.id, 2, true);
        this.pendingKey = jceInputStream.readString(3, true);
        this.paratemers = (byte[]) jceInputStream.read(cache_paratemers, 4, false);
        this.datas = (byte[]) jceInputStream.read(cache_datas, 5, false);
    }

    /**
     * Defaults are assigned and then overwritten, so the new instance holds exactly the arguments,
     * null arrays included.
     */
    public Response(int idPoolId, int optType, int id, String pendingKey, byte[] paratemers, byte[] datas) {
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

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Shallow copy through Object.clone, so both byte arrays stay shared with the original. The
     * catch cannot run for a Cloneable class. If it did, it would throw AssertionError with
     * assertions on and return null otherwise.
     */
    public Object clone() {
        try {
            return (Response) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    /**
     * Leaves the ints at 0, pendingKey empty and both arrays null.
     */
    public Response() {
    }

    public String className() {
        return "JniRequest.Response";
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
     * Value-only output in tag order. Only the last field passes false, so no separator trails
     * datas.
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

    public void setPendingKey(String pendingKey) {
        this.pendingKey = pendingKey;
    }

    public String fullClassName() {
        return "com.tencent.qqlivetv.model.jce.JniRequest.Response";
    }

    public String getPendingKey() {
        return this.pendingKey;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Prints a stack trace on each call and returns 0, so all instances share one hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static {
        // Class-load setup of the one-byte sample arrays that readFrom passes to the decoder.
        byte[] paratemersCache = new byte[1];
        cache_paratemers = paratemersCache;
        paratemersCache[0] = 0;
        byte[] datasCache = new byte[1];
        cache_datas = datasCache;
        datasCache[0] = 0;
    }

    public byte[] getDatas() {
        return this.datas;
    }
}
