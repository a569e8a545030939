/*
 * Runnable that defers the activity's initOther call to whatever thread or handler executes it.
 */
package com.lanvenex.video;

class InitOtherTask implements Runnable{
	final QQLiveTV activity ;
	InitOtherTask(QQLiveTV tv){
		activity = tv ;
	}
	@Override
	public void run() {
		 activity.initOther();
	}
}
