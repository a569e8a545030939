/*
 * Keeps code and message apart for callers; the exception message joins them, e.g. code 5 and "bad
 * guid" give "5: bad guid".
 */
package com.tencent.oma.push.guid;

/**
 * The guid server answered with an error code (or a malformed guid).
 */
public class ServerException extends Exception {

    private final int errorCode;
    private final String errorMessage;

    public ServerException(int errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
