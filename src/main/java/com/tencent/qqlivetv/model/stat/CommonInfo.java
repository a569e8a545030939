/*
 * Holds the common fields of a stat event as public mutable fields, tied to the StatEvent that
 * owns it.
 */
package com.tencent.qqlivetv.model.stat;

/**
 * The identifiers every event carries: app, device, account, session and version. StatUtil's
 * getInitedStatData fills them; the strings start empty.
 */
public class CommonInfo {
	/**
	 * The owning event, fixed at construction; every other field is written directly by callers.
	 */
	final StatEvent owner;
	public String apkName = "";
	public String ethMac = "";
	public String wifiMac = "";
	public String guid = "";
	public String qua = "";
	public String pullFrom = "";
	/**
	 * The only numeric field; it starts at 0, while the strings start empty.
	 */
	public long appSequence;
	public String appSession = "";
	public String timestamp = "";
	public String omgId = "";
	public String omgBizId = "";
	public String licenseAccount = "";
	public String openId = "";
	public String ktLogin = "";
	public String mainLogin = "";
	public String ktUserid = "";
	public String vuserid = "";
	public String vuSession = "";
	public String pt = "";
	public String channelId = "";
	public String version = "";
	public String versionBuild = "";
	public String versionCode = "";

	public CommonInfo(StatEvent owner) {
		this.owner = owner;
	}
}
