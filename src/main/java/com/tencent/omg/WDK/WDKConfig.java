/*
 * A static facade over the statistics SDK's StatConfig and the GUID client's GuidConfig; most
 * setters and getters pass straight through. It also records whether a GUID domain has been set,
 * which WDKService reads to decide whether to attach GUIDs and send GUID reports. Report URL
 * changes are routed through WDKService so that its cached URL stays in step.
 */
package com.tencent.omg.WDK;

import android.content.Context;
import android.util.Log;

import com.tencent.oma.push.guid.GuidClient;
import com.tencent.oma.push.guid.GuidConfig;
import com.tencent.oma.push.guid.Mode;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;

public class WDKConfig {
	/**
	 * Log levels. WDKService.trackAppDebugLog takes such a level as an int and sends its decimal
	 * string as the "level" property.
	 */
	public static final int		DEBUG	= 1;// debug
	public static final int		INFO	= 2;// info
	public static final int		WARNING	= 3;// warning
	public static final int		FATAL	= 4;// fatal

	/**
	 * 策略开关
	 * */
	public static final int		INSTANT	= 1;// 实时即发
	public static final int		ONLY_WIFI	= 2;// 仅在WIFI下启动
	public static final int		BATCH	= 3;// 批量发送 (不包含性能和视频相关数据)
	public static final int		APP_LAUNCH	= 4;// 应用启动时发送
	public static final int		DEVELOPER	= 5;// 按用户已经设定的开发者设定发送
	public static final int		PERIOD	= 6;// 按照间隔发送
	public static final int		TRACE	= 0;// trace
	
	/**
	 * Turned on by setGuidDomain and never turned off in this class. It is volatile, so a change
	 * made on one thread is seen by WDKService calls on other threads.
	 */
	private static volatile boolean isGuidDomainSet = false;

	/**
	 * @功能：根据key读取，此属性必须在服务端先设置
	 * */
	public static String getCustomProperty(String key) {
		return StatConfig.getCustomProperty(key);
	}

	/**
	 * @功能：根据key读取，此属性必须在服务端先设置 
	 * */
	public static String getCustomProperty(String key, String defaultValue) {
		return StatConfig.getCustomProperty(key, defaultValue);
	}

	/**
	 * @功能：根据key查找开关，此属性必须在服务端先设置 
	 * */
	public static boolean getDebugSwitch(String key) {

		// True only when the property is exactly "1"; a missing property falls back to "0" and
		// gives false.
		return "1".equals(StatConfig.getCustomProperty(key, "0")) ? true : false;

	}

	/**
	 * 功能：获取当前设置的GUID服务器地址 
	 * */
	public static String getGuidDomain() {
		return GuidConfig.getGuidDomain();
	}

	/**
	 * @return 设备设别号，不同于GUID
	 * */
	public static String getMid(Context cnt) {
		return StatConfig.getMid(cnt);
	}

	/**
	 * @return 运行方式，将影响GUID的存储方式
	 */
	public static Mode getRunningMode() {
		return GuidConfig.getRunningMode();
	}

	/**
	 * Guid是否在使用中
	 * */
	static boolean isGuidInUse() {
		return isGuidDomainSet;
	}

	/**
	 * 必须设定Appkey才能正常使用
	 * 
	 * */
	public static void setAppKey(String appkey) {
		StatConfig.setAppKey(appkey);
	}

	/**
	 * 设置是否捕获APP数据中的异常。 是否捕获可查看日志判决
	 * */
	public static void setAutoExceptionCaught(boolean b) {
		StatConfig.setAutoExceptionCaught(b);
	}

	public static void setCustomUserId(Context cnt, String userId) {
		StatConfig.setCustomUserId(cnt, userId);
	}

	/**
	 * 设置是否打开debug开关
	 * */
	public static void setDebugEnable(boolean enable) {
		// Logs the new flag at error level whatever its value, then applies it to both the
		// statistics config and the GUID config.
		Log.e("debug_tag","debug flag = "+enable);
		StatConfig.setDebugEnable(enable);
		GuidConfig.setDebugEnable(enable);
	}

