/* Stand-in for the JCE library's encode error (see JceStruct). */
package com.qq.taf.jce;

/** Thrown when a value can't be encoded. */
public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}
