/*
 * Runs on the GL thread. It dismisses the network dialog, frees the static slot for a new one,
 * then refreshes the data.
 */
package com.lanvenex.video;

class NetworkRetryRunnable
        implements Runnable {
    NetworkRetryRunnable(NetworkRetryClickListener paramNetworkRetryClickListener) {
    }

    public void run() {
        QQLiveTV.mNetworkDialog.dismiss();
        QQLiveTV.mNetworkDialog = null;
        QQLiveTV.refreshData();
    }
}
