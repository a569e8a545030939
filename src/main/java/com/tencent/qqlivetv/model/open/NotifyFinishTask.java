/*
 * Runnable, posted by FrameStartTask, that calls notifyTargetFinish on that task's QQLiveTV.
 */
package com.tencent.qqlivetv.model.open;

class NotifyFinishTask implements Runnable
{
	NotifyFinishTask(FrameStartTask task)
	{
		this.task = task;
	}

	public void run()
	{
		task.tv.notifyTargetFinish();
	}

	final FrameStartTask task;
}
