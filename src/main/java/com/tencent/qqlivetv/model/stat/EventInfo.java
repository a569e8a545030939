/*
 * Public mutable strings that describe one event, linked to the StatEvent passed in at
 * construction.
 */
package com.tencent.qqlivetv.model.stat;

/**
 * Where an event happened and what it was: page, module, position, name and status. The strings
 * start empty, so toProperties writes empty values until they are set.
 */
public class EventInfo {
	/**
	 * The owning event, set once and never reassigned.
	 */
	final StatEvent owner;
	public String eventName = "";
	public String description = "";
	public String page = "";
	public String module = "";
	public String subModule = "";
	public String position = "";
	public String subPosition = "";
	public String status = "";
	public String type = "";

	public EventInfo(StatEvent owner) {
		this.owner = owner;
	}
}
