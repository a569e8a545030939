/*
 * Bridges H5 pages in a WebView to native account, payment, playback, device-info and statistics
 * features. Methods marked with JavascriptInterface are called from page script. They read or
 * write the stored account through AccountProxy and launch native screens with intents, often with
 * a native-stack intent from H5Helper attached. Payment and login callbacks then close the hosting
 * page through H5Utils.finish. Play, Try and onPay depend on a ChargeInfo that H5Helper must
 * already hold, and do nothing without it. getInfo and setInfo share the "h5_info_record"
 * preferences store for option types that are not account related.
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
import com.tencent.qqlivetv.accountcenter.AccountUtils;
import com.tencent.qqlivetv.h5.H5AidlInterface;
import com.tencent.qqlivetv.h5.H5CommJsInterface;
import com.tencent.qqlivetv.h5.H5Utils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.open.LoginStateSyncManager;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the AIDL callback interface (page-load reporting) and the common JS interface,
 * so one instance serves both channels.
 */
public class H5lClientImpl implements H5AidlInterface, H5CommJsInterface {
    private static String TAG = "H5lClientImpl";
    /**
     * Stays null when the Context constructor is used, so every H5Utils.finish call in that case
     * receives null.
     */
    private Activity mActivity = null;
    private Context mContext = null;

