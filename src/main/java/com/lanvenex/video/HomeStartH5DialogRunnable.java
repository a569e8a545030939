/*
 * Shows the home-start H5 dialog only if the dialog helper reports H5 dialogs as supported at the
 * moment this runs.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.utils.H5DialogHelper;

class HomeStartH5DialogRunnable
        implements Runnable {
    final QQLiveTV activity;

    HomeStartH5DialogRunnable(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    public void run() {
        if (H5DialogHelper.getInstance(QQLiveTV.mContext).isH5DialogSupported()) {
            this.activity.showHomeStartH5Dialog();
        }
    }
}
