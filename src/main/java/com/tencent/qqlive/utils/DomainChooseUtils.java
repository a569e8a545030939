/*
 * Decides whether the app should switch to a different domain setting and, if so, saves the new
 * choice flag and shows a dialog. checkDomainChooseConfig drives the flow: it clears the shared
 * static state, fetches a JSON document over HTTP, parses the entry for this channel, then
 * compares the resulting flag with the one stored through Cocos2dxHelper. The static fields carry
 * results from the request step to the parse and compare steps, so these calls must run in that
 * order, and callers running at the same time would share them. The check blocks on network I/O,
 * so it belongs off the main thread; only the dialog is posted back to that thread.
 * getSdkHostConfig is a separate helper that picks a player SDK config asset by server
 * environment.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainChooseUtils {
    /**
     * Built once at class load, so the value getPt() returns at that moment stays in the URL for
     * the life of the process.
     */
    private static final String jpegUrl = "http://material.example/kt/qtv/video/material/changelicense_" + Cocos2dxHelper.getPt() + ".jpeg";

    private static String ptFromJson = "";
    private static int channelId = 0;
    private static String versionName = "";
    private static int buildNum = 0;
    private static int versionCode = 0;
    /**
     * The flag to apply: taken from the parsed entry, forced to 2 on HTTP 404 and left 0
     * otherwise; 0 means no change.
     */
    private static int chooseFlag = 0;

    /**
     * Raw response body with its lines joined without separators; parseDomainFlag reads it as
     * JSON.
     */
    private static String domainFlagData = "";

    /**
     * True only when a channel entry matched and its version string parsed; only then does the
     * version check apply.
     */
    private static boolean hasValidFlag = false;

    /**
     * Reads the persisted flag, not the chooseFlag field; saveChooseFlag writes to the same store.
     */
    public static int getChooseFlag() {
        return Cocos2dxHelper.getDomainChooseFlag();
    }

    /**
     * Returns 0 when a 200 body was read into domainFlagData, 1 on HTTP 404, and 2 for any other
     * status or any exception, so the caller can tell a missing document from a failed request.
     */
    private static int requestDomainFlag(String url) {
        int ret = 2;

        HttpURLConnection urlConnection = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            URL base = new URL(url);
            urlConnection = (HttpURLConnection) base.openConnection();
            urlConnection.setDoInput(true);
            // Only the connect phase gets a 10-second limit.
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("accept", "*/*");
            int responseCode = urlConnection.getResponseCode();
            urlConnection.connect();
            if (responseCode == 200) {
                InputStream is = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String receiveMessage;
                // readLine drops line terminators, so a multi-line body is joined into one line,
                // which JSON parsing tolerates.
                while ((receiveMessage = bufferedReader.readLine()) != null) {
                    stringBuffer.append(receiveMessage);
                }
                domainFlagData = stringBuffer.toString();
                ret = 0;
                is.close();
            } else if (responseCode == 404) {
                TVCommonLog.i("DomainChooseUtils", "### http 404!");
                ret = 1;
            } else {
                TVCommonLog.i("DomainChooseUtils", "### http res: " + responseCode);
            }
        } catch (Exception e) {
            TVCommonLog.e("DomainChooseUtils", "Exception: " + e.getMessage());
        } finally {
            // Runs on every path, including exceptions, so the connection is released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return ret;
    }

    /**
     * Picks the asset for the test or prerelease environment and falls back to the default name
     * when that asset does not exist; for example, the test environment with no
     * 1_player_sdk_config.ini reads player_sdk_config.ini.
     */
    public static String getSdkHostConfig(Context context) {
        String assetName = "player_sdk_config.ini";
        if (GlobalCompileConfig.mSverEnv == GlobalCompileConfig.SERVER_ENV.SERVER_ENV_TEST.ordinal()) {
            assetName = "1_player_sdk_config.ini";
        } else if (GlobalCompileConfig.mSverEnv == GlobalCompileConfig.SERVER_ENV.SERVER_ENV_PRERELEASE.ordinal()) {
            assetName = "2_player_sdk_config.ini";
        }
        if (!AssetUtils.assetExists(context, assetName)) {
            assetName = "player_sdk_config.ini";
        }
        TVCommonLog.i("DomainChooseUtils", "use sdk host config:" + assetName);

        return AssetUtils.readAssetFile(context, assetName);
    }

    /**
     * Clears the results of any earlier check so that a failed request cannot reuse a stale flag;
     * ptFromJson and channelId are not cleared because each is overwritten before it is read.
     */
    private static void resetDomainState() {
        domainFlagData = "";
        versionName = "";
        buildNum = 0;
        versionCode = 0;
        chooseFlag = 0;
        hasValidFlag = false;
    }

    private static void saveChooseFlag(int flag) {
        Cocos2dxHelper.saveDomainChooseFlag(flag);
    }

    /**
     * Works on the static domainFlagData, which is the same string the caller passes in. A pt
     * mismatch or no matching entry leaves chooseFlag at 0 and hasValidFlag false, so nothing
     * changes.
     */
    private static void parseDomainFlag(String data) {
        int channel = Cocos2dxHelper.getChannelID();

        try {
            TVCommonLog.i("DomainChooseUtils", "### getDomainFlagFromJpeg: " + domainFlagData);
            JSONObject root = new JSONObject(domainFlagData);
            ptFromJson = root.getString("");
            String ptLocal = Cocos2dxHelper.getPt();
            TVCommonLog.i("DomainChooseUtils", "" + ptFromJson + ", channelID: " + channel);
            if (!TextUtils.equals(ptFromJson, ptLocal)) {
                TVCommonLog.i("DomainChooseUtils", "PT invalid! pt1: " + ptFromJson + ", ptLocal: " + ptLocal);
                return;
            }
            // Scans the entries in order; the first whose chid equals the local channel and whose
            // versioncode parses wins, and the rest are skipped.
            JSONArray data1 = root.getJSONArray("data");
            int arrLen = data1.length();
            for (int i = 0; i < arrLen; i++) {
                JSONObject object = data1.getJSONObject(i);
                channelId = object.getInt("chid");

                int flag = object.getInt("changeflag");
                String version = object.getString("versioncode");
                TVCommonLog.i("DomainChooseUtils", "chid: " + Integer.toString(channelId) + ", version: " + version + ", changeflag: " + Integer.toString(flag));
                if (channelId == channel) {
                    if (parseVersionString(version)) {
                        chooseFlag = flag;

                        hasValidFlag = true;
                        return;
                    }
                }

                TVCommonLog.i("DomainChooseUtils", "### cannot find valid changeflag");
            }
        } catch (JSONException e) {
            TVCommonLog.i("DomainChooseUtils", "JSONException: " + e.getMessage());
        } catch (Exception e) {
            TVCommonLog.i("DomainChooseUtils", "Exception: " + e.getMessage());
        }
    }

    /**
     * Returns true only when a dialog was scheduled. Example: a 404 gives flag 2, and if the
     * stored flag is 1 it is replaced by 2 with no version check, because hasValidFlag stays
     * false. A parsed flag with server versioncode 3200 applies on an app whose version code is
     * 3100 but not on one whose code is 3300.
     */
    public static boolean checkDomainChooseConfig() {
        TVCommonLog.i("DomainChooseUtils", "### checkDomainChooseConfig");
        resetDomainState();
        int retCode = requestDomainFlag(jpegUrl);
        switch (retCode) {
            case 0:
                parseDomainFlag(domainFlagData);
                break;
            case 1:
                chooseFlag = 2;
                break;
            case 2:
                chooseFlag = 0;
                break;
            default:
                chooseFlag = 0;
                break;
        }
        // Comparing with the stored flag stops the dialog from showing again once the same flag
        // has been saved.
        int currentChooseFlag = getChooseFlag();
        TVCommonLog.i("DomainChooseUtils", "### checkDomainChooseConfig retCode:" + retCode + ", mChooseFlag:" + chooseFlag + ", currentFlag:" + currentChooseFlag);

        if (chooseFlag != 0 && currentChooseFlag != chooseFlag) {
            boolean mIsNeedChangeDomain = true;
            if (hasValidFlag) {
                mIsNeedChangeDomain = isVersionCompatible();
            }
            TVCommonLog.i("DomainChooseUtils", "### checkDomainChooseConfig mIsNeedChangeDomain:" + mIsNeedChangeDomain);
            if (mIsNeedChangeDomain) {
                saveChooseFlag(chooseFlag);
                showDomainChangeDialog();
                return true;
            }
        }

        return false;
    }

    private static boolean parseVersionString(String versionStr) {
        boolean ret = false;

        if (!versionStr.isEmpty()) {
            String[] strArr = versionStr.split("\\_");
            if (2 == strArr.length) {
                String[] digitArr = strArr[0].split("\\.");
                if (3 == digitArr.length) {
                    versionName = digitArr[0] + "." + digitArr[1] + "." + digitArr[2];
                    buildNum = Integer.parseInt(digitArr[2]);
                } else if (4 == digitArr.length) {
                    versionName = digitArr[0] + "." + digitArr[1] + "." + digitArr[2];
                    buildNum = Integer.parseInt(digitArr[3]);
                }
                versionCode = Integer.parseInt(strArr[1]);
                ret = true;
                TVCommonLog.i("DomainChooseUtils", "### parseVersionStr mVersionName:" + versionName + ", mBuildNum:" + buildNum + ", mVersionCode: " + versionCode);
            } else {
                TVCommonLog.e("DomainChooseUtils", "### Invalid version");
            }
        }

        return ret;
    }

    /**
     * The check itself runs off the main thread, so the dialog is started through the main looper.
     */
    private static void showDomainChangeDialog() {
        new Handler(QQLiveApplication.getAppContext().getMainLooper()).post(new ChooseDialogRunnable());
    }

    /**
     * Compatible while the installed version code does not exceed the server's: 3100 against 3200
     * is true, 3200 against 3200 is true, and 3300 against 3200 is false.
     */
    private static boolean isVersionCompatible() {
        boolean ret = true;

        String appVersion = Cocos2dxHelper.getAppVersion();
        int appVersionCode = Cocos2dxHelper.getAppVersionCode();
        TVCommonLog.i("DomainChooseUtils", "### checkVersionNum appVersionCode:" + appVersionCode + ", appVersion:" + appVersion + ", mVersionCode: " + versionCode);
        if (appVersionCode > versionCode) {
            ret = false;
        }

        return ret;
    }
}
