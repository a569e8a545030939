/*
 * Native declarations for the shared statistics state: app sequence, session, page id, pull source
 * and page step reset.
 */
package com.tencent.qqlivetv.model.stat;

public class StatNative {
	public static native long getAppSequence();

	public static native void resetPageStep();

	public static native void setAppSequence(long paramLong);

	public static native void setAppSession(String paramString);

	public static native void setPageId(String paramString);

	public static native void setPullFrom(String paramString);
}
