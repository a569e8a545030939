/*
 * Runnable that calls interruptUserGuide on its owning OpenJumpAction when executed.
 */
package com.tencent.qqlivetv.model.open;

class InterruptGuideTask implements Runnable
{
	InterruptGuideTask(OpenJumpAction owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.interruptUserGuide();
	}

	final OpenJumpAction owner;
}
