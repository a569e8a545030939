/*
 * Turns status bar and launcher user actions into named analytics events and passes them to one
 * pluggable reporter. Callers first install a MtaReportInf through addMtaReportImpl. Most report
 * methods then build a Properties payload, mostly through CommonParams, and route it through
 * doReportAction to trackCustomKVEvent. reportUAStream instead sends a UniformStatData through
 * trackCustomEvent; getInitedStatData and setUniformStatData build and fill that object first. The
 * reporter is one static field shared by all callers, so until it is set each event is only logged
 * and dropped.
 */
package com.lanvenex.statusbarbase.report;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.AppUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class ReportManager {

	private static final String TAG = "ReportHelper";

	// 使用时间
	public static void reportLastUseTimeAction(Context ctx, long lastTime) {
		// lastTime is split as minutes: for example 135 gives hours 2 and mins 15, which is sent
		// as "2h15m".
		long hours = lastTime / 60;
		long mins = lastTime % 60;
		String str = hours + "h" + mins + "m";
		// Passes 0L as the time argument to getCustomProps, not a caller value.
		doReportAction(ctx,
				"app_launcher_action_use_time",
				CommonParams.getCustomProps(0L, new KV(
								"usetime",
								str)));
	}

	// 联网提醒对话框上报
	public static void reportNetWorkPrompt(Context ctx, String dataDownload, long debugTime) {
		doReportAction(ctx,
				"nddialog_start",
				CommonParams.getCustomProps(debugTime, new KV(
						"from",
						dataDownload)));
	}

	// 联网提醒对话框 去设置网络
	public static void reportNetWorkEnterBtn(Context ctx, long debugTime) {
		// Only the shared common props are sent, with no event-specific key.
		doReportAction(ctx, "nddialog_setting_click",
				CommonParams.getCommonProps());
	}

	// 联网提醒对话框 忽略
	public static void reportNetWorkExitBtn(Context ctx, long debugTime) {
		doReportAction(ctx, "nddialog_ignore_click",
				CommonParams.getCommonProps());
	}

	// 重启 统计
	public static void reportRebootBtn(Context ctx, long debugTime) {
		doReportAction(ctx,
				"app_action_reboot_btn",
				CommonParams.getCommonProps());
	}

	// 关机 统计
	public static void reportPoweroffBtn(Context ctx, long debugTime) {
		doReportAction(ctx,
				"app_action_poweroff_btn",
				CommonParams.getCommonProps());
	}

	// 关机浮层 统计
	public static void reportPowerOffLayyer(Context ctx, long debugTime) {
		doReportAction(ctx,
				"app_action_poweroff_layer",
				CommonParams.getCommonProps());
	}

	// launcher启动
	public static void reportAppStartAction(Context ctx, long debugTime) {		
		doReportAction(ctx,
				"app_launcher_action_start",
				CommonParams.getCommonProps());
	}
	
	// launcher冷启动
	public static void reportAppCoolStartAction(Context ctx, long debugTime) {
		doReportAction(ctx,
				"app_launcher_action_cool_start",
				CommonParams.getCommonProps());
	}
	
	// 跳转其他应用
	public static void reportApkLaunch(Context ctx, String action, long debugTime) {
		doReportAction(
				ctx,
				"app_launcher_app_launch",
				CommonParams.getCustomProps(debugTime, new KV(
						"launch_apk", action)));
	}
	
	// 上报接口
	public static interface MtaReportInf{
		public void trackCustomKVEvent(Context ctx, String event_id,
									   Properties kv);

		public void trackCustomEvent(Context ctx, String event_id,
									 Properties kv);
	}
		
	/**
	 * Single reporter shared by every static report method; null until addMtaReportImpl runs, and
	 * a later call replaces it.
	 */
	private static ReportManager.MtaReportInf mtaReport = null;
		
	// 初始化
	public static void addMtaReportImpl(MtaReportInf mtareport) {
		mtaReport = mtareport;
	}
	
	// 总上报
	private static void doReportAction(Context ctx, String event_id,
                                       Properties kv) {
		// With no reporter, the event is logged as an error and dropped; nothing is queued for a
		// later retry.
		if (mtaReport == null) {
			String msg = "没有调用 ReportHelper.addMtaReportImpl 方法初始化MTA上报接口 ,上报失败";
			StatusBarLog.e(TAG, msg);
			return;
		}

		// Every key-value event ends here; only reportUAStream uses trackCustomEvent instead.
		mtaReport.trackCustomKVEvent(ctx, event_id, kv);
	}

	// 上报UAStream数据, Event:tv_video_uastream
	public static void reportUAStream(Context ctx, UniformStatData data) {
		// Checks run in order: a null context logs and returns, null data returns silently, then a
		// missing reporter logs and returns.
		if (ctx == null) {
			StatusBarLog.e(TAG, "reportUAStream: context is null!");
			return;
		}
		if (data != null) {
			if (mtaReport == null) {
				StatusBarLog.e(TAG, "reportUAStream: mtaReport is null!");
				return;
			}
			// The event id is always the fixed STAT_EVENT_ID, and toProperty flattens the whole
			// object into one Properties.
			mtaReport.trackCustomEvent(ctx, data.STAT_EVENT_ID,
					data.toProperty());
		}
	}

	/**
	 * 获得初始化的统一统计元素对象
	 * 
	 * @param ctx
	 *            应用上下文对象Context
	 * @return 统一统计元素对象
	 */
	@SuppressWarnings("boxing")
	public static UniformStatData getInitedStatData(Context ctx) {
		// Returns null rather than throwing; setUniformStatData logs on that null, and
		// reportUAStream ignores it silently.
		if (ctx == null) {
			StatusBarLog.i(TAG, "getInitedStatData: context is null!");
			return null;
		}
		UniformStatData staticData = new UniformStatData();
		// Content.props starts as null, so it must be created here; setUniformStatData calls
		// putAll on it without a null check.
		staticData.mContent.props = new Properties();
		final String activityName = ctx.getPackageName();
		final String ethMac = ReportUtil.getEth0MacAddress(ctx);
		final String wifiMac = ReportUtil.getWifiMacAddr(ctx);
		// The time is captured once, when the object is built, not when it is sent.
		final String dateStr = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(
				System.currentTimeMillis()));

		// Null results from the package name and MAC lookups become empty strings. The Ethernet
		// lookup returns "UnKnown" rather than null when reading fails.
		staticData.mCommon.apk_name = (activityName != null) ? activityName : "";
		staticData.mCommon.eth_mac = (ethMac != null) ? ethMac : "";
		staticData.mCommon.wifi_mac = (wifiMac != null) ? wifiMac : "";
		staticData.mCommon.guid = AppUtils2.buildType;
		staticData.mCommon.openid_type = "qq";
		staticData.mCommon.pull_from = "";
		staticData.mCommon.qua = AppUtils2.deviceId;
		// Replaces the Common default of -1 with 0.
		staticData.mCommon.sequence = 0L;
		staticData.mCommon.session = "";
		staticData.mCommon.time = dateStr;
		return staticData;
	}

	/**
	 * 设置需要随事件上报的内容
	 * 
	 * @param uniStatData
	 *            统一统计元素对象
	 * @param content
	 *            键值对内容 如果该参数为null则不改变原有的键值对内容
	 * @param action
	 *            behavior.action字段内容 如果为null或者空串（String）则不改变原有字段值
	 * @param jumpto
	 *            behavior.jumpto字段内容,
	 *            如果该参数为null或者空串（String）则不改变原有字段值
	 */
	public static void setUniformStatData(UniformStatData uniStatData, Properties content, String action,
			String jumpto) {
		if (uniStatData == null) {
			StatusBarLog.e(TAG, "setUniformStatElement: UniformStatData is null!");
			return;
		}
		// A null content keeps the existing pairs; non-null content is merged in, and its values
		// overwrite any equal keys.
		if (content != null) {
			uniStatData.mContent.props.putAll(content);
		}
		// TextUtils.isEmpty treats null and "" alike, so a blank argument can never clear an
		// action or jumpto that is already set.
		if (!TextUtils.isEmpty(action)) {
			uniStatData.mAction.action = action;
		}
		if (!TextUtils.isEmpty(jumpto)) {
			uniStatData.mAction.jumpto = jumpto;
		}
	}

	/**
	 * 上报图标点击上报
	 * @param iconDesc
	 * @param appid
	 */
	public static void reportIconClick(Context ctx, String iconDesc, String appid) {
		// CommonParams.getIconProps takes appid first, which is the reverse of this method's
		// parameter order.
		doReportAction(ctx, "statusbar_btn_click", CommonParams.getIconProps(appid, iconDesc));
	}

	/**
	 * 上报消息与更新提示事件展示
	 * @param msgType 消息类型
	 * @param sessionId 会话id
	 * @param clientMsgId 消息id
	 * @param position 消息位置
	 */
	public static void reportMsgShow(Context ctx,String msgType,String sessionId,int clientMsgId,String position){
		doReportAction(ctx,"message_tips_show",CommonParams.getMsgShowProps(msgType,sessionId,clientMsgId,position));
	}

	/**
	 * 上报消息与更新提示事件点击
	 * @param msgType 消息类型
	 * @param sessionId 会话id
	 * @param clientMsgId 消息id
	 * @param position 消息位置
	 */
	public static void reportMsgShowClick(Context ctx,String msgType,String sessionId,int clientMsgId,String position){
		// Shares the props builder with reportMsgShow; only the event id differs.
		doReportAction(ctx,"message_tips_clicked",CommonParams.getMsgShowProps(msgType,sessionId,clientMsgId,position));
	}

	/**
	 * 上报消息与更新事件图标展示
	 * @param msgType 消息类型
	 * @param clientMsgId 消息id
	 */
	public static void reportMsgIconShow(Context ctx,String msgType,int clientMsgId){
		doReportAction(ctx,"message_icon_show",CommonParams.getMsgIconProps(msgType,clientMsgId));
	}

	/**
	 * 上报消息与更新事件图标点击
	 * @param msgType 消息类型
	 * @param clientMsgId 消息id
	 */
	public static void reportMsgIconClick(Context ctx,String msgType,int clientMsgId){
		// Same payload as reportMsgIconShow; only the event id separates show from click.
		doReportAction(ctx,"message_icon_clicked",CommonParams.getMsgIconProps(msgType,clientMsgId));
	}

}
