/*
 * Decides whether the H5 recommend dialog may be shown and builds the request that fetches its
 * page URL. A process-wide singleton records, once at construction, whether the box memory policy
 * allows the dialog. Each check then combines that flag with network state, and for full checks
 * also with an A/B test policy and a remote JSON config. buildRequestUrl produces the URL for
 * H5PageUrlRequest, and PageUrlResponseHandler delivers the parsed result to an H5PageUrlCallback.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.abtest.ABTestUtil;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.widget.TabItem;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class H5DialogHelper {
    /**
     * Set only by the constructor, which runs once, so it keeps the context from the first
     * getInstance call.
     */
    private static Context appContext;
    private static H5DialogHelper instance = null;
    public static String TAG = "TVH5DialogHelper";
    /**
     * Computed once at construction; later changes to the memory policy are not seen.
     */
    private boolean boxSupported = false;

    private H5DialogHelper(Context context) {
        appContext = context;
        initBoxSupport();
    }

    public static AppResponseHandler<TabItem> createPageUrlHandler(H5PageUrlCallback callback) {
        return new PageUrlResponseHandler(callback);
    }

    public static RequestHandler<TabItem> createPageUrlRequest(String requestUrl) {
        return new H5PageUrlRequest(requestUrl);
    }

    /**
     * The first caller's context builds the instance; contexts passed by later callers are
     * ignored.
     */
    public static H5DialogHelper getInstance(Context context) {
        H5DialogHelper h5DialogHelper;
        synchronized (H5DialogHelper.class) {
            if (instance == null) {
                instance = new H5DialogHelper(context);
            }
            h5DialogHelper = instance;
        }
        return h5DialogHelper;
    }

    private void initBoxSupport() {
        this.boxSupported = isBoxMemorySupported();
    }

    private boolean isBoxMemorySupported() {
        TVCommonLog.i(TAG, "TVH5DialogHelper isBoxMemorySupported-->" + Cocos2dxHelper.getEconomicMemoryPolicy());
        // A policy of 0 or 1 counts as supported, and 2 or higher does not.
        if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
            return true;
        }
        return false;
    }

    private boolean isConfigSupported() {
        boolean result = false;
        // The config is expected to be JSON such as {"support":"yes"}. A missing value, a value
        // other than "yes", a missing key or bad JSON (which throws and is caught) all give false.
        String supportString = CommonCfgManager.getCommonCfg("h5_recommend_page_support");
        if (!TextUtils.isEmpty(supportString)) {
            try {
                String support = new JSONObject(supportString).getString("support");
                if ("yes".equals(support)) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TVCommonLog.i(TAG, "TVH5DialogHelper isConfigSupported-->" + result);
        return result;
    }

    private boolean isABTestSupported() {
        TVCommonLog.i(TAG, "TVH5DialogHelper isABTestSupported-->" + ABTestUtil.getABTestPolicy(11));
        // A/B policy 11 must be positive; for example, 0 means unsupported.
        if (ABTestUtil.getABTestPolicy(11) > 0) {
            return true;
        }
        return false;
    }

    public boolean checkSupport(boolean checkFull) {
        boolean isSupported;
        // Network availability is queried only when the memory flag is already true.
        if (this.boxSupported && Cocos2dxHelper.isNetworkAvailable()) {
            isSupported = true;
        } else {
            isSupported = false;
        }
        // The full check also asks the A/B test and the remote config, both evaluated in any case
        if (checkFull) {
            return (isABTestSupported()) & isSupported & isConfigSupported();
        }
        return isSupported;
    }

    public boolean isH5DialogSupported() {
        boolean isSupported = false;
        // The checks short-circuit in this order, so once one fails, the later checks (and their
        // log lines) are skipped.
        if ((this.boxSupported) && isConfigSupported() && isABTestSupported() && Cocos2dxHelper.isNetworkAvailable()) {
            isSupported = true;
        }
        TVCommonLog.i(TAG, "TVH5DialogHelper isH5DialogSupported-->" + isSupported);
        return isSupported;
    }

    public String buildRequestUrl(int scene, String coverID, String videoID) {
        // For example, scene 3, cover "c1" and an empty videoID give
        // ".../get_recommend_url?<suffix>&scene_id=3&cover_id=c1". IDs are appended as given, and
        // empty ones are left out.
        StringBuilder url = new StringBuilder("http://" + GlobalCompileConfig.getVideoDomain());
        url.append("/i-tvbin/qtv_video/video_recommend/get_recommend_url?");
        url.append(Cocos2dxHelper.getCommonUrlSuffix());
        url.append("&scene_id=").append(scene);
        if (!TextUtils.isEmpty(coverID)) {
            url.append("&cover_id=").append(coverID);
        }
        if (!TextUtils.isEmpty(videoID)) {
            url.append("&video_id=").append(videoID);
        }
        TVCommonLog.i(TAG, "getRequestUrl-->" + url.toString());
        return url.toString();
    }

    /**
     * Returns the value's toString, so {"a":1} with key "a" gives "1". Empty input, a missing key
     * and unparseable JSON all return null.
     */
    public static String getJsonValue(String jsonstring, String key) {
        TVCommonLog.i(TAG, "TVH5DialogHelper getJsonValue url-->" + jsonstring + "; key-->" + key);
        if (TextUtils.isEmpty(jsonstring) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            if (jsonObject.has(key)) {
                return jsonObject.get(key).toString();
            }
            return null;
        } catch (JSONException e) {
            TVCommonLog.w(TAG, "TVH5DialogHelper getJsonValue JSONException-->" + e.getMessage());
            return null;
        }
    }
}
