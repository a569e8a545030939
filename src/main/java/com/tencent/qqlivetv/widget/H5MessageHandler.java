/*
 * Dispatches numbered messages to a weakly held recommend dialog: 1 loads the web view, 2 and 3
 * show and hide progress, 5 dismisses, and 6 reports completion to the load listener. Message 4
 * either consumes the exit_recommend info when timeouts are enabled and it marks page_open as
 * true, or forwards the dialog URL to the close listener through onRecommend. Every message is
 * dropped once the dialog has been collected.
 */
package com.tencent.qqlivetv.widget;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivetv.utils.H5DialogHelper;

import java.lang.ref.WeakReference;

class H5MessageHandler extends Handler {

    private WeakReference<TVH5RecommendDialog> dialogRef;

    public H5MessageHandler(TVH5RecommendDialog dialog) {
        super();
        dialogRef = new WeakReference<TVH5RecommendDialog>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {

        if (dialogRef == null || dialogRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                dialogRef.get().loadWebView();
                break;
            case 2:
                dialogRef.get().showProgress();
                break;
            case 3:
                dialogRef.get().hideProgress();
                break;
            case 4:
                // Removing any further queued 4s means one posted burst yields at most one
                // handling, even when several senders posted it.
                removeMessages(4);
                if (dialogRef.get().timeoutEnabled && "true".equals(
                                H5DialogHelper.getJsonValue(dialogRef.get().jsInterface.getInfo("exit_recommend"),
                                "page_open"))) {
                    dialogRef.get().jsInterface.setInfo("exit_recommend", "", null);
                    break;
                }
                if (dialogRef.get().closeListener != null) {
                    dialogRef.get().closeListener.onRecommend(dialogRef.get().url);
                }
                break;
            case 5:
                dialogRef.get().dismissDialog(true);
                break;
            case 6:
                if (dialogRef.get().loadListener != null) {
                    dialogRef.get().loadListener.onDone();
                }
                break;

        }

    }
}
