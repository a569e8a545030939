/*
 * Stand-in for the JCE (TAF) serialization library, which can't be had here: a working
 * replacement with the members that the model/jce structures and the JCE requests call. A
 * structure writes its fields as tagged values (JceOutputStream) and reads them back
 * (JceInputStream); stubs/server answers JCE requests with the same classes.
 */
package com.qq.taf.jce;

import java.io.Serializable;

/** A structure of tagged fields. */
public abstract class JceStruct implements Serializable {
    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Writes each field as "name: value" lines, indented by level. */
    public void display(StringBuilder sb, int level) {
    }

    /** Writes the field values on one line, separated by "|". */
    public void displaySimple(StringBuilder sb, int level) {
    }

    /** The structure encoded in the given charset. */
    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }

    public byte[] toByteArray() {
        return toByteArray(JceOutputStream.DEFAULT_ENCODING);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
