/*
 * Shows the decoded loading bitmap in the loading icon view, and skips the update while either the
 * bitmap or the icon view is null.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class LoadingIconUpdater implements Runnable {
    final RotatePlayerLoadingView loadingView;

    LoadingIconUpdater(RotatePlayerLoadingView rotatePlayerLoadingView) {
        this.loadingView = rotatePlayerLoadingView;
    }

    @Override
    public void run() {
        if (this.loadingView.mLoadingBitmap != null && this.loadingView.mLoadingIcon != null) {
            this.loadingView.mLoadingIcon.setImageBitmap(this.loadingView.mLoadingBitmap);
        }
    }
}
