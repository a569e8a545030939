/*
 * Request carrying an ActivateReqBody; toString calls reqbody.toString, so it throws
 * NullPointerException while reqbody is null.
 */
package com.dratatix.datamanager.model.request;

public class ActivateRequestBean extends RequestBean {
	
	public ActivateReqBody reqbody;

	public ActivateReqBody getReqbody() {
		return reqbody;
	}

	public void setReqbody(ActivateReqBody reqbody) {
		this.reqbody = reqbody;
	}

	@Override
	public String toString() {
		return "{"+reqbody.toString()+" }";
	}

}
