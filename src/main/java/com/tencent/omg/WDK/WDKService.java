/*
 * Static entry points for sending statistics events through StatService and for reading or
 * reporting the device GUID through the GuidClient singleton. Nearly every report call first
 * applies the report URL. On first use it chooses and caches one from the app key, unless an
 * explicit URL or domain was set. When a GUID domain has been set in WDKConfig, event calls also
 * attach the current GUID: as an "omaid" property for Properties events, and as an extra trailing
 * argument for string events.
 */
package com.tencent.omg.WDK;

import android.content.Context;

import com.tencent.oma.push.guid.GuidCallBack;
import com.tencent.oma.push.guid.GuidClient;
import com.tencent.oma.push.guid.GuidSdkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;

public class WDKService {

	/**
	 * The shared report URL. It stays null until it is resolved from the app key or set
	 * explicitly, and it is written only under the class lock.
	 */
	private static volatile String		chooseUrl				= null;
	private static final String			DEFAULT_URL				= "http://omgmta.example:80/mstat/report";
	private static final String			VIDEO_URL				= "http://omgmta1.example:80/mstat/report";
	private static final String			VIDEO_TV_URL			= "http://omgmta-tv.example:80/mstat/report";

	private static final String			VIDEO_APHONE_APPKEY		= "<VIDEO_APHONE_APPKEY>";
	private static final String			VIDEO_IPHONE_APPKEY		= "<VIDEO_IPHONE_APPKEY>";
	private static final String			VIDEO_TV_APPKEY			= "<VIDEO_TV_APPKEY>";

	public static void commitEvents(Context cnt, int maxNumber) {
		StatService.commitEvents(cnt, maxNumber);
	}

	/**
	 * 功能：获取GUID
	 * */
	public static String getGuid(Context cnt) throws GuidSdkException {
		GuidClient client = GuidClient.getInstance();
		GuidClient.useAppKey();
		return client.getGuid(cnt);
	}

	/**
	 * 功能：获取GUID
	 * */
	public static void getGuid(Context cnt, GuidCallBack resCallBack) throws GuidSdkException {
		GuidClient client = GuidClient.getInstance();
		GuidClient.useAppKey();
		client.getGuid(cnt, resCallBack);
	}

	public static void initGuidService(Context cnt, String uniid) throws GuidSdkException {
		// Initializes the GUID client with the statistics SDK's app key as its bid.
		String bid = StatConfig.getAppKey(cnt);
		GuidClient client = GuidClient.getInstance();
		GuidClient.useAppKey();
		client.init(cnt, bid);
	}

	/**
	 * 向属性中加入GUID
	 * */
	private static void insertGuid(Context cnt, Properties prop) {
		// Edits the given Properties in place. A GUID lookup failure, a null GUID or a "0" GUID
		// leaves them unchanged, and nothing happens at all when no GUID domain has been set.
		if (WDKConfig.isGuidInUse()) {
			setReportUrl(cnt);
			GuidClient client = GuidClient.getInstance();
			String guid = null;
			try {
				guid = client.getGuid(cnt);
			}
			catch (GuidSdkException e) {
			}
			if (guid != null && !"0".equals(guid)) {
				if (prop != null)
					prop.put("omaid", guid);
			}
			return;
		}
	}

	/**
	 * Returns a new array with the GUID appended; for example, {"a", "b"} becomes {"a", "b",
	 * guid}. A null or empty input with a GUID available yields an empty array rather than the
	 * input. When no usable GUID is available, the input is returned as it is.
	 */
	private static String[] insertGuid(Context cnt, String[] kvs) {
		if (WDKConfig.isGuidInUse()) {
			setReportUrl(cnt);
			GuidClient client = GuidClient.getInstance();
			String guid = null;
			try {
				guid = client.getGuid(cnt);
			}
			catch (GuidSdkException e) {
			}
			if (guid != null && !"0".equals(guid)) {
				String[] result;
				if (kvs != null && kvs.length > 0) {
					result = new String[kvs.length + 1];
					System.arraycopy(kvs, 0, result, 0, kvs.length);
					result[result.length - 1] = guid;
				}
				else {
					result = new String[0];
				}
				return result;
			}
		}
		return kvs;
	}

