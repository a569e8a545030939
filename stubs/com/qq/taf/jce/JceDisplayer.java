/*
 * Stand-in for the JCE library's text dump of a structure (see JceStruct): display writes one
 * "name: value" line per field, indented by the level; displaySimple writes the values on one
 * line, separated by "|".
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder mSb;
    private final int mLevel;

    public JceDisplayer(StringBuilder sb, int level) {
        mSb = sb;
        mLevel = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this(sb, 0);
    }

    private void name(String fieldName) {
        for (int i = 0; i < mLevel; i++) {
            mSb.append('\t');
        }
        if (fieldName != null) {
            mSb.append(fieldName).append(": ");
        }
    }

    /** Appends one value; structures and containers span several lines. */
    private void value(Object o, boolean simple) {
        if (o instanceof JceStruct) {
            mSb.append(simple ? "{" : "{\n");
            if (simple) {
                ((JceStruct) o).displaySimple(mSb, mLevel + 1);
            } else {
                ((JceStruct) o).display(mSb, mLevel + 1);
                name(null);
            }
            mSb.append('}');
        } else if (o instanceof byte[]) {
            for (byte b : (byte[]) o) {
                mSb.append(String.format("%02X", b));
            }
        } else if (o instanceof Collection) {
            mSb.append('[');
            int i = 0;
            for (Object e : (Collection<?>) o) {
                mSb.append(i++ == 0 ? "" : ", ");
                value(e, true);
            }
            mSb.append(']');
        } else if (o instanceof Map) {
            mSb.append('{');
            int i = 0;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                mSb.append(i++ == 0 ? "" : ", ");
                value(e.getKey(), true);
                mSb.append('=');
                value(e.getValue(), true);
            }
            mSb.append('}');
        } else if (o instanceof Object[]) {
            value(java.util.Arrays.asList((Object[]) o), simple);
        } else {
            mSb.append(o);
        }
    }

    public JceDisplayer display(Object o, String fieldName) {
        name(fieldName);
        value(o, false);
        mSb.append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return display((Object) (b ? "T" : "F"), fieldName);
    }

    public JceDisplayer display(long n, String fieldName) {
        return display((Object) n, fieldName);
    }

    public JceDisplayer display(double n, String fieldName) {
        return display((Object) n, fieldName);
    }

    public JceDisplayer displaySimple(Object o, boolean hasNext) {
        value(o, true);
        if (hasNext) {
            mSb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean b, boolean hasNext) {
        return displaySimple((Object) (b ? "T" : "F"), hasNext);
    }

    public JceDisplayer displaySimple(long n, boolean hasNext) {
        return displaySimple((Object) n, hasNext);
    }

    public JceDisplayer displaySimple(double n, boolean hasNext) {
        return displaySimple((Object) n, hasNext);
    }
}
