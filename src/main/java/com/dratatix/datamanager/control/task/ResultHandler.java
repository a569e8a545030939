/*
 * Runs on the thread whose Looper the handler was bound to, forwarding the controller's request
 * and callback to its listener.
 */
package com.dratatix.datamanager.control.task;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

	final BaseController controller;

	ResultHandler(BaseController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		// message 1 hands the pending request over to the listener
		if (msg.what == 1 && controller.listener != null) {
			controller.listener.dispatch(controller.request, controller.callback);
		}
	}

}
