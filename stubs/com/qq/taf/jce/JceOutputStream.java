/*
 * Stand-in for the JCE library's writer (see JceStruct). Each value is a head (its tag and a type
 * code: the tag in the high four bits, or 15 there and the tag in the next byte) followed by the
 * value, numbers in the fewest big-endian bytes that hold them.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final String DEFAULT_ENCODING = "GBK";
    static final byte BYTE = 0;
    static final byte SHORT = 1;
    static final byte INT = 2;
    static final byte LONG = 3;
    static final byte FLOAT = 4;
    static final byte DOUBLE = 5;
    static final byte STRING1 = 6;
    static final byte STRING4 = 7;
    static final byte MAP = 8;
    static final byte LIST = 9;
    static final byte STRUCT_BEGIN = 10;
    static final byte STRUCT_END = 11;
    static final byte ZERO = 12;
    static final byte SIMPLE_LIST = 13;

    private ByteBuffer mBuf;
    private String mEncoding = DEFAULT_ENCODING;

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        mBuf = ByteBuffer.allocate(capacity);
    }

    public int setServerEncoding(String encoding) {
        mEncoding = encoding;
        return 0;
    }

    public ByteBuffer getByteBuffer() {
        return mBuf;
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        byte[] out = new byte[mBuf.position()];
        System.arraycopy(mBuf.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int n) {
        if (mBuf.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate((mBuf.capacity() + n) * 2);
            bigger.put(mBuf.array(), 0, mBuf.position());
            mBuf = bigger;
        }
    }

    void writeHead(byte type, int tag) {
        reserve(2);
        if (tag < 15) {
            mBuf.put((byte) (type | (tag << 4)));
        } else if (tag < 256) {
            mBuf.put((byte) (type | 0xF0));
            mBuf.put((byte) tag);
        } else {
            throw new JceEncodeException("tag is too large: " + tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO, tag);
        } else {
            writeHead(BYTE, tag);
            reserve(1);
            mBuf.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(SHORT, tag);
            reserve(2);
            mBuf.putShort(n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(INT, tag);
            reserve(4);
            mBuf.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(LONG, tag);
            reserve(8);
            mBuf.putLong(n);
        }
    }

    public void write(float n, int tag) {
        writeHead(FLOAT, tag);
        reserve(4);
        mBuf.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHead(DOUBLE, tag);
        reserve(8);
        mBuf.putDouble(n);
    }

    public void write(String s, int tag) {
        byte[] bytes;
        try {
            bytes = s.getBytes(mEncoding);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        if (bytes.length > 255) {
            writeHead(STRING4, tag);
            reserve(4 + bytes.length);
            mBuf.putInt(bytes.length);
        } else {
            writeHead(STRING1, tag);
            reserve(1 + bytes.length);
            mBuf.put((byte) bytes.length);
        }
        mBuf.put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(bytes.length, 0);
        reserve(bytes.length);
        mBuf.put(bytes);
    }

    public void write(JceStruct o, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    /** A map: its size at tag 0, then each key at tag 0 and value at tag 1. */
    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> e : m.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    /** A list: its size at tag 0, then each element at tag 0. */
    public <T> void write(Collection<T> l, int tag) {
        writeHead(LIST, tag);
        write(l == null ? 0 : l.size(), 0);
        if (l != null) {
            for (T e : l) {
                write(e, 0);
            }
        }
    }

    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Object[]) {
            writeHead(LIST, tag);
            write(((Object[]) o).length, 0);
            for (Object e : (Object[]) o) {
                write(e, 0);
            }
        } else {
            throw new JceEncodeException("can't write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
