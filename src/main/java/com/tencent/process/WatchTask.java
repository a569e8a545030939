/*
 * Scheduled Runnable that calls the controller's runWatch with its context, printing any exception
 * so the failure stays within that run.
 */
package com.tencent.process;

import android.content.Context;

class WatchTask implements Runnable {
	
	final WatchController controller;
	final Context context;

	WatchTask(WatchController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			controller.runWatch(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
