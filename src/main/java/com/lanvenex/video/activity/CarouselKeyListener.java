/*
 * Key handler for the carousel menu that moves focus between the episode list and the definition
 * row. It shows the UHD tips when the uhd definition is selected on a device without 4K support,
 * and hides them otherwise. It returns true only where it consumes the key.
 */
package com.lanvenex.video.activity;

import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;

class CarouselKeyListener implements View.OnKeyListener {
    final CarouselPlayerActivity activity;

    CarouselKeyListener(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 1 is KeyEvent.ACTION_UP, so only key releases are handled and every key-down passes
        // through unconsumed.
        if (event.getAction() != 1) {
            return false;
        }
        // 19 is DPAD_UP. From the definition row, focus goes up to the episode list and the tips
        // are hidden, since the definition row is no longer focused.
        if (keyCode == 19 && (this.activity.definitionView.getFocusedChild() != null || this.activity.definitionView.hasFocus())) {
            this.activity.episodeList.requestFocus();
            this.activity.hideUhdTips();
            return true;
        } else if (keyCode == 20 && (this.activity.episodeList.getFocusedChild() != null || this.activity.episodeList.hasFocus())) {
            this.activity.definitionView.requestFocus();
            TVCommonLog.d("", "################ onKeydown focus item:" + this.activity.definitionView.getSelectedDefinition());
            // This is reached by 20 (DPAD_DOWN) from the episode list. The tips appear only when
            // the selected definition is exactly "uhd" and isSupport4kDefinition returns false.
            if (this.activity.definitionView.getSelectedDefinition().equals("uhd") && !AndroidNDKSyncHelper.isSupport4kDefinition()) {
                this.activity.showUhdTips();
            }
            return true;
        } else {
            // 21 and 22 are DPAD_LEFT and DPAD_RIGHT inside the definition row. The tips follow
            // the definition selected at key-up, and false is returned so the row still handles
            // the key itself.
            if ((keyCode == 21 || keyCode == 22) && (this.activity.definitionView.getFocusedChild() != null || this.activity.definitionView.hasFocus())) {
                TVCommonLog.d("", "################ onKey left or right focus item:" + this.activity.definitionView.getSelectedDefinition());
                if (this.activity.definitionView.getSelectedDefinition().equals("uhd")) {
                    if (!AndroidNDKSyncHelper.isSupport4kDefinition()) {
                        this.activity.showUhdTips();
                    }
                } else {
                    this.activity.hideUhdTips();
                }
                return false;
            } else if (keyCode == 4 || keyCode == 82 || (QQVODView.isOttApp() && keyCode == 165)) {
                this.activity.definitionView.clearFocus();
                this.activity.episodeList.clearFocus();
                this.activity.hideUhdTips();
                return true;
            } else {
                return false;
            }
        }
    }
}
