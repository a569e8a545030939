/*
 * Android service that receives batches of push message texts from bound clients through a
 * Messenger, stores them in MessageStore, and rebroadcasts each one as an intent limited to this
 * package. onCreate loads the store on an AsyncTask; batches that arrive earlier wait inside
 * addMessage on the main thread. A batch that adds new messages posts a main-looper task that
 * broadcasts pending records, marks them notified, flushes the store, and reposts itself every 200
 * ms while unnotified records remain.
 */
package com.tencent.oma.push.notify;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.WakeLock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotifyService extends Service {

	public static final int MSG_GOT = 0x110;
	/**
	 * Delay in milliseconds between rounds of the notification task while unnotified records
	 * remain.
	 */
	private static final long LOOP_SEEK_MESSAGES = 200;
	@SuppressWarnings("unused")
	private static final boolean USE_PERMISSION = false;

	private Messenger messenger;
	private volatile Handler handler;
	public static final int MAX_NOTIFICATION_NUM_IN_ONE_TIME = 1000;
	/**
	 * Created by the first scheduleNotificationTask call, which runs on the loader's background
	 * thread, while the handler later runs it on the main thread, hence volatile.
	 */
	private volatile Runnable doNotificationTask;

	private void saveMessage(List<String> list) {

		if (list == null) {
			return;
		}
		int received = MessageStore.getInstance().addMessage(list);
		if (received <= 0) {
			return;
		}
		if (handler != null) {
			// Removing before posting turns a burst of batches into a single run 100 ms after the
			// latest one.
			handler.removeCallbacks(doNotificationTask);
			boolean ok = handler.postDelayed(doNotificationTask, 100);
			Log.d("post runnable state : " + ok);
		}
	}

	private void scheduleNotificationTask() {

		if (doNotificationTask == null) {
			doNotificationTask = new Runnable() {

				@Override
				public void run() {

					sendNotification();
					MessageStore.getInstance().flush();
				}
			};
		}
		// Counts every unnotified stored record, not only those getNotifyMessage would return.
		int count = MessageStore.getInstance().figureOutUnNotifyMessageCount();
		if (count == 0) {

			Log.d("there is no un-notify message,remove notification task");
			// Removing the task ends the repeating loop; a later batch restarts it through
			// saveMessage.
			handler.removeCallbacks(doNotificationTask);
		} else if (count > 0) {
			Log.d("there is un-notify message remains, install notification task ");
			handler.postDelayed(doNotificationTask, LOOP_SEEK_MESSAGES);
		}

	}

	private void sendNotification() {
		ArrayList<MessageRecord> notifyMsgs = MessageStore.getInstance()
				.getNotifyMessage(1000);
		for (MessageRecord msg : notifyMsgs) {
			sendNotification(msg);
			// These are the store's own record objects, so the notified state and attempt count
			// set here are saved by the flush that follows in the task.
			msg.incAttempt();
		}
		scheduleNotificationTask();

		WakeLock.releaseNetWakeLock();
	}

	private void sendNotification(MessageRecord msg) {

		if (msg == null) {
			return;
		}

		Intent broadCastIntent = new Intent(
				"com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE");
		broadCastIntent.putExtra("push_data", msg.getMsg());
		// Setting the package keeps other apps from receiving the message text.
		broadCastIntent.setPackage(getPackageName());
		sendBroadcast(broadCastIntent);
		msg.setNotified();
		Log.i("Send broadcast message : " + msg.getMsg() + " to App");
	}

	public IBinder onBind(Intent intent) {

		// messenger is set in onCreate, which the system calls before onBind.
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(getMainLooper());
		messenger = new Messenger(new MessageReceivedHandler(this,
				getMainLooper()));
		// Loading deserializes a file, so it runs off the main thread, with the app's files
		// directory as the store location.
		new MessageStoreLoader().execute(FileUtils
				.getRootPath(this));

		Log.i("Notify Service on Create");
	}

	@Override
	public void onDestroy() {
		Log.d("on destroy,stop notify service");
		// Saves state changes made since the last round before the service goes away.
		MessageStore.getInstance().flush();
		if (handler != null) {
			handler.removeCallbacks(doNotificationTask);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("Notify Service on onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	public static class MessageReceivedHandler extends Handler {

		/**
		 * The weak reference lets the service be collected while messages are still queued;
		 * handleMessage then drops them.
		 */
		private final WeakReference<NotifyService> serviceRef;

		public MessageReceivedHandler(NotifyService pushService, Looper looper) {
			super(looper);
			serviceRef = new WeakReference<NotifyService>(pushService);
		}

		@Override
		public void handleMessage(Message msg) {

			Log.d("receive push message " + msg.toString());
			switch (msg.what) {

			case MSG_GOT:
				Bundle data = msg.getData();
				assert (data != null);
				NotifyService pushService = serviceRef.get();
				if (pushService == null) {
					Log.d("weak reference to notify service is null");
					return;
				}
				// Clients send MSG_GOT with the texts as a string array list under the key msgs.
				List<String> msgs = data.getStringArrayList("msgs");
				if (msgs != null) {
					pushService.saveMessage(msgs);

					StringBuilder sb = new StringBuilder();
					for (String tmp : msgs) {
						sb.append(tmp).append(",");
					}
					Log.d("receive push message in notify service "
							+ sb.toString());
				}
				break;
			default:
				Log.w("received wrong message type : " + msg.what);
				break;
			}
		}
	}

	public class MessageStoreLoader extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {

			Log.i("Going to load message store");
			MessageStore.getInstance().init(params[0]);
			// Runs after init has loaded the store, so this first call creates the task and starts
			// the loop if unnotified records survived in the file.
			scheduleNotificationTask();
			Log.i("load message store success");
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Log.i("MessageStoreLoader onPostExecute");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.i("MessageStoreLoader onPreExecute");
		}
	}
}
