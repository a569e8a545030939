/*
 * Told true or false once an upload ends or is refused.
 */
package com.tencent.qqlive.utils;

/**
 * 日志上传结束后的回调
 *
 */
public interface UploadCallback {
	public void onUploadFinished(boolean isSucceed);
}
