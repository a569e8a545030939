/*
 * Flattens one JSON object into a map from its top-level keys to their values as text.
 */
package com.dratatix.datamanager.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the top-level fields of a JSON object as strings.
 */
public final class JsonParser2 {

	private JsonParser2() {
	}

	public static Map<String, String> parse(String json) throws JSONException {
		// Throws JSONException when the text isn't a JSON object, so callers never get a partial
		// map.
		JSONObject object = new JSONObject(json);
		Map<String, String> result = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// optString gives each value as text, so nested objects and arrays arrive as JSON
			// text.
			result.put(key, object.optString(key));
		}
		return result;
	}
}
