/*
 * Turns a JSON string into instances of the class given at construction: an object becomes one
 * instance, and an array becomes a list whose elements are instances or nested lists, built by
 * recursing through parseArray. Primitive roots, JSON null, empty input and malformed JSON all
 * give null.
 */
package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonParser {
    private Class targetClass;

    public GsonParser(Class cls) {
        this.targetClass = cls;
    }

    /**
     * Skips primitive and null elements, and nested arrays or objects that yield null; returns
     * null rather than an empty list when nothing was added, so [] and [[]] give null while
     * [{...},[]] gives a one-item list.
     */
    private List<Object> parseArray(Gson gson, JsonArray jsonArray) {
        List<Object> data = null;
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement jsonElement = jsonArray.get(i);
            if (jsonElement.isJsonArray()) {
                List<Object> o = parseArray(gson, jsonElement.getAsJsonArray());
                if (o != null) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(o);
                }
            } else if (jsonElement.isJsonObject()) {
                Object o2 = gson.fromJson(jsonElement, this.targetClass);
                if (o2 != null) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(o2);
                }
            }
        }
        return data;
    }

    public Object parse2(String json) {
        Object o = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(json);
                if (jsonElement == null) {
                    return null;
                }
                Gson gson = new Gson();
                if (jsonElement.isJsonArray()) {
                    return parseArray(gson, jsonElement.getAsJsonArray());
                }
                if (jsonElement.isJsonObject()) {
                    return gson.fromJson(jsonElement, this.targetClass);
                }
                if (jsonElement.isJsonNull()) {
                    return null;
                }
            }
        } catch (Exception e) {
            // Malformed JSON lands here; the stack trace is printed and the method falls through
            // to return null.
            e.printStackTrace();
        }
        // Reached for empty input and for primitive roots such as a bare number or string; o is
        // never assigned, so this is always null.
        return o;
    }
}
