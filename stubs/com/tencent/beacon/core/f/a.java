/*
 * Stand-in for the analytics SDK's (beacon) tagged reader: reads what f.b (the tree's
 * TaggedOutputStream) writes. Each field has a header (type in the low nibble, tag in the high
 * one, tag 15 meaning the tag follows in a byte); numbers come narrowed, type 12 is zero, 10 and
 * 11 open and close a struct. A field that is missing gives the default, or an error if required.
 */
package com.tencent.beacon.core.f;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    private final ByteBuffer mBuf;
    private int mType;
    private int mTag;

    public a(byte[] data) {
        mBuf = ByteBuffer.wrap(data);
    }

    private void readHead() {
        int b = mBuf.get() & 0xff;
        mType = b & 0x0f;
        mTag = b >> 4;
        if (mTag == 15) {
            mTag = mBuf.get() & 0xff;
        }
    }

    /** Moves to the field with the tag in the current struct; false, and nothing read, when absent. */
    private boolean skipTo(int tag) {
        while (mBuf.hasRemaining()) {
            int start = mBuf.position();
            readHead();
            if (mType == 11 || mTag >= tag) {
                if (mType != 11 && mTag == tag) {
                    return true;
                }
                mBuf.position(start);
                return false;
            }
            skipField(mType);
        }
        return false;
    }

    private boolean find(int tag, boolean required) {
        if (skipTo(tag)) {
            return true;
        }
        if (required) {
            throw new IllegalStateException("required field " + tag + " is missing");
        }
        return false;
    }

    private void skipToStructEnd() {
        do {
            readHead();
            skipField(mType);
        } while (mType != 11);
    }

    private void skipField(int type) {
        switch (type) {
            case 0: mBuf.get(); break;
            case 1: mBuf.getShort(); break;
            case 2: case 4: mBuf.getInt(); break;
            case 3: case 5: mBuf.getLong(); break;
            case 6: mBuf.position(mBuf.position() + (mBuf.get() & 0xff)); break;
            case 7: mBuf.position(mBuf.position() + mBuf.getInt()); break;
            case 8: case 9: {
                int fields = (type == 8 ? 2 : 1) * a(0, 0, true);
                for (int i = 0; i < fields; i++) {
                    readHead();
                    skipField(mType);
                }
                break;
            }
            case 10: skipToStructEnd(); break;
            case 13: readHead(); mBuf.position(mBuf.position() + a(0, 0, true)); break;
            default: break;
        }
    }

    /** The number after a found header. */
    private long number() {
        switch (mType) {
            case 12: return 0;
            case 0: return mBuf.get();
            case 1: return mBuf.getShort();
            case 2: return mBuf.getInt();
            case 3: return mBuf.getLong();
            default: throw new IllegalStateException("type " + mType + " is not a number");
        }
    }

    public long a(long value, int tag, boolean required) {
        return find(tag, required) ? number() : value;
    }

    public int a(int value, int tag, boolean required) {
        // When an int field holds a long (type 3), this stub silently narrows it to int. The
        // JCE-style readers it imitates throw a type-mismatch error in that case.
        return find(tag, required) ? (int) number() : value;
    }

    public byte a(byte value, int tag, boolean required) {
        return find(tag, required) ? (byte) number() : value;
    }

    public boolean a(int tag, boolean required) {
        return find(tag, required) && number() != 0;
    }

    public String b(int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        int len = mType == 6 ? mBuf.get() & 0xff : mBuf.getInt();
        byte[] bytes = new byte[len];
        mBuf.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public Object c(int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        readHead();
        byte[] bytes = new byte[a(0, 0, true)];
        mBuf.get(bytes);
        return bytes;
    }

    /** A map, list or struct shaped like the template (a one-entry map, a one-element list). */
    public Object a(Object template, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (template instanceof Map) {
            Map.Entry<?, ?> shape = ((Map<?, ?>) template).entrySet().iterator().next();
            Map<Object, Object> map = new HashMap<>();
            for (int i = a(0, 0, true); i > 0; i--) {
                Object k = element(shape.getKey(), 0);
                map.put(k, element(shape.getValue(), 1));
            }
            return map;
        }
        if (template instanceof List) {
            Object shape = ((List<?>) template).get(0);
            List<Object> list = new ArrayList<>();
            for (int i = a(0, 0, true); i > 0; i--) {
                list.add(element(shape, 0));
            }
            return list;
        }
        try {
            c struct = (c) template.getClass().newInstance();
            struct.a(this);
            skipToStructEnd();
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object element(Object shape, int tag) {
        if (shape instanceof String) {
            return b(tag, true);
        }
        if (shape instanceof byte[]) {
            return c(tag, true);
        }
        if (shape instanceof Integer) {
            return a(0, tag, true);
        }
        if (shape instanceof Long) {
            return a(0L, tag, true);
        }
        if (shape instanceof Byte) {
            return a((byte) 0, tag, true);
        }
        return a(shape, tag, true);
    }
}
