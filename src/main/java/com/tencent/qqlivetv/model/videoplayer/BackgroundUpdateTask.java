/*
 * Applies the view's poster drawable as the watermark view's background, packaged as a Runnable so
 * it can be posted.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.annotation.SuppressLint;
import android.os.Build;

class BackgroundUpdateTask implements Runnable {
    final QQLiveView view;

    BackgroundUpdateTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void run() {
        // setBackground exists only from API level 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            this.view.watermarkView.setBackgroundDrawable(this.view.posterDrawable);
        } else {
            this.view.watermarkView.setBackground(this.view.posterDrawable);
        }
    }
}
