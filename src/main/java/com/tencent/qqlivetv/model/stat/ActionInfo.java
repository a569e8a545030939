/*
 * Holds the action and jump target strings of one StatEvent, both starting empty.
 */
package com.tencent.qqlivetv.model.stat;

public class ActionInfo {
	final StatEvent owner;
	public String action;
	public String jumpTo;

	public ActionInfo(StatEvent owner) {
		this.owner = owner;
		this.action = "";
		this.jumpTo = "";
	}
}
