/*
 * Posted task that only calls showVodMenuText, so the text can be shown later from a handler
 * queue.
 */
package com.lanvenex.video.activity;

class ShowVodMenuTextRunnable implements Runnable {
    final PlayerActivity mActivity;

    ShowVodMenuTextRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.showVodMenuText();
    }

}
