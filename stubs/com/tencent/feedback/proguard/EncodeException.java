/*
 * Stand-in for the crash SDK's (feedback) error of TaggedOutputStream: a value or tag it can't
 * write.
 */
package com.tencent.feedback.proguard;

public class EncodeException extends RuntimeException {
    public EncodeException(String message) {
        super(message);
    }
}
