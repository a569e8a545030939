/*
 * Serializable channel record whose name and number default to empty strings and whose cached
 * hours default to zero.
 */
package com.iflytek.xiri.video.channel;

import java.io.Serializable;

/**
 * 频道信息
 * 
 */
public class ChannelItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name = "";

	public String number = "";

	/**
	 * 频道的缓存中多少小时的视频
	 */
	public int cachehours = 0;
}
