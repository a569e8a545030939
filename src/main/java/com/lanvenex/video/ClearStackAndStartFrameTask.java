/*
 * Runnable that GoHomeClickListener posts through runOnGLThread. It first clears tv's stack and
 * then asks FrameManager to start frame 4 with no extra argument.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.frameManager.FrameManager;

class ClearStackAndStartFrameTask
    implements Runnable
{

    final GoHomeClickListener parent;

    ClearStackAndStartFrameTask(GoHomeClickListener gohomeclicklistener)
    {
        parent = gohomeclicklistener;
    }

    public void run()
    {
        parent.task.tv.clearStackWhenMoveBack();
        FrameManager.getInstance().startFrame(4, null);
    }
}
