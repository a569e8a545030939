/*
 * Per-request overrides: a non-null url replaces the built login address, and a non-null content
 * type replaces ServerConfig's.
 */
package com.dratatix.datamanager.model.request;

public class BaseReqHead {

	private String contenttype;

	private String url;

	public String getContenttype() {
		return contenttype;
	}

	public String getUrl() {
		return url;
	}

	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
