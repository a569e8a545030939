/*
 * Holds device, user and session attributes in static fields shared across the whole process.
 * Setters store values without validation, and getters return them as last set. Screen size
 * defaults to 1080x1920 and the platform to TV until changed. getUrlSuffix does not use the stored
 * fields; it asks Cocos2dxHelper on every call.
 */
package com.tencent.qqlive.core;

import com.tencent.qqlive.constants.NetConstants;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceInfo {
	private static int screenWidth = 1080;
	private static int screenHeight = 1920;
	private static String userId = "";
	private static int networkType;
	private static String macAddress;
	private static String imei;
	private static String channel;
	private static int screenDpi;
	private static int sdkVersion;
	private static long sessionId;
	/**
	 * Kept apart from deviceId, which starts empty and changes only through setDeviceId.
	 */
	private static String defaultDeviceId = "000000000000001";
	private static int loginState = 1;
	private static String deviceId = "";
	private static int platformType = NetConstants.PLATFORM.TV;

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setScreenWidth(int screenWidth) {
		DeviceInfo.screenWidth = screenWidth;
	}

	public static void setSessionId(long sessionId) {
		DeviceInfo.sessionId = sessionId;
	}

	public static void setDeviceId(String deviceId) {
		DeviceInfo.deviceId = deviceId;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static void setScreenHeight(int screenHeight) {
		DeviceInfo.screenHeight = screenHeight;
	}


	public static void setSdkVersion(int sdkVersion) {
		DeviceInfo.sdkVersion = sdkVersion;
	}

	public static void setImei(String imei) {
		DeviceInfo.imei = imei;
	}

	public static int getNetworkType() {
		return networkType;
	}

	public static String getImei() {
		return imei;
	}

	public static void setScreenDpi(int screenDpi) {
		DeviceInfo.screenDpi = screenDpi;
	}

	public static void setMacAddress(String macAddress) {
		DeviceInfo.macAddress = macAddress;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static void setChannel(String channel) {
		DeviceInfo.channel = channel;
	}
	public static String getUrlSuffix(){
		// Fetched anew on each call rather than stored here, so it reflects the helper's current
		// value.
		return Cocos2dxHelper.getCommonUrlSuffix();
	}
}
