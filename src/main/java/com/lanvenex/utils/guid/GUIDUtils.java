/*
 * Resolves the device GUID and its secret and announces them to the rest of the app. checkGUID
 * first calls isNeedRequestGUID, which looks in preferences, a file on external storage, a legacy
 * JSON file, system settings or the upgrade service, and fills the shared statics mGuid,
 * mGuidSecret and mRequestType. When a server request is still needed, a new thread runs
 * requestGuidAsync, which builds a signed URL from those statics, so isNeedRequestGUID must always
 * run first. Every accepted GUID is written back through saveSelfGuidToSharePre and setGuid, then
 * announced through the native hook and the MESSAGE_CENTER_ACTION broadcast. The stored text form
 * is five '|' segments: guid, secret, pr, pt, channelID.
 */
package com.lanvenex.utils.guid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.GlobalCompileConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GUID 工具类
 */
public class GUIDUtils {
    private final static String TAG = "GUIDUtils";

    /**
     * Directory under the cache root that holds the current guid_<pr> file, for both reading and
     * writing.
     */
    public final static String GUID_CACHE_DIR = "KTCP_GUID_DIR";
    /**
     * Directory used only by the compatible read path, which expects JSON rather than the '|'
     * format.
     */
    public final static String GUID_CACHE_DIR_VIDEO_OLD = "KTCPVideo";

    // 获取GUID请求最大次数，包含一次尝试请求
    private final static int GUID_REQUEST_MAX_COUNT = 3;
    // 请求发送flag值 mRequestType
    private final static int REQUEST_TYPE_NEW = 1;// 全新安装的 flag=1
    private final static int REQUEST_TYPE_NOT_PT = 2;// 不是全新安装，而且pt为"invalid" flag=2
    private final static int REQUEST_TYPE_NOT_PT_MATCH = 3;// 不是全新安装，但是pt不一致 flag=3
    private final static int REQUEST_TYPE_CHANGE_PT = 4;// 不是全新安装，license变更导致pt切换 flag=4
    // guid 文件
    private final static String GUID_FILE = "guid";
    // guid 存储串的分段数
    private final static int GUID_SEGMENT_CNT = 5;
    // 错误的 guid
    private final static String INVALID_GUID = "00000000000000000000000000000000";

    /**
     * Broadcast after every accepted GUID. registerReceiveGuid filters on the same string, so
     * these broadcasts also reach GuidReceive while it is registered.
     */
    private final static String MESSAGE_CENTER_ACTION = "com.tencent.guid";
    // settings guid key
    private static final String SETTINGS_GUID_KEY = "settings_guid_key";
    // guid
    private static String mGuid = "";
    /**
     * mGuid and mGuidSecret are reset by every isNeedRequestGUID call and then read by
     * makeRequestUrl (the guid parameter) and parseGUIDInfo (the fallback secret). They are
     * written on the caller's thread before checkGUID starts the request thread.
     */
    private static String mGuidSecret = "";

    /**
     * Non-null exactly while a receiver is registered; registerReceiveGuid and
     * unregisterReceiveGuid use this field to register at most once.
     */
    private static GuidReceive mGuidReceive = null;

    // 网络请求url
    private static String mGuidReqUrl = "https://guid.example/pivos-tvbin/auth/get_guid?";
    /**
     * Sent as the flag parameter; isNeedRequestGUID resets it to REQUEST_TYPE_NEW before choosing
     * a case.
     */
    private static int mRequestType = REQUEST_TYPE_NEW;

    /**
     * Only one listener is kept; setOnGuidChangedListener replaces it, and null disables the
     * callbacks.
     */
    private static OnGuidChangedListener mOnGuidChangedListener = null;

