/*
 * Alternates the view's canExitOnBack flag on each run. On the runs that find it true, it arms the
 * 5-second exitRunnable and has the toast listener show the toast_exit string.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.os.Handler;

import com.lanvenex.utils.ui.ResHelper;

class ExitToastTask implements Runnable {
    final QQLiveView view;

    ExitToastTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void run() {
        Handler handler = this.view.getHandler();
        if (handler != null) {
            // A pending exitRunnable is cancelled first, so an earlier countdown does not survive
            // this run.
            handler.removeCallbacks(this.view.exitRunnable);
            if (!this.view.canExitOnBack) {
                this.view.canExitOnBack = true;
                return;
            }
            // Example: with the flag true, this run clears it, queues exitRunnable for 5000 ms and
            // shows the toast. The next run sets the flag back to true and queues nothing.
            this.view.canExitOnBack = false;
            this.view.getHandler().postDelayed(this.view.exitRunnable, 5000L);
            if (this.view.showToastListener != null) {
                this.view.showToastListener.onShowToastInfo(ResHelper.getStringResIDByName(this.view.getContext(), "toast_exit"), 1);
            }
        }
    }
}
