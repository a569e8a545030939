/*
 * Ordered list of ActionValue entries; each add overload wraps its argument in a typed ActionValue
 * before appending it, and entries may be null, as happens for array elements ActionValueMap
 * cannot parse.
 */
package com.tencent.qqlivetv.frameManager;

import com.lanvenex.utils.log.TVCommonLog;

import java.net.URLDecoder;
import java.util.ArrayList;

public class ActionValueList {

	private ArrayList<ActionValue> values = new ArrayList<ActionValue>();

	public boolean add(double value) {
		return add(new ActionValue(value));
	}

	public boolean add(int value) {
		return add(new ActionValue(value));
	}

	public boolean add(ActionValue value) {
		return values.add(value);
	}

	public boolean add(ActionValueList value) {
		return add(new ActionValue(value));
	}

	public boolean add(ActionValueMap value) {
		return add(new ActionValue(value));
	}

	public boolean add(String value) {
		return add(new ActionValue(value));
	}

	public boolean add(boolean value) {
		return add(new ActionValue(value));
	}

	/**
	 * Indices at or beyond size give null; a negative index still reaches ArrayList.get and
	 * throws.
	 */
	public ActionValue get(int index) {
		ActionValue result = null;
		if (index < values.size()) {
			result = values.get(index);
		}
		return result;
	}

	public ArrayList<String> toStringList() {
		ArrayList<String> result = null;
		if (values != null) {
			result = new ArrayList<String>();
			for (int i = 0; i < values.size(); i++) {
				// A null entry or a non-string value yields a null strVal, which makes decode
				// throw; the exception is logged and null is kept, so the result always has one
				// element per entry.
				String value = values.get(i) == null ? null : values.get(i).strVal;
				try {
					// For example "a%20b+c" becomes "a b c"; a malformed escape leaves the raw
					// text in place.
					value = URLDecoder.decode(value, "utf-8");
				} catch (Exception e) {
					TVCommonLog.e("ActionValueList", "toStringList decode: " + e.getMessage());
				}
				result.add(value);
			}
		}
		return result;
	}
}
