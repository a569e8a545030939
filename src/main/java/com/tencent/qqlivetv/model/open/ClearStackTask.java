/*
 * Runnable that invokes the static OpenJumpAction.clearStack when executed.
 */
package com.tencent.qqlivetv.model.open;

class ClearStackTask implements Runnable
{
	ClearStackTask(OpenJumpAction owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		OpenJumpAction.clearStack();
	}

	final OpenJumpAction owner;
}
