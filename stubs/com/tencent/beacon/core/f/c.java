/*
 * Stand-in for the analytics SDK's (beacon) tagged struct: reads its fields from an f.a and writes
 * them to an f.b; it writes as a struct inside the crash SDK's TaggedOutputStream, which f.b hands
 * the work on to.
 */
package com.tencent.beacon.core.f;

import com.tencent.feedback.proguard.JceStruct2;
import com.tencent.feedback.proguard.TaggedOutputStream;

public abstract class c extends JceStruct2 {
    public abstract void a(a input);

    public abstract void a(b output);

    @Override
    public void writeTo(TaggedOutputStream out) {
        a(new b(out));
    }
}
