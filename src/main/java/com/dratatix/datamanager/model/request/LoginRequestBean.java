/*
 * Login request whose body LoginTask reads for the account name under which the session is saved.
 */
package com.dratatix.datamanager.model.request;

public class LoginRequestBean extends RequestBean {

	private LoginReqBody loginReqBody;

	public LoginReqBody getLoginReqBody() {
		return loginReqBody;
	}

	public void setLoginReqBody(LoginReqBody loginReqBody) {
		this.loginReqBody = loginReqBody;
	}

	@Override
	public String toString() {
		return "{'loginReqBody':'" + loginReqBody + "}";
	}
}
