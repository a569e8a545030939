/*
 * Posted task that only calls showMenuTipsAnimation, so it can be run later from a handler queue.
 */
package com.lanvenex.video.activity;

class ShowMenuTipsRunnable implements Runnable {
    final PlayerActivity mActivity;

    ShowMenuTipsRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.showMenuTipsAnimation();
    }

}
