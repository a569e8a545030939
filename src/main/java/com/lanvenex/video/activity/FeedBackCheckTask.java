/*
 * AsyncTask that fetches the feedback type config in doInBackground and calls the activity's
 * showQqGroup from onPostExecute on the UI thread. Loading succeeds only when the JSON parses and
 * its qtypes array holds at least six entries. On success the raw text is also stored under
 * feedback_desc through Cocos2dxHelper.
 */
package com.lanvenex.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedBackCheckTask extends AsyncTask<Integer, Void, Boolean>{

    final FeedBackNewActivity activity;

    FeedBackCheckTask(FeedBackNewActivity activity) {
        this.activity = activity;
    }

    protected Boolean loadFeedbackTypes(Integer... params) {
        // Appending the current time in milliseconds to CONFIG_URL makes each request URL differ.
        String url = FeedBackNewActivity.CONFIG_URL + System.currentTimeMillis();
        String typestr = activity.fetchContent(url);
        if (!TextUtils.isEmpty(typestr)) {
            try {
                JSONObject root = new JSONObject(typestr);
                JSONArray types = root.getJSONArray("qtypes");
                final int len = types.length();
                // Fewer than six types counts as failure, so the stored feedback_desc value stays
                // as it was and no group is shown.
                if (len >= 6) {
                    Cocos2dxHelper.setStringForKey("feedback_desc", typestr);
                    return true;
                }
            } catch (JSONException e) {
                TVCommonLog.e(FeedBackNewActivity.TAG, "JSONException: " + e.getMessage());
            }
        }
        return false;
    }

    protected void handleLoadResult(Boolean result) {
        if (result) {
            activity.showQqGroup();
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return loadFeedbackTypes(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleLoadResult(result);
    }
}
