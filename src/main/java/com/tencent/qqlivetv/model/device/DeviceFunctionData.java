/*
 * Holds the device capability flags from the device function reply; the initial values are those
 * of a new object before parseData assigns the reply's values.
 */
package com.tencent.qqlivetv.model.device;

public class DeviceFunctionData {
	public int isSupport4k = -1,isSupportDolby = -1,sdkDevice = 0,sdkHevcLevel = 0,rotateModel = 0, webkeyFlag = 1, preloadFlag = 2,
			playMenuFlag = 0, upDownVolFlag = 1, h5ReloadPolicy = 0, isSupportLive = 1, ffrKeyReleaseDuration = 200,
			isNeedSystemExit = 0, isSupportH5RecommendPage = 0, trailerLoopSupport = 1;
	public String h5LayerType ="";
	public int supportFlag = -1;
	public int supportToastPossetting = 1;
	public String hookAllSoPath = "";

}
