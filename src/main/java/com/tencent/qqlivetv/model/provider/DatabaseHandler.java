/*
 * Lazily starts one background HandlerThread and shares a single Handler bound to its looper, so
 * posted tasks run one at a time in posting order; the volatile field with double-checked locking
 * means it is created only once.
 */
package com.tencent.qqlivetv.model.provider;

import android.os.Handler;
import android.os.HandlerThread;

public class DatabaseHandler {
	private DatabaseHandler() {

	}

	private static volatile Handler handler;

	public static Handler getHandler() {
		if (handler == null) {
			synchronized (DatabaseHandler.class) {
				if (handler == null) {
					HandlerThread thread = new HandlerThread("DatabaseHandlerThread");
					thread.start();
					handler = new Handler(thread.getLooper());
				}
			}
		}
		return handler;
	}
}