	public static void onCreate() {
	}

	public static void onPause(Context cnt) {
		setReportUrl(cnt);
		StatService.onPause(cnt);
		// 启动监控
		if (WDKConfig.isGuidInUse()) {
			GuidClient client = GuidClient.getInstance();
			GuidClient.useAppKey();
			// Sends the GUID report asynchronously with the statistics device id, without first
			// checking the GUID.
			client.reportAsync(cnt, StatConfig.getMid(cnt), null, null);
		}
	}

	public static void onResume(Context cnt) {
		setReportUrl(cnt);
		StatService.onResume(cnt);
		// 启动监控
		if (WDKConfig.isGuidInUse()) {
			try {
				// Reports whenever getGuid returns anything other than "0", null included; a
				// GuidSdkException skips the report silently.
				String guid = getGuid(cnt);
				if (!"0".equals(guid)) {
					GuidClient client = GuidClient.getInstance();
					GuidClient.useAppKey();
					client.reportAsync(cnt, StatConfig.getMid(cnt), null, null);
				}
			}
			catch (GuidSdkException e) {
			}
		}
	}

	/**
	 * 功能：是 Profile方式 重要接口。 如果使用Profile方式，必须在登录成功后调用此函数，后台将帐号和GUID进行绑定
	 * */
	public static void registerGuid(Context cnt, String uid) throws GuidSdkException {
		GuidClient client = GuidClient.getInstance();
		GuidClient.useAppKey();
		client.registerGuid(cnt, uid, StatConfig.getMid(cnt));
	}

	/**
	 * 
	 * @param cnt
	 * @param appMonitorStat
	 *            WDKAppMonitorStat 对象
	 * 
	 * */
	public static void reportAppMonitorStat(Context cnt, WDKAppMonitorStat appMonitorStat) {
		setReportUrl(cnt);
		StatService.reportAppMonitorStat(cnt, appMonitorStat);
	}

	public static void reportError(Context cnt, String errorMsg) {
		setReportUrl(cnt);
		StatService.reportError(cnt, errorMsg);
	}

	public static void reportException(Context cnt, Throwable e) {
		setReportUrl(cnt);
		StatService.reportException(cnt, e);
	}

	public static void reportQQ(Context cnt, String qqdm) {
		StatService.reportQQ(cnt, qqdm);
		return;
	}

	public static void setReportDomain(String domain) {
		synchronized (WDKService.class) {
			if (domain == null || domain.isEmpty()) {
				throw new RuntimeException("domain is empty or null");
			}
			String url = "http://" + domain + (domain.contains(":") ? "" : ":80") + "/mstat/report";
			WDKService.setReportUrl(url);
		}
	}

	/**
	 * set report url
	 * 
	 * @param cnt
	 * */
	private static void setReportUrl(Context cnt) {
		// Chooses a URL only while none is cached: the two phone app keys map to VIDEO_URL, the TV
		// key maps to VIDEO_TV_URL, and anything else maps to DEFAULT_URL. A missing app key
		// throws a RuntimeException, which then propagates out of the calling tracking method. The
		// cached URL is reapplied to StatConfig on every call.
		synchronized (WDKService.class) {
			if (chooseUrl == null) {
				String appkey = StatConfig.getAppKey(cnt);
				if (appkey == null || appkey.isEmpty()) {
					throw new RuntimeException("appkey is null");
				}
				if (appkey.equals(VIDEO_APHONE_APPKEY) || appkey.equals(VIDEO_IPHONE_APPKEY)) {
					chooseUrl = VIDEO_URL;
				}
				else if (appkey.equals(VIDEO_TV_APPKEY)) {
					chooseUrl = VIDEO_TV_URL;
				}
				else {
					chooseUrl = DEFAULT_URL;
				}

			}
			StatConfig.setStatReportUrl(chooseUrl);
		}
	}

