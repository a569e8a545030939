/*
 * Builds the JSON answers of the JS API and finds the window to close. getJSAPIReturnMsg wraps any
 * result as ret, msg and data. getJsApiInfo derives its API list by reflection over
 * H5TVPAICommJsInterface, so the list always matches that interface. finish falls back to
 * H5BrowserActivity.current() when the caller has no activity.
 */
package com.tencent.qqlivetv.h5;

import android.app.Activity;

import com.lanvenex.utils.log.TVCommonLog;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the H5 module: the JSON that each JS API call answers, the API list and version of the
 * module, and closing the page that a call came from.
 */
public class H5Utils {
    private static final String TAG = "H5Utils";

    /** The version of the H5 module (the "webview" plug-in). */
    public static final String PLUGIN_VERSION = "1.0.0";

    public static String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    /** {"ret": ret, "msg": msg, "data": {the map's entries}}, the answer of a JS API call. */
    public static String getJSAPIReturnMsg(int ret, String msg, Map<String, ?> data) {
        JSONObject object = new JSONObject();
        try {
            object.put("ret", ret);
            object.put("msg", msg);
            // A null map still gives an empty data object, so (-1, "x", null) gives
            // {"ret":-1,"msg":"x","data":{}}.
            object.put("data", data == null ? new JSONObject() : new JSONObject(data));
        } catch (JSONException e) {
            // On a JSON error, whatever keys were already put are still returned.
            TVCommonLog.e(TAG, "getJSAPIReturnMsg json exception: " + e.getMessage());
        }
        return object.toString();
    }

    /** The module's version and the names of the TV JS API that the page may call. */
    public static String getJsApiInfo(String arg) {
        // The TreeSet sorts the names and drops repeats, so an overloaded method would appear only
        // once.
        TreeSet<String> names = new TreeSet<String>();
        for (Method method : H5TVPAICommJsInterface.class.getMethods()) {
            names.add(method.getName());
        }
        JSONObject data = new JSONObject();
        try {
            data.put("version", PLUGIN_VERSION);
            data.put("apis", new JSONArray(names));
        } catch (JSONException e) {
            TVCommonLog.e(TAG, "getJsApiInfo json exception: " + e.getMessage());
        }
        // data's own toString is spliced in as nested JSON, giving for example
        // {"ret":0,"msg":"getJsApiInfo
        // success","data":{"version":"1.0.0","apis":["delAllIotBind",…]}}.
        return "{\"ret\":0,\"msg\":\"getJsApiInfo success\",\"data\":" + data + "}";
    }

    /**
     * Closes the page that a JS call came from: the given activity, or, for a call that reached the
     * app through the H5 services (no activity), the H5 browser on screen.
     */
    public static void finish(Activity activity) {
        // A null activity means the call came in through a service; if current() also gives null,
        // nothing is closed.
        if (activity == null) {
            activity = H5BrowserActivity.current();
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
