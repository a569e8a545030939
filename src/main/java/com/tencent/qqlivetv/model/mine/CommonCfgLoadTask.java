/*
 * Loads a common configuration on a background thread by requesting a Java config and a C++ config
 * through CommonCfgManager, each first with a POST fetch and, if that returns null, with a multi
 * fetch. Whichever objects arrive are combined into one JSONObject and handed to
 * CommonCfgManager.save. When nothing usable arrives, the shared mCommonCfgInfoMap is filled from
 * SharedPreferences, but only if it is still empty. All reads and writes of CommonCfgManager's
 * static state happen on the worker thread.
 */
package com.tencent.qqlivetv.model.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It has no progress and no result, so callers see only its side effects on CommonCfgManager.
 */
class CommonCfgLoadTask extends AsyncTask<Void, Void, Void> {

    final Context context;

    CommonCfgLoadTask(Context pcontext) {
        context = pcontext;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CommonCfgManager.loadDefaultCfg(context);
        
        JSONObject jsonobj = CommonCfgManager.getCommonCfgFromNetPost(CommonCfgManager.mJavaConfig);
        
        if(jsonobj == null) {
            // A null POST result falls back to the multi fetch with argument 30, and that result
            // is checked for null again below.
            jsonobj = CommonCfgManager.getCommonCfgMultiFromNet(CommonCfgManager.mJavaConfig, 30);
        }
        
        JSONObject jsonobjc = CommonCfgManager.getCommonCfgFromNetPost(CommonCfgManager.mCppConfig);
        
        if(jsonobjc == null) {
            jsonobjc = CommonCfgManager.getCommonCfgMultiFromNet(CommonCfgManager.mCppConfig, 30);
        }
        
        JSONObject cfgjson = null;
        
        // There are four cases: neither arrived, only C++, only Java, or both. A single object is
        // used as it is.
        if(jsonobj == null && jsonobjc == null) {
            // both requests failed, cfgjson stays null
        } else if(jsonobj == null && jsonobjc != null) {
            cfgjson = jsonobjc;
        } else if(jsonobj != null && jsonobjc == null) {
            cfgjson = jsonobj;
        } else if(jsonobj != null && jsonobjc != null){

            // merge both objects by joining their bodies into one object
            String json = jsonobj.toString();
            // Strips the outer braces from each serialized object and joins the bodies, with a
            // comma when both are non-empty, so keys from both configs end up in one object.
            int begin = json.indexOf("{") + 1;
            int end = json.lastIndexOf("}");
            String left = json.substring(begin, end);
            
            String jsonc = jsonobjc.toString();
            begin = jsonc.indexOf("{") + 1;
            end = jsonc.lastIndexOf("}");
            String right = jsonc.substring(begin, end);
            
            // For example, {"a":1} and {"b":2} give the bodies "a":1 and "b":2, which join to
            // {"a":1,"b":2}. If one side is {}, no comma is added, so the result is never
            // {,"b":2}.
            String fijson = "{" + left + (left.isEmpty() || right.isEmpty() ? "" : ",") + right + "}";
            
            try {
                cfgjson = new JSONObject(fijson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        TVCommonLog.i("CommonCfgManager", "getCommonCfgFromNet loadingCommonCfg  cfgjson:" + cfgjson);
        
        if(cfgjson != null) {
            CommonCfgManager.save(cfgjson);
        } else {
            TVCommonLog.e("CommonCfgManager", "getCommonCfgFromNet loadingCommonCfg fail");
            // The map is filled only when it is empty, so a failed refresh never overwrites values
            // already in memory.
            if (CommonCfgManager.mCommonCfgInfoMap.size() == 0) {
                SharedPreferences sp = QQLiveApplication.getAppContext().getSharedPreferences(
                        "commoncfgmanager", 0);
                
                CommonCfgManager.mCommonCfgInfoMap.clear();
                for(String key : CommonCfgManager.mCommonKeys) {
                    // Keys absent from the preferences file are stored as empty strings, so every
                    // key in mCommonKeys gets an entry.
                    CommonCfgManager.mCommonCfgInfoMap.put(key, sp.getString(key, ""));
                }
            }
        }
        
        return null;
    }
}
