/*
 * Runnable that passes its captured show flag to the owner's setLoadingShow when executed.
 */
package com.tencent.qqlivetv.model.open;

class LoadingShowTask implements Runnable
{
	LoadingShowTask(OpenJumpAction owner, boolean show)
	{
		this.owner = owner;
		this.show = show;
	}

	public void run()
	{
		owner.setLoadingShow(show);
	}

	final OpenJumpAction owner;
	final boolean show;
}
