/*
 * Runnable that calls the activity's initStatusbar when it is executed by a handler or thread.
 */
package com.lanvenex.video;

class InitStatusbarTask implements Runnable{
	final QQLiveTV activity;
	
	InitStatusbarTask(QQLiveTV tv){
		activity = tv;
	}
	
	@Override
	public void run() {
		activity.initStatusbar();
	}
}
