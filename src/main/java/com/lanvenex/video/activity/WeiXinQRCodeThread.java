/*
 * Fetches the bitmap from getWeiXinQRCodeByNet away from the main thread. It then sends the
 * activity's networkReconnector message 1 carrying the bitmap, or an empty message 2 when the
 * result is null.
 */
package com.lanvenex.video.activity;

import android.graphics.Bitmap;

class WeiXinQRCodeThread extends Thread {
    final ChildrenHistoryPubActivity activity;

    WeiXinQRCodeThread(ChildrenHistoryPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bm = ChildrenHistoryPubActivity.getWeiXinQRCodeByNet();
        if (bm != null) {
            activity.networkReconnector.sendMessage(activity.networkReconnector.obtainMessage(1, bm));
        } else {
            activity.networkReconnector.sendEmptyMessage(2);
        }
    }
}