    /**
     * Keeps the application context rather than the activity for mContext, which all intents,
     * broadcasts and preferences use. Every construction initialises and binds the IOT services
     * again.
     */
    public H5lClientImpl(Activity activity) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        IOTBindStub.getInstance().init(mContext);
        IOTBindStub.getInstance().bindServices();
    }

    /**
     * Leaves mActivity null; use this constructor only where closing the page from a callback is
     * not expected.
     */
    public H5lClientImpl(Context context) {
        mContext = context;
        IOTBindStub.getInstance().init(mContext);
        IOTBindStub.getInstance().bindServices();
    }

    /**
     * Returns JSON text with state 0 plus nick, face, openid and access_token when the login has
     * not expired, otherwise state 1 with a msg. If a put fails, the partly filled object is still
     * returned. Only the state is logged, so the token stays out of the log.
     */
    @JavascriptInterface
    public String getUserInfo() {
        TVCommonLog.i(TAG, "jsapi getUserInfo");
        JSONObject object = new JSONObject();
        String msg;
        if (AccountProxy.isLoginNotExpired()) {
            try {
                object.put("nick", AccountProxy.getNick());
                object.put("face", AccountProxy.getLogo());
                object.put("openid", AccountProxy.getOpenID());
                object.put("access_token", AccountProxy.getAccessToken());
                object.put("state", 0);
            } catch (JSONException jsonException) {
                TVCommonLog.e(TAG, "jsapi getUserInfo json exception: " + jsonException.toString());
            }
        } else {
            try {
                object.put("msg", "未登录");
                object.put("state", 1);
            } catch (JSONException jsonException) {
                TVCommonLog.e(TAG, "jsapi getUserInfo json exception: " + jsonException.toString());
            }
        }
        msg = object.toString();
        TVCommonLog.i(TAG, "jsapi getUserInfo: state = " + object.optInt("state"));
        return msg;
    }


    @JavascriptInterface
    public void logout() {
        TVCommonLog.i(TAG, "H5 logout");
        AccountProxy.logout();
    }

    /**
     * Opens the player for one video from the application instance rather than the activity. The
     * native-stack intent (built with false) travels as an extra together with
     * isFromSingleInstance so the player can rebuild a native back stack.
     */
    @JavascriptInterface
    public void startPlayer(String vid, String vname) {
        TVCommonLog.i(TAG, "jsapi startPlayer: videoId = " + vid + ", videoTitle = " + vname);
        Intent intent = new Intent(QQLiveTV.getInstance(), PlayerActivity.class);
        intent.putExtra("video_id", vid);
        intent.putExtra("video_name", vname);

        intent.putExtra("isFromSingleInstance", true);
        intent.putExtra("startSingleInstanceIntent", H5Helper.getNativeStackIntent(false));
        QQLiveTV.getInstance().startActivity(intent);
    }

    /**
     * Passes the constant 0 and the cover id to the episode launcher, with the native-stack intent
     * as the stack base.
     */
    @JavascriptInterface
    public void startDetail(String columnId) {
        TVCommonLog.i(TAG, "jsapi startDetail: coverId = " + columnId);
        Intent intent = H5Helper.getNativeStackIntent(false);
        NativeActivityStackTools.getInstance().startEpisodeActivity(QQLiveTV.getInstance(), 0, columnId, intent);
    }

    @JavascriptInterface
    public void startLiveDetail(String pid) {
        TVCommonLog.i(TAG, "jsapi startLiveDetail: pid = " + pid);
        Intent intent = H5Helper.getNativeStackIntent(false);
        NativeActivityStackTools.getInstance().startPidActivity(QQLiveTV.getInstance(), pid, intent);
    }

    /**
     * CLEAR_TOP reuses an existing match screen. The same native intent is both attached as an
     * extra and passed to startActivityWithStack as the stack base.
     */
    @JavascriptInterface
    public void startSportsMatchActivity(String competitionID, String matchID, String cateID, String vID) {
        TVCommonLog.i(TAG, "jsapi startSportsMatchActivity: competitionID = " + competitionID
                + ", matchID" + matchID + ", cateID" + cateID + ", vID" + vID);
        Intent intent = new Intent(QQLiveTV.getInstance(), SportMatchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("competition_id", competitionID);
        intent.putExtra("match_id", matchID);
        intent.putExtra("cateid", cateID);
        intent.putExtra("vid", vID);
        Intent nativeIntent = H5Helper.getNativeStackIntent(false);
        intent.putExtra("startSingleInstanceIntent", nativeIntent);
        intent.putExtra("isFromSingleInstance", true);
        NativeActivityStackTools.getInstance().startActivityWithStack(QQLiveTV.getInstance(), nativeIntent, intent);
    }

    /**
     * Unlike the other launchers, this one asks for the native-stack intent with true.
     */
    @JavascriptInterface
    public void startBind(int type) {
        TVCommonLog.i(TAG, "jsapi startBind: type = " + type);
        Intent intent = H5Helper.getNativeStackIntent(true);
        NativeActivityStackTools.getInstance().startBindActivity(QQLiveTV.getInstance(), type, intent);
    }

    /**
     * Maps the page's bid type to a bid and picks the start-from code. It uses 202 by default and
     * 203 when the user already holds VIP for that bid. The pay flow starts before the H5 page is
     * closed.
     */
    @JavascriptInterface
    public void startPay(int bidType) {
        TVCommonLog.i(TAG, "jsapi startPay bidtype = " + bidType);
        int bid = VipManagerProxy.findBidByType(bidType);
        int starFrom = 202;
        if (VipManagerProxy.isVipForVipBid(bid)) {
            starFrom = 203;
        }
        QQLiveTV.getInstance().startPay(bid, 1, "", "", starFrom, "");
        H5Utils.finish(mActivity);
    }

    /**
     * The tag and content arguments play no part. The debug logs are uploaded to the compile-time
     * video domain, and the reply always carries code 0 because no upload result is checked.
     */
    @JavascriptInterface
    public String uploadLog(String tag, String content) {
        TVCommonLog.i(TAG, "jsapi uploadLog");
        LogUploader uploader = new LogUploader(mContext);
        uploader.setHost(GlobalCompileConfig.getVideoDomain());
        uploader.uploadDebugLogs();
        return H5Utils.getJSAPIReturnMsg(0, "uploadLog call", new HashMap<String, String>());
    }

    /**
     * Needs the ChargeInfo saved before the pay page opened; without it the method returns and the
     * page stays open. A non-empty cid is marked paid first. Source 207 only logs and opens
     * nothing, while every other source opens the player with the saved bundle. The page closes in
     * both cases.
     */
    @JavascriptInterface
    public void Play() {
        TVCommonLog.i(TAG, "jsapi Play");
        com.lanvenex.video.h5.ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            return;
        }
        Bundle bundle = chargeInfo.bundle;
        String cid = chargeInfo.cid;
        if (!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }
        int channelID = chargeInfo.from;
        if (channelID == 207) {
            TVCommonLog.i(TAG, "jspai Play: go to SportMatchActivity");
        } else {
            TVCommonLog.i(TAG, "jspai Play: go to PlayerActivity");
            startPlayer(bundle);
        }
        H5Utils.finish(mActivity);
    }

    /**
     * Same flow as Play(), but the tips text is copied into the saved bundle under "Tips" before
     * the player starts. This is skipped when the tips are empty, the bundle is null or the source
     * is 207.
     */
    @JavascriptInterface
    public void Play(String tips) {
        TVCommonLog.i(TAG, "jsapi Play tips : " + tips);
        com.lanvenex.video.h5.ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            return;
        }
        Bundle bundle = chargeInfo.bundle;
        String cid = chargeInfo.cid;
        if (!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }
        int channelID = chargeInfo.from;
        if (channelID == 207) {
            TVCommonLog.i(TAG, "jspai Play: go to SportMatchActivity");
        } else {
            TVCommonLog.i(TAG, "jspai Play: go to PlayerActivity");
            if (!TextUtils.isEmpty(tips) && bundle != null) {
                bundle.putString("Tips", tips);
            }
            startPlayer(bundle);
        }
        H5Utils.finish(mActivity);
    }

    /**
     * Starts the player in preview mode (isCanPlayPreview) with the saved bundle as extras. It
     * does not mark anything paid. CLEAR_TOP reuses a player already in the stack.
     */
    @JavascriptInterface
    public void Try() {
        TVCommonLog.i(TAG, "jsapi try");
        com.lanvenex.video.h5.ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            return;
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
    }

    /**
     * A null bundle still opens the player, just without extras.
     */
    private void startPlayer(Bundle bundle) {
        Intent intent = new Intent(QQLiveTV.getInstance(), PlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        QQLiveTV.getInstance().startActivity(intent);
    }

    /**
     * Called only from onPay for source 205, where the charge cid is passed as pid.
     */
    private void startLivePlayer(String pid, String vid) {
        Intent intent = new Intent(QQLiveTV.getInstance(), LivePlayerActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("video_id", vid);
        QQLiveTV.getInstance().startActivity(intent);
    }

    /**
     * Joins board, model and device with underscores, for example "b1", "m2" and "d3" give
     * "b1_m2_d3".
     */
    private String getDevice() {
        return Cocos2dxHelper.getBoard() + "_"
                + Cocos2dxHelper.getModel() + "_"
                + Cocos2dxHelper.getDevice();
    }

    /**
     * Builds one JSON member as raw text, for example ("guid", "GUID", "x") gives
     * "guid":{"tit":"GUID","val":"x"}. The mark becomes the display title and the value is
     * inserted verbatim.
     */
    private String generateValue(String key, String mark, String value) {
        return "\"" + key + "\":{\"tit\":\"" + mark + "\",\"val\":\"" + value + "\"}";
    }

    /**
     * Returns one flat JSON object of device and app identifiers. A failing put leaves the
     * remaining keys out, but the object is still returned.
     */
    @JavascriptInterface
    public String getAppInfo() {
        TVCommonLog.i(TAG, "jsapi getAppInfo ");
        String msg;
        JSONObject object = new JSONObject();
        try {
            object.put("appversion", DeviceInfo.getDeviceId());
            object.put("macaddress", DeviceInfo.getMacAddress());
            object.put("channelid", Cocos2dxHelper.getChannelID());
            object.put("androidid", DeviceInfo.getImei());
            object.put("guid", Cocos2dxHelper.getGUID());
            object.put("qua", Cocos2dxHelper.getTvAppQUA(true));

        } catch (JSONException jsonException) {
            TVCommonLog.e(TAG, "jsapi getAppInfo json exception: " + jsonException.toString());
        }
        msg = object.toString();
        TVCommonLog.i(TAG, "jsapi getAppInfo: " + msg);
        return msg;
    }

    @JavascriptInterface
    public String getQUA() {
        String qua = Cocos2dxHelper.getTvAppQUA(true);
        TVCommonLog.i(TAG, "jsapi getQUA QUA = " + qua);
        return qua;
    }

    /**
     * Collects display-ready member fragments in a fixed order. If any getter throws, the later
     * entries are dropped and the earlier ones are kept, and the reply still reports ret 0.
     */
    @JavascriptInterface
    public String getDeviceInfo(String url, String infoHash) {
        TVCommonLog.d(TAG, "jsapi getDeviceInfo");

        List<String> mRtList = new ArrayList<String>();
        String res = "";
        try {
            mRtList.add(generateValue("devInfo", "设备信息", getDevice()));//设备信息
            mRtList.add(generateValue("ethMac", "有线MAC地址", DeviceInfo.getMacAddress()));//有线MAC地址
            mRtList.add(generateValue("IpAddr", "IP地址", ConfigFetcher.getClientIp(false)));//IP地址
            mRtList.add(generateValue("wifiMac", "无线MAC地址", Cocos2dxHelper.getWifiMacAddress()));//无线MAC地址
            mRtList.add(generateValue("guid", "GUID", Cocos2dxHelper.getGUID()));
            mRtList.add(generateValue("appInfo", "版本信息", DeviceInfo.getDeviceId()));//版本信息
            mRtList.add(generateValue("resolution", "分辨率", Cocos2dxHelper.getScreenResolution()));//分辨率
            mRtList.add(generateValue("appStartTm", "启动时间", ""));//启动时间
            mRtList.add(generateValue("platform", "平台号", TVK_SDKMgr.getPlatform()));//平台号
            mRtList.add(generateValue("playerSdkVr", "播放器SDK", TVK_SDKMgr.getSdkVersion()));//播放器SDK
            mRtList.add(generateValue("p2pSdkVr", "下载组件SDK", DownloadFacade.instance().getVersion()));//下载组件SDK
            mRtList.add(generateValue("uniSdkVr", "统一SDK版本", ""));//统一SDK版本
            mRtList.add(generateValue("playerCoreVr", "PlayerCore版本", PlayerNative.getPlayerVersion()));//PlayerCore版本
            mRtList.add(generateValue("cpuInfo", "CPU核数", String.valueOf(Cocos2dxHelper.getCPUNumCores())));
            mRtList.add(generateValue("memoryInfo", "内存大小(M)", String.valueOf(Cocos2dxHelper.getTotalMemory() / 2014)));

        } catch (Exception ex) {
            TVCommonLog.d(TAG, "getDeviceInfo, ex: " + ex.toString());
        }
        // List.toString gives "[a, b]" and the two replaces turn it into "{a, b}", so the
        // fragments become one JSON object. For example, two entries yield {"devInfo":{...},
        // "ethMac":{...}}.
        res = mRtList.toString();
        res = res.replace("[", "{");
        res = res.replace("]", "}");

        // Wraps the object in the ret/msg/data envelope, with ret fixed at 0 and msg an empty
        // string.
        String result = "{\"ret\":" + 0 + ",\"msg\":" + "\"\"" + ",\"data\":" + res + "}";
        return result;
    }


    /**
     * Records the paid vipbid before anything else, even when no ChargeInfo exists; in that case
     * the page only closes. The branch is chosen by the saved source: 201 replays the saved
     * bundle, 205 opens the live player with cid and vid, 206 only marks cid paid, and 207 stores
     * the bid for the current openid. Any other source just closes the page. openId and month are
     * only logged.
     */
    @JavascriptInterface
    public void onPay(String openId, int month, int vipbid) {
        TVCommonLog.i(TAG, "jsapi onPay: openId = " + openId + ", month = " + month + ", vipbid=" + vipbid);
        VipManagerProxy.onPayVipBid(vipbid);
        com.lanvenex.video.h5.ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            H5Utils.finish(mActivity);
            return;
        }

        int paySource = chargeInfo.from;
        String cid = chargeInfo.cid;
        String vid = chargeInfo.vid;
        Bundle bundle = chargeInfo.bundle;

        if (!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }

        if (paySource == 201) {
            TVCommonLog.i(TAG, "jspai onPay: go to play");
            startPlayer(bundle);
        } else if (paySource == 205) {
            TVCommonLog.i(TAG, "jspai onPay: go to live play");
            startLivePlayer(cid, vid);
        } else if (paySource == 206) {
            TVCommonLog.i(TAG, "jspai onPay: go to livedetail");
            VipManagerProxy.setPaid(cid);
        } else if (paySource == 207) {
            TVCommonLog.i(TAG, "jspai onPay: go to sportdetail");
            MatchCollectionHelper.saveVipForVipBid(mContext.getApplicationContext(), AccountProxy.getOpenID(), String.valueOf(vipbid));
        }
        H5Utils.finish(mActivity);
    }

    /**
     * Trims the nick and strips control characters before saving it; an empty nick is saved as it
     * came. The result is stored as a fresh, logged-in, unexpired account with md5 taken from the
     * token. The page closes only when show_type is 0, so other modes keep it open after login.
     */
    @JavascriptInterface
    public void onlogin(String nick, String face, String openid, String token, int show_type, String thd_account_id, String thd_account_name) {
        TVCommonLog.i(TAG, "jsapi onlogin." + "face=" + face + ", nick = " + nick + ", openid = " + openid + ", loginMode = " + show_type + ", thdAccountName = " + thd_account_name + ", thdAccountId = " + thd_account_id);
        if (TextUtils.isEmpty(nick)) {
            TVCommonLog.e(TAG, "jsapi onlogin, nick is EMPTY!!!");
        } else {
            nick = CommonUtils.filiterControlCharacter(nick.trim());
        }
        // Only for channel 13042 is a broadcast sent with status 0 to announce the new token.
        if (Cocos2dxHelper.getChannelID() == 13042) {
            TVCommonLog.i(TAG, "onlogin com.tencent.gamestation.login.GotGameAccessToken");
            Intent intent = new Intent("com.tencent.gamestation.login.GotGameAccessToken");
            intent.putExtra("status", 0);
            mContext.sendBroadcast(intent);
        }
        // For the CH and CHIQ pt values, the new openid is also pushed into the MTA public fields.
        if (Cocos2dxHelper.getPt().equals("CH") || Cocos2dxHelper.getPt().equals("CHIQ")) {
            QQLiveTV.getInstance().updateMTAPublicField("openid", openid);
        }

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.access_token = token;
        accountInfo.kt_login = "qq";
        accountInfo.logo = face;
        accountInfo.main_login = "qq";
        accountInfo.md5 = MD5.md5ForString(token);
        accountInfo.nick = nick;
        accountInfo.open_id = openid;
        accountInfo.thd_account_id = thd_account_id;
        accountInfo.thd_account_name = thd_account_name;
        accountInfo.is_login = true;
        accountInfo.is_expired = false;

        AccountProxy.saveAccount(accountInfo);
        StatUtil.reportLoginSucceed(getClass().getName(), false);

        if (show_type == 0) {
            H5Utils.finish(mActivity);
        }
    }

    /**
     * Resets LanmeVan and then requests the skey for the current video domain. Nothing comes back
     * through the return value, which is always an empty string.
     */
    @JavascriptInterface
    public String getTvskey(String key) {
        TVCommonLog.i(TAG, "getTvskey");
        LanmeVan.reset();
        String videoDomain = Cocos2dxHelper.getVideoDomain();
        LanmeVan.getSKey(mContext, videoDomain);
        return "";
    }

    @JavascriptInterface
    public String getCommonCookie() {
        return AccountProxy.getCommonCookie();
    }

    /**
     * Forwards page debug text to the native log; empty or null text is dropped.
     */
    @JavascriptInterface
    public void log(String debugInfo) {
        if (TextUtils.isEmpty(debugInfo)) {
            return;
        }
        TVCommonLog.i(TAG, debugInfo);
    }

    /**
     * Returns the stored "webkeyFlag" (default 2) only when the SDK level is 17 or lower.
     * Otherwise it returns 0; for example, SDK 19 gives 0 no matter what is stored.
     */
    @JavascriptInterface
    public int getWebkeyFlag() {
        int result = 0;
        if (Cocos2dxHelper.getSdkVersion() <= 17) {
            int webkeyFlag = Cocos2dxHelper.getIntegerForKey("webkeyFlag", 2);
            result = webkeyFlag;
        }
        TVCommonLog.i(TAG, "jsapi, getWebkeyFlag: " + result);
        return result;
    }

    /**
     * Expects params to be a flat JSON object of string values. It copies them into Properties,
     * reports a UA stream event for the H5 page with the current path JSON, then a custom event
     * under eventId. Malformed JSON fails inside the try, and so does a null value, because
     * Properties rejects null. In those cases nothing is reported and only an error is logged.
     */
    @JavascriptInterface
    public void h5PageReport(String eventId, String params) {
        TVCommonLog.i(TAG, "jsapi h5PageReport: event = " + eventId + ", reportJson = " + params);
        if (TextUtils.isEmpty(params)) {
            TVCommonLog.e(TAG, "jsapi h5PageReport: reportJson is null or empty!");
            return;
        }
        Gson mGson = new Gson();
        try {
            Map<String, String> mParams = mGson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
            Properties properties = new Properties();
            if (mParams != null) {
                Set<String> keys = mParams.keySet();
                for (String key : keys) {
                    properties.put(key, mParams.get(key));
                }
            }
            StatEvent statModel = StatUtil.getInitedStatData();
            statModel.setEventInfo(UniformStatConstants.Page.PAGE_H5_PAGE_ACTIVITY.name, null, null, null, null, null);
            StatUtil.setUniformStatData(statModel, properties, PathManager.getInstance().toJsonString(), "show", null);

            StatUtil.reportUAStream(statModel);
            StatUtil.reportCustomEvent(eventId, properties);
        } catch (Exception e) {
            TVCommonLog.e(TAG, "jsapi h5PageReport: reportJson analysis error! e = " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void open(String path) {
        TVCommonLog.i(TAG, "jsapi open uri = " + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Intent intent = new Intent(mContext, QQLiveTV.class);
        if (!path.contains("stay_flag")) {
            path = path + "&stay_flag=1";
        }
        intent.setData(Uri.parse(path));
        intent.putExtra("from_package_name", mContext.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QQLiveTV.getInstance().startActivity(intent);
    }

    /**
     * For pay, login and AccountInfo it returns the whole stored account serialised by Gson. Other
     * keys are read from "h5_info_record"; a key never written returns null rather than an empty
     * string.
     */
    @JavascriptInterface
    public String getInfo(String optype) {

        TVCommonLog.i(TAG, "jsapi getInfo key : " + optype);
        if ("pay".equals(optype) || "login".equals(optype) || "AccountInfo".equals(optype)) {
            AccountInfo accountInfo = AccountProxy.getAccount();
            Gson g = new Gson();
            String jsonInfo = g.toJson(accountInfo);
            TVCommonLog.i(TAG, "getInfo: account info returned");
            return jsonInfo;
        }

        SharedPreferences sp = mContext.getSharedPreferences("h5_info_record", Context.MODE_PRIVATE);
        if (sp.contains(optype)) {
            String jsonInfo = sp.getString(optype, "");
            return jsonInfo;
        }

        return null;
    }


    /**
     * An empty param is ignored for every type, and types other than 3 and 100 do nothing.
     */
    @JavascriptInterface
    public void jumpAppPage(int type, String param) {
        TVCommonLog.i(TAG, "jsapi jumpAppPage iType = " + type + ", sParam" + param);
        String title = null;

        if (TextUtils.isEmpty(param)) {
            return;
        }

        if (type == 3) {
            Intent intent = H5Helper.getNativeStackIntent(false);
            // 先把channel_name取出来
            String title_name = "&channel_name=";
            // Splits at the marker, so "id=5&channel_name=Kids" gives param "id=5" and title
            // "Kids". A marker at the very end leaves the title null but still cuts it off param.
            if (param.contains(title_name)) {
                int index = param.indexOf(title_name);
                String get = param.substring(0, index);

                int position = param.indexOf(title_name) + title_name.length();
                if (position < param.length()) {
                    title = param.substring(position);
                }
                param = get;
            }
            NativeActivityStackTools.getInstance().startChannelActivity(null, param , title, intent);
        } else if (type == 100) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(param));
            intent.setAction("com.tencent.qqlivetv.open");
            intent.putExtra("from_package_name", mContext.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(mContext.getPackageName());
            QQLiveTV.getInstance().startActivity(intent);
        }
    }

    /**
     * Stores extend under "kt_extend" on every call, using an empty string when none is given. For
     * the account option types it merges only the JSON fields that are present into the stored
     * account, or into a new one, then marks it logged in and saves it. A new access_token also
     * refreshes md5. Other option types with non-empty text are saved to "h5_info_record".
     * Finally, any pending auth-refresh bundle restarts the player, whatever the option type.
     */
    @JavascriptInterface
    public void setInfo(String optype, String info, String extend) {
        TVCommonLog.i(TAG, "jsapi setInfo actionId: " + optype + ", extend:" + extend);
        if (TextUtils.isEmpty(extend)) {
            extend = "";
        }
        Cocos2dxHelper.setStringForKey("kt_extend", extend);
        if ("pay".equals(optype) || "login".equals(optype) || "AccountInfo".equals(optype)) {
            AccountInfo accountInfo = AccountProxy.getAccount();
            if (accountInfo == null) {
                accountInfo = new AccountInfo();
            }

            try {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has("nick")) {
                    accountInfo.nick = jsonObject.optString("nick");
                }
                if (jsonObject.has("face")) {
                    accountInfo.logo = jsonObject.optString("face");
                }
                if (jsonObject.has("kt_login")) {
                    accountInfo.kt_login = jsonObject.optString("kt_login");
                }
                if (jsonObject.has("main_login")) {
                    accountInfo.main_login = jsonObject.optString("main_login");
                }
                if (jsonObject.has("vuserid")) {
                    accountInfo.vuserid = jsonObject.optString("vuserid");
                }
                if (jsonObject.has("vusession")) {
                    accountInfo.vusession = jsonObject.optString("vusession");
                }
                if (jsonObject.has("openid")) {
                    accountInfo.open_id = jsonObject.optString("openid");
                }
                if (jsonObject.has("access_token")) {
                    accountInfo.access_token = jsonObject.optString("access_token");
                    accountInfo.md5 = MD5.md5ForString(accountInfo.access_token);
                }
                if (jsonObject.has("kt_userid")) {
                    accountInfo.kt_userid = jsonObject.optString("kt_userid");
                }
                accountInfo.is_login = true;
                accountInfo.is_expired = false;
                AccountProxy.saveAccount(accountInfo);
                StatUtil.reportLoginSucceed(getClass().getName(), false);
            } catch (JSONException jsonException) {
                TVCommonLog.e(TAG, "jsapi setInfo error," + jsonException.getMessage());
            }

            // A pay update leads to onPay only when both month and vipbid are present. onPay then
            // closes the page and dispatches on the saved ChargeInfo.
            if (TextUtils.equals("pay", optype)) {

                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject != null && jsonObject.has("month")) {
                        int month = jsonObject.optInt("month");
                        int vipbid = 0;
                        if (jsonObject.has("vipbid")) {
                            vipbid = jsonObject.optInt("vipbid");
                            onPay("", month, vipbid);
                        }
                    }
                } catch (JSONException jsonException) {
                    TVCommonLog.e(TAG, "jsapi setInfo error," + jsonException.getMessage());
                }
            }

            // Checks the merged or unchanged account; nothing here runs unless its kt_login is
            // "qq".
            if (TextUtils.equals("qq", accountInfo.kt_login)) {
                if (!TextUtils.isEmpty(accountInfo.open_id)) {
                    if (Cocos2dxHelper.getPt().equals("CH") || Cocos2dxHelper.getPt().equals("CHIQ")) {
                        QQLiveTV.getInstance().updateMTAPublicField("openid", accountInfo.open_id);
                    }
                }
                // For channel 13052 the login is mirrored to the shared account centre and
                // broadcast. The token is converted by AccountUtils.init with the app name, md5 is
                // computed from the account's toString rather than the token, and the timestamp is
                // the current time.
                if (Cocos2dxHelper.getChannelID() == 13052) {
                    com.tencent.qqlivetv.accountcenter.AccountInfo cloudAccoutnInfo = new com.tencent.qqlivetv.accountcenter.AccountInfo();
                    cloudAccoutnInfo.appName = "tv.video.kj";
                    cloudAccoutnInfo.isExpired = false;
                    cloudAccoutnInfo.openId = accountInfo.open_id;
                    cloudAccoutnInfo.accessToken = AccountUtils.init(accountInfo.access_token, "tv.video.kj");
                    cloudAccoutnInfo.nick = accountInfo.nick;
                    cloudAccoutnInfo.logo = accountInfo.logo;
                    cloudAccoutnInfo.md5 = MD5.md5ForString(accountInfo.toString());
                    cloudAccoutnInfo.thirdAccountName = accountInfo.thd_account_name;
                    cloudAccoutnInfo.thirdAccountId = accountInfo.thd_account_id;
                    cloudAccoutnInfo.timestamp = System.currentTimeMillis();
                    LoginStateSyncManager.getInstance().saveLoginInfoAndBroadcast(cloudAccoutnInfo);
                }
            }

        } else if (TextUtils.isEmpty(optype) || TextUtils.isEmpty(info)) {
            // do nothing
        } else {
            // commit writes synchronously on the calling thread, so a later getInfo sees the value
            // at once.
            SharedPreferences sp = mContext.getSharedPreferences("h5_info_record", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(optype, info);
            editor.commit();
        }

        Bundle bundle = H5Helper.getBundleForAuthRefresh();
        if (bundle != null) {
            startPlayer(bundle);
        }
    }

    /**
     * Clears the cached follow list on the native side when the page reports that its follow list
     * changed.
     */
    @JavascriptInterface
    public void notifySyncFollowList() {
        TVCommonLog.i(TAG, "jsapi notifySyncFollowList");
        FollowRecordFacade.clearFollows();
    }

    /**
     * Reached through the AIDL interface rather than script. It reports a quality record with
     * status 200 and the page's begin and end load times.
     */
    public void onPageLoadSuccess(String url, int beginLoadTime, int endLoadTime) {
        StatUtil.reportH5Quality(url, "", 200, beginLoadTime, endLoadTime,
                100, 0, 0);

    }
    /**
     * Creates error data from 2080 and the WebView error code and reports it under "Login". It
     * then sends a quality record with that code and zero load times.
     */
    public void onPageLoadError(String url, int errorCode) {
        TVCommonLog.i(TAG, "aidl onPageLoadError url : "+ url + ", errCode :" + errorCode);

        ErrorData errorData = CgiErrorUtil.createErrorData(2080, errorCode);
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "Login", errorData.model, errorData.what, url);
        StatUtil.reportH5Quality(url, "", errorCode, 0, 0,
                100, 0, 0);
    }

    /**
     * Splits bids on underscores and records each one in order; for example "3_5" records 3, then
     * 5, and returns 0. With "3_x", bid 3 is already recorded before parsing fails, and 1 is
     * returned. An empty string also returns 1.
     */
    @JavascriptInterface
    public int writePayInfo(String openId, int month, String vipbids) {
        TVCommonLog.i(TAG, "jsapi writePayInfo openID = " + openId + ", month" + month + ", vipBids" + vipbids);
        int result = 1;

        if (!TextUtils.isEmpty(vipbids)) {
            String[] bids  = vipbids.split("_");
            try {
                for (String bid : bids) {
                    VipManagerProxy.onPayVipBid(Integer.parseInt(bid));
                }
                result = 0;
            } catch (NumberFormatException e) {
                TVCommonLog.e(TAG, "NumberFormatException: " + e.getMessage());
                result = 1;
            }

        }
        return result;
    }

}
