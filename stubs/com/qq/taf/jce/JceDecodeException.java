/* Stand-in for the JCE library's decode error (see JceStruct). */
package com.qq.taf.jce;

/** Thrown when bytes don't decode into the requested field. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
