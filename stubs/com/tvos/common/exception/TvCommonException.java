/*
 * Stand-in for the TV chip's vendor API (com.tvos.common): the error its calls throw.
 */
package com.tvos.common.exception;

public class TvCommonException extends Exception {
    public TvCommonException(String message) {
        super(message);
    }
}
