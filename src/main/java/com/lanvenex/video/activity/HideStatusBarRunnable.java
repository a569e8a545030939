/*
 * Posted task that asks the StatusBarControlProxy singleton to hide the status bar, naming the
 * package of the given BaseBackActivity.
 */
package com.lanvenex.video.activity;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;

class HideStatusBarRunnable implements Runnable {
    final BaseBackActivity mActivity;

    HideStatusBarRunnable(BaseBackActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        StatusBarControlProxy.getInstance()
            .hideStatusBar(mActivity.getPackageName(), "");
    }

}
