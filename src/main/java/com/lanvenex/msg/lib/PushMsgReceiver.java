/*
 * Receives broadcasts and turns push payloads into reported, routed messages, forwarding control
 * actions to the running PushMsgService. Every broadcast is dropped when the message filter type
 * is NONE; otherwise the service is started if absent before the action is handled. A push
 * broadcast is parsed into a PushMsgItem and reported as a custom key-value event. It then passes
 * through MsgStreamMng's filter, which may consume it, and is finally routed by its scope and
 * action name. The other actions only forward extras to PushMsgService.getInstance(), and each
 * forward is skipped while that instance is null.
 */
package com.lanvenex.msg.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.item.PushMsgMng;
import com.lanvenex.msg.lib.report.CommonParams;
import com.lanvenex.msg.lib.report.ReportHelper;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.ConfigMng;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.MsgFilterMng.MsgFilterType;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgReceiver extends BroadcastReceiver {
	public final String TAG = "PushMsgReceiver";

	/**
	 * Context.startService returns before the service is created, which is why every later use of
	 * PushMsgService.getInstance() in onReceive is null-checked and skipped when null.
	 */
	private void startService(Context context) {
		Intent serviceIntent = new Intent(context, PushMsgService.class);
		context.startService(serviceIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent) {
			return;
		}
		String action = intent.getAction();
		if (null == action) {
			return;
		}
		// The filter is read once and used three ways: NONE ends handling here, ALL enables the
		// extra stat setup below, and the value is passed to msgFilterProcess.
		MsgFilterType filter = MsgFilterMng.getInstance().getMsgFilterType();
		if (MsgFilterType.NONE == filter) {
			MsgLog.d(TAG, "filter is none, filter: " + filter + ", action: " + action);
			return;
		}

		// Started before action dispatch so that a service exists for later broadcasts even when
		// this one cannot reach it.
		if (null == PushMsgService.getInstance()) {
			startService(context);
		}

		MsgLog.d(TAG, "action: " + action);
		if (action.equalsIgnoreCase("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE")) {
			String pushData = intent.getStringExtra("push_data");
			MsgLog.i(TAG, "receive data: " + pushData);
			if (null == pushData) {
				return;
			}
			// A null item means the payload could not be parsed as a common message; nothing is
			// reported or routed for it.
			PushMsgItem item = PushMsgItem.extractCommonMsg(pushData);
			if (null == item) {
				return;
			}
			MsgLog.i(TAG, "parse push scope:" + item.scope + ", filter: " + filter + ", msgType: " + item.msgType);

			ReportHelper.initGlobalConfig(context);

			// Only with filter ALL and the package below installed is the stat library given an
			// app key and channel and set to send each event at once; otherwise its existing
			// configuration is used.
			if (MsgFilterType.ALL == filter) {
				if (AppUtils.getInstalledAppInfo(context, "com.lanvenex.message.center")) {
					StatConfig.setDebugEnable(false);
					StatConfig.setAppKey(context, AppUtils.getAppKey(context));
					StatConfig.setInstallChannel(context, ConfigMng.getInstance(context).getChnnlId());
					StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
				}
			}
			StatConfig.setDebugEnable(false);
			Properties prop = new Properties();
			// The freshly built Properties is discarded and replaced by the object from
			// CommonParams, so the entries below are added to that object.
			prop = CommonParams.getCommonProps();
			prop.setProperty("page", "msgreceiver");
			prop.setProperty("module", "msgreceiver");
			prop.setProperty("action", "receive");
			// Null fields are mapped to "" because Properties.setProperty throws
			// NullPointerException on a null value.
			prop.setProperty("msg_id", (null != item.messageId) ? item.messageId : "");
			prop.setProperty("marquee_flag", (null != item.marqueeFlag) ? item.marqueeFlag : "");
			prop.setProperty("action_name", item.actionName);
			prop.setProperty("scope", item.scope);
			prop.setProperty("msgtype", item.msgType + "");
			prop.setProperty("app_path", AppUtils.getJumpUri(item));
			prop.setProperty("event_name", "message_receive_check");
			StatService.trackCustomKVEvent(context, "pushservices_auto_uastream", prop);
			
			// A true result means the filter has fully handled the message, so no scope routing
			// happens.
			if (MsgStreamMng.msgFilterProcess(context, filter, item, pushData)) {
				MsgLog.i(TAG, "PushMsgReceiver return");
				return;
			}

			if ("album".equalsIgnoreCase(item.scope)) {
				PushMsgItem msgItem = PushMsgItem.extractPhotoMsg(pushData);

				// The row id returned for the stored message is attached to the marquee item, so
				// later state changes can refer to the same database row.
				int dbRowId = MsgStreamMng.sendMsgDirect(context, item.actionName, pushData, msgItem, true);
				// 走跑马灯
				if ("on".equalsIgnoreCase(item.marqueeFlag) && null != msgItem) {
					// The marquee path needs marqueeFlag "on" and a successfully parsed photo
					// item; the message is queued in PushMsgMng and the service is asked to show
					// it.
					MsgLog.d(TAG, "parse push ablum message:" + msgItem.printString());
					msgItem.dbRowId = dbRowId;
					PushMsgMng.getInstance(context).addMsg(msgItem);
					if (null != PushMsgService.getInstance()) {
						PushMsgService.getInstance().triggerShowMsg();
					}
				}
			} else if ("video".equalsIgnoreCase(item.scope)) {
				// These three video actions bypass MsgStreamMng and are merged by the service, so
				// they are lost when no service instance exists.
				if (("follow_video".equalsIgnoreCase(item.actionName))
						|| ("unfollow_video".equalsIgnoreCase(item.actionName))
						|| ("new_video_update".equalsIgnoreCase(item.actionName))) {
					if (null != PushMsgService.getInstance()) {
						PushMsgService.getInstance().mergeVideoMsg(pushData);
					}
				} else {
					// For other video messages, rt equal to 0 selects the non-RT processing; any
					// other value, including negative, takes the common path.
					if (0 == item.rt) {
						MsgStreamMng.processMsgNotRT(context, item, pushData);
					} else {
						MsgStreamMng.processCommonMsg(context, item, pushData);
					}
				}
			} else {
				MsgStreamMng.processCommonMsg(context, item, pushData);
			}
		} else if (action.equalsIgnoreCase("com.tencent.guid")) {
			MsgLog.d(TAG, "GUID change");
			if (null != PushMsgService.getInstance()) {
				PushMsgService.getInstance().guidChange();
			}
		} else if (action.equalsIgnoreCase("com.lanvenex.message.center.RECEIVABLE_MSG")) {
			if (null != PushMsgService.getInstance()) {
				// RECEIVABLE_MSG and REJECTIVE_MSG set the service's status bar state to true and
				// false respectively.
				PushMsgService.getInstance().setStatusBarState(true);
			}
		} else if (action.equalsIgnoreCase("com.lanvenex.message.center.REJECTIVE_MSG")) {
			if (null != PushMsgService.getInstance()) {
				PushMsgService.getInstance().setStatusBarState(false);
			}
		} else if(action.equalsIgnoreCase("com.selnolix.message.SYSTEM_MSG")) {
			MsgStreamMng.sendMsg2StatusBarMsgCnt(context);
		} else if (action.equalsIgnoreCase("com.lanvenex.message.center.permission.CHANGE_RED_DOT_STATE")) {
			String scope = intent.getStringExtra("msg_scope");
			String subScope = intent.getStringExtra("msg_sub_scope");
			// A missing db_row_id extra yields 0, which is passed on unchanged together with
			// possibly null scope strings.
			int databaseRowId = intent.getIntExtra("db_row_id", 0);
			if (null != PushMsgService.getInstance()) {
				PushMsgService.getInstance().changeMsgState(scope, subScope, databaseRowId);
			}
		} else if (action.equalsIgnoreCase("com.lanvenex.message.center.SWITCH_ENV")) {
			MsgLog.d(TAG, "witch environment");
			// A missing test_env extra means false, so the switch goes to the non-test
			// environment.
			boolean isTest = intent.getBooleanExtra("test_env", false);
			if (null != PushMsgService.getInstance()) {
				PushMsgService.getInstance().swithEnv(isTest);
			}
		} else if (action.equalsIgnoreCase("com.lanvenex.message.center.SHOW_VCOIN_UPDATE")) {
			MsgLog.d(TAG, "ACTION_VCOIN_STATUSBAR.");

			// This path repeats the push report with the same event name but skips
			// msgFilterProcess and always uses common processing.
			String vCoinMsg = intent.getStringExtra("vcoin_update_msg");
			if(null != vCoinMsg) {
				PushMsgItem item = PushMsgItem.extractCommonMsg(vCoinMsg);
				if (null != item) {
					ReportHelper.initGlobalConfig(context);
					
					if (MsgFilterType.ALL == filter) {
						if (AppUtils.getInstalledAppInfo(context, "com.lanvenex.message.center")) {
							StatConfig.setDebugEnable(false);
							StatConfig.setAppKey(context, AppUtils.getAppKey(context));
							StatConfig.setInstallChannel(context, ConfigMng.getInstance(context).getChnnlId());
							StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
						}
					}
					StatConfig.setDebugEnable(false);
					Properties prop = new Properties();
					prop = CommonParams.getCommonProps();
					prop.setProperty("page", "msgreceiver");
					prop.setProperty("module", "msgreceiver");
					prop.setProperty("action", "receive");
					prop.setProperty("msg_id", (null != item.messageId) ? item.messageId : "");
					prop.setProperty("marquee_flag", (null != item.marqueeFlag) ? item.marqueeFlag : "");
					prop.setProperty("action_name", item.actionName);
					prop.setProperty("scope", item.scope);
					prop.setProperty("msgtype", item.msgType + "");
					prop.setProperty("app_path", AppUtils.getJumpUri(item));
					prop.setProperty("event_name", "message_receive_check");
					StatService.trackCustomKVEvent(context, "pushservices_auto_uastream", prop);
					
					MsgStreamMng.processCommonMsg(context, item, vCoinMsg);
				}
			}
		}
	}

	/**
	 * Builds a sample payload in the push layout: action name, msgtype, a data object holding a
	 * videoinfo array, push_flags with a marquee flag, and a push_scope array. On JSONException
	 * the partly filled object is still returned as a string.
	 */
	private static String testString(String msgId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("action_name", "vcoin_msg_update");
			jo.put("msgtype", 1);

			JSONObject dataObj = new JSONObject();

			JSONArray arr = new JSONArray();
			JSONObject objData = new JSONObject();
			objData.put("name", "v币更新消息");
			objData.put("context", "恭喜您完成登录任务，获赠5V币，还有YV币可领取！");
			arr.put(objData);

			dataObj.put("videoinfo", arr);
			jo.put("data", dataObj);

			JSONObject flagObj = new JSONObject();
			flagObj.put("marquee_flag", "on");
			flagObj.put("inmc", 0);
			jo.put("push_flags", flagObj);

			JSONArray arrScope = new JSONArray();
			JSONObject objTemp = new JSONObject();
			objTemp.put("pushplat", "video");
			arrScope.put(objTemp);
			jo.put("push_scope", arrScope);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo.toString();
	}
}
