/*
 * Positive-button listener of the back-music dialog. It resets the jump and back-music state, then
 * hands the stack clear and frame switch to ClearStackAndStartFrameTask on the GL thread.
 */
package com.lanvenex.video;

import android.content.DialogInterface;

import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

class GoHomeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final BackMusicExitDialogTask task;

    GoHomeClickListener(BackMusicExitDialogTask backmusicexitdialogtask)
    {
        task = backmusicexitdialogtask;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        task.tv.mIsOpenJump = false;
        // This is the static flag that BackMusicExitDialogTask reads; clearing it keeps that
        // dialog from appearing again.
        QQLiveTV.isNeedTipBackMusic = false;
        AndroidNDKSyncHelper.setExtPullFlagImpl(false);
        // The flags are reset on the calling thread before the frame work is queued for the GL
        // thread.
        task.tv.runOnGLThread(new ClearStackAndStartFrameTask(this));
    }
}
