/*
 * Extra key-value pairs of one StatEvent, merged as they are into its property output.
 */
package com.tencent.qqlivetv.model.stat;

import java.util.Properties;

public class ExtraInfo {
	final StatEvent owner;
	Properties properties;

	public ExtraInfo(StatEvent owner) {
		this.owner = owner;
	}
}
