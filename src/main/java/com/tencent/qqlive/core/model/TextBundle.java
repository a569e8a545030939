package com.tencent.qqlive.core.model;

/**
 * 文字包
 */
public class TextBundle{
	/**
	 *标题
	 */
	public String name;
	/**
	 * 简介
	 */
	public String description;
	/**
	 * 图片的url
	 */
	public String icon;
	/**
	 * 跳转链接
	 */
	public String url;
	/**
	 * 扩展信息
	 */
	public String extra;
		
}
