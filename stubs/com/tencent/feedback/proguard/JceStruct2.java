/*
 * Stand-in for the crash SDK's (feedback) tagged struct: a record that writes its own fields into
 * a TaggedOutputStream, between the struct's begin and end headers.
 */
package com.tencent.feedback.proguard;

public abstract class JceStruct2 {
    public abstract void writeTo(TaggedOutputStream out);
}
