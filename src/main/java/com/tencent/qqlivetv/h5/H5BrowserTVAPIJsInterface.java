/*
 * Answers the page's "TVAPI" JS calls. Each TV call passes its one JSON argument straight to the
 * same-named method of the activity's mTVAPIService through call(), and returns that service's
 * string as it is. call() reads the service at call time. A call made before binding, or one that
 * hits a RemoteException, gets an error JSON instead of null, for example
 * {"ret":-1,"msg":"H5TVAPIService is not bound yet","data":{}}. getJsApiInfo alone needs no
 * service, so the page can ask which APIs exist while the service is still unbound.
 */
package com.tencent.qqlivetv.h5;

import android.os.RemoteException;
import android.webkit.JavascriptInterface;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.aidl.IH5TVAPIService;

import java.util.HashMap;

/**
 * The H5 browser's "TVAPI" object: the page's TV JS calls (JSON in, JSON out) go to the app's
 * H5TVAPIService; getJsApiInfo is the module's own. A call that comes before the service is bound,
 * or that fails, answers ret -1.
 */
class H5BrowserTVAPIJsInterface implements H5TVPAICommJsInterface {
    private static final String TAG = "H5BrowserTVAPIJsInterface";
    /**
     * Read only for its mTVAPIService, fresh on every call.
     */
    private final H5BrowserActivity mActivity;

    H5BrowserTVAPIJsInterface(H5BrowserActivity activity) {
        mActivity = activity;
    }

    /** One call to the bound H5TVAPIService. */
    interface Call {
        /**
         * Every TV call returns String, so unlike the OpenTV side no generic type is needed.
         */
        String run(IH5TVAPIService service) throws RemoteException;
    }

    /**
     * msg starts as the not-bound text and is replaced only when a bound service throws. A
     * successful run returns early, so the log and the error JSON below are reached only on
     * failure.
     */
    private String call(Call call) {
        IH5TVAPIService service = mActivity.mTVAPIService;
        String msg = "H5TVAPIService is not bound yet";
        if (service != null) {
            try {
                return call.run(service);
            } catch (RemoteException e) {
                msg = "H5TVAPIService call failed: " + e.getMessage();
            }
        }
        TVCommonLog.e(TAG, msg);
        // ret -1 marks the failure, and data is always an empty object in this answer.
        return H5Utils.getJSAPIReturnMsg(-1, msg, new HashMap<String, Object>());
    }

    @JavascriptInterface
    public String getJsApiInfo(String arg) {
        // Answered locally from the TV interface's own method list, whether or not the service is
        // bound.
        return H5Utils.getJsApiInfo(arg);
    }

    @JavascriptInterface
    public String delAllIotBind(String arg) {
        return call(s -> s.delAllIotBind(arg));
    }

    @JavascriptInterface
    public String getAppInfo(String arg) {
        return call(s -> s.getAppInfo(arg));
    }

    @JavascriptInterface
    public String getDeviceInfo(String arg) {
        return call(s -> s.getDeviceInfo(arg));
    }

    @JavascriptInterface
    public String getInfo(String arg) {
        return call(s -> s.getInfo(arg));
    }

    @JavascriptInterface
    public String getIotBindList(String arg) {
        return call(s -> s.getIotBindList(arg));
    }

    @JavascriptInterface
    public String getQUA(String arg) {
        return call(s -> s.getQUA(arg));
    }

    @JavascriptInterface
    public String getTvskey(String arg) {
        return call(s -> s.getTvskey(arg));
    }

    @JavascriptInterface
    public String getUserInfo(String arg) {
        return call(s -> s.getUserInfo(arg));
    }

    @JavascriptInterface
    public String getWebkeyFlag(String arg) {
        return call(s -> s.getWebkeyFlag(arg));
    }

    @JavascriptInterface
    public String h5PageReport(String arg) {
        return call(s -> s.h5PageReport(arg));
    }

    @JavascriptInterface
    public String jumpAppPage(String arg) {
        return call(s -> s.jumpAppPage(arg));
    }

    @JavascriptInterface
    public String log(String arg) {
        return call(s -> s.log(arg));
    }

    @JavascriptInterface
    public String logout(String arg) {
        return call(s -> s.logout(arg));
    }

    @JavascriptInterface
    public String notifySyncFollowList(String arg) {
        return call(s -> s.notifySyncFollowList(arg));
    }

    @JavascriptInterface
    public String onPay(String arg) {
        return call(s -> s.onPay(arg));
    }

    @JavascriptInterface
    public String onlogin(String arg) {
        return call(s -> s.onlogin(arg));
    }

    @JavascriptInterface
    public String open(String arg) {
        return call(s -> s.open(arg));
    }

    @JavascriptInterface
    public String play(String arg) {
        // Forwards to the service's lower-case play; the OpenTV side uses Play and PlayWithoutTips
        // instead.
        return call(s -> s.play(arg));
    }

    @JavascriptInterface
    public String setInfo(String arg) {
        return call(s -> s.setInfo(arg));
    }

    @JavascriptInterface
    public String startBind(String arg) {
        return call(s -> s.startBind(arg));
    }

    @JavascriptInterface
    public String startDetail(String arg) {
        return call(s -> s.startDetail(arg));
    }

    @JavascriptInterface
    public String startLiveDetail(String arg) {
        return call(s -> s.startLiveDetail(arg));
    }

    @JavascriptInterface
    public String startPay(String arg) {
        return call(s -> s.startPay(arg));
    }

    @JavascriptInterface
    public String startPlayer(String arg) {
        return call(s -> s.startPlayer(arg));
    }

    @JavascriptInterface
    public String startSportsMatchActivity(String arg) {
        return call(s -> s.startSportsMatchActivity(arg));
    }

    @JavascriptInterface
    public String tryPlay(String arg) {
        return call(s -> s.tryPlay(arg));
    }

    @JavascriptInterface
    public String uploadLog(String arg) {
        return call(s -> s.uploadLog(arg));
    }

    @JavascriptInterface
    public String writePayInfo(String arg) {
        return call(s -> s.writePayInfo(arg));
    }
}
