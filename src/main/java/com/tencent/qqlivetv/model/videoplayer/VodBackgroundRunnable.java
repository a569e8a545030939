/*
 * Sets the VOD view's watermark drawable as the background of its watermark view.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.os.Build;

class VodBackgroundRunnable implements Runnable {

    final QQVODView view;

    VodBackgroundRunnable(QQVODView qQVODView) {
        this.view = qQVODView;
    }

    @Override
    public void run() {
        // View.setBackground exists from API 16; older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            this.view.mWaterMaskView.setBackgroundDrawable(this.view.mWaterMaskDrawable);
        } else {
            this.view.mWaterMaskView.setBackground(this.view.mWaterMaskDrawable);
        }
    }
}