    /**
     * One-shot receiver for the GUID-changed action. If preferences still lack a usable GUID, or
     * the stored one came from the self-request path, it pulls the GUID from the upgrade service.
     * It always unregisters itself afterwards, so only the first broadcast is handled.
     */
    static class GuidReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These are the same keys that saveSelfGuidToSharePre writes.
            String guid = GUIDHelper.getStringForKey(context, "guid", "");
            String guidSecret = GUIDHelper.getStringForKey(context, "guid_secret", "");
            TVCommonLog.d(TAG, "GuidReceive guid:" + guid + " guidSecret:" + (TextUtils.isEmpty(guidSecret) ? "" : "***"));
            if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)
                    || "self".equals(GUIDHelper.getRequestGuidTypeOfGUID(context))) {
                getGuidFromAutoupgrade(context);
            }
            unregisterReceiveGuid(context);
        }
    }

    /*
     * GUID 变化通知回调接口
     */
    public interface OnGuidChangedListener {
        /**
         * reqType is "init" from checkGUID and isNeedRequestGUIDWithCallback, "service" from
         * getGuidFromAutoupgrade and "self" after a server response.
         */
        void onGuidChanged(String guid, String secret, String pt, String reqType);
    }

    /**
     * DO_NOT_VERIFY (https 域名校验，交由系统默认校验器处理)
     */
    private static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Every check is delegated to the platform default verifier, so the outcome equals
            // default hostname verification.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * JNI接口：在GUID改变后，通知cpp层
     */
    public native static void notifyGUIDChange();

    /**
     * 检查GUID，如果需要则进行请求
     *
     * @param context 上下文
     */
    public static void checkGUID(final Context context, final String cookie) {
        // The decision runs synchronously on the caller's thread; only the network request moves
        // to a new thread.
        if (isNeedRequestGUID(context)) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            requestGuidAsync(context, cookie);
                        }
                    }
            ).start();
        }
        // Fires at once with whatever isNeedRequestGUID left in the statics, possibly empty
        // strings, before any request finishes. A later successful response fires the listener
        // again with "self".
        if (mOnGuidChangedListener != null) {
            mOnGuidChangedListener.onGuidChanged(mGuid, mGuidSecret, GUIDHelper.getPtOfGUID(context), "init");
        }
    }

    /**
     * 获取设备号
     *
     * @param context 上下文
     * @return 设备号，获取失败则返回null
     */
    public static String getAndroidID(Context context) {
        // Reads the ANDROID_ID key through Settings.System. A null result becomes the text "null"
        // when concatenated into the request URL.
        return android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /*
     * 获取缓存路径
     */
    public static final String getCacheRootDir(Context context, boolean isVideoCache) {
        String CACHE_ROOT_PATH = null;
        // Uses external storage when it is mounted and the app cache directory otherwise, so the
        // file location can change between runs if the mount state changes.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            CACHE_ROOT_PATH = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            CACHE_ROOT_PATH = context.getCacheDir().getAbsolutePath();
        }

        TVCommonLog.d(TAG, "getCacheRootDir, cachePath=" + CACHE_ROOT_PATH);
        // For example, with external storage mounted and isVideoCache false, the result is
        // <external root>/KTCP_GUID_DIR.
        if (isVideoCache) {
            return (CACHE_ROOT_PATH + File.separator + GUID_CACHE_DIR_VIDEO_OLD);
        } else {
            return (CACHE_ROOT_PATH + File.separator + GUID_CACHE_DIR);
        }
    }

    /**
     * 获取eth0的mac地址
     *
     * @param context 上下文
     * @return mac地址，获取失败时返回""
     */
    public static String getEth0MacAddress(Context context) {
        String macSerial = "";

        try {
            // Only the first line of the command's output is used, trimmed. No output or an
            // IOException leaves the result as "".
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();// 去空格
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        TVCommonLog.d(TAG, "getEth0MacAddress, macSerial=" + macSerial);
        return macSerial;
    }

    /**
     * 通过网络请求获取guid
     *
     * @param context 上下文
     * @param cookie  请求cookie
     * @return 是否请求成功
     */
    public static boolean getGUIDInfo(Context context, String cookie) {
        // The URL depends on the statics set by isNeedRequestGUID, so calling this before it sends
        // an empty guid and flag 1.
        String url = makeRequestUrl(context);
        TVCommonLog.d(TAG, "getGUIDInfo, url: " + url);

        // A null or malformed response ends in parseGUIDInfo's catch blocks, so this returns false
        // rather than throwing.
        String retString = CommonUtils.connentUrl(url, cookie);

        return parseGUIDInfo(retString, context);
    }

    /**
     * 通过指定url请求获取guid
     *
     * @param context 上下文
     * @param url     请求地址
     * @param cookie  请求cookie
     * @return 是否请求成功
     */
    public static boolean getGUIDInfo(Context context, String url, String cookie) {
        TVCommonLog.d(TAG, "getGUIDInfo, url: " + url);
        String retString = CommonUtils.connentUrl(url, cookie);

        return parseGUIDInfo(retString, context);
    }

    /**
     * Both box_guid and box_guid_secret must be non-empty, otherwise nothing is stored and false
     * is returned. The preferences get the current pt and the type "service". open_preferences
     * instead gets box_pt, falling back to the current pt, so the two stored pt values can differ.
     */
    static boolean getGuidFromAutoupgrade(Context context) {
        String guid = GUIDHelper.getAuoupgradeValue(context, "box_guid", "");
        String guidSecret = GUIDHelper.getAuoupgradeValue(context, "box_guid_secret", "");
        TVCommonLog.i(TAG, "getGuidFromAutoupgrade guid:" + guid + " guidSecret:" + (TextUtils.isEmpty(guidSecret) ? "" : "***"));
        if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)) {
            return false;
        }

        String pt = GUIDHelper.getPt(context);
        int channelID = GUIDHelper.getChannelID(context);
        saveSelfGuidToSharePre(context, guid, guidSecret, pt, channelID, "service");
        setGuid(context, guid, guidSecret, GUIDHelper.getAuoupgradeValue(context, "box_pt", pt));
        // Notification runs only after both preference stores are written, so listeners read the
        // new values.
        notifyGUIDChangeImpl();
        notifyMessageCenterGuidChange(context);

        if (mOnGuidChangedListener != null) {
            mOnGuidChangedListener.onGuidChanged(guid, guidSecret, GUIDHelper.getPt(context), "service");
        }
        return true;
    }

    /**
     * 获取外部存储器中的guid
     *
     * @param context 上下文
     * @return guid字符串，文件不存在时返回""，读取失败时返回""或null
     */
    public static String getGuidFromExternalStorage(Context context) {

        // For example, pr "VIDEO" gives <root>/KTCP_GUID_DIR/guid_VIDEO, the same path
        // writeGuidToSdcardStorage writes.
        String file = getCacheRootDir(context, false) + File.separator + GUID_FILE + '_' + GUIDHelper.getPr(context);
        return getGuidFromExternalStorageByPath(file);
    }

    /**
     * Returns "" for a missing file or any exception. Returns null when readStringFromFile hits a
     * non-FileNotFound IOException or the file is too long for an int buffer. Callers test with
     * TextUtils.isEmpty, which treats "" and null alike.
     */
    public static String getGuidFromExternalStorageByPath(String file) {
        String guidStr = null;
        TVCommonLog.d(TAG, "getGuidFromExternalStorageByPath, file=" + file);
        try {
            File guidFile = new File(file);
            if (guidFile.exists()) {
                guidStr = readStringFromFile(guidFile);
            } else {
                guidStr = "";
                TVCommonLog.e(TAG, "getGuidFromExternalStorageByPath, file=" + file + " not exist");
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getGuidFromExternalStorageByPath, failed to read guid from sdcard storage");
            guidStr = "";
        }
        return guidStr;
    }

    public static String getGuidFromExternalStorageForCompatible(Context context) {
        // The legacy file is <root>/KTCPVideo/files/guid, and its content is parsed as JSON by
        // isNeedRequestGUID.
        String guidFile = getCacheRootDir(context, true) + "/files" + File.separator + GUID_FILE;
        return getGuidFromExternalStorageByPath(guidFile);
    }

    /**
     * Tries two settings keys in order, the per-pt key and then SETTINGS_GUID_KEY, and the first
     * valid entry wins. A valid entry decrypts to exactly five segments, has non-empty guid,
     * secret and pt, a pt equal to the current pt (case-sensitive), and a guid that is not all
     * zeros. On success the GUID is stored and announced, and true is returned. A null context
     * returns false, and pt must be non-null.
     */
    private static boolean getGuidFromSystemSettings(Context context, String pt, int channelID) {
        String key;
        String guid;
        String guidSecret;
        String guidPt;
        String[] guidArray;
        String guidWithToken;

        if (context != null) {
            // For example, pt "ABC" reads the key "abc_guid", the same key
            // saveGuidToSystemSettings writes.
            key = pt.toLowerCase() + "_guid";
            guidWithToken = android.provider.Settings.System.getString(context.getContentResolver(), key);
            if (!TextUtils.isEmpty(guidWithToken)) {
                guidWithToken = GUIDDESCoder.decryptData(guidWithToken);
                if (!TextUtils.isEmpty(guidWithToken) && guidWithToken.contains("|")) {
                    // String.split drops trailing empty segments, so a value such as "g|s|pr|pt|"
                    // yields four parts and is rejected by the length check.
                    guidArray = guidWithToken.split("\\|");
                    if (guidArray != null && guidArray.length == GUID_SEGMENT_CNT) {
                        guid = guidArray[0];
                        guidSecret = guidArray[1];
                        // Segments 2 (pr) and 4 (channelID) are not checked here; the current
                        // channelID is saved instead.
                        guidPt = guidArray[3];
                        TVCommonLog.i(TAG, "getGuidFromSystemSettings_guid, guid: " + guid + ", secret: " + (TextUtils.isEmpty(guidSecret) ? "" : "***") + ", pt: " + guidPt);
                        if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guidSecret) &&
                                !TextUtils.isEmpty(guidPt) && pt.equals(guidPt) &&
                                !INVALID_GUID.equalsIgnoreCase(guid)) {
                            // The recovered GUID is saved with the type "self", so a later run in
                            // upgrade-service mode will ask the service again.
                            saveSelfGuidToSharePre(context, guid, guidSecret, pt, channelID, "self");
                            setGuid(context, guid, guidSecret, pt);
                            notifyGUIDChangeImpl();
                            notifyMessageCenterGuidChange(context);
                            TVCommonLog.i(TAG, "getGuidFromSystemSettings_guid ok");
                            return true;
                        }
                    }
                }
            }

            // Fallback key, checked with exactly the same rules as the per-pt key.
            key = SETTINGS_GUID_KEY;
            guidWithToken = android.provider.Settings.System.getString(context.getContentResolver(), key);
            if (!TextUtils.isEmpty(guidWithToken)) {
                guidWithToken = GUIDDESCoder.decryptData(guidWithToken);
                if (!TextUtils.isEmpty(guidWithToken) && guidWithToken.contains("|")) {
                    guidArray = guidWithToken.split("\\|");
                    if (guidArray != null && guidArray.length == GUID_SEGMENT_CNT) {
                        guid = guidArray[0];
                        guidSecret = guidArray[1];
                        guidPt = guidArray[3];
                        TVCommonLog.i(TAG, "getGuidFromSystemSettings, guid: " + guid + ", secret: " + (TextUtils.isEmpty(guidSecret) ? "" : "***") + ", pt: " + guidPt);
                        if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(guidSecret) &&
                                !TextUtils.isEmpty(guidPt) && pt.equals(guidPt) &&
                                !INVALID_GUID.equalsIgnoreCase(guid)) {
                            saveSelfGuidToSharePre(context, guid, guidSecret, pt, channelID, "self");
                            setGuid(context, guid, guidSecret, pt);
                            notifyGUIDChangeImpl();
                            notifyMessageCenterGuidChange(context);
                            TVCommonLog.i(TAG, "getGuidFromSystemSettings ok");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取wifi的mac地址
     *
     * @param context 上下文
     * @return mac地址，获取失败时返回""
     */
    public static String getWifiMacAddr(Context context) {
        String wifiMac = null;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A null MAC is replaced by "" so the URL and the signature never contain "null" for this
        // field.
        wifiMac = wifi.getConnectionInfo().getMacAddress();

        if (wifiMac == null) {
            wifiMac = "";
        }
        TVCommonLog.d(TAG, "getWifiMacAddr, wifiMac=" + wifiMac);
        return wifiMac;
    }

    /**
     * 判断是否需要请求guid，并将本地guid信息缓存
     *
     * @param context 上下文
     * @return 是否需要向服务器请求guid
     */
    public static boolean isNeedRequestGUID(Context context) {
        boolean isNeed = true;
        // 从存储中获取GUID
        String preGuid = GUIDHelper.getGUID(context);
        String preGuidSecret = GUIDHelper.getGUIDToken(context);
        String pr = GUIDHelper.getPr(context);
        String pt = GUIDHelper.getPt(context);
        String preGuidPt = GUIDHelper.getPtOfGUID(context);
        int channelID = GUIDHelper.getChannelID(context);
        int preGuidChannelID = GUIDHelper.getChannelIDOfGUID(context);
        String preGuidRequestType = GUIDHelper.getRequestGuidTypeOfGUID(context);

        TVCommonLog.d(TAG, "isNeedRequestGUID, guid=" + preGuid + ",guidSecret=" + (TextUtils.isEmpty(preGuidSecret) ? "" : "***") +
                ",pr=" + pr + ",pt=" + pt + ",ptOfGuid=" + preGuidPt + ",channelID=" + channelID +
                ",channelIDOfGuid=" + preGuidChannelID + ",requestTypeOfGUID=" + preGuidRequestType);
        // Clears the values from any earlier call so that a fresh request never carries a stale
        // guid or flag.
        mGuid = "";
        mGuidSecret = "";
        mRequestType = REQUEST_TYPE_NEW;
        String guid = preGuid;
        String guidSecret = preGuidSecret;
        // Two modes: the app requests its own GUID, or it takes the GUID from the upgrade service
        // and never contacts the server from here.
        if (GUIDHelper.isRequestGuidBySelf(context)) {
            // The file is read even when preferences are valid, because the branch that keeps the
            // preferences compares them with the file and repairs it.
            String guidAndToken = getGuidFromExternalStorage(context);
            TVCommonLog.i(TAG, "isNeedRequestGUID, guidAndToken: " + (TextUtils.isEmpty(guidAndToken) ? "" : "***"));
            // Preferences are unusable, so recovery starts from the current file.
            if (TextUtils.isEmpty(preGuid) || TextUtils.isEmpty(preGuidSecret) || INVALID_GUID.equalsIgnoreCase(preGuid)) {
                if (TextUtils.isEmpty(guidAndToken) || !guidAndToken.contains("|")) {
                    // Only pr "VIDEO" looks at the legacy JSON file. Other products fall through
                    // to a flag-1 request with an empty guid.
                    if (isVideo(context)) {
                        guidAndToken = getGuidFromExternalStorageForCompatible(context);
                        TVCommonLog.i(TAG, "isNeedRequestGUID, oldGuidAndToken: " + (TextUtils.isEmpty(guidAndToken) ? "" : "***"));
                        if (TextUtils.isEmpty(guidAndToken)) {
                            // A true result means the settings entry was already stored and
                            // announced, so no request is needed.
                            if (!getGuidFromSystemSettings(context, pt, channelID)) {
                                return isNeed;
                            } else {
                                return false;
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(guidAndToken);
                                if (jsonObject != null) {
                                    // getString throws JSONException when a key is missing; the
                                    // catch below then returns true with flag 1.
                                    guid = jsonObject.getString("guid");
                                    guidSecret = jsonObject.getString("guid_secret");
                                    if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret) || INVALID_GUID.equalsIgnoreCase(guid)) {
                                        if (!getGuidFromSystemSettings(context, pt, channelID)) {
                                            return isNeed;
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        // The legacy GUID is sent with flag 2, so the request
                                        // carries the old guid in its guid parameter.
                                        mGuid = guid;
                                        mGuidSecret = guidSecret;
                                        mRequestType = REQUEST_TYPE_NOT_PT;
                                    }
                                    return isNeed;
                                }
                            } catch (JSONException e) {
                                TVCommonLog.e(TAG, "Exception: " + e.getMessage());
                                return isNeed;
                            }
                        }
                    } else {
                        return isNeed;
                    }
                } else {
                    // For example, "g|s|VIDEO|ABC|100" gives guid "g", secret "s" and pt "ABC".
                    String[] guidArray = guidAndToken.split("\\|");
                    if (guidArray.length == GUID_SEGMENT_CNT) {
                        guid = guidArray[0];
                        guidSecret = guidArray[1];
                        String guidPt = guidArray[3];
                        if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(guidSecret)
                                || TextUtils.isEmpty(guidPt) || INVALID_GUID.equalsIgnoreCase(guid)) {
                            if (!getGuidFromSystemSettings(context, pt, channelID)) {
                                return isNeed;
                            } else {
                                return false;
                            }
                        } else if (pt.equals(guidPt)) {
                            saveSelfGuidToSharePre(context, guid, guidSecret, pt, channelID, "self");
                            setGuid(context, guid, guidSecret, pt);
                            notifyGUIDChangeImpl();
                            notifyMessageCenterGuidChange(context);
                            isNeed = false;
                        } else {
                            // pt differs from the file, so the old GUID is sent with flag 4 if the
                            // license changed and flag 3 otherwise.
                            if (GUIDHelper.isLicenseChange(context)) {
                                mGuid = guid;
                                mGuidSecret = guidSecret;
                                mRequestType = REQUEST_TYPE_CHANGE_PT;
                            } else {
                                mGuid = guid;
                                mGuidSecret = guidSecret;
                                mRequestType = REQUEST_TYPE_NOT_PT_MATCH;
                            }
                            // 局点变更导入请求
                            return isNeed;
                        }
                    } else {
                        // Not five segments, so the system settings are the last local source.
                        if (!getGuidFromSystemSettings(context, pt, channelID)) {
                            return isNeed;
                        } else {
                            return false;
                        }
                    }
                }
            } else {
                // Preferences hold a GUID but its pt is empty or the literal "invalid", so the
                // GUID is sent with flag 2.
                if (TextUtils.isEmpty(preGuidPt) || preGuidPt.equals("invalid")) {
                    mGuid = guid;
                    mGuidSecret = guidSecret;
                    mRequestType = REQUEST_TYPE_NOT_PT;
                    return isNeed;
                }

                // Checked before the general pt comparison. When it returns true, the statics were
                // already set with flag 4.
                if (rebindGuidForChangeLicense(preGuidPt, preGuidChannelID, pt, channelID,
                        preGuid, preGuidSecret)) {
                    // 局点变更导入请求
                    return isNeed;
                }

                // Preferences match the current pt and are kept. The file is rewritten if it is
                // missing, malformed or differs in guid, secret or pt. For example, a file pt of
                // "OLD" with a current pt of "ABC" triggers a rewrite.
                if (pt.equals(preGuidPt)) {
                    if (TextUtils.isEmpty(guidAndToken) || !guidAndToken.contains("|")) {
                        TVCommonLog.d(TAG, "isNeedRequestGUID, read sdcard GUID null rewrite GUID to sdcard file");
                        writeGuidToSdcardStorage(guid + '|' + guidSecret + '|' + pr + '|' + pt + '|' + channelID, context);
                    } else {
                        String[] guidArray = guidAndToken.split("\\|");
                        if (guidArray.length == GUID_SEGMENT_CNT) {
                            String fileGuid = guidArray[0];
                            String fileGuidSecret = guidArray[1];
                            String fileGuidPt = guidArray[3];
                            // The comparison is between the preference values and the file values,
                            // not the statics.
                            if (!preGuid.equals(fileGuid) || !preGuidSecret.equals(fileGuidSecret) || !pt.equals(fileGuidPt)) {
                                TVCommonLog.d(TAG, "isNeedRequestGUID, read sdcard GUID unlike rewrite GUID to sdcard file");
                                writeGuidToSdcardStorage(guid + '|' + guidSecret + '|' + pr + '|' + pt + '|' + channelID, context);
                            }
                        } else {
                            TVCommonLog.d(TAG, "isNeedRequestGUID, read sdcard GUID invalid rewrite GUID to sdcard file");
                            writeGuidToSdcardStorage(guid + '|' + guidSecret + '|' + pr + '|' + pt + '|' + channelID, context);
                        }
                    }
                    // Writes nothing when the per-pt settings key already holds any value.
                    saveGuidToSystemSettings(context, guid, guidSecret, pt, pr, channelID);
                    isNeed = false;
                } else {
                    if (GUIDHelper.isLicenseChange(context)) {
                        mGuid = guid;
                        mGuidSecret = guidSecret;
                        mRequestType = REQUEST_TYPE_CHANGE_PT;
                    } else {
                        mGuid = guid;
                        mGuidSecret = guidSecret;
                        mRequestType = REQUEST_TYPE_NOT_PT_MATCH;
                    }
                    return isNeed;
                }
            }
        } else {
            // In upgrade-service mode, missing preferences or preferences written by the self path
            // are replaced from the service. If the service has nothing yet, the receiver is
            // registered and the service is asked to fetch, and the answer arrives later through
            // GuidReceive.
            if (TextUtils.isEmpty(preGuid) || TextUtils.isEmpty(preGuidSecret) ||
                    "self".equals(preGuidRequestType)) {
                TVCommonLog.d(TAG, "isNeedRequestGUID, get GUID form upgrade service");
                if (!getGuidFromAutoupgrade(context)) {
                    TVCommonLog.i(TAG, "isNeedRequestGUID, notify upgrade service get GUID");
                    registerReceiveGuid(context);
                    notifyAutoGradeFetchGuid(context);
                }
                isNeed = false;
            } else {
                mGuid = guid;
                mGuidSecret = guidSecret;
                isNeed = false;
            }
        }

        // In the upgrade-service branch these are the preference values read at the start, not the
        // ones getGuidFromAutoupgrade may have just stored.
        mGuid = guid;
        mGuidSecret = guidSecret;
        TVCommonLog.d(TAG, "isNeedRequestGUID, " + isNeed);
        return isNeed;
    }

    /**
     * Same decision as checkGUID plus the "init" callback, but no request is started; the caller
     * must run requestGuidAsync when this returns true.
     */
    public static boolean isNeedRequestGUIDWithCallback(Context context) {
        boolean need = isNeedRequestGUID(context);

        if (mOnGuidChangedListener != null) {
            mOnGuidChangedListener.onGuidChanged(mGuid, mGuidSecret, GUIDHelper.getPtOfGUID(context), "init");
        }
        return need;
    }

    private static boolean isVideo(Context context) {
        String pr = GUIDHelper.getPr(context);

        // Exact, case-sensitive comparison against the pr value.
        return "VIDEO".equals(pr);
    }

    /*
     * 构造请求GUID连接串
     *
     * @param context    上下文
     *
     * @return 请求字符串
     */
    public static String makeRequestUrl(Context context) {
        String wifiMac = getWifiMacAddr(context);
        String eth0Mac = getEth0MacAddress(context);
        String macSign = null;
        String androidId = getAndroidID(context);
        String qUA = GUIDHelper.getTvAppQUA(context, true);

        // Query values are appended without URL encoding, while the signature string encodes both
        // MAC values. For example, a MAC "aa:bb" appears raw in the URL but as "aa%3Abb" in the
        // signed text.
        StringBuilder rUrl = new StringBuilder(mGuidReqUrl);

        rUrl.append("version=2");
        rUrl.append("&device_id=" + androidId);
        rUrl.append("&mac_address=" + wifiMac);
        rUrl.append("&mac_wire=" + eth0Mac);
        // Empty for flag 1, giving "guid=".
        rUrl.append("&guid=" + mGuid);
        rUrl.append("&flag=" + mRequestType);
        rUrl.append("&format=json");
        rUrl.append("&Q-UA=" + qUA);

        // The signature covers only mac_address, mac_wire, magic, qua and version, in this fixed
        // order. device_id, guid and flag are not signed, and the magic appears only in the signed
        // text, never in the URL.
        StringBuilder signStr = new StringBuilder();
        signStr.append("mac_address=" + URLEncoder.encode(wifiMac));
        signStr.append("&mac_wire=" + URLEncoder.encode(eth0Mac));
        signStr.append("&magic=" + "YOUR_GUID_SIGN_MAGIC");
        signStr.append("&qua=" + qUA);
        signStr.append("&version=2");
        TVCommonLog.d(TAG, "makeRequestUrl, sign src=" + signStr.toString());
        macSign = SHA1(signStr.toString());
        rUrl.append("&sign=" + macSign);

        return rUrl.toString();
    }

    private static void notifyAutoGradeFetchGuid(Context context) {
        if (context != null) {
            // Asks the upgrade service to fetch a GUID; the result is expected back as the action
            // that GuidReceive listens for.
            Intent intent = new Intent("com.lanvenex.autoupgrade.ACTION_FETCH_GUID");
            context.sendBroadcast(intent);
        }
    }


    /**
     * Catching Throwable means an UnsatisfiedLinkError, thrown when the native library is not
     * loaded, is only logged.
     */
    private static void notifyGUIDChangeImpl() {
        try {
            notifyGUIDChange();
        } catch (Exception e) {
            TVCommonLog.e(TAG, "notifyGUIDChange exception " + e.toString());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "notifyGUIDChange throwable " + e.toString());
        }
    }

    private static void notifyMessageCenterGuidChange(Context context) {
        // Unlike notifyAutoGradeFetchGuid there is no null check, so a null context throws here.
        Intent intent = new Intent(MESSAGE_CENTER_ACTION);
        context.sendBroadcast(intent);
    }

    /*
     * 解析JSON数据
     *
     * @param content 数据
     */
    private static boolean parseGUIDInfo(String content, Context context) {
        // Success requires result.ret equal to 0, string fields data.guid and data.guid_secret,
        // and a guid other than all zeros. Every failure, including exceptions, returns false.
        try {
            TVCommonLog.d(TAG, "parseGUIDInfo, content length=" + (content == null ? 0 : content.length()));
            JSONObject jsonObject = new JSONObject(content);
            // 解析result对象
            JSONObject result = jsonObject.getJSONObject("result");
            int ret = result.getInt("ret");
            if (ret != 0) {
                TVCommonLog.e(TAG, "parseGUIDInfo, fail: " + result.getInt("ret"));
                return false;
            }

            // 解析data对象
            JSONObject data = jsonObject.getJSONObject("data");
            String guid = data.getString("guid");
            String guidSecret = data.getString("guid_secret");
            if (data.has("lisense_account")) {
                Cocos2dxHelper.setStringForKey("license_account", data.optString("license_account"));
                Cocos2dxHelper.setStringForKey("license_tag", Cocos2dxHelper.getLicenseTag());
            }
            if (INVALID_GUID.equals(guid)) {
                // If the result has no "msg", getString throws and the catch below still returns
                // false.
                TVCommonLog.e(TAG, "parseGUIDInfo, fail: " + result.getString("msg"));
                return false;
            }
            // When the server returns the same guid that was sent with an empty secret, the
            // previous secret is kept. For example, a sent mGuid of "g1" and a reply of "g1" with
            // "" keep mGuidSecret.
            if (guid.equals(mGuid) && guidSecret.equals("")) {
                guidSecret = mGuidSecret;
            }
            // Order: preferences, then the external file, then open_preferences and system
            // settings, then the native and broadcast notices, with the listener last.
            saveSelfGuidToSharePre(context, guid, guidSecret, GUIDHelper.getPt(context), GUIDHelper.getChannelID(context), "self");
            writeGuidToSdcardStorage(guid + '|' + guidSecret + '|' + GUIDHelper.getPr(context)
                    + '|' + GUIDHelper.getPt(context) + '|' + GUIDHelper.getChannelID(context), context);
            setGuid(context, guid, guidSecret, GUIDHelper.getPt(context));
            notifyGUIDChangeImpl();
            notifyMessageCenterGuidChange(context);
            if (mOnGuidChangedListener != null) {
                mOnGuidChangedListener.onGuidChanged(guid, guidSecret, GUIDHelper.getPt(context), "self");
            }
            return true;

        } catch (JSONException e) {
            TVCommonLog.e(TAG, "JSONException: " + e.getMessage());
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception: " + e.getMessage());
        }
        return false;
    }

    /*
     * 从文件中读取出字符串
     *
     * @param file 文件
     *
     * @return 读取出的字符串
     */
    private static String readStringFromFile(File file) throws FileNotFoundException {
        BufferedReader br = null;
        String fileStr = null;

        try {
            br = new BufferedReader(new FileReader(file));
            // Reads the whole file with a single read call into a buffer sized from file.length().
            // A file too long for an int buffer leaves the result null.
            if (file.length() <= Integer.MAX_VALUE) {
                char[] buf = new char[(int) file.length()];
                br.read(buf, 0, (int) file.length());
                fileStr = new String(buf);
            }
        } catch (FileNotFoundException e) {
            TVCommonLog.e(TAG, "readStringFromFile, GUID file: " + file.toString() + " not found");
            // Rethrown so that the caller's catch turns it into ""; other IOExceptions return
            // null.
            throw e;
        } catch (IOException e) {
            TVCommonLog.e(TAG, "readStringFromFile, read GUID from sdcard fail\r\n"
                    + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e2) {
                    TVCommonLog.e(TAG, "readStringFromFile, GUID IOException\r\n"
                            + e2.getMessage());
                }

            }
        }

        return fileStr;
    }

    // 判断是否为指定局点之间的license切换，若是则按 REQUEST_TYPE_CHANGE_PT 重新请求guid
    private static boolean rebindGuidForChangeLicense(String preGuidPt, int preGuidChannelID,
                                               String pt, int channelID, String guid, String guidSecret) {
        // Only a GUID stored under pt SNMBOX qualifies. Channel 10037 moving to JRX with channel
        // 10055, or channel 13049 or 10050 moving to XUNMA with channel 10054, sets flag 4 with
        // the old GUID and returns true. Any other combination returns false and leaves the
        // statics untouched.
        if ("SNMBOX".equalsIgnoreCase(preGuidPt)) {
            if ("JRX".equalsIgnoreCase(pt) && 10037 == preGuidChannelID
                    && 10055 == channelID) {
                mGuid = guid;
                mGuidSecret = guidSecret;
                mRequestType = REQUEST_TYPE_CHANGE_PT;
                TVCommonLog.d(TAG, "rebindGuidForChangeLicense, from SNMBOX,10037 to JRX,10055");
                return true;
            }
            if ("XUNMA".equalsIgnoreCase(pt) && (13049 == preGuidChannelID
                    || 10050 == preGuidChannelID) && 10054 == channelID) {
                mGuid = guid;
                mGuidSecret = guidSecret;
                mRequestType = REQUEST_TYPE_CHANGE_PT;
                TVCommonLog.d(TAG, "rebindGuidForChangeLicense, from SNMBOX,10049/10050 to XUNMA,10054");
                return true;
            }
        }

        return false;
    }

    public static void registerReceiveGuid(Context context) {
        // At most one registration; while one exists, further calls do nothing.
        if (mGuidReceive == null && context != null) {
            mGuidReceive = new GuidReceive();
            final IntentFilter intentFilter = new IntentFilter("com.tencent.guid");
            context.registerReceiver(mGuidReceive, intentFilter);

        }
    }


    /**
     * 请求Guid
     *
     * @param context 上下文
     */
    public static void requestGuidAsync(Context context, String cookie) {
        // Blocks the calling thread despite the name; checkGUID runs it on its own thread. Without
        // an available active network it makes no attempt. There are at most three attempts, with
        // a 200 ms sleep after each one, including a successful one. For example, fail, fail,
        // succeed means three requests and 600 ms of sleep.
        TVCommonLog.d(TAG, "requestGuidAsync, get GUID from server.");
        boolean successful = false;
        int num = 0;

        ConnectivityManager cm = (ConnectivityManager) (context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (null != info && info.isAvailable()) {
            do {
                successful = getGUIDInfo(context, cookie);

                num++;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (!successful && num < GUID_REQUEST_MAX_COUNT);

        }
        TVCommonLog.d(TAG, "requestGuidAsync, get GUID " + (successful ? "success" : "failed"));

        // parseGUIDInfo already notified on success, so the native hook and the broadcast each
        // fire twice.
        if (successful) {
            notifyGUIDChangeImpl();
            notifyMessageCenterGuidChange(context);
        }
    }

    private static void saveGuidToSystemSettings(Context context, String guid, String guidSecret,
                                                 String pt, String pr, int channelID) {
        // Uses the same key and the same five-segment layout that getGuidFromSystemSettings
        // decrypts and checks.
        String key = pt.toLowerCase() + "_guid";
        String value = guid + "|" + guidSecret + "|" + pr + "|" + pt + "|" + channelID;

        String result = android.provider.Settings.System.getString(context.getContentResolver(), key);
        // An existing entry is never overwritten, even when the GUID has changed.
        if (!TextUtils.isEmpty(result)) {
            return;
        }

        TVCommonLog.e(TAG, "saveGuidToSystemSettings");
        try {
            // Encrypted before storing. Failures such as a missing settings-write permission are
            // logged and ignored.
            android.provider.Settings.System.putString(context.getContentResolver(), key, GUIDDESCoder.encryptData(value));
        } catch (Exception ex) {
            TVCommonLog.e(TAG, "saveGuidToSystemSettings, ex: " + ex.toString());
        }

        return;
    }

    /**
     * Writes the per-product keys, including "guid" and "guid_secret" that GuidReceive reads, and
     * pushes the GUID and token to Cocos2dxHelper.
     */
    private static void saveSelfGuidToSharePre(Context context, String guid, String guidSecret, String pt, int channelID, String requestType) {
        GUIDHelper.setStringForKey(context, "guid", guid);
        GUIDHelper.setStringForKey(context, "guid_secret", guidSecret);
        GUIDHelper.setStringForKey(context, "pt", pt);
        GUIDHelper.setIntegerForKey(context, "channel_id", channelID);
        GUIDHelper.setStringForKey(context, "request_type", requestType);
        Cocos2dxHelper.updateGUID(guid);
        Cocos2dxHelper.updateGUIDToken(guidSecret);
    }

    private static void setGuid(Context context, String guid, String guidSecret, String pt) {
        // Private: Android refuses world-readable preferences since API 24.
        SharedPreferences shareprefrence = context
                .getSharedPreferences("open_preferences",
                        Context.MODE_PRIVATE);
        Editor pe = shareprefrence.edit();
        pe.putString("guid", guid);
        pe.putString("guid_secret", guidSecret);
        pe.putString("guid_pt", pt);
        // commit writes synchronously, so the values are on disk before the settings copy and the
        // notifications that follow.
        pe.commit();

        saveGuidToSystemSettings(context, guid, guidSecret, pt, GUIDHelper.getPr(context), GUIDHelper.getChannelID(context));
    }

    public static void setGuidDomain(String domain) {
        // Replaces the URL for all later requests; the domain is inserted as given, and the scheme
        // comes from GlobalCompileConfig.
        mGuidReqUrl = GlobalCompileConfig.getSecureScheme() + "://" + domain + "/pivos-tvbin/auth/get_guid?";
        TVCommonLog.d(TAG, "setGuidDomain, domain=" + mGuidReqUrl);
    }

    public static void setHost(String host) {
        setGuidDomain(host);
    }

    public static void setOnGuidChangedListener(OnGuidChangedListener listener) {
        mOnGuidChangedListener = listener;
    }

    public static void unregisterReceiveGuid(Context context) {
        // The finally clears the field even when unregistering throws, so registerReceiveGuid can
        // register again.
        if (mGuidReceive != null && context != null) {
            try {
                context.unregisterReceiver(mGuidReceive);
            } catch (Exception e) {
                TVCommonLog.e(TAG, "unregisterReceiveGuid Exception: " + e.getMessage());
            } finally {
                mGuidReceive = null;
            }
        }
    }

    /*
     * 将guid写入外部存储器
     *
     * @param content 字符串
     */
    public static void writeGuidToSdcardStorage(String content, Context context) {
        // <缓存根目录>/KTCP_GUID_DIR/
        String cacheDir = getCacheRootDir(context, false);
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists()) {
            // Creates the whole directory chain so the file can be created inside it.
            cacheFile.mkdirs();
        }

        // <缓存根目录>/KTCP_GUID_DIR/guid_pr
        String file = cacheDir + File.separator + GUID_FILE + '_' + GUIDHelper.getPr(context);
        TVCommonLog.d(TAG, "writeGuidToSdcardStorage, file=" + file);
        writeStringToFile(file, content);
    }

    /**
     * Replaces the whole file content (append false). Write failures are swallowed, and only a
     * failing close is logged.
     */
    public static void writeStringToFile(String file, String content) {
        FileWriter fw = null;

        try {
            File guidFile = new File(file);
            if (!guidFile.exists()) {
                guidFile.createNewFile();
            }
            fw = new FileWriter(guidFile, false);
            fw.write(content);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e2) {
                    TVCommonLog.e(TAG, "writeStringToFile, write GUID to sdcard fail\r\n"
                            + e2.getMessage());
                }
            }
        }
    }

    private static String SHA1(String decript) {
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("SHA-1");
            // getBytes uses the platform default charset, so the digest of non-ASCII input depends
            // on it.
            digest.update(decript.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                // Pads single-digit bytes so the result is always 40 lowercase hex characters; for
                // example, byte 0x0A gives "a", which is written as "0a".
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
