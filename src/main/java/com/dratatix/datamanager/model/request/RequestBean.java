/*
 * Shared part of every request: two headers and a free tag. baseReqhead must be set before
 * sending, because both tasks and LoginController dereference it directly.
 */
package com.dratatix.datamanager.model.request;

public abstract class RequestBean {

	private ReqHead reqhead;

	private BaseReqHead baseReqhead;

	private Object tag;

	public BaseReqHead getBaseReqhead() {
		return baseReqhead;
	}

	public ReqHead getReqhead() {
		return reqhead;
	}

	public Object getTag() {
		return tag;
	}

	public void setBaseReqhead(BaseReqHead baseReqhead) {
		this.baseReqhead = baseReqhead;
	}

	public void setReqhead(ReqHead reqhead) {
		this.reqhead = reqhead;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
