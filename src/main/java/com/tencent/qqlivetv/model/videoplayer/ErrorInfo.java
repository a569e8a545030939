/*
 * Mutable holder that pairs an integer error code, zero until set, with a message that stays null
 * until set.
 */
package com.tencent.qqlivetv.model.videoplayer;

public class ErrorInfo {
	private int errorCode = 0;
	private String errorMessage;

	public int getErrorCode() {
		return errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
}
