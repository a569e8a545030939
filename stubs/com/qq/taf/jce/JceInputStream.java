/*
 * Stand-in for the JCE library's reader (see JceStruct and JceOutputStream for the format). Each
 * read looks for its tag in the current structure, skipping lower tags; an absent field gives back
 * the value passed in (null for objects), or throws when the field is required.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private ByteBuffer mBuf;
    private String mEncoding = JceOutputStream.DEFAULT_ENCODING;
    private int mType;
    private int mTag;

    public JceInputStream(byte[] bytes) {
        this(ByteBuffer.wrap(bytes));
    }

    public JceInputStream(ByteBuffer buf) {
        mBuf = buf;
    }

    public int setServerEncoding(String encoding) {
        mEncoding = encoding;
        return 0;
    }

    /** Reads the next head into mType and mTag and returns its length in bytes. */
    private int readHead() {
        int b = mBuf.get() & 0xFF;
        mType = b & 0x0F;
        mTag = b >> 4;
        if (mTag == 15) {
            mTag = mBuf.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with the tag, inside the current structure; false if there is none. */
    private boolean skipToTag(int tag) {
        try {
            while (mBuf.hasRemaining()) {
                int len = readHead();
                if (mType == JceOutputStream.STRUCT_END || mTag > tag) {
                    mBuf.position(mBuf.position() - len);
                    return false;
                }
                if (mTag == tag) {
                    return true;
                }
                skipField(mType);
            }
            return false;
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated data looking for tag " + tag);
        }
    }

    private void skipToStructEnd() {
        do {
            readHead();
            skipField(mType);
        } while (mType != JceOutputStream.STRUCT_END);
    }

    private void skip(int n) {
        mBuf.position(mBuf.position() + n);
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE: skip(1); break;
            case JceOutputStream.SHORT: skip(2); break;
            case JceOutputStream.INT:
            case JceOutputStream.FLOAT: skip(4); break;
            case JceOutputStream.LONG:
            case JceOutputStream.DOUBLE: skip(8); break;
            case JceOutputStream.STRING1: skip(mBuf.get() & 0xFF); break;
            case JceOutputStream.STRING4: skip(mBuf.getInt()); break;
            case JceOutputStream.MAP:
                for (int i = 0, n = read(0, 0, true) * 2; i < n; i++) {
                    readHead();
                    skipField(mType);
                }
                break;
            case JceOutputStream.LIST:
                for (int i = 0, n = read(0, 0, true); i < n; i++) {
                    readHead();
                    skipField(mType);
                }
                break;
            case JceOutputStream.SIMPLE_LIST:
                readHead();
                skip(read(0, 0, true));
                break;
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceOutputStream.STRUCT_END:
            case JceOutputStream.ZERO: break;
            default: throw new JceDecodeException("invalid type " + type);
        }
    }

    private static JceDecodeException absent(int tag) {
        return new JceDecodeException("required field " + tag + " not present");
    }

    private JceDecodeException mismatch(int tag) {
        return new JceDecodeException("type " + mType + " does not fit field " + tag);
    }

    public boolean read(boolean b, int tag, boolean required) {
        return read((byte) (b ? 1 : 0), tag, required) != 0;
    }

    public byte read(byte b, int tag, boolean required) {
        return (byte) readNumber(b, tag, required, JceOutputStream.BYTE);
    }

    public short read(short n, int tag, boolean required) {
        return (short) readNumber(n, tag, required, JceOutputStream.SHORT);
    }

    public int read(int n, int tag, boolean required) {
        return (int) readNumber(n, tag, required, JceOutputStream.INT);
    }

    public long read(long n, int tag, boolean required) {
        return readNumber(n, tag, required, JceOutputStream.LONG);
    }

    /** An integer written in as many bytes as its value needed, up to the field's own width. */
    private long readNumber(long n, int tag, boolean required, int widest) {
        if (!skipToTag(tag)) {
            if (required) {
                throw absent(tag);
            }
            return n;
        }
        if (mType != JceOutputStream.ZERO && mType > widest) {
            throw mismatch(tag);
        }
        switch (mType) {
            case JceOutputStream.ZERO: return 0;
            case JceOutputStream.BYTE: return mBuf.get();
            case JceOutputStream.SHORT: return mBuf.getShort();
            case JceOutputStream.INT: return mBuf.getInt();
            case JceOutputStream.LONG: return mBuf.getLong();
            default: throw mismatch(tag);
        }
    }

    public float read(float n, int tag, boolean required) {
        // This stub reads through the double overload, so it also accepts a field written as a
        // double and narrows it to float. The JCE library's float read accepts only the zero and
        // float types and throws on a double.
        return (float) read((double) n, tag, required);
    }

    public double read(double n, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw absent(tag);
            }
            return n;
        }
        switch (mType) {
            case JceOutputStream.ZERO: return 0;
            case JceOutputStream.FLOAT: return mBuf.getFloat();
            case JceOutputStream.DOUBLE: return mBuf.getDouble();
            default: throw mismatch(tag);
        }
    }

    public String readString(int tag, boolean required) {
        return read((String) null, tag, required);
    }

    public String read(String s, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw absent(tag);
            }
            return s;
        }
        int len;
        if (mType == JceOutputStream.STRING1) {
            len = mBuf.get() & 0xFF;
        } else if (mType == JceOutputStream.STRING4) {
            len = mBuf.getInt();
        } else {
            throw mismatch(tag);
        }
        if (len < 0 || len > mBuf.remaining()) {
            throw new JceDecodeException("bad string length " + len);
        }
        byte[] bytes = new byte[len];
        mBuf.get(bytes);
        try {
            return new String(bytes, mEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public byte[] read(byte[] b, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw absent(tag);
            }
            return null;
        }
        if (mType == JceOutputStream.SIMPLE_LIST) {
            readHead();
            int type = mType;
            int len = read(0, 0, true);
            if (type != JceOutputStream.BYTE && type != JceOutputStream.ZERO && len != 0
                    || len < 0 || len > mBuf.remaining()) {
                throw new JceDecodeException("bad byte list of " + len);
            }
            byte[] bytes = new byte[len];
            mBuf.get(bytes);
            return bytes;
        }
        if (mType == JceOutputStream.LIST) {
            byte[] bytes = new byte[read(0, 0, true)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = read(bytes[0], 0, true);
            }
            return bytes;
        }
        throw mismatch(tag);
    }

    /** A structure of the template's class. */
    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw absent(tag);
            }
            return null;
        }
        if (mType != JceOutputStream.STRUCT_BEGIN) {
            throw mismatch(tag);
        }
        JceStruct o;
        try {
            o = template.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("can't create " + template.getClass().getName() + ": " + e);
        }
        o.readFrom(this);
        skipToStructEnd();
        return o;
    }

    /** A map whose keys and values have the types of the template's first entry. */
    public <K, V> HashMap<K, V> readMap(Map<K, V> template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw absent(tag);
            }
            return null;
        }
        if (mType != JceOutputStream.MAP) {
            throw mismatch(tag);
        }
        // next() throws NoSuchElementException when the template is empty, even if the map on the
        // wire is empty. The JCE library instead returns an empty map for an empty template
        // without reading the field.
        Map.Entry<K, V> first = template.entrySet().iterator().next();
        HashMap<K, V> m = new HashMap<>();
        for (int i = 0, n = read(0, 0, true); i < n; i++) {
            K k = (K) read(first.getKey(), 0, true);
            V v = (V) read(first.getValue(), 1, true);
            m.put(k, v);
        }
        return m;
    }

    /** A list whose elements have the type of the template's first element. */
    public <T> ArrayList<T> readArray(List<T> template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw absent(tag);
            }
            return null;
        }
        if (mType != JceOutputStream.LIST) {
            throw mismatch(tag);
        }
        int n = read(0, 0, true);
        ArrayList<T> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // get(0) throws IndexOutOfBoundsException when the template is empty and the count is
            // above zero. The JCE library instead returns an empty list for an empty template
            // without reading the field.
            l.add((T) read(template.get(0), 0, true));
        }
        return l;
    }

    /** A value of the template's type: a number, string, structure, byte array, list or map. */
    public <T> Object read(T o, int tag, boolean required) {
        if (o instanceof Byte) {
            return read(((Byte) o).byteValue(), tag, required);
        } else if (o instanceof Boolean) {
            return read(((Boolean) o).booleanValue(), tag, required);
        } else if (o instanceof Short) {
            return read(((Short) o).shortValue(), tag, required);
        } else if (o instanceof Integer) {
            return read(((Integer) o).intValue(), tag, required);
        } else if (o instanceof Long) {
            return read(((Long) o).longValue(), tag, required);
        } else if (o instanceof Float) {
            return read(((Float) o).floatValue(), tag, required);
        } else if (o instanceof Double) {
            return read(((Double) o).doubleValue(), tag, required);
        } else if (o instanceof String) {
            return readString(tag, required);
        } else if (o instanceof Map) {
            return readMap((Map<?, ?>) o, tag, required);
        } else if (o instanceof List) {
            return readArray((List<?>) o, tag, required);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, required);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, required);
        } else if (o instanceof Object[]) {
            ArrayList<?> l = readArray(java.util.Arrays.asList((Object[]) o), tag, required);
            return l == null ? null : l.toArray((Object[]) Array.newInstance(o.getClass().getComponentType(), 0));
        }
        throw new JceDecodeException("can't read " + (o == null ? "null" : o.getClass().getName()));
    }
}
