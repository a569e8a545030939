/*
 * Runs each delivery inline on the calling thread, so the caller blocks until the listener
 * returns.
 */
package com.android.volley.utils;

import com.android.volley.ExecutorDelivery;

import java.util.concurrent.Executor;

/** 在调用线程中立即分发响应，而不是交给其他线程 */
public class ImmediateResponseDelivery extends ExecutorDelivery {

	public ImmediateResponseDelivery() {
		super(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}
}
