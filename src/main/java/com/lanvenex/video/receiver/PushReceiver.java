/*
 * Dispatches push and system broadcasts by action. Update or message-box pushes may call the
 * native fetchFollowList once Cocos2dx initialisation has finished. On CH or CHIQ platforms, such
 * a push also turns the first vidinfo entry of its JSON body into a status-bar notification.
 * Log-upload and log-level pushes read a value from data.systemmsg in the same JSON shape. They
 * either start UploadService or store the setting and apply it to the Java and native loggers. A
 * report action maps a dialog event_id to a UA stream statistic.
 */
package com.lanvenex.video.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlive.utils.log.UploadService;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	static {
		System.loadLibrary("qqlivetv");
		System.loadLibrary("gif");
	}
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		if(intent != null){
			String action = intent.getAction();
			TVCommonLog.i("PushReceiver","PushReceiver onReceive action:" + action );
			if ("tencent_video_app_update".equals(action) ||
                    "com.android.tcl.messagebox.MessageforThird".equals(action)) {
                // Both values start empty. The message-box path never reads the push data extra,
                // so its msgBody stays empty and the notification step below skips it.
                String openPackage = "";
				String msgBody = "";
				
				if ("com.android.tcl.messagebox.MessageforThird".equals(action)) {
					openPackage = intent.getStringExtra("openPackage");
					TVCommonLog.i("PushReceiver","PushReceiver onReceive openPackage:" + openPackage );
					// Message-box intents meant for another package are dropped. So are intents
					// that arrive before the Cocos2dx initialisation flag is set.
					if (!"com.lanvenex.video".equals(openPackage)) {
						TVCommonLog.e("PushReceiver","PushReceiver wrong openPackage." );
						return;
					}
					if (!QQLiveTV.s_Cocos2dInitFinished) {
						TVCommonLog.e("PushReceiver","PushReceiver onReceive Cocos2dInit not Finished." );
						return;
					}
				} else {
					TVCommonLog.i("PushReceiver","receive push message");
	                msgBody = intent.getStringExtra("tencent_push_data");
					TVCommonLog.i("PushReceiver","push msgBody： " + msgBody);
				}
				
				// Throwable is caught as well because the native call can fail with an Error, such
				// as an unsatisfied link, which a catch of Exception would miss.
				try {
					if (QQLiveTV.s_Cocos2dInitFinished) {
						fetchFollowList();
					}
				} catch (Exception e) {
					TVCommonLog.i("PushReceiver", "fetchFollowList error: " + e.getMessage());
				} catch (Throwable e) {
					TVCommonLog.i("PushReceiver" , "Throwable error: "+e.getMessage());
				}
				
				/**CH版本走notification通知形式*/
	            if (TextUtils.equals("CH", Cocos2dxHelper.getPt()) || TextUtils.equals("CHIQ", Cocos2dxHelper.getPt())) {
	            	// The body is parsed as {data:{vidinfo:[{context, app_path}]}}, and only the
	            	// first entry becomes a notification.
	            	if (!TextUtils.isEmpty(msgBody)) {
	                    try {
	                        JSONObject jsonObject = new JSONObject(msgBody);
	                        JSONObject dataObject = jsonObject.getJSONObject("data");
	                        JSONArray vidInfoArray = dataObject.getJSONArray("vidinfo");
	                        // An empty vidinfo array ends handling without a notification. A
	                        // missing key throws JSONException, which is only logged.
	                        if (vidInfoArray.length() <= 0) {
	                            return;
	                        }
	                        JSONObject object = vidInfoArray.getJSONObject(0);
	                        String content = object.getString("context");
	                        String appPath = object.getString("app_path");
	                        showNotification(context, content, appPath);
	    				    TVCommonLog.i("PushReceiver","PushReceiver CH showNotification." );
	                    } catch (JSONException e) {
							TVCommonLog.e("PushReceiver", "JSONException error: " + e.getMessage());
	                    }
	                }
	                return;
	            }
			} else if ("user_upload_msg".equals(action)) {
				// The log type stays 0 when the body is empty or unparsable; optInt also yields 0
				// when logtype is absent.
				int logType = 0;
				String msgBody = intent.getStringExtra("tencent_push_data");
				if (!TextUtils.isEmpty(msgBody)) {
					try {
						JSONObject jsonObject = new JSONObject(msgBody);
						JSONObject dataObject = jsonObject.getJSONObject("data");
						JSONObject systemMsgObject = dataObject.getJSONObject("systemmsg");
						logType = systemMsgObject.optInt("logtype");
					} catch (JSONException e) {
						TVCommonLog.e("PushReceiver", "JSONException error: " + e.getMessage());
					}
				}
				// The upload starts when no Cocos2dx context exists yet or when initialisation has
				// finished. Only in the window where a context exists but initialisation is
				// unfinished is the type stored through LogUploadSetting instead.
				if (Cocos2dxActivity.getContext() == null || QQLiveTV.s_Cocos2dInitFinished)
				{
					Intent logIntent = new Intent(context, UploadService.class);
					logIntent.putExtra("logtype", logType);
					logIntent.putExtra("logdomain", GlobalCompileConfig.getNewLogDomain());
					context.startService(logIntent);
				}
				else
				{
					LogUploadSetting.setLogType(context, logType);
					TVCommonLog.e("PushReceiver", "PushReceiver Upload Dailylog onReceive Cocos2dInit not Finished.");
				}
		        } else if ("com.lanvenex.video.action.report.uastream".equals(action)) {
			    StatEvent statData = StatUtil.getInitedStatData();
			    String pageStr = intent.getStringExtra("page");

			    String eventId = intent.getStringExtra("event_id");
			    String actionStr = "";
			    String type = "";
			    // Known event ids map to an action and a type: a button click gives ui_button_ok
			    // with click, cancel gives ui_button_cancle with click, and show gives a null
			    // action with show. Any other id leaves both as empty strings.
			    if ("message_dialog_btn_click".equals(eventId)) {
				actionStr = "ui_button_ok";
				type = "click";
			    } else if ("message_dialog_cancel".equals(eventId)) {
				actionStr = "ui_button_cancle";
				type = "click";
			    } else if ("message_dialog_show".equals(eventId)) {
				actionStr = null;
				type = "show";
			    }
			    statData.setEventInfo(pageStr, null, null, actionStr, null, null);

		 	    // The extra properties are copied straight from the intent. The current
		 	    // PathManager path is attached as JSON before the event is reported.
		 	    Properties extraProperty = new Properties();
			    StatUtil.putProperty(extraProperty, "pr", intent.getStringExtra("pr"));
			    StatUtil.putProperty(extraProperty, "page", intent.getStringExtra("page"));
			    StatUtil.putProperty(extraProperty, "id", intent.getStringExtra("id"));
			    StatUtil.putProperty(extraProperty, "type", intent.getStringExtra("type"));
			    StatUtil.putProperty(extraProperty, "pid", intent.getStringExtra("pid"));
			    StatUtil.putProperty(extraProperty, "jumpto", intent.getStringExtra("jumpto"));

			    String instanceParams = PathManager.getInstance().toJsonString();
			    StatUtil.setUniformStatData(statData, extraProperty, instanceParams, type, null);
			    StatUtil.reportUAStream(statData);
			} else if ("set_log_level".equals(action)) {
				// The level starts at 1, and an unparsable body keeps it at 1. A parsed systemmsg
				// without loglevel sets it to 0 through optInt.
				int logLevel = 1;
				String msgBody = intent.getStringExtra("tencent_push_data");
				if (!TextUtils.isEmpty(msgBody)) {
					try {
						JSONObject jsonObject = new JSONObject(msgBody);
						JSONObject dataObject = jsonObject.getJSONObject("data");
						JSONObject systemMsgObject = dataObject.getJSONObject("systemmsg");
						logLevel = systemMsgObject.optInt("loglevel");
					} catch (JSONException e) {
						TVCommonLog.e("PushReceiver", "JSONException error: " + e.getMessage());
					}
				}
				// The level is stored first and then applied to both the Java and the native
				// loggers through the same mapping, so both sides agree.
				LogUploadSetting.setLogLevel(context, logLevel);
				TVCommonLog.setLevel(LogUploadSetting.mapLogTypeToLevel(logLevel));
				TVCommonLog.setLevelNative(LogUploadSetting.mapLogTypeToLevel(logLevel));
				TVCommonLog.i("PushReceiver", "Set log level to " + logLevel + ".");
			}
		}
	}

	/**
	 * 在CH版本显示一个notification
	 * @param url
	 */
	private void showNotification(Context context ,String content, String url) {

		// The title string id serves as both ticker and content title. The app_name string id
		// doubles as the notification id, so each call replaces the previous notification.
		int titleId = ResHelper.getStringResIDByName(context, "notification_video_update_title");
		int videoUpdateNotiId = ResHelper.getStringResIDByName(context, "app_name");
		String ticker = context.getString(titleId);
		int icon = ResHelper.getDrawableResIDByName(context, "ic_launcher");
		NotificationManager manager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// This uses the legacy Notification constructor and setLatestEventInfo. Lights, vibration
		// and the default notification sound are enabled, and the entry clears itself when tapped.
		Notification noti = new Notification(icon, ticker, System.currentTimeMillis());
		noti.defaults |= Notification.DEFAULT_LIGHTS;
		noti.defaults |= Notification.DEFAULT_VIBRATE;
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		// 设置声音
		noti.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Intent intent = new Intent();
		// The suffix is always appended with "&": a url of "x?a=1" becomes
		// "x?a=1&pull_from=100304", and a null url becomes "null&pull_from=100304".
		intent.setData(Uri.parse(url + "&pull_from=100304"));

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("com.tencent.qqlivetv.open");
		intent.setPackage(context.getPackageName());
		// Request code 0 with FLAG_UPDATE_CURRENT updates an existing matching PendingIntent
		// rather than creating another one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		noti.setLatestEventInfo(context,
				context.getString(titleId), content,
				pendingIntent);

		manager.cancel(videoUpdateNotiId);
		manager.notify(videoUpdateNotiId, noti);
	}


	/**
	 * Implemented in the native libraries loaded by the static block; onReceive calls it only
	 * after Cocos2dx initialisation has finished.
	 */
	public static native void fetchFollowList();

}
