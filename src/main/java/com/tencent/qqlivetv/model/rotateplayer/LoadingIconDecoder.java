/*
 * Decodes the image file at path into the loading view's mLoadingBitmap and then calls
 * checkLoadingIcon. BitmapFactory.decodeFile gives null for a file it cannot decode. If decoding
 * throws, the field keeps its old value, checkLoadingIcon is skipped, and the failure
 * (out-of-memory or any other exception) is only logged at debug level.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.graphics.BitmapFactory;

import com.lanvenex.utils.log.TVCommonLog;

class LoadingIconDecoder implements Runnable {
    final RotatePlayerLoadingView loadingView;
    final String path;

    LoadingIconDecoder(RotatePlayerLoadingView rotatePlayerLoadingView, String str) {
        this.loadingView = rotatePlayerLoadingView;
        this.path = str;
    }

    @Override
    public void run() {
        try {
            this.loadingView.mLoadingBitmap = BitmapFactory.decodeFile(this.path);
            this.loadingView.checkLoadingIcon();
        } catch (OutOfMemoryError e) {
            TVCommonLog.d("RotatePlayerLoadingView", "checkLoadingIcon.decode oom.");
        } catch (Exception e2) {
            TVCommonLog.d("RotatePlayerLoadingView", "checkLoadingIcon.decode error.");
        }
    }
}
