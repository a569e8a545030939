/*
 * Builds and reads a string-keyed map of ActionValue entries, filled either through the typed put
 * overloads or by parsing JSON text in parseToMap. Parsing expects a JSON object whose members are
 * each a wrapper holding a value_type ordinal and a value, and it recurses through parseToValue
 * for nested maps and arrays. The typed getters look a key up and return the matching field of its
 * ActionValue without checking the tag, so a missing key or a wrong type gives 0, false or null
 * rather than an error.
 */
package com.tencent.qqlivetv.frameManager;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionValueMap {

    private Map<String, ActionValue> values = new HashMap<String, ActionValue>();
    private static final String TAG = "ActionValueMap";

    public ActionValueMap() {
        super();
    }

    /**
     * Returns null, not an empty map, when the text is empty or is not a JSON object.
     */
    public static ActionValueMap parseToMap(String json) {
        JSONObject jsonObj = ActionValueMap.toJson(json);
        ActionValueMap map = null;

        if (jsonObj != null) {
            map = new ActionValueMap();
            Iterator it = jsonObj.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                // A member that is not an object, or whose value_type is unknown, ends up null
                // here and its key is left out; e.g. {"id":{"value_type":1,"value":42}} gives id
                // as a VT_INT of 42.
                ActionValue value = ActionValueMap.parseToValue(jsonObj.optJSONObject(key));
                if (value != null) {
                    map.put(key, value);
                }
            }
        }

        return map;
    }

    private static ActionValue parseToValue(JSONObject jsonObj) {
        ActionValue result = null;

        if (jsonObj != null) {
            // A missing value_type reads as 0, which is VT_NULL; that matches no branch, so null
            // is returned.
            int valueType = jsonObj.optInt("value_type");
            if (valueType == ActionValue.ValueType.VT_BOOL.ordinal()) {
                result = new ActionValue(jsonObj.optBoolean("value"));
            } else if (valueType == ActionValue.ValueType.VT_INT.ordinal()) {
                result = new ActionValue(jsonObj.optInt("value"));
            } else if (valueType == ActionValue.ValueType.VT_FLOAT.ordinal()) {
                result = new ActionValue(jsonObj.optDouble("value"));
            } else if (valueType == ActionValue.ValueType.VT_STRING.ordinal()) {
                result = new ActionValue(jsonObj.optString("value"));
            } else if (valueType == ActionValue.ValueType.VT_OBJECT.ordinal()) {
                // The nested value is read as text and parsed again, so it may be a JSON object or
                // a string holding one; if that parse fails, the entry is still stored, with a
                // null map.
                result = new ActionValue(
                        ActionValueMap.parseToMap(jsonObj.optString("value")));
            } else if (valueType == ActionValue.ValueType.VT_ARRAY.ordinal()) {
                ActionValueList arrList = null;
                JSONArray jsonArr = jsonObj.optJSONArray("value");
                // Element order is kept: an element that is not a parsable wrapper is added as
                // null at its index. If value is not an array, the entry is still stored as
                // VT_ARRAY with a null list.
                if (jsonArr != null) {
                    arrList = new ActionValueList();
                    for (int index = 0; index < jsonArr.length(); index++) {
                        arrList.add(ActionValueMap.parseToValue(jsonArr.optJSONObject(index)));
                    }
                }
                result = new ActionValue(arrList);
            }
        }

        return result;
    }

    /**
     * Every public put goes through here; a repeated key replaces the earlier value.
     */
    private void put(String key, ActionValue value) {
        values.put(key, value);
    }

    private static JSONObject toJson(String json) {
        JSONObject object = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                object = new JSONObject(json);
            } catch (Exception e) {
                TVCommonLog.i(TAG, "convert value to toJson failed!!");
            }
        }

        return object;
    }

    public ActionValue get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        boolean result = false;
        ActionValue value = values.get(key);
        if (value != null) {
            result = value.booVal;
        }
        return result;
    }

    public double getFloat(String key) {
        double result = 0;
        ActionValue value = values.get(key);
        if (value != null) {
            result = value.floatVal;
        }
        return result;
    }

    public long getInt(String key) {
        long result = 0;
        ActionValue value = values.get(key);
        if (value != null) {
            result = value.intVal;
        }
        return result;
    }

    /**
     * Returns a new list, so callers may change it without affecting the map; its order follows
     * the HashMap, not insertion order.
     */
    public ArrayList<String> getKeyList() {
        ArrayList<String> result = new ArrayList<String>();
        Set<String> set = values.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }

    public ActionValueList getList(String key) {
        ActionValueList result = null;
        ActionValue value = values.get(key);
        if (value != null) {
            result = value.arrVal;
        }
        return result;
    }

    public ActionValueMap getMap(String key) {
        ActionValueMap result = null;
        ActionValue value = values.get(key);
        if (value != null) {
            result = value.objVal;
        }
        return result;

    }

    public String getString(String key) {
        String result = null;
        ActionValue value = values.get(key);
        if (value != null) {
            result = value.strVal;
            try {
                // Decoding runs on every call, so a stored "a%20b" comes back as "a b" and "+" as
                // a space. A malformed escape keeps the raw text, and a value with no strVal
                // throws inside decode and is returned as null.
                result = URLDecoder.decode(result, "utf-8");
            } catch (Exception e) {
                TVCommonLog.e(TAG, "getString decode: " + e.getMessage());
            }
        }
        return result;
    }

    public void put(String key, double value) {
        put(key, new ActionValue(value));

    }

    public void put(String key, int value) {
        put(key, new ActionValue(value));
    }

    public void put(String key, ActionValueList value) {
        put(key, new ActionValue(value));
    }

    public void put(String key, ActionValueMap value) {
        put(key, new ActionValue(value));
    }

    public void put(String key, String value) {
        put(key, new ActionValue(value));
    }

    public void put(String key, boolean value) {
        put(key, new ActionValue(value));
    }

}
