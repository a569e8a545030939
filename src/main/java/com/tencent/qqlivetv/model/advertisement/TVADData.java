/*
 * Holds one splash-ad record in public, mutable fields and converts it between three forms.
 * parseAdData fills the fields from a JSON string, and getJsonString writes them back under the
 * same KEY_ names, so the two round-trip. getJumpTo classifies the click target from mType and
 * mAction. getADProps builds the reporting Properties under the "ad"-prefixed keys, adding cover
 * and video ids pulled out of the action URI. TVADUtil creates a fresh instance from stored JSON
 * each time it reports or jumps.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.text.TextUtils;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:广告相关数据
 */
public class TVADData {
	private static final String TAG = "TVADData";//logTag
	// 广告的图片地址
	public String mPath = "";
	// 广告的跳转链接
	public String mAction;
	// 广告类型
	public int mType;
	// 广告 的唯一标识
	public String mOid;
	// 广告在开机广告页面驻留时间
	public int mTime;
	// 广告播放时间
	public int mSplashTime;
	// 跳转的目的页
	public static final String TVAD_JUMPTO_DETAIL = "detailpage";
	public static final String TVAD_JUMPTO_PLAYER = "player";
	public static final String TVAD_JUMPTO_WEB = "h5page";
	public static final String TVAD_JUMPTO_UNKNOW = "unknow";
	// ad属性key
	public static final String KEY_AD_URL = "path";
	public static final String KEY_AD_ACTION = "action";
	public static final String KEY_AD_TYPE = "type";
	public static final String KEY_AD_OID = "oid";
	public static final String KEY_AD_TIME = "time";
	public static final String KEY_AD_SPLASH_TIME = "splashtime";
	// 上报action的key定义：adxxx（xxx为广告的属性名称）
	public static final String REPORT_KEY_AD_URL = "adpath";
	public static final String REPORT_KEY_AD_ACTION = "adaction";
	public static final String REPORT_KEY_AD_TYPE = "adtype";
	public static final String REPORT_KEY_AD_OID = "adoid";
	public static final String REPORT_KEY_AD_TIME = "adtime";
	public static final String REPORT_KEY_AD_SPLASH_TIME = "adsplashtime";
	public static final String REPORT_KEY_AD_VID = "advid";
	public static final String REPORT_KEY_AD_CID = "adcid";

	public TVADData() {
		mAction = "";
		mType = 0;
		mOid = "";
		mTime = 0;
		mSplashTime = 0;
	}

	// 获取跳转的目的页
	public String getJumpTo() {
		if (!TextUtils.isEmpty(this.mAction)) {
			if (0 != this.mType) {
				if (this.mAction.contains("action=1")) {
					return TVAD_JUMPTO_DETAIL;
				} else if (this.mAction.contains("action=7")) {
					return TVAD_JUMPTO_PLAYER;
				}
				return TVAD_JUMPTO_UNKNOW;
			} else {
				return TVAD_JUMPTO_WEB;
			}
		}
		// 空广告
		return "";
	}

	public Properties getADProps() {
		Properties data = new Properties();
		data.put(REPORT_KEY_AD_OID, this.mOid);
		data.put(REPORT_KEY_AD_TYPE, this.mType);
		data.put(REPORT_KEY_AD_ACTION, this.mAction);
		data.put(REPORT_KEY_AD_TIME, this.mTime);
		data.put(REPORT_KEY_AD_SPLASH_TIME, this.mSplashTime);
		//取出action中的video_ID和cid
		if (null != this.mAction && 0 != this.mType) {
			String temp = "";
			int start_cid = this.mAction.indexOf("cover_id=");
			int start_vid = this.mAction.indexOf("video_id=");
			if (start_cid >= 0 && this.mAction.length() > start_cid + 9) {
				temp = this.mAction.substring(start_cid + 9);
				if (null != temp && temp.indexOf("&") > -1) {
					temp = temp.substring(0, temp.indexOf("&"));
				}
				data.put(REPORT_KEY_AD_CID, temp);
			}
			//重新初始化
			temp = "";
			if (start_vid >= 0 && this.mAction.length() > start_vid + 9) {
				temp = this.mAction.substring(start_vid + 9);
				if (null != temp && temp.indexOf("&") > -1) {
					temp = temp.substring(0, temp.indexOf("&"));
				}
				data.put(REPORT_KEY_AD_VID, temp);
			}
		}
		return data;
	}

	/**
	 * Uses the same KEY_ constants that parseAdData reads, so the output can be parsed back into
	 * an equal record. It returns "" if JSONObject rejects a value.
	 */
	public String getJsonString() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(KEY_AD_URL, this.mPath);
			jsonObject.put(KEY_AD_ACTION, this.mAction);
			jsonObject.put(KEY_AD_TYPE, this.mType);
			jsonObject.put(KEY_AD_OID, this.mOid);
			jsonObject.put(KEY_AD_TIME, this.mTime);
			jsonObject.put(KEY_AD_SPLASH_TIME, this.mSplashTime);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 广告数据填充
	 */
	public boolean parseAdData(String jsonStr) {
		StatusBarLog.i(TAG, " parseAdData=" + jsonStr);
		// optString and optInt fill missing keys with "" and 0, so the result is true for any
		// well-formed JSON object, even an empty one. Malformed JSON fails in the constructor
		// before any field is assigned, so the fields keep their previous values and the result is
		// false.
		boolean isNeed = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			this.mPath = jsonObject.optString(KEY_AD_URL);
			this.mAction = jsonObject.optString(KEY_AD_ACTION);
			this.mType = jsonObject.optInt(KEY_AD_TYPE);
			this.mOid = jsonObject.optString(KEY_AD_OID);
			this.mTime = jsonObject.optInt(KEY_AD_TIME);
			this.mSplashTime = jsonObject.optInt(KEY_AD_SPLASH_TIME);
			isNeed = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isNeed;
	}

}
