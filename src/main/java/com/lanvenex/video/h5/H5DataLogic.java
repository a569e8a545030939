/*
 * Builds the query-string URLs for the H5 pay, login and charge pages, adding device, account, IoT
 * and navigation-source parameters. getChargeUrl is the main entry: it routes by the from code to
 * the VIP or single-pay builder, or builds from a server-configured path with a built-in default
 * as fallback. Every charge builder ends by calling getSourceSuffix, which reads the current
 * PathManager path through getSourceInfo. Nothing is cached; each call reads the live GUID,
 * account state and time. Each builder logs its finished URL through hideTokens, which masks token
 * values.
 */
package com.lanvenex.video.h5;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.device.IOTServiceUtil;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.ArrayList;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class H5DataLogic {
	public static final String TAG = "H5DataLogic";

	/**
	 * Source fields for one call; getSourceInfo fills them, and it starts from 799 for both codes
	 * and empty ids when no path entry matches.
	 */
	public static class SourceInfo {
		int source1;
		int source2;
		String listid = "";
		String matchid = "";
		String channelid = "";
	}

    /**
     * 给h5的url加上缺少的公共后缀
     */
	public static String AddH5Suffix(String url) {
		// A null or empty URL is returned unchanged, with no parameters added.
		if (!TextUtils.isEmpty(url)) {
			StringBuilder extraInfo = new StringBuilder();
			// Each key is tested as a plain substring anywhere in the URL, so a parameter the page
			// already carries is never added twice.
			if (!url.contains("guid=")) {
				extraInfo.append("&guid=").append(Cocos2dxHelper.getGUID());
			}
			if (!url.contains("Q-UA=")) {
				extraInfo.append("&Q-UA=").append(Cocos2dxHelper.getTvAppQUA(true));
			}
			if (!url.contains("skey=")) {
				extraInfo.append("&skey=").append(Cocos2dxHelper.getGUIDToken());
			}
			if (!url.contains("ftime=")) {
				extraInfo.append("&ftime=").append(System.currentTimeMillis());
			}
			// 加iot后缀
			Context context = Cocos2dxHelper.getContext();
			// IoT parameters are added only when the IoT config is set for the current context;
			// otherwise nothing IoT-related is appended.
			if (IOTServiceUtil.isCommonCfgSet(context)) {
				if (!url.contains("iot_sn=")) {
					extraInfo.append("&").append("iot_sn=");
					extraInfo.append(IOTServiceUtil.getIotSn(context));
				}
				if (!url.contains("iot_pid=")) {
					extraInfo.append("&").append("iot_pid=");
					extraInfo.append(IOTServiceUtil.getIotPid(context));
				}
				if (!url.contains("iot_token=")) {
					extraInfo.append("&").append("iot_token=");
					extraInfo.append(IOTServiceUtil.getIotToken(context));
				}
			}
			// openid and accesstoken are added only for a logged-in account.
			if (AccountProxy.isLogin()) {
				if (!url.contains("openid=")) {
					extraInfo.append("&openid=").append(AccountProxy.getOpenID());
				}
				if (!url.contains("accesstoken=")) {
					extraInfo.append("&accesstoken=").append(AccountProxy.getAccessToken());
				}
			}
			if (extraInfo.length() > 0 && !url.contains("?")) {
				extraInfo.replace(0, 1, "?");
			}
			// When every key is already present, extraInfo is empty and the URL comes back as
			// given.
			url = url + extraInfo.toString();
		}
		return url;
	}

	// 日志中隐去token的值
	private static String hideTokens(String url) {
		// Replaces everything after access_token= or iot_token= up to the next "&" with ***, so
		// "a=1&access_token=xyz&b=2" logs as "a=1&access_token=***&b=2".
		return url.replaceAll("(access_token|iot_token)=[^&]*", "$1=***");
	}
	
	/**
	 * Builds the single-purchase info URL from the fixed base, the device suffix, account
	 * credentials and the navigation source.
	 */
	private static String getChargeForSinglePayUrl(String cid, int from) {
		StringBuilder makeUrl = new StringBuilder(CoreUrls.SINGLE_PAY_INFO_URL);
		makeUrl.append(DeviceInfo.getUrlSuffix());
		makeUrl.append("&tvid=").append(Cocos2dxHelper.getGUID());
		makeUrl.append("&bid=").append("31001");
		makeUrl.append("&appid=").append("YOUR_APP_ID");
		makeUrl.append("&cid=").append(cid);
		makeUrl.append("&openid=").append(AccountProxy.getOpenID());
		makeUrl.append("&access_token=").append(AccountProxy.getAccessToken());
		makeUrl.append("&ftime=").append(System.currentTimeMillis());
		makeUrl.append("&flag=1");
		boolean isSinglePay = false;
		// getChargeUrl calls this only for from 205 or 206, so from there type is always 1.
		if (from == 205 || from == 206) {
			isSinglePay = true;
		}
		makeUrl.append("&type=").append(isSinglePay?1:0);
		makeUrl.append("&platform=").append(TVK_SDKMgr.getPlatform());
		// source
		makeUrl.append(getSourceSuffix());
		TVCommonLog.i(TAG, "getChargeForSinglePayUrl, makeUrl: " + hideTokens(makeUrl.toString()));
		return makeUrl.toString();
	}

	/**
	 * Builds the VIP purchase info URL; ridType comes from getChargeUrl as 0 for from 201 and 1
	 * for from 207, and rid repeats cid.
	 */
	private static String getChargeForVIPUrl(String cid, int ridType, String vid, int vipBid) {
		StringBuilder makeUrl = new StringBuilder(CoreUrls.VIP_PAY_INFO_URL);
		makeUrl.append(DeviceInfo.getUrlSuffix());
		makeUrl.append("&appid=").append("YOUR_APP_ID");
		makeUrl.append("&cid=").append(cid);
		makeUrl.append("&openid=").append(AccountProxy.getOpenID());
		makeUrl.append("&access_token=").append(AccountProxy.getAccessToken());
		makeUrl.append("&ridtype=").append(ridType);
		makeUrl.append("&rid=").append(cid);
		makeUrl.append("&vid=").append(vid);
		makeUrl.append("&guid=").append(Cocos2dxHelper.getGUID());
		makeUrl.append("&from=").append(201);
		makeUrl.append("&bid=").append("31001");
		// A vipBid of -1 leaves vipbid present but with an empty value.
		makeUrl.append("&vipbid=").append(vipBid==-1? "" : vipBid);
		makeUrl.append("&ftime=").append(System.currentTimeMillis());
		makeUrl.append("&reqcmd=").append("3");
		// source
		makeUrl.append(getSourceSuffix());
		TVCommonLog.i(TAG, "getChargeForVIPUrl, makeUrl: " + hideTokens(makeUrl.toString()));
		return makeUrl.toString();
	}

	/**
	 * Builds the general charge page URL, starting from backupurl or, when it is empty, from the
	 * default URL plus appver.
	 */
	public static String getChargeParamedUrl(String backupurl) {
		StringBuilder makeUrl = new StringBuilder();
		if (TextUtils.isEmpty(backupurl)) {
			TVCommonLog.i(TAG, "bad paramaters for url, the default url is using");
			makeUrl.append(CoreUrls.DEFAULT_CHARGE_URL);
			makeUrl.append("&appver=" + Cocos2dxHelper.getAppVersion());
		} else {
			makeUrl.append(backupurl);
			makeUrl.append("&appid=");
			makeUrl.append("YOUR_APP_ID");
		}

		// The flag is read and then cleared in the stored preferences, so only the first call on
		// the device sends isfirst=1 and all later calls send 0.
		if(Cocos2dxHelper.getBoolForKey("is_first_get_vip", true))
		{
			makeUrl.append("&isfirst=1");
			Cocos2dxHelper.setBoolForKey("is_first_get_vip", false);
		}
		else {
			makeUrl.append("&isfirst=0");
		}
		makeUrl.append("&isvip=");
		makeUrl.append(VipManagerProxy.isVip()? "1" : "0");
		makeUrl.append("&tvid=");
		makeUrl.append(Cocos2dxHelper.getGUID());
		makeUrl.append("&width=");
		makeUrl.append(DeviceInfo.getScreenWidth());
		makeUrl.append("&height=");
		makeUrl.append(DeviceInfo.getScreenHeight());
		makeUrl.append("&ftime=");
		makeUrl.append(System.currentTimeMillis());
		// openid and access_token are appended only when logged in; the other parameters always
		// are.
		if (AccountProxy.isLogin()) {
			makeUrl.append("&openid=");
			makeUrl.append(AccountProxy.getOpenID());
			makeUrl.append("&access_token=");
			makeUrl.append(AccountProxy.getAccessToken());
		}
		// 加后缀
		makeUrl.append("&Q-UA=").append(Cocos2dxHelper.getTvAppQUA(true));
		// source
		SourceInfo info = getSourceInfo();
		// Unlike getSourceSuffix, this path always writes listid, matchid and channelid, even when
		// they are empty.
		makeUrl.append("&source1="+info.source1);
		makeUrl.append("&source2="+info.source2);
		makeUrl.append("&listid="+info.listid);
		makeUrl.append("&matchid="+info.matchid);
		makeUrl.append("&channelid="+info.channelid);
		// defright=1 is added only when the native side reports switch-definition login support.
		if (AndroidNDKSyncHelper.isSupportSwitchDefLogin()) {
			makeUrl.append("&defright=1");
		}
		TVCommonLog.d(TAG, "getChargeParamedUrl: " + hideTokens(makeUrl.toString()));
		return makeUrl.toString();
	}

    /**
     * Routing by from: 201 gives the VIP URL with ridtype 0, 207 the VIP URL with ridtype 1, 205
     * or 206 the single-pay URL; any other value, such as 0, falls through to the configured or
     * default VIP pay page.
     */
    public static String getChargeUrl(int month, String vid, String cid, int from, int vipBid) {
		if (from == 201) {
			return getChargeForVIPUrl(cid, 0, vid, vipBid);
		} else if (from == 207) {
			return getChargeForVIPUrl(cid, 1, vid, vipBid);
		} else if (from == 205 || from == 206) {
			return getChargeForSinglePayUrl(cid, from);
		}
		
		// 非单片购买
		String url = null;
		// The vip_pay_config common config is a JSON string; only its vip_pay_url field is used
		// here.
		String urlConfig = CommonCfgManager.getCommonCfg("vip_pay_config");
		String urlPath = "";
		if (!TextUtils.isEmpty(urlConfig)) {
			try {
				JSONObject jsonObject = new JSONObject(urlConfig);
				// optString returns an empty string for a missing key, which leads to the default
				// URL below.
				urlPath = jsonObject.optString("vip_pay_url");
			} catch (JSONException e) {
				// A malformed config is only logged; urlPath stays empty and the default URL is
				// used.
				TVCommonLog.e(TAG, "parse vip_pay_config error, err msg= " + e.toString() + ", config = " + urlConfig);
			}
		}
		if (!TextUtils.isEmpty(urlPath)) {
			TVCommonLog.i(TAG, "vip pay url(path) configed by server,use the config url:" + urlPath);
			// The configured value is only a path, so the scheme and the video domain are
			// prefixed; it is expected to already hold a query, since "&" is appended directly.
			url = "http://" + GlobalCompileConfig.getVideoDomain() + urlPath + "&bid=" + "31001" + "&appid=" + "YOUR_APP_ID";
			url += "&appver=" + Cocos2dxHelper.getAppVersion();
		}

		if (TextUtils.isEmpty(url)) {
			TVCommonLog.i(TAG, "no url from server,use the default url");
			url = CoreUrls.DEFAULT_VIP_PAY_URL;
			url += "&appver=" + Cocos2dxHelper.getAppVersion();
		}
		String makeUrl = null;
		// -1 means no vipbid, giving an empty "&vipbid=" entry.
		if (vipBid != -1) {
			makeUrl = url + "&vipbid=" + vipBid;
		} else {
			makeUrl = url + "&vipbid=";
		}
		makeUrl = makeUrl + "&month=" + month;
		makeUrl = makeUrl + "&vid=" + vid;
		makeUrl = makeUrl + "&cid=" + cid;
		makeUrl = makeUrl + "&from=" + from;
		makeUrl = makeUrl + "&tvid=" + Cocos2dxHelper.getGUID();
		makeUrl = makeUrl+"&openid=" + AccountProxy.getOpenID();
		makeUrl = makeUrl+"&access_token=" + AccountProxy.getAccessToken();
		makeUrl = makeUrl + "&ftime=" + System.currentTimeMillis();
		makeUrl = makeUrl + getSourceSuffix();
		TVCommonLog.d(TAG, "getChargeUrl, makeUrl: " + hideTokens(makeUrl));
		return makeUrl;
    }

	public static String getCommonCookie() {
		return AccountProxy.getCommonCookie();
	}
	
	/**
	 * Builds the login page URL from the login_url path in vip_pay_config, falling back to the
	 * default login URL when that is missing or unparseable.
	 */
	public static String getLoginUrl(String fromId) {
		String url = null;

		String urlConfig = CommonCfgManager.getCommonCfg("vip_pay_config");
		String urlPath = "";
		if (!TextUtils.isEmpty(urlConfig)) {
			try {
				JSONObject jsonObject = new JSONObject(urlConfig);
				urlPath = jsonObject.optString("login_url");
			} catch (JSONException e) {
				TVCommonLog.e(TAG, "getLoginUrl, JSONException : " + e.getMessage());
			}
		}
		if (!TextUtils.isEmpty(urlPath)) {
			url = "http://" + GlobalCompileConfig.getVideoDomain() + urlPath + "&bid=" + "31001" + "&appid=" + "YOUR_APP_ID";
		} else {
			url = CoreUrls.DEFAULT_LOGIN_URL;
		}
		url = url + "&tvid=" + Cocos2dxHelper.getGUID();
		url += "&ftime=" + System.currentTimeMillis();
		// An empty or null fromId is sent as from=100.
		if (!TextUtils.isEmpty(fromId)) {
			url = url + "&from=" + fromId;
		} else {
			url = url + "&from=100";
		}
		url += "&appver=" + Cocos2dxHelper.getAppVersion();
		if (AndroidNDKSyncHelper.isSupportSwitchDefLogin()) {
			url += "&defright=1";
		}
		// 加iot信息
		Context context = Cocos2dxHelper.getContext();
		// With IoT configured the real sn, pid and token are added; without it the three keys are
		// still added with empty values, so the page always receives them.
		if (IOTServiceUtil.isCommonCfgSet(context)) {
			if (!url.contains("iot_sn=")) {
				url += "&" + "iot_sn=" + IOTServiceUtil.getIotSn(context);
			}
			if (!url.contains("iot_pid=")) {
				url += "&" + "iot_pid=" + IOTServiceUtil.getIotPid(context);
			}
			if (!url.contains("iot_token=")) {
				url += "&" +"iot_token=" + IOTServiceUtil.getIotToken(context);
			}
		} else {
			if (!url.contains("iot_sn=")) {
				url = url + "&" + "iot_sn=";
			}
			if (!url.contains("iot_pid=")) {
				url = url + "&" + "iot_pid=";
			}
			if (!url.contains("iot_token=")) {
				url = url+"&" + "iot_token=";
			}
		}
		TVCommonLog.i(TAG, "getLoginUrl, makeUrl: " + hideTokens(url));
		return url;
	}
	
	// 拼接H5页面地址需要的来源字段
	private static SourceInfo getSourceInfo() {
		// Derives source codes from the navigation path, where each entry is a name at index 0 and
		// an id at index 1.
		SourceInfo info = new SourceInfo();
		//Default
		info.source1 = 799;
		info.source2 = 799;
		info.listid = "";
		info.matchid = "";
		info.channelid = "";
		
		// An empty path list skips both checks below, leaving the defaults.
		ArrayList<Vector<String>> list = PathManager.getInstance().getPathList();
		int size = list.size();
		//source1
		if (size == 1 && list.get(size-1).size() == 2) {
			if (TextUtils.equals((CharSequence) list.get(size-1).get(0), "Chn")) {
				info.source1 = 701;
				info.listid = list.get(size-1).get(1);
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "Uc")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_UC_ALIAS)) {
				info.source1 = 702;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "match") ||
					TextUtils.equals((CharSequence)list.get(size-1).get(0), "hotmatch")) {
				info.source1 = 704;
				info.matchid = (String) list.get(size-1).get(1);
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "Det")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), "LiveDet")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), "match_detail")) {
				info.source1 = 705;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_SPECIAL_ENTRY)) {
				info.source1 = 703;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_UC_ENTRY_FIRST)
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_UC_ENTRY_SECOND)) {
				info.source1 = 702;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "VipFull")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), "VipFeature")) {
				info.source1 = 707;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "statusbar_viptab")) {
				info.source1 = 706;
			}
		}
		
		//source1 + source2
		if (size >= 2 && list.get(size-1).size() == 2 && list.get(size-2).size() == 2) {
			if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "Chn")) {
				info.source1 = 701;
				info.listid = list.get(size-1).get(1);
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "Uc")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_UC_ALIAS)) {
				info.source1 = 702;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "match") ||
					TextUtils.equals((CharSequence)list.get(size-1).get(0), "hotmatch")) {
				info.source1 = 704;
				info.matchid = (String) list.get(size-1).get(1);
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "Det")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), "LiveDet")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), "match_detail")) {
				info.source1 = 705;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_SPECIAL_ENTRY)) {
				info.source1 = 703;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_UC_ENTRY_FIRST)
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), PathManager.PATH_UC_ENTRY_SECOND)) {
				info.source1 = 702;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "VipFull")
					|| TextUtils.equals((CharSequence)list.get(size-1).get(0), "VipFeature")) {
				info.source1 = 707;
			} else if (TextUtils.equals((CharSequence)list.get(size-1).get(0), "statusbar_viptab")) {
				info.source1 = 706;
			}

			// When the second-to-last entry is Chn, its id replaces any listid taken from the last
			// entry.
			if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "Home")) {
				info.source2 = 701;
				info.channelid = list.get(size-2).get(1);
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "Chn")) {
				info.source2 = 702;
				info.listid = list.get(size-2).get(1);
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "Sch")) {
				info.source2 = 703;
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "Hist") ||
					TextUtils.equals((CharSequence)list.get(size-2).get(0), PathManager.PATH_HISTORY_ALIAS) ||
					TextUtils.equals((CharSequence)list.get(size-2).get(0), PathManager.PATH_HISTORY_ALIAS)) {
				info.source2 = 704;
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "Fav") ||
					TextUtils.equals((CharSequence)list.get(size-2).get(0), PathManager.PATH_FAVORITE_ALIAS)) {
				info.source2 = 705;
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "H5Page")) {
				info.source2 = 706;
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "RotatePlayActivity")) {
				info.source2 = 707;
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "Stc")) {
				info.source2 = 708;
			} else if (TextUtils.equals((CharSequence)list.get(size-2).get(0), "Det")) {
				info.source2 = 709;
			}

		}
		return info;
	}
	
	/**
	 * Turns getSourceInfo into query parameters; the two codes are always present, while listid,
	 * matchid and channelid are added only when non-empty.
	 */
	private static String getSourceSuffix() {
		StringBuilder sb = new StringBuilder();
		SourceInfo info = getSourceInfo();
		sb.append("&source1=").append(info.source1);
		sb.append("&source2=").append(info.source2);
		if (!TextUtils.isEmpty(info.listid)) {
			sb.append("&listid=").append(info.listid);
		}
		if (!TextUtils.isEmpty(info.matchid)) {
			sb.append("&matchid=").append(info.matchid);
		}
		if (!TextUtils.isEmpty(info.channelid)) {
			sb.append("&channelid=").append(info.channelid);
		}
		return sb.toString();
	}

	/**
	 * Swaps whatever host a URL has for the configured video domain, keeping its path and query.
	 */
	public static String replaceUrlDomain(String url) {
		if (!TextUtils.isEmpty(url)){
			url = url.trim();
			if (url.contains("//")) {
				int index = url.indexOf("//");
				url = url.substring(index + 2);
			}

			int index = url.indexOf("/");
			if (index == -1) {
				url = "http://" + GlobalCompileConfig.getVideoDomain();
			}else {
				url = "http://" + GlobalCompileConfig.getVideoDomain() + url.substring(index);
			}
		}

		// A null or empty URL is returned unchanged.
		return url;
	}
}
