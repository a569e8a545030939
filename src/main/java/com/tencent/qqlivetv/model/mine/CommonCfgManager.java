/*
 * Keeps a set of named configuration values, each held as JSON text, that are fetched from the
 * video domain's cfg/get_cfg endpoint and served back to the rest of the app. Lookups go through
 * getCommonCfg, which tries an in-memory map, then the "commoncfgmanager" SharedPreferences file,
 * then defaults read from an asset. The typed accessors below parse the JSON text and fall back to
 * built-in values. The fetch helpers batch or halve key lists to keep URLs and key counts under
 * fixed limits, then splice the partial "data" objects back into one JSONObject. save replaces
 * both stores and pushes selected fields into Cocos2dxHelper. loadDefaultCfg must run before the
 * default tier can answer, and setVipTips must run before the tip getters return configured text.
 */
package com.tencent.qqlivetv.model.mine;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.process.WatchController;
import com.tencent.device.IOTServiceUtil;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.AssetUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the maps and tip fields are process-wide state shared by every
 * caller, and no access to them is synchronized.
 */
public final class CommonCfgManager {
    public static final int CFG_COMMON_MULTI_GET = 30;
    /**
     * Matches the literal 1000 that getCommonCfgFromNetString compares against the GET URL length;
     * that method uses its own literal, so editing this constant alone does not change the check.
     */
    public static final int CFG_COMMON_NET_LENGTH_LIMITED = 1000;
    /**
     * Matches the literal 200 that getCommonCfgFromNetPost uses as its key-count limit before it
     * splits the key list in half.
     */
    public static final int CFG_COMMON_POST_KEYNUM_LIMITED = 200;
    /**
     * Matches the literal 2000 that getCommonCfgFromNetPost compares against the built POST URL
     * length.
     */
    public static final int CFG_COMMON_POST_LENGTH_LIMITIED = 2000;
    public static final String CIRCLEMODE_TAG = "video_circle";
    /**
     * Format is "key-label" pairs joined by "|"; the parsers split each pair on "-" and keep only
     * the first two pieces, so a label containing "-" would be cut short.
     */
    public static final String DEFAULT_CIRCLEMODE_STRING = "sequ-列表循环|repe-单视频循环";
    /**
     * Same "key-label|key-label" format as the circle-mode string; the key "hd540P" yields the
     * entry hd540P → its label, and map order follows the string order.
     */
    public static final String DEFAULT_DEFINITION_STRING = "uhd-4K|fhd-蓝光 (1080P)|shd-超清 (720P)|hd-高清 (360P)|hd540P-高清 (540P)|sd-标清 (270P)|mp4-流畅";
    public static final String FEEDBACK_QQ_GROUP_KEY = "feedback_qq_group";
    public static final String H5_TEST_URL_KEY = "h5_test_url";
    public static final String HISTORY_BROADCAST_INTERVAL = "history_broadcast_interval";
    public static final String PAY_FLOW_ACTION = "pay_flow_action";
    public static final int PAY_FLOW_ACTION_H5 = 0;
    public static final int PAY_FLOW_ACTION_PREVIEW = 1;
    private static final String PAY_FLOW_CONTROL = "pay_flow_control";
    public static final String PAY_FLOW_ST_LIST = "pay_flow_st_list";
    private static final String PLAYER_RECOMMENDATION_CONTROL = "player_recommendation_control";
    public static final String PLAYER_RECOMMENDATION_KEY = "player_recommendation_show_type";
    public static final String REPE = "repe";
    public static final String SEND_BROADCAST_INTERVAL = "send_broadcast_interval";
    public static final String SPLASHAD_LOGO_CONFIG_KEY = "splash_ad_logo";
    public static final String SQUE = "sqeu";
    private static final String TAG = "CommonCfgManager";
    public static final String VIP_PAY_URL_CONFIG_KEY = "vip_pay_config";
    /**
     * Filled only by save, which clears and rebuilds it each time; it is the first tier
     * getCommonCfg checks, so it is empty until a save has run in this process.
     */
    static HashMap<String, String> mCommonCfgInfoMap = new HashMap();
    /**
     * Union of the Java and native key lists; save stores and loadDefaultCfg reads only the names
     * listed here, so a server key outside this array is dropped.
     */
    static String[] mCommonKeys;
    static String[] mCppConfig;
    /**
     * Stays null until loadDefaultCfg runs; while it is null, getCommonCfg skips the default tier
     * and can return an empty string.
     */
    private static HashMap<String, String> mDefaultCfgInfoMap = null;
    static String[] mJavaConfig;
    /**
     * Built-in tip text used until setVipTips finds a matching field in vip_config.
     */
    private static String myVipTips = "尊敬的VIP会员*，您好";
    private static String myVipTipsExpired = "您的会员已过期，开通恢复特权";
    private static String openVipTips = "立即开通VIP看大片";
    /**
     * Replaced by vip_expire_month from vip_config when setVipTips finds it.
     */
    private static int vipExpire = 3;

