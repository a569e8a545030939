/*
 * Runnable that calls the activity's OnQQSplashWindowDestroy when it runs, so the call can be
 * posted.
 */
package com.lanvenex.video;

class SplashDestroyTask implements Runnable{
	final QQLiveTV activity ;
	
	SplashDestroyTask(QQLiveTV tv){
		activity = tv;
	}
	
	@Override
	public void run() {
		activity.OnQQSplashWindowDestroy();
	}
}
