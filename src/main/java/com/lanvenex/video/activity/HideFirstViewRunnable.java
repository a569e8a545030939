/*
 * Posted task that hides mVodMenuAnimStub. It does nothing while the stub is null, so running
 * early is harmless.
 */
package com.lanvenex.video.activity;

import android.view.View;

class HideFirstViewRunnable implements Runnable {
    final PlayerActivity mActivity;

    HideFirstViewRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (mActivity.mVodMenuAnimStub != null) {
            mActivity.mVodMenuAnimStub.setVisibility(View.GONE);
        }
    }

}
