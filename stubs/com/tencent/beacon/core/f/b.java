/*
 * Stand-in for the analytics SDK's (beacon) tagged writer: hands each field on to the tree's
 * TaggedOutputStream, with strings in UTF-8 as f.a reads them.
 */
package com.tencent.beacon.core.f;

import com.tencent.feedback.proguard.TaggedOutputStream;

import java.util.Collection;
import java.util.Map;

public final class b {
    private final TaggedOutputStream mOut;

    public b() {
        this(new TaggedOutputStream());
        mOut.setEncoding("UTF-8");
    }

    b(TaggedOutputStream out) {
        mOut = out;
    }

    public void a(byte value, int tag) {
        mOut.writeByte(value, tag);
    }

    public void a(boolean value, int tag) {
        mOut.writeBoolean(value, tag);
    }

    public void a(int value, int tag) {
        mOut.writeInt(value, tag);
    }

    public void a(long value, int tag) {
        mOut.writeLong(value, tag);
    }

    public void a(String value, int tag) {
        mOut.writeString(value, tag);
    }

    public void a(byte[] value, int tag) {
        mOut.writeBytes(value, tag);
    }

    public <T> void a(Collection<T> value, int tag) {
        mOut.writeCollection(value, tag);
    }

    public <K, V> void a(Map<K, V> value, int tag) {
        mOut.writeMap(value, tag);
    }

    public byte[] a() {
        return mOut.toByteArray();
    }
}
