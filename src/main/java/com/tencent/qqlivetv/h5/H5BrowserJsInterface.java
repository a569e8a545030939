/*
 * Answers the page's "OpenTV" JS calls. Each common call is sent as one lambda through call(),
 * which reads the activity's mH5Service at the moment of the call. The interface can therefore be
 * built before the service binds and picks the service up once it is bound. String results come
 * back unchanged, and int results pass through orZero because call() gives null on failure. The
 * window calls never touch the service: they post their work with runOnUiThread, because
 * JavascriptInterface methods run on a WebView background thread, not on the UI thread.
 */
package com.tencent.qqlivetv.h5;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.aidl.IH5Service;

import java.util.HashMap;

/**
 * The H5 browser's "OpenTV" object: the page's common JS calls go to the app's H5Service, and the
 * calls about the page's own window (loading mark, toast, closing) are answered here. A call that
 * comes before the service is bound answers nothing.
 */
class H5BrowserJsInterface implements H5CommJsInterface, H5NonCommJsInterface {
    private static final String TAG = "H5BrowserJsInterface";
    /**
     * Holds both the bound service, read again on every call, and the window that the loading,
     * toast and close calls act on.
     */
    private final H5BrowserActivity mActivity;

    H5BrowserJsInterface(H5BrowserActivity activity) {
        mActivity = activity;
    }

    /** One call to the bound H5Service. */
    interface Call<T> {
        /**
         * Lets a lambda throw RemoteException so that call() catches it in one place; lambdas for
         * void service methods return null to fit T.
         */
        T run(IH5Service service) throws RemoteException;
    }

    /**
     * Both failures, no service and RemoteException, log and yield null, so a String call hands
     * the page null and a void call simply does nothing.
     */
    private <T> T call(Call<T> call) {
        IH5Service service = mActivity.mH5Service;
        if (service == null) {
            TVCommonLog.e(TAG, "H5Service is not bound yet");
            return null;
        }
        try {
            return call.run(service);
        } catch (RemoteException e) {
            TVCommonLog.e(TAG, "H5Service call failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Unboxes the Integer from call(); null becomes 0, so getWebkeyFlag with no service answers 0
     * instead of throwing a NullPointerException on unboxing.
     */
    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    @JavascriptInterface
    public String getUserInfo() {
        return call(s -> s.getUserInfo());
    }

    @JavascriptInterface
    public void logout() {
        call(s -> { s.logout(); return null; });
    }

    @JavascriptInterface
    public void startPlayer(String vid, String vname) {
        call(s -> { s.startPlayer(vid, vname); return null; });
    }

    @JavascriptInterface
    public void startDetail(String columnId) {
        call(s -> { s.startDetail(columnId); return null; });
    }

    @JavascriptInterface
    public void startLiveDetail(String pid) {
        call(s -> { s.startLiveDetail(pid); return null; });
    }

    @JavascriptInterface
    public void startSportsMatchActivity(String competitionID, String matchID, String cateID, String vID) {
        call(s -> { s.startSportsMatchActivity(competitionID, matchID, cateID, vID); return null; });
    }

    @JavascriptInterface
    public void startBind(int type) {
        call(s -> { s.startBind(type); return null; });
    }

    @JavascriptInterface
    public void startPay(int bidType) {
        call(s -> { s.startPay(bidType); return null; });
    }

    @JavascriptInterface
    public String uploadLog(String tag, String content) {
        return call(s -> s.uploadLog(tag, content));
    }

    /**
     * With no tips, the service's PlayWithoutTips is called, not Play with a null or empty tips.
     */
    @JavascriptInterface
    public void Play() {
        call(s -> { s.PlayWithoutTips(); return null; });
    }

    @JavascriptInterface
    public void Play(String tips) {
        call(s -> { s.Play(tips); return null; });
    }

    @JavascriptInterface
    public void Try() {
        call(s -> { s.Try(); return null; });
    }

    @JavascriptInterface
    public String getAppInfo() {
        return call(s -> s.getAppInfo());
    }

    @JavascriptInterface
    public String getQUA() {
        return call(s -> s.getQUA());
    }

    @JavascriptInterface
    public String getDeviceInfo(String url, String infoHash) {
        return call(s -> s.getDeviceInfo(url, infoHash));
    }

    @JavascriptInterface
    public void onPay(String openId, int month, int vipbid) {
        call(s -> { s.onPay(openId, month, vipbid); return null; });
    }

    @JavascriptInterface
    public void onlogin(String nick, String face, String openid, String token, int show_type, String thd_account_id,
            String thd_account_name) {
        call(s -> { s.onlogin(nick, face, openid, token, show_type, thd_account_id, thd_account_name); return null; });
    }

    @JavascriptInterface
    public String getTvskey(String key) {
        return call(s -> s.getTvskey(key));
    }

    @JavascriptInterface
    public String getCommonCookie() {
        return call(s -> s.getCommonCookie());
    }

    @JavascriptInterface
    public void log(String debugInfo) {
        call(s -> { s.log(debugInfo); return null; });
    }

    @JavascriptInterface
    public int getWebkeyFlag() {
        return orZero(call(s -> s.getWebkeyFlag()));
    }

    @JavascriptInterface
    public void h5PageReport(String eventId, String params) {
        call(s -> { s.h5PageReport(eventId, params); return null; });
    }

    @JavascriptInterface
    public void open(String path) {
        call(s -> { s.open(path); return null; });
    }

    @JavascriptInterface
    public String getInfo(String optype) {
        return call(s -> s.getInfo(optype));
    }

    @JavascriptInterface
    public void jumpAppPage(int type, String param) {
        call(s -> { s.jumpAppPage(type, param); return null; });
    }

    @JavascriptInterface
    public void setInfo(String optype, String info, String extend) {
        call(s -> { s.setInfo(optype, info, extend); return null; });
    }

    @JavascriptInterface
    public void notifySyncFollowList() {
        call(s -> { s.notifySyncFollowList(); return null; });
    }

    @JavascriptInterface
    public int writePayInfo(String openId, int month, String vipbids) {
        return orZero(call(s -> s.writePayInfo(openId, month, vipbids)));
    }

    @JavascriptInterface
    public String screenCap() {
        return H5Utils.getJSAPIReturnMsg(0, "screenCap call", new HashMap<String, Object>());
    }

    @JavascriptInterface
    public String startProjectionConnect(boolean isNeedRetry) {
        return null;
    }

    @JavascriptInterface
    public void closeActivity() {
        TVCommonLog.i(TAG, "jsapi closeActivity");
        // finish must run on the UI thread, so it is posted, and closeActivity returns before the
        // activity has actually finished.
        mActivity.runOnUiThread(mActivity::finish);
    }

    @JavascriptInterface
    public void showLoading() {
        mActivity.runOnUiThread(() -> mActivity.showProgress(true));
    }

    @JavascriptInterface
    public void hideLoading() {
        mActivity.runOnUiThread(() -> mActivity.showProgress(false));
    }

    @JavascriptInterface
    public void showToast(String str) {
        // Null or empty text shows nothing and posts nothing to the UI thread.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            // Made with the application context, not the activity, so the toast keeps no reference
            // to the window it came from.
            Toast toast = Toast.makeText(mActivity.getApplicationContext(), str, Toast.LENGTH_LONG);
            // Top centre, no horizontal offset, 150 px down from the top edge.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
            toast.show();
        });
    }

    @JavascriptInterface
    public void closePage() {
        // Behaves exactly as closeActivity: it logs and posts finish.
        closeActivity();
    }
}
