/*
 * Runnable that defers a call to OpenJumpAction.gotoFrameImpl, passing along unchanged the frame
 * id, action values, and notification and finish-target flags captured at construction.
 */
package com.tencent.qqlivetv.model.open;

import com.tencent.qqlivetv.frameManager.ActionValueMap;

final class GotoFrameTask implements Runnable
{
	GotoFrameTask(int frameId, ActionValueMap actionValues,
		boolean notification, boolean finishTarget)
	{
		this.frameId = frameId;
		this.actionValues = actionValues;
		this.notification = notification;
		this.finishTarget = finishTarget;
	}

	public void run()
	{
		OpenJumpAction.gotoFrameImpl(frameId, actionValues, notification,
			finishTarget);
	}

	final int frameId;
	final ActionValueMap actionValues;
	final boolean notification;
	final boolean finishTarget;
}
