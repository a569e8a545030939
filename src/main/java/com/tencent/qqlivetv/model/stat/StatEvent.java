/*
 * Collects one statistics event from four sub-records and flattens them into a Properties map for
 * reporting. The constructor creates every sub-record with a back reference to this event. Callers
 * fill the fields directly or through setEventInfo and setEventInfoWithName, then call
 * toProperties. Event, action and common values go through putIfPresent, while path, tupe and
 * ref_tupe appear only when non-empty.
 */
package com.tencent.qqlivetv.model.stat;

import android.text.TextUtils;

import java.util.Properties;

public class StatEvent {
	public final static String TAG = StatEvent.class.getSimpleName();
	public ActionInfo actionInfo;
	public CommonInfo commonInfo;
	public EventInfo eventInfo;
	public ExtraInfo extraInfo;
	public String path;
	public String refTupe;
	public String tupe;

	/**
	 * The sub-records are built here, so the null checks in toProperties only matter if a caller
	 * replaces these public fields with null.
	 */
	public StatEvent() {
		this.eventInfo = new EventInfo(this);
		this.actionInfo = new ActionInfo(this);
		this.extraInfo = new ExtraInfo(this);
		this.commonInfo = new CommonInfo(this);
		this.path = "";
		this.tupe = "";
		this.refTupe = "";
	}
	

	/**
	 * Skips a null or empty key and stores a null value as an empty string, because Properties,
	 * being a Hashtable, throws NullPointerException on a null value.
	 */
	private void putIfPresent(Properties properties, String key, String value) {
		if (key == null || "".equals(key)) {
			return;
		}
		if (value == null) {
			properties.put(key, "");
		} else
			properties.put(key, value);
	}

	public EventInfo getEventInfo() {
		return this.eventInfo;
	}

	/**
	 * Writes event and action keys first, then the extra properties, then the common keys, so on a
	 * shared key the later group wins; an extra entry named guid, for example, is replaced by the
	 * common value.
	 */
	public Properties toProperties() {
		Properties localProperties = new Properties();

		if (this.eventInfo != null) {
			putIfPresent(localProperties, "event_name",
					this.eventInfo.eventName);
			putIfPresent(localProperties, "description",
					this.eventInfo.description);
			putIfPresent(localProperties, "module",
					this.eventInfo.module);
			putIfPresent(localProperties, "page",
					this.eventInfo.page);
			putIfPresent(localProperties, "position",
					this.eventInfo.position);
			putIfPresent(localProperties, "status",
					this.eventInfo.status);
			putIfPresent(localProperties, "sub_module",
					this.eventInfo.subModule);
			putIfPresent(localProperties, "sub_position",
					this.eventInfo.subPosition);
		}

		if (this.actionInfo != null) {
			putIfPresent(localProperties, "action",
					this.actionInfo.action);
			putIfPresent(localProperties, "jumpto",
					this.actionInfo.jumpTo);
		}

		if ((this.extraInfo != null)
				&& (this.extraInfo.properties != null)) {
			localProperties.putAll(this.extraInfo.properties);
		}

		if (this.commonInfo != null) {
			putIfPresent(localProperties, "apk_name",
					this.commonInfo.apkName);
			putIfPresent(localProperties, "eth_mac",
					this.commonInfo.ethMac);
			putIfPresent(localProperties, "guid",
					this.commonInfo.guid);
			putIfPresent(localProperties, "openid",
					this.commonInfo.openId);
			putIfPresent(localProperties, "kt_login",
					this.commonInfo.ktLogin);
			putIfPresent(localProperties, "pull_from",
					this.commonInfo.pullFrom);
			putIfPresent(localProperties, "qua",
					this.commonInfo.qua);
			putIfPresent(localProperties, "pull_from",
					this.commonInfo.pullFrom);
			putIfPresent(localProperties,
					"app_session_sequence",
					String.valueOf(this.commonInfo.appSequence));
			putIfPresent(localProperties, "app_session",
					this.commonInfo.appSession);
			putIfPresent(localProperties, "time",
					this.commonInfo.timestamp);
			putIfPresent(localProperties, "wifi_mac",
					this.commonInfo.wifiMac);
			putIfPresent(localProperties, "omg_id",
					this.commonInfo.omgId);
			putIfPresent(localProperties, "omg_biz_id",
					this.commonInfo.omgBizId);
			putIfPresent(localProperties, "pt",
					this.commonInfo.pt);
			putIfPresent(localProperties, "channel_id",
					this.commonInfo.channelId);
			putIfPresent(localProperties, "version",
					this.commonInfo.version);
			putIfPresent(localProperties, "version_code",
					this.commonInfo.versionCode);
			putIfPresent(localProperties, "version_build",
					this.commonInfo.versionBuild);
			putIfPresent(localProperties, "main_login",
					this.commonInfo.mainLogin);
			putIfPresent(localProperties, "kt_userid",
					this.commonInfo.ktUserid);
			putIfPresent(localProperties, "vuserid",
					this.commonInfo.vuserid);
			putIfPresent(localProperties, "vusession",
					this.commonInfo.vuSession);
			putIfPresent(localProperties, "license_account",
					this.commonInfo.licenseAccount);
		}

		// Unlike the keys above, these are left out entirely when null or empty rather than
		// written as empty strings.
		if (!TextUtils.isEmpty(this.path)) {
			localProperties.put("path", this.path);
		}
		if (!TextUtils.isEmpty(this.tupe)) {
			localProperties.put("tupe", this.tupe);
		}
		if (!TextUtils.isEmpty(this.refTupe)) {
			localProperties.put("ref_tupe", this.refTupe);
		}

		return localProperties;
	}

	/**
	 * Overwrites all six location fields, even with null, and clears eventName to empty, so
	 * event_name is still written but blank; use setEventInfoWithName to keep a name.
	 */
	public void setEventInfo(String page, String module, String subModule,
			String described, String position, String subPosition) {
		this.eventInfo.page = page;
		this.eventInfo.module = module;
		this.eventInfo.subModule = subModule;
		this.eventInfo.description = described;
		this.eventInfo.position = position;
		this.eventInfo.subPosition = subPosition;
		this.eventInfo.eventName = "";
	}

	/**
	 * Same as setEventInfo but also sets eventName; null arguments become empty strings later in
	 * toProperties.
	 */
	public void setEventInfoWithName(String page, String module,
			String subModule, String described, String position,
			String subPosition, String eventName) {
		this.eventInfo.page = page;
		this.eventInfo.module = module;
		this.eventInfo.subModule = subModule;
		this.eventInfo.description = described;
		this.eventInfo.position = position;
		this.eventInfo.subPosition = subPosition;
		this.eventInfo.eventName = eventName;
	}
}