	/**
	 * 设置是否打开多进程上报功能。 同时有多个进程调用OMGSDK会保证上报文件不丢失
	 */
	public static void setEnableConcurrentProcess(boolean b) {
		StatConfig.setEnableConcurrentProcess(b);
	}

	/**
	 * @功能：设置是否开启智能上报，对周期性及启动时上报有效 
	 * @注意：开启智能上报时，上报间隔（见setSendPeriodMinutes）的配置将失效
	 * */
	public static void setEnableSmartReporting(boolean enable) {
		StatConfig.setEnableSmartReporting(enable);
	}

	/**
	 * @功能：设置OMGSDK是否启动
	 * @注意：设为false将不采集以及上报任何数据
	 * */
	public static void setEnableStatService(boolean b) {

		StatConfig.setEnableStatService(b);
	}

	/**
	 * 设置当前GUID服务器地址
	 * 
	 * */
	public static void setGuidDomain(String domain) {
		GuidConfig.setGuidDomain(domain);
		// The flag is set for any domain passed in. From then on, every WDKService event call
		// fetches a GUID to attach.
		isGuidDomainSet = true;
	}

	public static void setInstallChannel(String s) {
		StatConfig.setInstallChannel(s);
	}

	/**
	 * 功能： 设置日志服务器地址
	 * */
	public static void setLogReportDomain(String domain) {
		GuidClient.setLogReportDomain(domain); 
	}
	
	/**
	 * @功能：设置单次上报最大日志数 
	 * @注意：达到此数量即开始上报
	 * */
	public static void setMaxBatchReportCount(int i) {
		StatConfig.setMaxBatchReportCount(i);
	}
	
	/**
	 * @功能：设置允许同时存在的计时事件个数（即调用trackCustomBeginKVEvent方法的次数）
	 * */
	public static void setMaxParallelTimmingEvents(int i) {
		StatConfig.setMaxParallelTimmingEvents(i);
	}

	/**
	 * @功能：设置日志发送重试的最大次数 
	 * @注意：日志发送失败将缓存到本地，等待下次发送 
	 */
	public static void setMaxSendRetryCount(int i) {
		StatConfig.setMaxSendRetryCount(i);
	}

	/**
	 * @功能：设置程序同时上报的最大session个数
	 * @注意：不是session的总数，session总数的控制见 setMaxStoreEventCount
	 */
	public static void setMaxSessionStatReportCount(int i) {
		StatConfig.setMaxSessionStatReportCount(i);
	}

	/**
	 * @功能：设置最大存储日志数
	 * @注意：超过这个数后将丢弃一部分日志 
	 */
	public static void setMaxStoreEventCount(int datamaxnum) {
		StatConfig.setMaxStoreEventCount(datamaxnum);
	}
	
	/**
	 * 功能：设置GUID运行模式 
	 * @注意：对于“多账号登录一台设备”的应用，请选APPKEY模式
	 * 		 对于“一个账号可登录多台设备”或“退出后可以切换账号”，请选PROFILE模式
	 */
	public static void setRunningMode(Mode mode) {
		GuidConfig.setRunningMode(mode);
	}

	/**
	 * @功能：设置周期发送周期
	 * @注意： 对于周期发送设为30表示30分钟发送一次日志
	 * */
	public static void setSendPeriodMinutes(int minutes) {
		StatConfig.setSendPeriodMinutes(minutes);
	}

	/**
	 * @功能：设置上报地址
	 * */
	public static void setStatReportUrl(String url) {
		StatConfig.setStatReportUrl(url);
		// Also replaces WDKService's cached URL, so later calls reapply this one instead of
		// choosing by app key. A null url makes that second call throw.
		WDKService.setReportUrl(url);
	}

	public static void setStatSendStrategy(int i) {
		// StatReportStrategy.getStatReportStrategy converts the int and decides which strategy
		// each value selects.
		StatConfig.setStatSendStrategy(StatReportStrategy.getStatReportStrategy(i));
	}

	public static void setStatSendStrategy(StatReportStrategy i) {
		StatConfig.setStatSendStrategy(i);

	}
	
	/**
	 * 功能：设置上报服务器地址
	 * */
	public static void setStateReportDomain(String domain) {
		WDKService.setReportDomain(domain);
	}
}
