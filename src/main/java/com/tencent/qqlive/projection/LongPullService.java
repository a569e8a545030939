/*
 * Foreground service that keeps projection running. Each start command obtains the Projection
 * instance with this service as context, and onDestroy immediately starts the service again.
 */
package com.tencent.qqlive.projection;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LongPullService extends Service {

	private static final String TAG = "Projection";

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Notification notification =new Notification();
		// The notification id is the current time truncated to an int, shown with an empty
		// Notification.
		startForeground((int) System.currentTimeMillis(), notification); 
		ProjectionLog.e(TAG, "onCreate");
	}

	public void onDestroy() {
		super.onDestroy();
		// Starting itself again from onDestroy brings the service back as soon as it is stopped.
		Intent localIntent = new Intent(this, LongPullService.class);
		startService(localIntent);
		ProjectionLog.e(TAG, "onDestroy");
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ProjectionLog.i(TAG, "onStartCommand");
		Projection.getInstance(this);
		/** 返回START_STICKY，表明sevice强制停止后可自动重启 */
		return super.onStartCommand(intent,START_STICKY,startId);
	}

}
