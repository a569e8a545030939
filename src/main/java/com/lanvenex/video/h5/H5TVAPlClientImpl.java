/*
 * Connects JavaScript in an embedded web page to native app services. Each @JavascriptInterface
 * method takes a JSON string argument and parses it with org.json. It then calls account, VIP,
 * statistics, device or navigation helpers and returns a JSON reply built by
 * H5Utils.getJSAPIReturnMsg; getDeviceInfo builds its reply by hand instead. Most handlers catch
 * JSONException, print the stack trace and still answer ret 0, so a malformed argument looks like
 * success except in onlogin. State shared between calls lives outside the class: the
 * "h5_info_record" preferences (setInfo writes them, getInfo reads them), the account store, and
 * the charge info and auth-refresh bundle held by H5Helper, which the pay and play handlers use to
 * resume playback.
 */
package com.lanvenex.video.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.LanmeVan.LanmeVan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.md5.MD5;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.LivePlayerActivity;
import com.lanvenex.video.activity.PlayerActivity;
import com.lanvenex.video.activity.SportMatchActivity;
import com.tencent.device.IOTBindStub;
import com.tencent.p2pproxy.DownloadFacade;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.LogUploader;
import com.tencent.qqlive.utils.ConfigFetcher;
import com.tencent.qqlivetv.h5.H5AidlInterface;
import com.tencent.qqlivetv.h5.H5TVPAICommJsInterface;
import com.tencent.qqlivetv.h5.H5Utils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.open.OpenAccountHelper;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:H5TVAPlClientImpl
 * Description:用于H5交互的类
 */
public class H5TVAPlClientImpl implements H5AidlInterface, H5TVPAICommJsInterface {
    /**
     * Set only by the Activity constructor and null otherwise; the handlers that close the page
     * (onPay, play, tryPlay, startPay, onlogin) pass it to H5Utils.finish either way.
     */
    private Activity mActivity = null;
    /**
     * Holds the application context, never the Activity itself; the preferences, package name, log
     * uploader and broadcasts all go through it.
     */
    private Context mContext = null;
    private static String TAG = H5TVAPlClientImpl.class.getSimpleName();

    /**
     * Leaves mActivity null, so H5Utils.finish receives null from every handler of an instance
     * built this way.
     */
    public H5TVAPlClientImpl(Context context) {
        mContext = context;
    }