	public static void setReportUrl(String url) {
		synchronized (WDKService.class) {
			if (url == null) {
				throw new RuntimeException("report url is null");
			}
			// Replaces any cached choice, so the app-key lookup is not made after this.
			chooseUrl = url;
			StatConfig.setStatReportUrl(chooseUrl);
			StatConfig.setNumOfMethodsCalledLimit(0, 10000L);
		}
	}

	public static void startNewSession(Context cnt) {
		setReportUrl(cnt);
		StatService.startNewSession(cnt);
		return;

	}

	public static void testSpeed(Context cnt) {
		setReportUrl(cnt);
		StatService.testSpeed(cnt);
		return;
	}

	public static void testSpeed(Context cnt, Map<String, Integer> map) {
		setReportUrl(cnt);
		StatService.testSpeed(cnt, map);
	}

	public static void trackAppDebugLog(Context cnt, int level, String fileName, String funcName, String logMsg) {
		setReportUrl(cnt);
		// Properties rejects null values, so the file name, function name and message must all be
		// non-null.
		Properties p = new Properties();
		p.setProperty("level", Integer.toString(level));
		p.setProperty("fileName", fileName);
		p.setProperty("funcName", funcName);
		p.setProperty("logMsg", logMsg);
		insertGuid(cnt, p);
		StatService.trackCustomKVEvent(cnt, "appdebug_event", p);
	}

	/**
	 * 
	 * @param cnt
	 * @param eventId
	 *            事件编号
	 * */
	public static void trackCustomBeginEvent(Context cnt, String eventId, String... args) {
		setReportUrl(cnt);
		// Any GUID is appended to args before the begin event is recorded. trackCustomEndEvent
		// does the same, so both ends of a timed event carry it.
		StatService.trackCustomBeginEvent(cnt, eventId, insertGuid(cnt, args));
		return;

	}

	/**
	 * 功能：发送计时事件开始统计（包括KV形式），用于计算一个操作/事件的耗时
	 * 
	 * @param eventId
	 *            事件编号
	 * @param props
	 *            事件的属性，是一个Properties对象
	 * 
	 * */
	public static void trackCustomBeginKVEvent(Context cnt, String eventId, Properties props) {
		setReportUrl(cnt);
		insertGuid(cnt, props);
		StatService.trackCustomBeginKVEvent(cnt, eventId, props);
		return;
	}

	public static void trackCustomEndEvent(Context cnt, String eventId, String... args) {
		setReportUrl(cnt);
		StatService.trackCustomEndEvent(cnt, eventId, insertGuid(cnt, args));
		return;
	}

	/**
	 * 功能：发送计时事件结束统计（包括KV形式），与trackCustomBeginKVEvent配套使用
	 * 
	 * @param eventId
	 *            事件编号
	 * @param props
	 *            事件的属性，是一个Properties对象
	 * 
	 * */
	public static void trackCustomEndKVEvent(Context cnt, String eventId, Properties props) {
		setReportUrl(cnt);
		insertGuid(cnt, props);
		StatService.trackCustomEndKVEvent(cnt, eventId, props);
	}

	public static void trackCustomEvent(Context cnt, String eventId, Properties prop) {
		setReportUrl(cnt);
		insertGuid(cnt, prop);
		StatService.trackCustomKVEvent(cnt, eventId, prop);
		return;
	}

	/**
	 * 功能：是上报自定义用户事件（不包括KV形式）
	 * 
	 * @param eventId
	 *            事件编号
	 * 
	 * */
	public static void trackCustomEvent(Context cnt, String eventId, String... args) {
		setReportUrl(cnt);
		StatService.trackCustomEvent(cnt, eventId, insertGuid(cnt, args));
		return;
	}
}
