/*
 * Album subtype with ctype 4 and extra "more" label, URL and type strings.
 */
package com.tencent.qqlive.core.model;

public class Variety extends Album {
	public String moreLabel;
	public String moreUrl;
	public String moreType;
	
	public Variety() {
		ctype = 4;
	}
	
	@Override
	public String getId() {
		return cover_id;
	}

}
