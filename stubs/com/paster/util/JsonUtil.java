/*
 * Stand-in for the voice assistant SDK's scene helper (outside code): builds the scene JSON that a
 * screen hands the assistant, its name and the phrases of each command.
 */
package com.paster.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static JSONObject makeScenceJson(String scene, HashMap<String, String[]> commands,
            HashMap<String, String[]> fuzzyWords, HashMap<String, String[]> extras) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("_scene", scene);
        json.put("_commands", words(commands));
        json.put("_fuzzy_words", words(fuzzyWords));
        json.put("_extras", words(extras));
        return json;
    }

    private static JSONObject words(HashMap<String, String[]> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String[]> e : map.entrySet()) {
                JSONArray words = new JSONArray();
                for (String w : e.getValue()) {
                    words.put(w);
                }
                json.put(e.getKey(), words);
            }
        }
        return json;
    }
}
