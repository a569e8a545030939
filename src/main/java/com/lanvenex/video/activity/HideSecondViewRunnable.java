/*
 * Posted task that hides mVodMenuTextStub. It does nothing while the stub is null, so running
 * early is harmless.
 */
package com.lanvenex.video.activity;

import android.view.View;

class HideSecondViewRunnable implements Runnable {
    final PlayerActivity mActivity;

    HideSecondViewRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (mActivity.mVodMenuTextStub != null) {
            mActivity.mVodMenuTextStub.setVisibility(View.GONE);
        }
    }

}
