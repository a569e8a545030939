/*
 * Runnable that starts a frame through FrameManager by either the notification path or the plain
 * path. When notifyFinish is set, it then posts a NotifyFinishTask to the QQLiveTV UI thread.
 */
package com.tencent.qqlivetv.model.open;

import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.frameManager.ActionValueMap;
import com.tencent.qqlivetv.frameManager.FrameManager;

final class FrameStartTask implements Runnable
{
	FrameStartTask(boolean byNotification, FrameManager frameManager,
		int frameId, ActionValueMap actionValues, boolean notifyFinish,
		QQLiveTV tv)
	{
		this.byNotification = byNotification;
		this.frameManager = frameManager;
		this.frameId = frameId;
		this.actionValues = actionValues;
		this.notifyFinish = notifyFinish;
		this.tv = tv;
	}

	public void run()
	{
		if (byNotification)
		{
			frameManager.startFrameByNotification(frameId, actionValues);
		}
		else
		{
			frameManager.startFrame(frameId, actionValues);
		}
		// The finish notice is posted only after the start call returns, so the target is notified
		// after the frame start was requested.
		if (notifyFinish)
		{
			tv.runOnUiThread(new NotifyFinishTask(this));
		}
	}

	final boolean byNotification;
	final FrameManager frameManager;
	final int frameId;
	final ActionValueMap actionValues;
	final boolean notifyFinish;
	final QQLiveTV tv;
}
