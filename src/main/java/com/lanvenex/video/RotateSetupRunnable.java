/*
 * Reads the saved rotate settings from the default shared preferences. When rotation is set as the
 * default, it arms the activity's rotate check with the last cms name and round-play id.
 */
package com.lanvenex.video;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

class RotateSetupRunnable
        implements Runnable {
    final QQLiveTV activity;
    final String source;

    RotateSetupRunnable(QQLiveTV paramQQLiveTV, String paramString) {
        this.activity = paramQQLiveTV;
        this.source = paramString;
    }

    public void run() {
        SharedPreferences préférences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        int i = préférences.getInt("RotateDataLogic_default_set", 0);
        String last_cms = préférences.getString("rotate_last_cms_name", null);
        String playid = préférences.getString("rotate_last_round_play_id", null);
        // Only a stored value of exactly 1 acts; 0, an absent key and any other value leave the
        // activity untouched.
        if (i == 1) {
            TVCommonLog.d("QQLiveTV", "setSplashClick.cms=" + last_cms);
            // The detail-page source goes through setCheckRotate on the GL thread, while any other
            // source only sets the flag here.
            if (TextUtils.equals(this.source, "detailpage")) {
                this.activity.runOnGLThread(new RotateDetailRunnable(this, last_cms, playid));
            } else {
                this.activity.mCheckRotate = true;
            }
            // Both paths store the name and id, which are null if they were never saved.
            this.activity.mRotateCmsName = last_cms;
            this.activity.mRoundPlayId = playid;
        }
    }

}