    /**
     * The activity must be non-null because getApplicationContext is called on it right away.
     */
    public H5TVAPlClientImpl(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    /**
     * 业务H5调用清除已绑定设备
     *
     * @param arg {}
     */
    @Override
    @JavascriptInterface
    public String delAllIotBind(String arg) {
        TVCommonLog.i(TAG, "jsapi delAllIotBind : " + arg);
        // The number of bindings that delAllIotBinder reports as removed is returned under
        // "count"; ret is always 0 whatever that number is.
        int ret = IOTBindStub.getInstance().delAllIotBinder();
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("count", ret);
        return H5Utils.getJSAPIReturnMsg(0, "delAllIotBind success", valueMap);
    }


    /**
     * 调用者：业务H5
     * 作用：获取app一些基本信息，包括版本、MAC地址、渠道号、androidId、guid和QUA
     */
    @Override
    @JavascriptInterface
    public String getAppInfo(String arg) {
        TVCommonLog.i(TAG, "jsapi getAppInfo json : " + arg);

        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        // The reply keys are the names the page reads: "appversion" takes
        // DeviceInfo.getDeviceId(), the same value getDeviceInfo shows under appInfo, and
        // "androidid" further down takes DeviceInfo.getImei().
        String deviceId = DeviceInfo.getDeviceId();
        valueMap.put("appversion", deviceId);

        String macAddress = DeviceInfo.getMacAddress();
        valueMap.put("macaddress", macAddress);

        String channelidStr = String.valueOf(Cocos2dxHelper.getChannelID());
        valueMap.put("channelid", channelidStr);

        String qimei = DeviceInfo.getImei();
        valueMap.put("androidid", qimei);

        String guid = Cocos2dxHelper.getGUID();
        valueMap.put("guid", guid);

        // Same call with the same argument as getQUA, so both handlers give the page the same
        // string.
        String qua = Cocos2dxHelper.getTvAppQUA(true);
        valueMap.put("qua", qua);

        return H5Utils.getJSAPIReturnMsg(0, "getAppInfo success", valueMap);
    }

    /**
     * 调用者：业务H5
     * 作用：获取设备信息
     */
    @Override
    @JavascriptInterface
    public String getDeviceInfo(String arg) {
        TVCommonLog.i(TAG, "jsapi getDeviceInfo json : " + arg);
        // Each entry is a "key":{"tit":...,"val":...} fragment made by generateValue. If any
        // getter throws, the entries already added are kept, the rest are dropped, and the catch
        // only logs.
        List<String> ret = new ArrayList<String>();
        try {
            ret.add(generateValue("devInfo", "设备信息", getDevice()));
            ret.add(generateValue("ethMac", "有线MAC地址", DeviceInfo.getMacAddress()));
            ret.add(generateValue("IpAddr", "IP地址", ConfigFetcher.getClientIp(false)));
            ret.add(generateValue("wifiMac", "无线MAC地址", Cocos2dxHelper.getWifiMacAddress()));
            ret.add(generateValue("guid", "GUID", Cocos2dxHelper.getGUID()));
            ret.add(generateValue("appInfo", "版本信息", DeviceInfo.getDeviceId()));
            ret.add(generateValue("resolution", "分辨率", Cocos2dxHelper.getScreenResolution()));

            // appStartTm is always reported with an empty value, as uniSdkVr is below.
            ret.add(generateValue("appStartTm", "启动时间", ""));


            ret.add(generateValue("platform", "平台号", TVK_SDKMgr.getPlatform()));
            ret.add(generateValue("playerSdkVr", "播放器SDK", TVK_SDKMgr.getSdkVersion()));
            ret.add(generateValue("p2pSdkVr", "下载组件SDK", DownloadFacade.instance().getVersion()));

            ret.add(generateValue("uniSdkVr", "统一SDK版本", ""));

            ret.add(generateValue("playerCoreVr", "PlayerCore版本", PlayerNative.getPlayerVersion()));
            ret.add(generateValue("cpuInfo", "CPU核数", String.valueOf(Cocos2dxHelper.getCPUNumCores())));
            // Integer division by 1024, so a total of 2097152 is shown as "2048" and any remainder
            // is dropped.
            ret.add(generateValue("memoryInfo", "内存大小(M)", String.valueOf(Cocos2dxHelper.getTotalMemory() / 1024)));

        } catch (Exception e) {
            TVCommonLog.d(TAG, "getDeviceInfo, ex: " + e.toString());
        }

        // List.toString yields "[a, b]"; swapping the outer brackets for braces turns the
        // comma-joined fragments into one JSON object, e.g. {"devInfo":{...}, "ethMac":{...}}.
        String jsonStr = ret.toString();
        jsonStr = jsonStr.replace("[", "{").replace("]", "}");
        // The envelope is assembled by hand with ret 0 and an empty msg, and the device object
        // goes under "data".
        String realjson = "{\"ret\":0,\"msg\":\"\",\"data\":" + jsonStr + "}";
        return realjson;
    }

    /**
     * 调用者：业务H5
     * 作用：业务H5从app取数据，比如登录信息或之前通过setInfo保存的数据
     *
     * @param arg {"key": "key名字"}
     */
    @Override
    @JavascriptInterface
    public String getInfo(String arg) {
        TVCommonLog.i(TAG, "jsapi getInfo json : " + arg);

        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        String key = null;
        try {
            JSONObject jsonObject = new JSONObject(arg);
            key = jsonObject.getString("key");
            // Login data comes only from the live account, and only while the login has not
            // expired; it is serialised with Gson and returned as a string, while stored keys
            // below come back as JSON objects.
            if (!TextUtils.isEmpty(key) && "login".equals(key) && AccountProxy.isLoginNotExpired()) {
                AccountInfo info = AccountProxy.getAccount();
                String infoStr = new Gson().toJson(info);
                TVCommonLog.i(TAG, "getInfo: login info returned");
                valueMap.put("value", infoStr);
                valueMap.put("key", key);
                return H5Utils.getJSAPIReturnMsg(0, "getInfo success", valueMap);
            }

            // 把数据拿出来
            SharedPreferences infoSherfence = mContext.getSharedPreferences("h5_info_record", 0);
            // Keys here are the ones saved by setInfo's non-login branch; the stored text is
            // parsed back into a JSONObject before it is returned.
            if (infoSherfence.contains(key)) {
                valueMap.put("key", key);
                JSONObject value = new JSONObject(infoSherfence.getString(key, ""));
                valueMap.put("value", value);
                return H5Utils.getJSAPIReturnMsg(0, "getInfo success", valueMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fallback when the key is absent, the login has expired, or parsing failed: "value" is an
        // empty object and ret is still 0. key stays null if arg itself could not be parsed.
        valueMap.put("key", key);
        JSONObject value = new JSONObject();
        valueMap.put("value", value);
        return H5Utils.getJSAPIReturnMsg(0, "getInfo success", valueMap);
    }


    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5调用获取已绑定设备列表
     *
     * @param arg {}
     */
    @Override
    @JavascriptInterface
    public String getIotBindList(String arg) {
        TVCommonLog.i(TAG, "jsapi getIotBindList : " + arg);
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        String list = IOTBindStub.getInstance().getIotBinderList();
        TVCommonLog.i(TAG, "jsapi getIotBindList list :  " + list);
        // The literal "[]" gets an empty array without parsing. Any other text is parsed, and if
        // that fails "list" is left out of the reply.
        if (list.equals("[]")) {
            valueMap.put("list", new JSONArray());
        } else {
            try {
                valueMap.put("list", new JSONArray(list));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return H5Utils.getJSAPIReturnMsg(0, "getIotBindList success", valueMap);
    }

    @Override
    @JavascriptInterface
    public String getJsApiInfo(String arg) {
        TVCommonLog.i(TAG, "jsapi getJsapiInfo : " + arg);
        // All work, including how arg is read, is delegated to H5Utils.getJsApiInfo.
        return H5Utils.getJsApiInfo(arg);
    }


    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务h5获取QUA信息
     */
    @Override
    @JavascriptInterface
    public String getQUA(String arg) {
        TVCommonLog.i(TAG, "jsapi getQUA json : " + arg);
        HashMap<String, Object> valueMap = new HashMap<String, Object>();

        String qua = Cocos2dxHelper.getTvAppQUA(true);
        valueMap.put("qua", qua);
        return H5Utils.getJSAPIReturnMsg(0, "getQUA success", valueMap);
    }


    /**
     * 调用者：业务H5
     * 作用：先重置再获取Tvskey
     */
    @Override
    @JavascriptInterface
    public String getTvskey(String arg) {
        TVCommonLog.i(TAG, "jsapi getTvskey json : " + arg);
        // reset runs before getSKey so each call starts a fresh request against the video domain;
        // the reply carries an empty data map, not the key.
        LanmeVan.reset();
        String url = Cocos2dxHelper.getVideoDomain();
        LanmeVan.getSKey(mContext, url);

        return H5Utils.getJSAPIReturnMsg(0, "getTvskey success", new HashMap<String, Object>());
    }


    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5获取用户信息
     *
     * @return 已登录：{"nick", "face", "openid", "access_token", "state": 0}；未登录：{"msg": "未登录", "state": 1}
     */
    @Override
    @JavascriptInterface
    public String getUserInfo(String arg) {
        TVCommonLog.i(TAG, "jsapi getUserInfo json : " + arg);

        HashMap<String, Object> valueMap = new HashMap<String, Object>();

        // The page tells the two cases apart by "state" (0 logged in, 1 not); the outer ret is 0
        // in both.
        if (AccountProxy.isLoginNotExpired()) {
            valueMap.put("nick", AccountProxy.getNick());
            valueMap.put("face", AccountProxy.getLogo());
            valueMap.put("openid", AccountProxy.getOpenID());
            valueMap.put("access_token", AccountProxy.getAccessToken());
            valueMap.put("state", 0);
        } else {
            valueMap.put("msg", "未登录");
            valueMap.put("state", 1);
        }

        return H5Utils.getJSAPIReturnMsg(0, "getUserInfo succcess", valueMap);
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：返回当前使用内核的标记
     */
    @Override
    @JavascriptInterface
    public String getWebkeyFlag(String arg) {
        TVCommonLog.i(TAG, "jsapi getWebkeyFlag json : " + arg);
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("mWebVerKey", "0");
        // Above API 17 the flag is always "0"; at 17 or below the stored "webkeyFlag" integer is
        // returned as text, with 2 when nothing is stored.
        if (Cocos2dxHelper.getSdkVersion() <= 17) {
            // API 17 及以下读取保存的内核标记，默认 2
            int mWebVerKey = Cocos2dxHelper.getIntegerForKey("webkeyFlag", 2);
            valueMap.put("mWebVerKey", String.valueOf(mWebVerKey));
        }
        return H5Utils.getJSAPIReturnMsg(0, "getWebkeyFlag success", valueMap);
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5调用此接口上报H5页面数据
     *
     * @param arg {'reportJson':'数据json','event':'数据上报唯一标识'}
     */
    @Override
    @JavascriptInterface
    public String h5PageReport(String arg) {
        TVCommonLog.i(TAG, "jsapi h5PageReport json : " + arg);
        HashMap<String, Object> valueMap = new HashMap<String, Object>();

        try {
            JSONObject jsonObject = new JSONObject(arg);
            // Both fields are read with getString, so if either is missing a JSONException skips
            // the whole report while the reply still says success.
            String reportJson = jsonObject.getString("reportJson");
            String event = jsonObject.getString("event");
            // An empty reportJson returns ret 0 with its own message and reports nothing.
            if (TextUtils.isEmpty(reportJson)) {
                TVCommonLog.e(TAG, "jsapi h5PageReport: reportJson is null or empty!");
                return H5Utils.getJSAPIReturnMsg(0, "h5PageReport reportJson empty", valueMap);
            }
            // Gson's JsonSyntaxException is not a JSONException, so reportJson that does not fit a
            // string-to-string map is not caught by this method.
            Map<String, String> map = (new Gson()).fromJson(reportJson, new TypeToken<Map<String, String>>() {
            }.getType());
            Properties properties = new Properties();
            if (map != null) {
                Set<String> mutiKeys = map.keySet();
                for (String key : mutiKeys) {
                    properties.put(key, map.get(key));
                }
            }

            //添加UA通用数据并上报
            StatEvent initedStatData = StatUtil.getInitedStatData();
            initedStatData.setEventInfo(UniformStatConstants.Page.PAGE_H5_PAGE_ACTIVITY.name, null, null, null, null, null);
            StatUtil.setUniformStatData(initedStatData, properties, PathManager.getInstance().toJsonString(), "show", null);
            StatUtil.reportUAStream(initedStatData);
            //上报自定义事件
            StatUtil.reportCustomEvent(event, properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return H5Utils.getJSAPIReturnMsg(0, "h5PageReport success", valueMap);
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务h5请求打开app指定页面
     *
     * @param arg {"iType": 3 打开频道页，100 按协议url打开, "sParam": "参数"}
     */
    @Override
    @JavascriptInterface
    public String jumpAppPage(String arg) {
        TVCommonLog.i(TAG, "jsapi jumpAppPage json : " + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            int iType = jsonObject.getInt("iType");
            String sParam = jsonObject.getString("sParam");
            // Only iType 3 (channel page) and 100 (protocol url) do anything; any other value
            // falls through and still returns success.
            if (iType == 3) {
                Intent intent = H5Helper.getNativeStackIntent(false);
                String channelParam = sParam;
                String channelName = null;
                // sParam 中 "&channel_name=" 之后的部分为频道名
                if (sParam.contains("&channel_name=")) {
                    channelParam = sParam.substring(0, sParam.indexOf("&channel_name="));
                    int index = sParam.indexOf("&channel_name=");
                    int startIndex = index + "&channel_name=".length();

                    if (startIndex < sParam.length()) {
                        channelName = sParam.substring(startIndex);
                    }
                }
                NativeActivityStackTools.getInstance().startChannelActivity(null, channelParam, channelName, intent);
            } else if (iType == 100) {
                // Type 100 builds an implicit intent with the open action and the url as data. It
                // is limited to this app's package and started with FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent();
                intent.setData(Uri.parse(sParam));
                intent.setAction("com.tencent.qqlivetv.open");
                intent.putExtra("from_package_name", mContext.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(mContext.getPackageName());
                QQLiveTV.getInstance().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return H5Utils.getJSAPIReturnMsg(0, "jumpAppPage success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     *
     * @param arg {'msg':'log内容'}
     */
    @Override
    @JavascriptInterface
    public String log(String arg) {
        // Only the "msg" text is logged, under this class's tag; an empty msg or unparsable arg
        // logs nothing, and the reply is success in every case.
        try {
            JSONObject jsonObject = new JSONObject(arg);
            String msg = jsonObject.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                TVCommonLog.i(TAG, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "log success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：登出（无参数）
     */
    @Override
    @JavascriptInterface
    public String logout(String arg) {
        TVCommonLog.i(TAG, "jsapi logout json : " + arg);
        // The reply does not depend on the outcome of AccountProxy.logout().
        AccountProxy.logout();

        return H5Utils.getJSAPIReturnMsg(0, "logout success", new HashMap<String, Object>());
    }


    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务通知app更新追播列表
     */
    @Override
    @JavascriptInterface
    public String notifySyncFollowList(String arg) {
        TVCommonLog.i(TAG, "jsapi notifySyncFollowList json : " + arg);
        // Only clears the locally held follow records; nothing is fetched here.
        FollowRecordFacade.clearFollows();
        return H5Utils.getJSAPIReturnMsg(0, "notifySyncFollowList success", new HashMap<String, Object>());
    }

    @Override
    public void onPageLoadError(String url, int errCode) {
        TVCommonLog.i(TAG, "aidl onPageLoadError url : " + url + ", errCode :" + errCode);

        // 上报体验数据
        ErrorData errorData = CgiErrorUtil.createErrorData(2080, errCode);
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "Login", errorData.model, errorData.what, url);
        StatUtil.reportH5Quality(url, "", errCode, 0, 0, 100, 0, 0);
    }

    @Override
    public void onPageLoadSuccess(String url, int costTime, int dataSize) {
        // 上报体验数据
        StatUtil.reportH5Quality(url, "", 200, costTime, dataSize, 100, 0, 0);
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：VIP支付成功后的接口通知
     *
     * @param arg {"vipbid":"vip的bid","month":"充值的月份"}
     */
    @Override
    @JavascriptInterface
    public String onPay(String arg) {
        TVCommonLog.i(TAG, "jsapi onPay json : " + arg);
        // A parse failure skips the charge stat and the VIP update but still runs the charge-info
        // handling below.
        try {
            JSONObject jsonObject = new JSONObject(arg);
            int vipbid = jsonObject.getInt("vipbid");
            int month = jsonObject.getInt("month");
            StatUtil.reportChargeVipSucceed(vipbid, month);
            VipManagerProxy.onPayVipBid(vipbid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        // Charge info is held by H5Helper; without it the page is closed and nothing is launched.
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            H5Utils.finish(mActivity);
            return H5Utils.getJSAPIReturnMsg(0, "onPay no ChargeInfo", valueMap);
        }

        int from = chargeInfo.from;
        String cid = chargeInfo.cid;
        String vid = chargeInfo.vid;
        Bundle bundle = chargeInfo.bundle;
        if (!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }

        // Routing by the stored origin code: 201 reopens the player with the saved bundle, 205
        // opens the live player with cid as its pid, 206 marks cid paid again, 207 only logs. Any
        // other code just closes the page.
        if (from == 201) {
            TVCommonLog.i(TAG, "jspai onPay: go to play");
            startPlayer(bundle);
        } else if (from == 205) {
            TVCommonLog.i(TAG, "jspai onPay: go to live play");
            startLivePlayer(cid, vid);
        } else if (from == 206) {
            TVCommonLog.i(TAG, "jspai onPay: go to livedetail");
            VipManagerProxy.setPaid(cid);
        } else if (from == 207) {
            TVCommonLog.i(TAG, "jspai onPay: go to sportdetail");
        }

        // The page is closed after the player has been started, on every path that reaches here.
        H5Utils.finish(mActivity);

        return H5Utils.getJSAPIReturnMsg(0, "onPay success", valueMap);
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：通知 app 登录信息
     */
    @Override
    @JavascriptInterface
    public String onlogin(String arg) {
        TVCommonLog.i(TAG, "jsapi onlogin json : " + arg);
        try {

            // All seven fields are required. Any missing field or wrong type throws before the
            // account is saved, and this is the only handler that then answers ret -1.
            JSONObject jsonObject = new JSONObject(arg);
            String face = jsonObject.getString("face");
            String nick = jsonObject.getString("nick");
            String openid = jsonObject.getString("openid");
            String token = jsonObject.getString("token");
            int loginMode = jsonObject.getInt("loginMode");
            String thdAccountName = jsonObject.getString("thdAccountName");
            String thdAccountId = jsonObject.getString("thdAccountId");
            TVCommonLog.i(TAG, "jsapi onlogin.face=" + face + ", nick = " + nick + ", openid = " + openid + ", loginMode = " + loginMode +
                    ", thdAccountName = " + thdAccountName + ", thdAccountId = " + thdAccountId);
            if (TextUtils.isEmpty(nick)) {
                TVCommonLog.e(TAG, "jsapi onlogin, nick is EMPTY!!!");
            } else {
                // The nick is trimmed and stripped of control characters before it is stored; an
                // empty nick is only logged and stored as given.
                nick = CommonUtils.filiterControlCharacter(nick.trim());
            }
            // The MTA openid field is updated only when getPt() equals "CH" or "CHIQ".
            if (Cocos2dxHelper.getPt().equals("CH") || Cocos2dxHelper.getPt().equals("CHIQ"))
                QQLiveTV.getInstance().updateMTAPublicField("openid", openid);
            AccountInfo info = new AccountInfo();
            info.access_token = token;
            info.kt_login = "qq";
            info.logo = face;
            info.main_login = "qq";
            // The stored md5 is the MD5 of the access token, the same rule setInfo follows when it
            // receives a token.
            info.md5 = MD5.md5ForString(token);
            info.nick = nick;
            info.open_id = openid;
            info.thd_account_id = thdAccountId;
            info.thd_account_name = thdAccountName;

            info.is_login = true;
            info.is_expired = false;
            AccountProxy.saveAccount(info);
            StatUtil.reportLoginSucceed(this.getClass().getName(), false);

            // Only loginMode 0 closes the page; other modes leave it open after saving the
            // account.
            if (loginMode == 0) {
                H5Utils.finish(mActivity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return H5Utils.getJSAPIReturnMsg(-1, "onlogin failed", new HashMap<String, Object>());
        }

        // The broadcast is sent only for channel 13042 and only after a successful parse, because
        // the catch above returns early.
        if (Cocos2dxHelper.getChannelID() == 13042) {
            // 发送登录成功广播
            TVCommonLog.i(TAG, "onlogin com.tencent.gamestation.login.GotGameAccessToken");
            Intent gotGameAccessTokenIntent = new Intent("com.tencent.gamestation.login.GotGameAccessToken");
            gotGameAccessTokenIntent.putExtra("status", 0);
            mContext.sendBroadcast(gotGameAccessTokenIntent);
        }
        return H5Utils.getJSAPIReturnMsg(0, "onlogin success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：按url协议打开指定页面
     *
     * @param arg {"url": "协议url"}
     */
    @Override
    @JavascriptInterface
    public String open(String arg) {
        TVCommonLog.i(TAG, "jsapi open json : " + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            String url = jsonObject.getString("url");

            // 根据url启动act
            if (TextUtils.isEmpty(url) == false) {
                Intent jumpIntent = new Intent(mContext, QQLiveTV.class);
                if (url.contains("stay_flag") == false) {
                    url += "&stay_flag=1";
                }
                jumpIntent.setData(Uri.parse(url));
                jumpIntent.putExtra("from_package_name", mContext.getPackageName());
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                QQLiveTV.getInstance().startActivity(jumpIntent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "open success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：通知app播放，可带提示语
     *
     * @param arg {"tips": "提示语"}
     */
    @Override
    @JavascriptInterface
    public String play(String arg) {
        TVCommonLog.i(TAG, "jsapi Play json : " + arg);
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        if (chargeInfo == null) {
            return H5Utils.getJSAPIReturnMsg(0, "PlaywithTips no ChargeInfo", valueMap);
        }
        Bundle bundle = chargeInfo.bundle;
        String cid = chargeInfo.cid;
        if (!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }
        // Origin 207 only logs and closes the page. Every other origin starts the player with the
        // saved bundle.
        if (chargeInfo.from == 207) {
            TVCommonLog.i(TAG, "jspai Play: go to SportMatchActivity");
        } else {
            TVCommonLog.i(TAG, "jspai Play: go to PlayerActivity");
            try {
                JSONObject jsonObject = new JSONObject(arg);
                String tips = jsonObject.getString("tips");
                // Tips are written into the Bundle held by the charge info, so later users of that
                // same bundle see "Tips" too. Bad JSON here only skips the tips; the player still
                // starts.
                if (!TextUtils.isEmpty(tips) && bundle != null) {
                    bundle.putString("Tips", tips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startPlayer(bundle);
        }
        H5Utils.finish(mActivity);
        return H5Utils.getJSAPIReturnMsg(0, "Play success", valueMap);
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5调用写APP（登录）信息或其它需保存的数据
     *
     * @param arg {"key": "", "value": {}}
     */
    @Override
    @JavascriptInterface
    public String setInfo(String arg) {
        TVCommonLog.i(TAG, "jsapi setInfo json : " + arg);

        try {
            JSONObject jsonObject = new JSONObject(arg);
            String key = jsonObject.getString("key");
            // "value" must be a JSON object. Otherwise getJSONObject throws, nothing is saved, and
            // control jumps to the auth-refresh step below.
            JSONObject jvalue = jsonObject.getJSONObject(("value"));
            String value = jvalue.toString();

            // For the login key only fields present in value overwrite the stored account, e.g.
            // {"nick":"a"} changes just the nick. A new AccountInfo is used when none is stored.
            if (!TextUtils.isEmpty(key) && "login".equals(key)) {
                AccountInfo info = AccountProxy.getAccount();
                if (info == null) {
                    info = new AccountInfo();
                }
                if (jvalue.has("nick")) {
                    info.nick = jvalue.optString("nick");
                }
                if (jvalue.has("face")) {
                    info.logo = jvalue.optString("face");
                }
                if (jvalue.has("kt_login")) {
                    info.kt_login = jvalue.optString("kt_login");
                }
                if (jvalue.has("main_login")) {
                    info.main_login = jvalue.optString("main_login");
                }
                if (jvalue.has("vuserid")) {
                    info.vuserid = jvalue.optString("vuserid");
                }
                if (jvalue.has("vusession")) {
                    info.vusession = jvalue.optString("vusession");
                }
                if (jvalue.has("openid")) {
                    info.open_id = jvalue.optString("openid");
                }
                if (jvalue.has("access_token")) {
                    info.access_token = jvalue.optString("access_token");
                    // The md5 is recomputed whenever a token arrives, so it always matches the
                    // token stored with it.
                    info.md5 = MD5.md5ForString(info.access_token);
                }
                if (jvalue.has("kt_userid")) {
                    info.kt_userid = jvalue.optString("kt_userid");
                }

                // The account is marked logged in and unexpired even if value carried no fields at
                // all.
                info.is_login = true;
                info.is_expired = false;
                AccountProxy.saveAccount(info);
                StatUtil.reportLoginSucceed(this.getClass().getName(), false);

                // The extra sync steps run only for accounts whose kt_login is "qq".
                if (TextUtils.equals("qq", info.kt_login)) {
                    if (!TextUtils.isEmpty(info.open_id) && (Cocos2dxHelper.getPt().equals("CH") || Cocos2dxHelper.getPt().equals("CHIQ")))
                        QQLiveTV.getInstance().updateMTAPublicField("openid", info.open_id);

                    // Only for channel 13052 is the account mirrored to the account-center record.
                    // Its token is passed through AccountUtils.init with the app name, and its md5
                    // is taken over info.toString() rather than over the token.
                    if (Cocos2dxHelper.getChannelID() == 13052) {
                        com.tencent.qqlivetv.accountcenter.AccountInfo accountInfo = new com.tencent.qqlivetv.accountcenter.AccountInfo();
                        accountInfo.appName = "tv.video.kj";
                        accountInfo.isExpired = false;
                        accountInfo.openId = info.open_id;
                        accountInfo.accessToken = com.tencent.qqlivetv.accountcenter.AccountUtils.init(info.access_token, accountInfo.appName);
                        accountInfo.nick = info.nick;
                        accountInfo.logo = info.logo;
                        accountInfo.md5 = MD5.md5ForString(info.toString());
                        accountInfo.thirdAccountName = info.thd_account_name;
                        accountInfo.thirdAccountId = info.thd_account_id;
                        accountInfo.timestamp = System.currentTimeMillis();

                        OpenAccountHelper.getInstance().syncAccount(accountInfo);
                    }
                }

            } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // 存起来
                SharedPreferences infoSherfence = mContext.getSharedPreferences("h5_info_record", 0);
                SharedPreferences.Editor editor = infoSherfence.edit();
                editor.putString(key, value);
                // commit writes synchronously, so a getInfo that follows at once already sees the
                // new value.
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 恢复播放
        Bundle bundle = H5Helper.getBundleForAuthRefresh();
        if (bundle != null) {
            startPlayer(bundle);
        }

        return H5Utils.getJSAPIReturnMsg(0, "setInfo success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5调起绑定页面
     *
     * @param arg {"type": 绑定类型}
     */
    @Override
    @JavascriptInterface
    public String startBind(String arg) {
        TVCommonLog.i(TAG, "jsapi startBind json : " + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            int iTermType = jsonObject.getInt("type");
            // Passes true to getNativeStackIntent, where the detail, live-detail and channel
            // handlers pass false.
            Intent intent = H5Helper.getNativeStackIntent(true);
            NativeActivityStackTools.getInstance().startBindActivity(QQLiveTV.getInstance(), iTermType, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "startBind success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：调起详情页面
     *
     * @param arg {"coverId":"cid"}
     */
    @Override
    @JavascriptInterface
    public String startDetail(String arg) {
        TVCommonLog.i(TAG, "jsapi startDetail json : " + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            String cid = jsonObject.getString("coverId");
            Intent intent = H5Helper.getNativeStackIntent(false);
            NativeActivityStackTools.getInstance().startEpisodeActivity(QQLiveTV.getInstance(), 0, cid, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "startDetail success", new HashMap<String, Object>());
    }


    /**
     * 调用者：业务H5
     * <p>
     * 作用：调起内嵌直播详情
     *
     * @param arg {'pid':'直播pid'}
     */
    @Override
    @JavascriptInterface
    public String startLiveDetail(String arg) {
        TVCommonLog.i(TAG, "jsapi startLiveDetail json : " + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            String pid = jsonObject.getString("pid");
            Intent intent = H5Helper.getNativeStackIntent(false);
            NativeActivityStackTools.getInstance().startPidActivity(QQLiveTV.getInstance(), pid, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "startLiveDetail success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：通知app跳支付页 ，充值的请求
     *
     * @param arg {"bidtype":"bid的类型"}
     */
    @Override
    @JavascriptInterface
    public String startPay(String arg) {
        TVCommonLog.i(TAG, "jsapi startPay json : " + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            int bidType = jsonObject.getInt("bidtype");
            // The bid is looked up from the type; origin 202 is used unless the user is already
            // VIP for that bid, which gives 203. e.g. an active VIP bid starts the pay page with
            // from 203.
            int bid = VipManagerProxy.findBidByType(bidType);
            int from = 202;
            boolean isVip = VipManagerProxy.isVipForVipBid(bid);
            if (isVip) {
                from = 203;
            }
            // Quantity is fixed at 1 with empty string extras. The page is closed only on this
            // path, so a bad argument leaves it open.
            QQLiveTV.getInstance().startPay(bid, 1, "", "", from, "");
            // 关闭当前的H5页面
            H5Utils.finish(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "startPay success", new HashMap<String, Object>());
    }


    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5调用进行vid播放
     *
     * @param arg {'videoId':'视频id', 'videoTitle':'视频标题'}
     */
    @Override
    @JavascriptInterface
    public String startPlayer(String arg) {
        TVCommonLog.i(TAG, "jsapi startPlayer json : " + arg);

        try {

            JSONObject jsonObject = new JSONObject(arg);
            String videoId = jsonObject.getString("videoId");
            String videoTitle = jsonObject.getString("videoTitle");

            // This public handler takes a video id and title, unlike the private
            // startPlayer(Bundle) that replays a saved bundle.
            Intent intent = new Intent(QQLiveTV.getInstance(), PlayerActivity.class);
            intent.putExtra("video_id", videoId);
            intent.putExtra("video_name", videoTitle);

            // startPlayer独立单任务栈机制
            intent.putExtra("isFromSingleInstance", true);
            Intent singleInstanceIntent = H5Helper.getNativeStackIntent(false);
            intent.putExtra("startSingleInstanceIntent", singleInstanceIntent);

            QQLiveTV.getInstance().startActivity(intent);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        return H5Utils.getJSAPIReturnMsg(0, "startPlayer success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5调用进行赛事详情页跳转
     */
    @Override
    @JavascriptInterface
    public String startSportsMatchActivity(String arg) {
        TVCommonLog.i(TAG, "jsapi startSportsMatchActivity json : " + arg);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            // All four ids are required, and any missing one aborts the launch.
            // FLAG_ACTIVITY_CLEAR_TOP is added so an existing match activity is brought forward.
            String cid = jsonObject.getString("competitionID");
            String mid = jsonObject.getString("matchID");
            String sportType = jsonObject.getString("cateID");
            String vid = jsonObject.getString("vID");
            Intent intent = new Intent(QQLiveTV.getInstance(), SportMatchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("competition_id", cid);
            intent.putExtra("match_id", mid);
            intent.putExtra("cateid", sportType);
            intent.putExtra("vid", vid);
            Intent singleInstanceIntent = H5Helper.getNativeStackIntent(false);
            intent.putExtra("startSingleInstanceIntent", singleInstanceIntent);
            intent.putExtra("isFromSingleInstance", true);

            // The native-stack intent is sent twice: once as an extra and once as the stack
            // argument of startActivityWithStack.
            NativeActivityStackTools.getInstance().startActivityWithStack(QQLiveTV.getInstance(), singleInstanceIntent, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "startSportsMatchActivity success", new HashMap<String, Object>());
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务H5通知APP试用播放，带试用播放权限
     */
    @Override
    @JavascriptInterface
    public String tryPlay(String arg) {
        TVCommonLog.i(TAG, "jsapi Try json : " + arg);
        HashMap<String, Object> valueMap = new HashMap<String, Object>();

        // Unlike play and onPay, this path does not mark the cid as paid; preview rights come only
        // from the isCanPlayPreview extra.
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            return H5Utils.getJSAPIReturnMsg(0, "Try no ChargeInfo", valueMap);
        }
        Bundle bundle = chargeInfo.bundle;
        Intent intent = new Intent(QQLiveTV.getInstance(), PlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("isCanPlayPreview", true);
        QQLiveTV.getInstance().startActivity(intent);
        H5Utils.finish(mActivity);
        return H5Utils.getJSAPIReturnMsg(0, "onPay success", valueMap);
    }

    /**
     * 调用者：业务H5
     * <p>
     * 作用：业务h5请求上传app的日志
     */
    @Override
    @JavascriptInterface
    public String uploadLog(String arg) {
        TVCommonLog.i(TAG, "jsapi uploadLog json : " + arg);
        // A new uploader is created on each call and pointed at the compile-time video domain; the
        // reply does not wait on the result of the upload.
        LogUploader uploader = new LogUploader(mContext);
        uploader.setHost(GlobalCompileConfig.getVideoDomain());
        uploader.uploadDebugLogs();
        return H5Utils.getJSAPIReturnMsg(0, "uploadLog success", new HashMap<String, Object>());
    }


    /**
     * 调用者：业务H5
     *
     * @param arg {'vipBids':vipbid用下滑线连接 例: vipBids:"100_200_300"}
     */
    @Override
    @JavascriptInterface
    public String writePayInfo(String arg) {
        TVCommonLog.i(TAG, "jsapi writePayInfo json : " + arg);

        try {
            JSONObject jsonObject = new JSONObject(arg);
            String vipBids = jsonObject.getString("vipBids");

            if (!TextUtils.isEmpty(vipBids)) {
                String sep = "_";
                // Ids are separated by underscores, e.g. "100_200_300" calls onPayVipBid with 100,
                // 200 and 300 in turn.
                String[] payBids = vipBids.split(sep);
                // The try wraps the whole loop, so the first non-numeric id stops it: "100_x_300"
                // applies only 100, and 300 is skipped.
                try {
                    for (String bid : payBids) {
                        VipManagerProxy.onPayVipBid(Integer.parseInt(bid));
                    }
                } catch (NumberFormatException NFE) {
                    TVCommonLog.e(TAG, "NumberFormatException: " + NFE.getMessage());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return H5Utils.getJSAPIReturnMsg(0, "writePayInfo success", new HashMap<String, Object>());
    }

    /**
     * Values are inserted without escaping, and a null value becomes the text null inside the
     * quotes. e.g. ("guid","GUID","abc") gives "guid":{"tit":"GUID","val":"abc"}.
     */
    private String generateValue(String key, String title, String value) {
        // 生成 "key":{"tit":"title","val":"value"}
        StringBuilder sb = new StringBuilder();
        sb.append("\"").append(key).append("\":");
        sb.append("{");
        sb.append("\"").append("tit").append("\":");
        sb.append("\"").append(title).append("\",");
        sb.append("\"").append("val").append("\":");
        sb.append("\"").append(value).append("\"");
        sb.append("}");

        return sb.toString();
    }

    /**
     * Joins board, model and device with underscores, e.g. "b_m_d".
     */
    private String getDevice() {
        StringBuilder builder = new StringBuilder();

        builder.append(Cocos2dxHelper.getBoard()).append("_");
        builder.append(Cocos2dxHelper.getModel()).append("_");
        builder.append(Cocos2dxHelper.getDevice());

        return builder.toString();
    }

    /**
     * Adds no launch flags; a null bundle starts the player with a bare intent.
     */
    private void startPlayer(Bundle bundle) {
        Intent intent = new Intent(QQLiveTV.getInstance(), PlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        QQLiveTV.getInstance().startActivity(intent);
    }

    /**
     * The cid is passed under the "pid" extra and the vid under "video_id".
     */
    private void startLivePlayer(String cid, String vid) {
        Intent intent = new Intent(QQLiveTV.getInstance(), LivePlayerActivity.class);
        intent.putExtra("pid", cid);
        intent.putExtra("video_id", vid);

        QQLiveTV.getInstance().startActivity(intent);
    }
}