    static {
        String[] strArr = new String[]{"auto_switching_resolution", "cgi_preload_config", "performance_testing_videos", "plugin_support", "plugin_list", "vip_config", "httpdns_support", "vip_pay_config", "h5_test_url", "uninstall_browser_config", "feedback_qq_group", "auth_flag", "tv_authentication", "is_app_version", "p2p_max_memory", "projection_connect_config", "splash_ad_logo", "pay_flow_control", "extend_cookie", "player_recommendation_control", "multi_screen_config", "send_broadcast_interval", "p2p_use_service", "iot_commoncfg", "vip_coin_support", "switchdef_login_flag", "timer_config", "PT", "PR", "APPKEY", "MTA_HOST", "MTA_HOST_DEFAULT", "CRASH_HOST", "CRASH_HOST_DEFAULT", "MTA_LOG_HOST", "MTA_LOG_HOST_DEFAULT", "MTA_MID_HOST", "MTA_MID_HOST_DEFAULT", "MTA_APP_ID", "MTA_APP_KEY", "VIDEO_DOMAIN", "VIDEO_DOMAIN_DEFAULT", "LICENSE_TAG", "GUID_REQUEST_STRATEGY_TAG", "UPGRADE_STRATEGY_TAG", "STATUSBAR_STRATEGY_TAG", "MESSAGE_STRATEGY_TAG", "APP_INTEGRATE_TYPE", "SPLASH_CONFIG", "PerCenterShowList", "EXIT_TAG", "PLAYER_DOWNLOADER_MAX_USE_MEMORY", "DEFINITION_4k_FLAG", "LOGREPORT_URL", "LOGREPORT_URL_DEFAULT", "DEBUG_LOG", "VOICE_CONTROL_TAG", "PROJECTION_LONGPOLL", "PROJECTION_CGI", "CGI_PRELOAD_TAG", "IS_CORP"};
        mJavaConfig = strArr;
        strArr = new String[]{"video_search_config", "vip_activity", "web_ver_key", "def_preload_config", "vip_intro_login_button_config", "vip_intro_unlogin_button_config", "search_phone_scan", "hevc_support", "price_config", "vod_finish_threshold", "child_ui_config", "h5_recommend_page_support", "personal_invalid_menu_tips", "about_app_description", "home_wonderful_activities_config", "detail_ad_component"};
        mCppConfig = strArr;
        // The Java keys fill indices 0..mJavaConfig.length-1 and the native keys follow, so save
        // processes keys in exactly this order.
        mCommonKeys = new String[(mJavaConfig.length + mCppConfig.length)];
        System.arraycopy(mJavaConfig, 0, mCommonKeys, 0, mJavaConfig.length);
        System.arraycopy(mCppConfig, 0, mCommonKeys, mJavaConfig.length, mCppConfig.length);
    }

    /**
     * Parses the built-in circle-mode string; any parse error (for example a pair without "-") is
     * logged and turns into a null return instead of an exception.
     */
    public static Map<String, String> geCircleModeMap() {
        try {
            return getCircleModeMap("sequ-列表循环|repe-单视频循环");
        } catch (Exception e) {
            TVCommonLog.e("exception", "Exception: " + e);
            return null;
        }
    }

