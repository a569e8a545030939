/*
 * Runnable that clears the back stack through the activity and then starts frame 4 through
 * FrameManager with a null argument.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.frameManager.FrameManager;

class HomeFrameTask implements Runnable {
    final QQLiveTV activity;

    HomeFrameTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {
        // The stack is cleared first, so the new frame is started on a cleared stack.
        activity.clearStackWhenMoveBack();
        FrameManager.getInstance().startFrame(4, null);
    }
}
