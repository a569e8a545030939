/*
 * Launches the H5 browser activity for general pages, login and payment, and keeps static state
 * about recent launches for other components to read. Each public entry point builds its URL
 * through H5DataLogic and then calls the private startH5BrowserActivity. That method loads the
 * "webview" dex plugin when the browser class cannot be found, then hands off to
 * StartH5InnerClass, which appends the Q-UA parameter and calls startActivityForResult. Payment
 * launches also record a ChargeInfo, and the auth-refresh login records a Bundle; both stay in
 * static fields until the clear methods run, which H5Service and H5TVAPIService call in onDestroy.
 */
package com.lanvenex.video.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.h5.H5BrowserActivity;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;

import org.cocos2dx.lib.Cocos2dxHelper;

public class H5Helper {
    private final static String TAG = "H5Helper";
    /**
     * Last payment request recorded by startPay or startPaySport; each call replaces the previous
     * one, and the value stays set until clearChargeInfo runs.
     */
    private static ChargeInfo mChargeInfo = null;
    /**
     * Set by startH5PageLoginForAuthRefresh and returned by getBundleForAuthRefresh until
     * clearBundleForAuthRefresh runs.
     */
    private static Bundle mBundleForAuthRefresh = null;

    /**
     * action url
     */
    static String mActionurl;

    /**
     * A URL that already contains "Q-UA=" is returned unchanged, so passing it through twice never
     * adds a second copy; otherwise "&Q-UA=" plus getTvAppQUA(true) is appended, so "...?id=5"
     * becomes "...?id=5&Q-UA=" followed by that value.
     */
    static String addH5QuaInfo(String url){
        if(url!=null&&url.contains("Q-UA=")){
            return url;
        }
        String ret = url + "&Q-UA=" + Cocos2dxHelper.getTvAppQUA(true);
        return ret;
    }

    /**
     * 判断h5 module 是否存在于当前系统
     */
    public static boolean isH5PluginExist(){
        try {
            // The class literal and forName can fail with NoClassDefFoundError, which is an Error,
            // or ClassNotFoundException, which is why the catch takes Throwable.
            Class.forName(H5BrowserActivity.class.getName());
            return true;
        }catch (Throwable ignore){
            // class not found: plugin not loaded
        }
        return false;
    }

    /**
     * 开始h5浏览
     */
    public static void startH5Page(Activity context, String actionUrl, boolean isFromVideo) {
        if (context == null || TextUtils.isEmpty(actionUrl)) {
            TVCommonLog.e(TAG,"startH5Page return, context or actionUrl is null");
            return;
        }
        TVCommonLog.i(TAG, "startH5Page :  actionUrl:"+actionUrl);
        // The raw URL first gets the suffix from AddH5Suffix and then passes through
        // replaceUrlDomain; no subkey is requested, and the result comes back under request code
        // 1000.
        startH5BrowserActivity(context,H5DataLogic.replaceUrlDomain(H5DataLogic.AddH5Suffix(actionUrl)), false, isFromVideo, 1000 );
    }

    /**
     * 支付操作
     */
    public static void startH5PageCharge(Activity context, String actionUrl) {
        if (context == null || TextUtils.isEmpty(actionUrl)) {
            TVCommonLog.e(TAG,"startH5PageCharge return, context or actionUrl is null");
            return;
        }
        TVCommonLog.i(TAG, "startH5PageCharge :  actionUrl:"+actionUrl);

        // isFromVideo is always true on this path, whatever the caller was doing.
        startH5BrowserActivity(context,
                H5DataLogic.replaceUrlDomain(
                        H5DataLogic.getChargeParamedUrl(actionUrl)),
                false,
                true, 1000);
    }

    public static void startH5PageLogin(Activity context, String actionUrl) {
        if (context == null) {
            return;
        }
        TVCommonLog.i(TAG, "startH5PageLogin");
        // actionUrl is not checked here; startH5BrowserActivity checks the result of getLoginUrl
        // instead, and this URL skips replaceUrlDomain.
        startH5BrowserActivity(context, H5DataLogic.getLoginUrl(actionUrl), false, true, 1000);
    }

    /**
     * for auth refresh
     */
    public static void startH5PageLoginForAuthRefresh(Activity context, String actionUrl, Bundle bundle) {
        // The bundle is stored before startH5PageLogin runs, so it is kept even when that call
        // returns early on a null context.
        mBundleForAuthRefresh = bundle;
        startH5PageLogin(context, actionUrl);
    }

    public static void clearChargeInfo() {
        mChargeInfo = null;
    }

    public static void clearBundleForAuthRefresh() {
        mBundleForAuthRefresh = null;
    }

    public static void startPay(Activity context, int vipbid, int month, String cid, String vid, int from, String reqScene, Bundle bundle) {
        TVCommonLog.i(TAG, "startPay, vipbid=" + vipbid + ", month=" + month + ", cid=" + cid + ", vid=" + vid +
                ", from=" + from  + ", reqScene=" + reqScene);
        String actionurl = H5DataLogic.getChargeUrl( month, vid , cid, from,  vipbid);

        // Adding video_id before setChargeInfo means the stored ChargeInfo bundle already carries
        // it; with an empty vid or a null bundle, the bundle is left as it was.
        if(!TextUtils.isEmpty(vid) && null != bundle)
        {
            bundle.putString("video_id", vid);
        }

        // The charge info is recorded even when the launch below does nothing, because context and
        // URL are only checked afterwards.
        setChargeInfo(vipbid, month, cid, vid, from, reqScene, bundle);

        startH5BrowserActivity(context, actionurl, false, true, 1000);
    }

