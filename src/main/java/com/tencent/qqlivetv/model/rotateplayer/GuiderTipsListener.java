/*
 * On finish, writes false under rotate_guider_tips_show in the default shared preferences via
 * apply, which saves asynchronously. It does nothing without a context, and an exception from the
 * write is swallowed without logging.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.preference.PreferenceManager;

import com.lanvenex.utils.log.TVCommonLog;

class GuiderTipsListener implements PlayerFinishListener {
    final RotatePlayController player;

    GuiderTipsListener(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void onFinish() {
        if (this.player.context != null) {
            try {
                PreferenceManager.getDefaultSharedPreferences(this.player.context).edit().putBoolean("rotate_guider_tips_show", false).apply();
                TVCommonLog.i("RotatePlayController", "OnGuiderTipsShow");
            } catch (Exception e) {
            }
        }
    }
}
