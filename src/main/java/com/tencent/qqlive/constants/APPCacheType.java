package com.tencent.qqlive.constants;

/**
 * The disk caches a request's response can go to; each has its folder under the cache root (see
 * AppFilePaths.getCacheDirByType).
 */
public enum APPCacheType {
	CGI,
	IMAGES,
	SEARCH,
	SPLASH,
	PLAY_HISTORY
}
