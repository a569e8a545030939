/*
 * Plain value pair holding a display title and a client IP string.
 */
package com.lanvenex.video.activity;

class EasterEggItem {
	String title;
	String clientIp;
	
	public EasterEggItem(String title, String clientIp) {
		super();
		this.title = title;
		this.clientIp = clientIp;
	}
}
