/*
 * On retry, clears the external pull flag, then moves the dismissal and data refresh onto the GL
 * thread through NetworkRetryRunnable.
 */
package com.lanvenex.video;

import android.content.DialogInterface;

import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

class NetworkRetryClickListener
        implements DialogInterface.OnClickListener {
    /**
     * The task argument is not kept.
     */
    NetworkRetryClickListener(NetworkDialogTask paramNetworkDialogTask) {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        AndroidNDKSyncHelper.setExtPullFlagImpl(false);
        QQLiveTV.getInstance().runOnGLThread(new NetworkRetryRunnable(this));
    }
}
