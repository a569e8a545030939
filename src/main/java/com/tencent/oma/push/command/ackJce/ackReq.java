/*
 * Defines a JCE struct carrying a single long, msgid, at tag 0. writeTo and readFrom serialize it
 * in that layout, and display prints it for debugging.
 */
package com.tencent.oma.push.command.ackJce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ackReq extends JceStruct implements Cloneable {

    /**
     * True when assertions are disabled for this class, as set in the static block.
     */
    private static final boolean $assertionsDisabled;

    public ackReq() {
    }

    public ackReq(long msgid) {
        this.msgid = msgid;
    }

    public String className() {
        return "ackJce.ackReq";
    }

    /**
     * Shallow copy via Object.clone. Because the class implements Cloneable, the catch branch is
     * not expected to run.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!$assertionsDisabled)
                throw new AssertionError();
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(msgid, "msgid");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
    }

    /**
     * Compares only msgid, after casting the argument to ackReq.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        else {
            ackReq ackreq = (ackReq) obj;
            return JceUtil.equals(msgid, ackreq.msgid);
        }
    }

    public String fullClassName() {
        return "com.tencent.oma.push.command.ackJce.ackReq";
    }

    public long getMsgid() {
        return msgid;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Tag 0, marked required. The current value is passed as the default.
        msgid = jceinputstream.read(msgid, 0, true);
    }

    public void setMsgid(long l) {
        msgid = l;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Writes msgid at tag 0, matching readFrom.
        jceoutputstream.write(msgid, 0);
    }

    static {
        boolean flag;
        if (!ackReq.class.desiredAssertionStatus())
            flag = true;
        else
            flag = false;
        $assertionsDisabled = flag;
    }

    public long msgid;
}
