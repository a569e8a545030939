/*
 * Holds the fields of a login request body behind getters and setters. LoginTask reads only the
 * login account, as the key under which the session is saved. toString renders every field as a
 * single-quoted, JSON-like string.
 */
package com.dratatix.datamanager.model.request;

public class LoginReqBody extends ReqBody {

	private String seqno;

	private String source;

	private String terminaltype;

	private String terminalmodel;

	private String loginaccount;

	/**
	 * Primitive int, so an unset login type reads as 0, not null.
	 */
	private int logintype;

	private String password;

	private String timestamp;

	public String getLoginAccount() {
		return loginaccount;
	}

	public int getLoginType() {
		return logintype;
	}

	public String getPassword() {
		return password;
	}

	public String getSeqno() {
		return seqno;
	}

	public String getSource() {
		return source;
	}

	public String getTerminalModel() {
		return terminalmodel;
	}

	public String getTerminalType() {
		return terminaltype;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setLoginAccount(String loginaccount) {
		this.loginaccount = loginaccount;
	}

	public void setLoginType(int logintype) {
		this.logintype = logintype;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTerminalModel(String terminalmodel) {
		this.terminalmodel = terminalmodel;
	}

	public void setTerminalType(String terminaltype) {
		this.terminaltype = terminaltype;
	}

	public void setTimesTamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Each value is pasted between single quotes as is, and a null field prints as the text
		// null, so a missing seqno gives 'SeqNo':'null'. logintype, being an int, always prints a
		// number.
		return "{'SeqNo':'" + seqno + "','source':'" + source
				+ "','soginAccount':'" + loginaccount + "','LoginType':'"
				+ logintype + "','Password':'" + password + "','TimeStamp':'"
				+ timestamp + "','TerminalType':'" + terminaltype
				+ "','TerminalModel':'" + terminalmodel + "'}";
	}

}
