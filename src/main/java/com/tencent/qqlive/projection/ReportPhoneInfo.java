/*
 * Serializable holder for three strings about the casting phone, each empty by default.
 */
package com.tencent.qqlive.projection;

import java.io.Serializable;

public class  ReportPhoneInfo implements Serializable {
	private static final long serialVersionUID = -4829722608538045868L;
	/**
	 * 投屏端gid
	 */
	public String phoneGuid = "";
	/**
	 * 投屏渠道
	 */
	public String bindFrom = "";
	/**
	 * 设备类型
	 */
	public String phoneType = "";
}
