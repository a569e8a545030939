/*
 * Immutable pair of a string key and value, fixed at construction.
 */
package com.lanvenex.statusbarbase.report;

/**
 * One key and value of a report's properties (CommonParams.getCustomProps).
 */
public class KV {
	private final String key;
	private final String value;

	/**
	 * Either value may be null; nothing here checks.
	 */
	public KV(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
