/*
 * Declares a single string constant holding the open app ID.
 */
package com.tencent.qqlive.constants;

public interface AppConstants {

	public static final String OPEN_APP_ID = "YOUR_OPEN_APP_ID"; 					// AppId
	
}