    public static void startPaySport(Activity context, int vipbid, int month, String cid, String vid, int from, String reqScene, Bundle bundle, String matchId, String competitionId) {
        TVCommonLog.i(TAG, "startPaySport, vipbid=" + vipbid + ", month=" + month + ", cid=" + cid + ", vid=" + vid +
                ", from=" + from  + ", reqScene=" + reqScene +
                ", matchId=" + matchId + ", competitionId=" + competitionId);
        String actionurl = H5DataLogic.getChargeUrl( month, vid , cid, from,  vipbid);
        // For example, competitionId "12" and matchId "345" append "&mid=12:345".
        actionurl += "&mid=" + competitionId + ":" + matchId;

        setChargeInfo(vipbid, month, cid, vid, from, reqScene, bundle);
        // Request code 1234 instead of 1000 lets the caller's onActivityResult tell a sports
        // payment apart from the other launches.
        startH5BrowserActivity(context, actionurl, false, true, 1234);
    }



    public static void startH5PagePayWithCard(Activity context, String actionUrl, boolean isFromVideo) {
        if (context == null ||TextUtils.isEmpty(actionUrl)) {
            TVCommonLog.e(TAG ,"startH5PagePayWithCard return, context or actionUrl is null");
            return;
        }
        TVCommonLog.i(TAG ,"startH5PagePayWithCard :  actionUrl:"+actionUrl);

        // This is the only entry point that passes issubkey as true, and that value becomes the
        // needSkey extra.
        startH5BrowserActivity(context,
                H5DataLogic.replaceUrlDomain(
                        H5DataLogic.getChargeParamedUrl(actionUrl)),
                true, isFromVideo, 1000);
    }

    private static void setChargeInfo(int vipbid, int month, String cid, String vid, int from, String reqScene, Bundle bundle) {
        mChargeInfo = new ChargeInfo();
        mChargeInfo.vipBid = vipbid;
        mChargeInfo.month = month;
        mChargeInfo.cid = cid;
        mChargeInfo.vid = vid;
        mChargeInfo.from = from;
        mChargeInfo.reqScene = reqScene;
        mChargeInfo.bundle = bundle;
    }

    public static ChargeInfo getChargeInfo(){
        return  mChargeInfo;
    }

    public static Bundle getBundleForAuthRefresh(){
        return  mBundleForAuthRefresh;
    }

    /**
     * Builds an implicit intent for the fixed open action with the same server_env, cookie and URL
     * extras as a browser launch. The URL is mActionurl, so it is whatever the latest launch set,
     * or null if no launch has happened.
     */
    public static Intent getNativeStackIntent(boolean isNewStartActivity){
        Intent intent = new Intent("com.tencent.video.h5.open");
        intent.putExtra("actionurl", mActionurl);
        intent.putExtra("IS_NEW_START_ACTIVITY", isNewStartActivity);
        intent.putExtra("server_env",GlobalCompileConfig.getSverEnv());
        intent.putExtra("cookie", H5DataLogic.getCommonCookie());
        return intent;
    }

    /**
     * 启动h5 界面
     */
    private static void startH5BrowserActivity(Activity context, String actionUrl, boolean issubkey, boolean isFromVideo, int requestCode) {
        if (context == null || TextUtils.isEmpty(actionUrl)) {
            return ;
        }

        // The plugin is loaded before StartH5InnerClass builds an intent that names
        // H5BrowserActivity.
        if(!H5Helper.isH5PluginExist()){
            //h5 plugin not exist
            PluginLoader.loadDexPlugin("webview");
        }

        new StartH5InnerClass().startH5BrowserActivity(context, actionUrl, issubkey, isFromVideo, requestCode);
    }

    static class StartH5InnerClass {
        final void startH5BrowserActivity(Activity context, String actionUrl, boolean issubkey, boolean isFromVideo, int requestCode) {
            // This is assigned before the try, so mActionurl holds this URL even if building or
            // starting the intent fails.
            mActionurl = H5Helper.addH5QuaInfo(actionUrl);
            try {
                Intent intent = new Intent(context, H5BrowserActivity.class);
                intent.putExtra("server_env", GlobalCompileConfig.getSverEnv());
                intent.putExtra("cookie", H5DataLogic.getCommonCookie());
                intent.putExtra("actionurl", mActionurl);
                intent.putExtra("needSkey", issubkey);
                intent.putExtra("isFromVideo", isFromVideo);
                TVCommonLog.d("PluginLoader", "H5Helper classLoader = "+ getClass().getClassLoader().toString());
                // The browser's result is delivered to this Activity's onActivityResult under
                // requestCode.
                context.startActivityForResult(intent,requestCode);
            } catch (Throwable t){
                t.printStackTrace();
            }
        }
    }

}