    /**
     * Returns false when the config is missing, is not valid JSON or lacks a boolean "isOpen";
     * {"isOpen":true} gives true.
     */
    public static boolean getAutoSwitchDefinitionCfg() {
        boolean isOpen = false;
        String config = getCommonCfg("auto_switching_resolution");
        if (config != null) {
            try {
                JSONObject goJson = new JSONObject(config);
                isOpen = goJson.getBoolean("isOpen");
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "getAutoSwitchDefinitionCfg JSONException:" + e.getMessage());
                e.printStackTrace();
            }
        }
        TVCommonLog.i(TAG, "getAutoSwitchDefinitionCfg isOpen:" + isOpen);
        return isOpen;
    }

    /**
     * Splits on "|", skips empty pieces and maps the text before the first "-" to the text after
     * it. For example "sequ-A|repe-B" gives {sequ=A, repe=B}. The LinkedHashMap keeps string
     * order, and a repeated key keeps the later label. A piece without "-" throws
     * ArrayIndexOutOfBoundsException, which the caller catches.
     */
    private static Map<String, String> getCircleModeMap(String string) {
        Map<String, String> circleModeMap = new LinkedHashMap();
        TVCommonLog.i(TAG, string);
        String[] items = string.split("\\|");
        for (int i = 0; i < items.length; i++) {
            if (!TextUtils.isEmpty(items[i])) {
                String[] item = items[i].split("-");
                circleModeMap.put(item[0], item[1]);
            }
        }
        return circleModeMap;
    }

    /**
     * Three-tier lookup in which an empty string counts as missing. The memory map is tried first,
     * then the private "commoncfgmanager" preferences file, then the asset defaults when they are
     * loaded. If the preferences file returns "" and the defaults are not loaded, "" is returned.
     * If the defaults are loaded but lack the key, null is returned.
     */
    public static String getCommonCfg(String cfg_name) {
        String cfg = (String) mCommonCfgInfoMap.get(cfg_name);
        if (TextUtils.isEmpty(cfg)) {
            TVCommonLog.i(TAG, "getCommonCfg from sharePrefernce");
            cfg = QQLiveApplication.getAppContext().getSharedPreferences("commoncfgmanager", 0).getString(cfg_name, "");
            TVCommonLog.i(TAG, "getCommonCfg from sharePrefernce key:" + cfg_name + "  value:" + cfg);
            if (TextUtils.isEmpty(cfg) && mDefaultCfgInfoMap != null) {
                cfg = (String) mDefaultCfgInfoMap.get(cfg_name);
                TVCommonLog.i(TAG, "getCommonCfg [" + cfg_name + "]use default int [" + cfg + "]");
            }
        }
        TVCommonLog.i(TAG, "getCommonCfg " + cfg_name + "=" + cfg);
        return cfg;
    }

    /**
     * Sends a single GET for all names. The names are joined with "+" before URL encoding, so
     * ["a","b"] becomes "a+b" and goes on the wire as "a%2Bb". A null or empty array sends an
     * empty cfg_names. It returns the "data" object only for HTTP 200 with result.ret == 0; every
     * other outcome, including exceptions, returns null.
     */
    private static JSONObject getCommonCfgFromNet(String[] cfg_names) {
        String resultKey = "result";
        String dataKey = "data";
        String cfgPath = "cfg/get_cfg?";
        StringBuilder cfgNames = new StringBuilder("");
        if (cfg_names != null) {
            if (cfg_names.length > 0) {
                for (int i = 0; i < cfg_names.length; i++) {
                    if (i == cfg_names.length - 1) {
                        cfgNames.append(cfg_names[i]);
                    } else {
                        cfgNames.append(cfg_names[i]).append("+");
                    }
                }
            }
        }
        try {
            String userInfo = "{}";
            StringBuilder url = new StringBuilder();
            // The user_info value is always the empty JSON object, and the guid and Q-UA from
            // Cocos2dxHelper are appended after the encoded names.
            url.append(GlobalCompileConfig.getSecureScheme()).append("://").append(GlobalCompileConfig.getVideoDomain()).append("/i-tvbin/").append(cfgPath).append("protocol_version=1&").append("user_info=").append(URLEncoder.encode(userInfo)).append("&format=json&version=0&").append("need_client_ip=1&need_server_time=1").append("&cfg_names=").append(URLEncoder.encode(cfgNames.toString()));
            url.append("&guid=").append(Cocos2dxHelper.getGUID()).append("&Q-UA=").append(Cocos2dxHelper.getTvAppQUA(true));
            String requestUrl = url.toString();
            TVCommonLog.i(TAG, "getCommonCfg requestUrl:" + requestUrl);
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpRequest = new HttpGet(requestUrl);
            httpRequest.addHeader("cookie", AccountProxy.getCommonCookie());
            // Both the connect and the read timeout are 5000 ms, so one request can block the
            // calling thread for up to about ten seconds.
            httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
            httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(5000));
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            TVCommonLog.i(TAG, "statusCode:" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                // Reads the whole body into memory in 1 KB chunks; toString decodes it with the
                // platform default charset.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                InputStream inputStream = entity.getContent();
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    output.write(buffer, 0, count);
                }
                String jsonResult = output.toString();
                output.close();
                inputStream.close();
                TVCommonLog.i(TAG, "jsonResult:" + jsonResult);
                JSONObject jsonObject = new JSONObject(jsonResult);
                JSONObject result = jsonObject.getJSONObject(resultKey);
                // A ret of 0 marks success; otherwise the server's "msg" is logged and the caller
                // gets null.
                if (result.getInt("ret") == 0) {
                    return jsonObject.getJSONObject(dataKey);
                }
                TVCommonLog.e(TAG, "ret != 0," + cfgNames + " msg:" + result.getString("msg"));
                return null;
            }
            TVCommonLog.e(TAG, "getCommonCfg " + cfgNames + " statusCode:" + httpResponse.getStatusLine().getStatusCode());
            return null;
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getCommonCfg " + cfgNames + " Exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * POST variant with automatic splitting. More than 200 keys, or a URL longer than 2000
     * characters with at least two keys, hands the list to getCommonCfgMultiPost, which halves it
     * and calls back into this method. The recursion ends once each part fits or a part holds one
     * key; for example, 250 keys become two requests of 125. All parameters still travel in the
     * query string.
     */
    static JSONObject getCommonCfgFromNetPost(String[] cfg_names) {
        String scheme = GlobalCompileConfig.getSecureScheme() + "://";
        String userInfo = "{}";
        String dataKey = "data";
        String cfgPath = "cfg/get_cfg?";
        String resultKey = "result";
        StringBuilder cfgNames = new StringBuilder("");
        // In effect this admits only lists of at most 200 keys; longer lists skip the request and
        // are split at the end of the method.
        if (cfg_names.length <= 200 || cfg_names.length < 2) {
            if (cfg_names != null) {
                if (cfg_names.length > 0) {
                    for (int i = 0; i < cfg_names.length; i++) {
                        if (i == cfg_names.length - 1) {
                            cfgNames.append(cfg_names[i]);
                        } else {
                            cfgNames.append(cfg_names[i]).append("+");
                        }
                    }
                }
            }
            try {
                StringBuilder url = new StringBuilder();
                url.append(scheme).append(GlobalCompileConfig.getVideoDomain()).append("/i-tvbin/").append(cfgPath).append("protocol_version=1&").append("user_info=").append(URLEncoder.encode(userInfo)).append("&format=json&version=0&").append("need_client_ip=&need_server_time=1").append("&cfg_names=").append(URLEncoder.encode(cfgNames.toString()));
                url.append("&guid=").append(Cocos2dxHelper.getGUID()).append("&Q-UA=").append(Cocos2dxHelper.getTvAppQUA(true));
                String requestUrl = url.toString();
                TVCommonLog.i(TAG, "Post requestUrl:" + requestUrl);
                // The length check happens after the URL is built but before any traffic. A single
                // key is sent even with an over-long URL, and that is what stops the halving from
                // recursing forever.
                if (requestUrl.length() > 2000 && cfg_names.length >= 2) {
                    TVCommonLog.i(TAG, "Post the requestUrl length " + requestUrl.length() + ",and limit is " + 2000 + ",so divides");
                    return getCommonCfgMultiPost(cfg_names);
                }
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpRequest = new HttpPost();
                httpRequest.addHeader("cookie", AccountProxy.getCommonCookie());
                // A URI syntax error here is caught below and turns into a null result.
                httpRequest.setURI(new URI(requestUrl));
                httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
                httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(5000));
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                TVCommonLog.i(TAG, "statusCode:" + httpResponse.getStatusLine().getStatusCode());
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = httpResponse.getEntity();
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    InputStream inputStream = entity.getContent();
                    while (true) {
                        int count = inputStream.read(buffer);
                        if (count == -1) {
                            break;
                        }
                        output.write(buffer, 0, count);
                    }
                    String jsonResult = output.toString();
                    output.close();
                    inputStream.close();
                    TVCommonLog.i(TAG, "Post jsonResult:" + jsonResult);
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    JSONObject result = jsonObject.getJSONObject(resultKey);
                    if (result.getInt("ret") == 0) {
                        return jsonObject.getJSONObject(dataKey);
                    }
                    TVCommonLog.e(TAG, "Post ret != 0," + cfgNames + " msg:" + result.getString("msg"));
                    return null;
                }
                TVCommonLog.e(TAG, "Post getCommonCfg " + cfgNames + " statusCode:" + httpResponse.getStatusLine().getStatusCode());
                return null;
            } catch (Exception e) {
                TVCommonLog.e(TAG, "tPost getCommonCfg " + cfgNames + " Exception:" + e.getMessage());
                return null;
            }
        }
        // Reached only for lists longer than 200 keys.
        TVCommonLog.i(TAG, "Post the key num is " + cfg_names.length + ",and limit is " + 200 + ",so divides");
        return getCommonCfgMultiPost(cfg_names);
    }

    /**
     * Takes names already joined with "+". It returns null for an empty string, for a URL longer
     * than 1000 characters (checked before connecting), for a non-200 status, for a ret other than
     * 0 and for any exception. getCommonCfgMultiFromNet treats that null as a signal to retry with
     * smaller batches.
     */
    private static JSONObject getCommonCfgFromNetString(String cfgNames) {
        String resultKey = "result";
        String dataKey = "data";
        String cfgPath = "cfg/get_cfg?";
        JSONObject inNeedDeal = null;
        if (TextUtils.isEmpty(cfgNames)) {
            return null;
        }
        try {
            String userInfo = "{}";
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(GlobalCompileConfig.getSecureScheme()).append("://").append(GlobalCompileConfig.getVideoDomain()).append("/i-tvbin/").append(cfgPath).append("protocol_version=1&").append("user_info=").append(URLEncoder.encode(userInfo)).append("&format=json&version=0&").append("need_client_ip=1&need_server_time=1").append("&cfg_names=").append(URLEncoder.encode(cfgNames));
            urlBuilder.append("&guid=").append(Cocos2dxHelper.getGUID()).append("&Q-UA=").append(Cocos2dxHelper.getTvAppQUA(true));
            String requestUrl = urlBuilder.toString();
            TVCommonLog.i(TAG, "String mode getCommonCfg requestUrl:" + requestUrl);
            int nSize = requestUrl.toString().length();
            // Refusing here instead of sending lets the batching caller shrink its batch size and
            // try again.
            if (nSize > 1000) {
                TVCommonLog.i(TAG, "the url length:" + nSize + ",and the limit:" + 1000 + ",so needs divide");
                return null;
            }
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpRequest = new HttpGet(requestUrl);
            httpRequest.addHeader("cookie", AccountProxy.getCommonCookie());
            httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
            httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(5000));
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            TVCommonLog.i(TAG, "statusCode:" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                InputStream inputStream = entity.getContent();
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    output.write(buffer, 0, count);
                }
                String jsonResult = output.toString();
                output.close();
                inputStream.close();
                TVCommonLog.i(TAG, "String mode jsonResult:" + jsonResult);
                JSONObject jsonObject = new JSONObject(jsonResult);
                JSONObject result = jsonObject.getJSONObject(resultKey);
                if (result.getInt("ret") == 0) {
                    inNeedDeal = jsonObject.getJSONObject(dataKey);
                    // The object is logged before it is returned, so a failure while logging is
                    // caught below after the data has already been parsed.
                    TVCommonLog.i(TAG, "String mode get Common cfg from net subString resultObject:" + inNeedDeal.toString());
                    return inNeedDeal;
                } else {
                    TVCommonLog.e(TAG, "String mode ret != 0," + cfgNames + " msg:" + result.getString("msg"));
                    return null;
                }
            }
            TVCommonLog.e(TAG, "String mode getCommonCfg " + cfgNames + " statusCode:" + httpResponse.getStatusLine().getStatusCode());
            return null;
        } catch (Exception e) {
            TVCommonLog.e(TAG, "String mode getCommonCfg " + cfgNames + " Exception:" + e.getMessage());
            // inNeedDeal is still null unless the exception came after the data object was
            // assigned, in which case the parsed data is returned.
            return inNeedDeal;
        }
    }

    /**
     * Fetches keys in GET batches of multiGet names each. If any batch returns null, the whole key
     * list is restarted with multiGet halved. Results from batches that already succeeded are
     * discarded and requested again. When a batch fails at size 1, the method gives up and returns
     * null.
     */
    static JSONObject getCommonCfgMultiFromNet(String[] cfg_names, int multiGet) {
        int nNode = cfg_names.length;
        if (cfg_names == null || multiGet <= 0 || nNode <= 0) {
            return null;
        }
        int j;
        // All keys fit in one batch, so a single request is made; a failure retries with half the
        // batch size, which then falls into the multi-batch path below.
        if (nNode <= multiGet) {
            String keyStr = "";
            StringBuilder cfgNames = new StringBuilder("");
            for (j = 0; j < nNode; j++) {
                if (j == nNode - 1) {
                    cfgNames.append(cfg_names[j]);
                } else {
                    cfgNames.append(cfg_names[j]).append("+");
                }
            }
            keyStr = cfgNames.toString();
            TVCommonLog.i(TAG, "Multi get Common cfg from net the only keyStr:" + keyStr);
            JSONObject tmpResult = getCommonCfgFromNetString(keyStr);
            if (tmpResult != null || multiGet < 1) {
                TVCommonLog.i(TAG, "Multi get Common cfg from net the only JSONObjectResult:" + tmpResult.toString());
                return tmpResult;
            }
            TVCommonLog.i(TAG, "cfg url divide num:" + multiGet + ",request failed.");
            if (multiGet >= 2) {
                return getCommonCfgMultiFromNet(cfg_names, multiGet / 2);
            }
            TVCommonLog.e(TAG, "cfg url has reach  min num:" + multiGet + ",exit");
            return null;
        }
        // Ceiling division for the number of batches: 61 keys with multiGet 30 gives (60/30)+1 =
        // 3, and 60 keys gives (59/30)+1 = 2.
        int nTimes = ((nNode - 1) / multiGet) + 1;
        StringBuilder resultStr = new StringBuilder("");
        JSONObject[] resultObj = new JSONObject[nTimes];
        for (int i = 0; i < nTimes; i++) {
            StringBuilder keyStrBuilder = new StringBuilder("");
            // Batch i covers indices multiGet*i up to, but not including, multiGet*(i+1), capped
            // at nNode. With 40 keys and a batch size of 30, batch 1 covers 30..39.
            for (j = multiGet * i; j < (i + 1) * multiGet && j < nNode; j++) {
                // The last index of a batch, or of the whole array, is appended without "+", so no
                // batch string ends with a separator.
                if (j == ((i + 1) * multiGet) - 1 || j == nNode - 1) {
                    keyStrBuilder.append(cfg_names[j]);
                } else {
                    keyStrBuilder.append(cfg_names[j]).append("+");
                }
            }
            TVCommonLog.i(TAG, "Multi get Common cfg from net  " + (i + 1) + "st keyStr:" + keyStrBuilder);
            resultObj[i] = getCommonCfgFromNetString(keyStrBuilder.toString());
            if (resultObj[i] != null) {
                // A comma is added only once some earlier batch has contributed text, so the
                // spliced body never starts with a comma.
                if (!TextUtils.isEmpty(resultStr)) {
                    resultStr.append(",");
                }
                String objString = resultObj[i].toString();
                // Keeps the text between the outermost braces: {"a":1,"b":2} becomes "a":1,"b":2,
                // ready to be joined with the other batches.
                String subString = objString.substring(objString.indexOf("{") + 1, objString.lastIndexOf("}"));
                TVCommonLog.i(TAG, "Multi get Common cfg from net " + (i + 1) + "st subString result:" + subString);
                resultStr.append(subString);
            } else if (null == null && multiGet >= 1) {
                TVCommonLog.i(TAG, "cfg url each batch num:" + multiGet + ",request failed.");
                if (multiGet >= 2) {
                    return getCommonCfgMultiFromNet(cfg_names, multiGet / 2);
                }
                TVCommonLog.e(TAG, "cfg url has reach  min batch num:" + multiGet + ",exit");
                return null;
            }
        }
        // This is empty only when every batch returned an object with no members, because a failed
        // batch has already returned or restarted.
        if (TextUtils.isEmpty(resultStr)) {
            TVCommonLog.e(TAG, "Multi get Common cfg from net final result null");
            return null;
        }
        // Wraps the joined member lists back into one object and parses it again; a parse failure
        // returns null and discards the whole fetch.
        resultStr.insert(0, "{");
        resultStr.append("}");
        TVCommonLog.i(TAG, "Multi get Common cfg from net final string result:" + resultStr);
        try {
            JSONObject resultObject = new JSONObject(resultStr.toString());
            TVCommonLog.i(TAG, "Multi get Common cfg from net final string JSONObjectResult:" + resultObject.toString());
            return resultObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits the keys in half, with the first half taking the extra key for odd counts, and posts
     * each half separately. With 5 keys, the first half gets indices 0–2 and the second gets 3–4.
     * With 4 keys, the halves are 0–1 and 2–3. A half that fails is simply missing from the
     * result, so callers can receive a partial set.
     */
    private static JSONObject getCommonCfgMultiPost(String[] cfg_names) {
        if (cfg_names.length >= 2) {
            TVCommonLog.i(TAG, "cfg post divide,now keys num " + cfg_names.length);
        }
        String[] keysFirst = new String[((cfg_names.length + 1) / 2)];
        String[] keysLast;
        if (cfg_names.length % 2 == 0) {
            keysLast = new String[keysFirst.length];
        } else {
            keysLast = new String[(keysFirst.length - 1)];
        }
        for (int n = 0; n < keysFirst.length; n++) {
            keysFirst[n] = cfg_names[n];
            TVCommonLog.i(TAG, "getCommonCfgMultiPost keysFirst[" + n + "]:" + keysFirst[n]);
            // For odd lengths the last pass fills only keysFirst and then stops, because keysLast
            // is one slot shorter.
            if (cfg_names.length % 2 != 0 && keysFirst.length - 1 == n) {
                break;
            }
            keysLast[n] = cfg_names[keysFirst.length + n];
            TVCommonLog.i(TAG, "getCommonCfgMultiPost keysLast[" + n + "]:" + keysLast[n]);
        }
        // Each half goes back through getCommonCfgFromNetPost, so a half that is still too large
        // or too long splits again.
        JSONObject jsonFirst = getCommonCfgFromNetPost(keysFirst);
        JSONObject jsonLast = getCommonCfgFromNetPost(keysLast);
        // If only the second half succeeded, it is returned. If both succeeded, their members are
        // spliced into one object. If only the first succeeded, it is returned alone. If both
        // failed, the result is null.
        if (jsonFirst != null || jsonLast != null) {
            if (jsonFirst == null && jsonLast != null) {
                return jsonLast;
            } else if (jsonFirst == null || jsonLast != null) {
                // Uses the same brace-stripping splice as the batch GET path: the inner member
                // text of each half is joined with a comma and rewrapped.
                String jsonfirtString = jsonFirst.toString();
                String stringFirst = jsonfirtString.substring(jsonfirtString.indexOf("{") + 1, jsonfirtString.lastIndexOf("}"));
                String jsonLastString = jsonLast.toString();
                String stringLast = jsonLastString.substring(jsonLastString.indexOf("{") + 1, jsonLastString.lastIndexOf("}"));
                StringBuilder retString = new StringBuilder();
                retString.append("{").append(stringFirst).append(",").append(stringLast).append("}").toString();
                try {
                    return new JSONObject(retString.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return jsonFirst;
            }
        }
        return null;
    }

    /**
     * Returns the definition labels keyed by definition code, in the order of the built-in string.
     */
    public static Map<String, String> getDefinitionMap() {
        try {
            return getDefinitionMap("uhd-4K|fhd-蓝光 (1080P)|shd-超清 (720P)|hd-高清 (360P)|hd540P-高清 (540P)|sd-标清 (270P)|mp4-流畅");
        } catch (Exception e) {
            Map<String, String> definitionMap = getDefinitionMap("uhd-4K|fhd-蓝光 (1080P)|shd-超清 (720P)|hd-高清 (360P)|hd540P-高清 (540P)|sd-标清 (270P)|mp4-流畅");
            TVCommonLog.e("exception", "Exception: " + e);
            return definitionMap;
        }
    }

    private static Map<String, String> getDefinitionMap(String text) {
        Map<String, String> definitionMap = new LinkedHashMap();
        TVCommonLog.i(TAG, "getDefinitionMap getDefinitionMap = " + text);
        String[] items = text.split("\\|");
        for (int i = 0; i < items.length; i++) {
            if (!TextUtils.isEmpty(items[i])) {
                String[] item = items[i].split("-");
                definitionMap.put(item[0], item[1]);
            }
        }
        return definitionMap;
    }

    /**
     * Reads one integer field from a JSON config. It returns -1 when the config is empty, is not
     * JSON, lacks the field or holds a value that cannot be read as an int. For example,
     * {"open":1} with flag "open" gives 1.
     */
    public static int getIntCommonCfgWithFlag(String cfg_name, String flag) {
        int res = -1;
        String str = getCommonCfg(cfg_name);
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has(flag)) {
                    res = json.getInt(flag);
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "get " + cfg_name + " JSONException: " + e.getMessage());
                res = -1;
            }
        }
        return res;
    }

    /**
     * These three getters return either the built-in text or whatever setVipTips last copied from
     * vip_config.
     */
    public static String getMyVipTips() {
        return myVipTips;
    }

    public static String getMyVipTipsExpired() {
        return myVipTipsExpired;
    }

    public static String getOPenVipTips() {
        return openVipTips;
    }

    /**
     * Unlike the other flags, this one defaults to true; it becomes false only when
     * "plugin_support_value" parses as false, and a missing or malformed field leaves it true.
     */
    public static boolean getPluginSupport() {
        boolean res = true;
        String str = getCommonCfg("plugin_support");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                res = json.getBoolean("plugin_support_value");
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "getPluginSupport JSONException:" + e.getMessage());
                e.printStackTrace();
            }
        }
        TVCommonLog.i(TAG, "getPluginSupport isOpen:" + res);
        return res;
    }

    public static String getProjectionConnectConfig() {
        return getCommonCfg("projection_connect_config");
    }

    /**
     * Expects a JSON array of objects and collects each object's "name". Entries that are not
     * objects are skipped, and a missing name adds "" through optString. The result is null when
     * the config is empty or not an array; otherwise it is a list that may be empty.
     */
    public static ArrayList<String> getRemotePluginNameList() {
        ArrayList<String> pluginList = null;
        String str = getCommonCfg("plugin_list");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                pluginList = new ArrayList();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject pluginObject = jsonArray.optJSONObject(i);
                    if (pluginObject != null) {
                        pluginList.add(pluginObject.optString("name"));
                    }
                }
            } catch (Exception e) {
                TVCommonLog.e(TAG, "getRemotePluginNameList Exception:" + e.getMessage());
            }
        }
        return pluginList;
    }

    /**
     * Reads the default SharedPreferences, a different file from "commoncfgmanager", so save's
     * clear() never touches these values.
     */
    public static String getStringValue(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext()).getString(key, defaultValue);
    }

    public static String getVcoinUrl() {
        String vcoinUrl = null;
        String str = getCommonCfg("vip_config");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has("vip_coin_url")) {
                    vcoinUrl = json.getString("vip_coin_url");
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "getVcoinUrl JSONException: " + e.getMessage());
                vcoinUrl = null;
            }
        }
        TVCommonLog.i(TAG, "getVcoinUrl vcoinUrl: " + vcoinUrl);
        String url = TextUtils.isEmpty(vcoinUrl) ? CoreUrls.VCOIN_URL : "http://" + GlobalCompileConfig.getVideoDomain() + vcoinUrl;
        TVCommonLog.i(TAG, "getVcoinUrl  return vcoinUrl: " + url);
        return url;
    }

    public static int getVipExpire() {
        return vipExpire;
    }

    /**
     * Same path-joining rule as getVcoinUrl, using the "my_vip_url" field and falling back to
     * CoreUrls.MY_VIP_URL.
     */
    public static String getVipMyUrl() {
        String myVipUrl = null;
        String str = getCommonCfg("vip_config");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has("my_vip_url")) {
                    myVipUrl = json.getString("my_vip_url");
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "getVipMyUrl JSONException: " + e.getMessage());
                myVipUrl = null;
            }
        }
        TVCommonLog.i(TAG, "getVipMyUrl myVipUrl: " + myVipUrl);
        String url = TextUtils.isEmpty(myVipUrl) ? CoreUrls.MY_VIP_URL : "http://" + GlobalCompileConfig.getVideoDomain() + myVipUrl;
        TVCommonLog.i(TAG, "getVipOpenUrl  return myVipUrl: " + url);
        return url;
    }

    /**
     * Same path-joining rule, using "open_vip_url" and falling back to CoreUrls.OPEN_VIP_URL.
     */
    public static String getVipOpenUrl() {
        String openVipUrl = null;
        String str = getCommonCfg("vip_config");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has("open_vip_url")) {
                    openVipUrl = json.getString("open_vip_url");
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "initVipInfo JSONException: " + e.getMessage());
                openVipUrl = null;
            }
        }
        TVCommonLog.i(TAG, "getVipOpenUrl openVipUrl: " + openVipUrl);
        String url = TextUtils.isEmpty(openVipUrl) ? CoreUrls.OPEN_VIP_URL : "http://" + GlobalCompileConfig.getVideoDomain() + openVipUrl;
        TVCommonLog.i(TAG, "getVipOpenUrl  return openVipUrl: " + url);
        return url;
    }

    public static boolean isOpenGetVipCoinInfo() {
        boolean isOpen = false;
        String str = getCommonCfg("vip_coin_support");
        // The platform tag sets only the starting value; a present "openflag" overrides it either
        // way, so pt "SNMAPP" with {"openflag":false} gives false.
        if (Cocos2dxHelper.getPt().equalsIgnoreCase("SNMAPP")) {
            isOpen = true;
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has("openflag")) {
                    isOpen = json.getBoolean("openflag");
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "isOpenGetVipCoinInfo JSONException: " + e.getMessage());
            }
        }
        return isOpen;
    }

    /**
     * The config must contain a nested object under the same name "multi_screen_config"; only
     * "show" equal to 1 turns it on, and a missing "show" reads as 0 through optInt.
     */
    public static boolean isSupportMultiScreen() {
        boolean isOpen = false;
        String str = getCommonCfg("multi_screen_config");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                JSONObject multi_screen_config = json.optJSONObject("multi_screen_config");
                if (multi_screen_config != null) {
                    int show = multi_screen_config.optInt("show");
                    if (show == 1) {
                        isOpen = true;
                    }
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "isSupportMultiScreen JSONException: " + e.getMessage());
            }
        }
        return isOpen;
    }

    static void loadDefaultCfg(Context context) {
        // The map is created even when the asset is missing, so the default tier is active
        // afterwards but answers null for every key.
        mDefaultCfgInfoMap = new HashMap();
        if (AssetUtils.assetExists(context, "default_common_config.ini")) {
            String config = AssetUtils.readAssetFile(context, "default_common_config.ini");
            TVCommonLog.i(TAG, "loadDefaultCfg " + config);
            try {
                // A malformed asset fails in this constructor before anything is added, leaving
                // the default map empty; optString below does not throw.
                JSONObject json = new JSONObject(config);
                String[] keys = mCommonKeys;
                int length = keys.length;
                int i = 0;
                while (i < length) {
                    String key = keys[i];
                    if (json.has(key)) {
                        // optString turns a nested object or array into its JSON text, so defaults
                        // are stored in the same string form that save writes.
                        String cfg = json.optString(key);
                        mDefaultCfgInfoMap.put(key, cfg);
                        TVCommonLog.i(TAG, "loadDefaultCfg put " + key + " " + cfg);
                    }
                    i++;
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "loadDefaultCfg error " + e.getMessage());
            }
        }
    }

    /**
     * Delegates the loading to a new CommonCfgLoadTask for the given context, run through execute
     * with no arguments.
     */
    public static void loadingCommonCfg(Context context) {
        new CommonCfgLoadTask(context).execute(new Void[0]);
    }

    /**
     * Replaces both stores outright. Clearing them first means keys absent from configs disappear
     * and later lookups fall back to the asset defaults. Only names in mCommonKeys are saved, and
     * empty or "{}" values are skipped. The second pass copies selected fields into
     * Cocos2dxHelper; a JSONException there stops the remaining keys, but the preferences are
     * already committed.
     */
    static void save(JSONObject configs) {
        Editor edit = QQLiveApplication.getAppContext().getSharedPreferences("commoncfgmanager", 0).edit();
        edit.clear();
        mCommonCfgInfoMap.clear();
        try {
            for (String value : mCommonKeys) {
                String cfg = configs.optString(value);
                if (!(TextUtils.isEmpty(cfg) || TextUtils.equals(cfg, "{}"))) {
                    TVCommonLog.i(TAG, "save " + value + "=" + cfg);
                    edit.putString(value, cfg);
                    mCommonCfgInfoMap.put(value, cfg);
                }
            }
            // commit writes synchronously, so the stored values are in place before the IOT
            // service and the watch parameters are updated on the next lines.
            edit.commit();
            IOTServiceUtil.startIOTService(QQLiveApplication.getAppContext());
            WatchController.getInstance().updateWatchParams(QQLiveApplication.getAppContext());
            // The keys are visited in mCommonKeys order, so an exception in one branch skips only
            // the keys listed after it.
            for (String key : mCommonKeys) {
                String keyCfg = configs.optString(key);
                if (!(TextUtils.isEmpty(keyCfg) || TextUtils.equals(keyCfg, "{}"))) {
                    if (TextUtils.equals(key, "auth_flag")) {
                        Cocos2dxHelper.setIntegerForKey("auth_flag_value", new JSONObject(keyCfg).optInt("auth_flag_value"));
                    } else if (TextUtils.equals(key, "tv_authentication")) {
                        // getInt throws when "open" is missing, which ends the second pass for all
                        // later keys; the neighbouring branches use optInt and store 0 instead.
                        Cocos2dxHelper.setIntegerForKey("is_need_future_auth", new JSONObject(keyCfg).getInt("open"));
                    } else if (TextUtils.equals(key, "is_app_version")) {
                        Cocos2dxHelper.setIntegerForKey("is_app_version_value", new JSONObject(keyCfg).optInt("is_app_version_value"));
                    } else if (TextUtils.equals(key, "p2p_use_service")) {
                        Cocos2dxHelper.setIntegerForKey("p2p_use_service", new JSONObject(keyCfg).getInt("open"));
                    } else if (TextUtils.equals(key, "p2p_max_memory")) {
                        // Picks a per-device limit from the total memory figure: below 512000 uses
                        // device_512M, below 716800 uses device_768M, below 1048576 uses
                        // device_1G, and anything else uses device_above_1G. A total of 600000
                        // reads device_768M.
                        int maxN = 0;
                        int memoryTotal = Cocos2dxHelper.getTotalMemory();
                        if (memoryTotal < 512000) {
                            maxN = new JSONObject(keyCfg).getInt("device_512M");
                        } else if (memoryTotal < 716800) {
                            maxN = new JSONObject(keyCfg).getInt("device_768M");
                        } else if (memoryTotal < 1048576) {
                            maxN = new JSONObject(keyCfg).getInt("device_1G");
                        } else {
                            maxN = new JSONObject(keyCfg).getInt("device_above_1G");
                        }
                        // The value is stored even when negative; the check below only decides
                        // whether it is logged.
                        Cocos2dxHelper.setIntegerForKey("p2p_max_memory", maxN);
                        if (maxN >= 0) {
                            TVCommonLog.i(TAG, "### set P2P_MAX_MEMORY:" + maxN);
                        }
                    } else if (TextUtils.equals(key, PAY_FLOW_CONTROL)) {
                        // A missing pay_flow_action reads as 0, which equals PAY_FLOW_ACTION_H5;
                        // the JSON text is parsed separately for each field.
                        Cocos2dxHelper.setIntegerForKey(PAY_FLOW_ACTION, new JSONObject(keyCfg).optInt(PAY_FLOW_ACTION));
                        Cocos2dxHelper.setStringForKey(PAY_FLOW_ST_LIST, new JSONObject(keyCfg).optString(PAY_FLOW_ST_LIST));
                    } else if (TextUtils.equals(key, PLAYER_RECOMMENDATION_CONTROL)) {
                        Cocos2dxHelper.setIntegerForKey("player_recommendation_show_type", new JSONObject(keyCfg).optInt("player_recommendation_show_type"));
                    } else if (TextUtils.equals(key, "extend_cookie")) {
                        String extend_cookie = new JSONObject(keyCfg).optString("extend_cookie");
                        // The cookie is reset only when extend_cookie differs from the stored
                        // value, so a save with an unchanged value leaves the session cookie
                        // alone.
                        if (!TextUtils.equals(extend_cookie, Cocos2dxHelper.getStringForKey("extend_cookie", ""))) {
                            Cocos2dxHelper.setStringForKey("extend_cookie", extend_cookie);
                            AccountProxy.resetCookie();
                        }
                    } else if (TextUtils.equals(key, "switchdef_login_flag")) {
                        Cocos2dxHelper.setIntegerForKey("switchdef_login_flag", new JSONObject(keyCfg).optInt("openflag"));
                        // When the native side supports this switch and the login is not valid, a
                        // system definition of uhd or fhd is lowered to shd; for example, "fhd"
                        // becomes "shd", while "hd" is left as it is.
                        if (AndroidNDKSyncHelper.isSupportSwitchDefLogin() && !AccountProxy.isLoginNotExpired()) {
                            String def = AppUtils.getSystemDefinitionSetting(QQLiveApplication.getAppContext());
                            TVCommonLog.i(TAG, "### change def=" + def);
                            if ("uhd".equalsIgnoreCase(def) || "fhd".equalsIgnoreCase(def)) {
                                AppUtils.setSystemDefinitionSetting("shd", QQLiveApplication.getAppContext());
                            }
                        }
                    } else if (TextUtils.equals(key, SEND_BROADCAST_INTERVAL)) {
                        // The config arrives under send_broadcast_interval, but the field read
                        // from it and the storage key are both history_broadcast_interval.
                        Cocos2dxHelper.setIntegerForKey(HISTORY_BROADCAST_INTERVAL, new JSONObject(keyCfg).optInt(HISTORY_BROADCAST_INTERVAL));
                    }
                }
            }
        } catch (JSONException e) {
            TVCommonLog.e(TAG, "save JSONException:" + e.toString());
        }
    }

    /**
     * Writes to the default SharedPreferences with a synchronous commit and returns its success
     * flag.
     */
    public static boolean setStringValue(String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext()).edit().putString(key, value).commit();
    }

    /**
     * Copies the tip texts and expiry from vip_config into the static fields, overwriting only the
     * fields that are present. If vip_expire_month cannot be read as an int, the three texts set
     * before it stay updated. Nothing changes when the config is empty or not valid JSON.
     */
    public static void setVipTips() {
        String str = getCommonCfg("vip_config");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has("open_vip_tips")) {
                    openVipTips = json.getString("open_vip_tips");
                }
                if (json.has("my_vip_tips")) {
                    myVipTips = json.getString("my_vip_tips");
                }
                if (json.has("my_vip_tips_expired")) {
                    myVipTipsExpired = json.getString("my_vip_tips_expired");
                }
                if (json.has("vip_expire_month")) {
                    vipExpire = json.getInt("vip_expire_month");
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "getVipMyUrl JSONException: " + e.getMessage());
            }
        }
    }
}
