/*
 * Runnable that shows a short toast with the string resource id given at construction.
 */
package com.lanvenex.video;

import android.widget.Toast;

class ToastTask implements Runnable {
    final QQLiveTV activity;
    final int messageResId;

    ToastTask(QQLiveTV qqlivetv, int i) {
        activity = qqlivetv;
        messageResId = i;
    }

    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT, and the toast uses the static mContext instead of the
        // stored activity.
        Toast.makeText(QQLiveTV.mContext, messageResId, 0).show();
    }
}
