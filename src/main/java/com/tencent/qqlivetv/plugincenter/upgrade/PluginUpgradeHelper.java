/*
 * Checks a server for a newer build of one plugin, downloads and verifies it, and installs it into
 * app storage, reporting each step through a PluginUpgradeManager callback. initHelper must run
 * first, because it stores the callback and derives the install, base and cache directories.
 * requestUpdate then fetches and parses the update record into remotePluginInfo, downloadPlugin
 * downloads the package into the cache and runs the checks and install step, and reportResult
 * passes the collected resultCode on. The instance keeps the current plugin, the remote record,
 * the downloaded file and the last result code as state shared between these calls, so it serves
 * one plugin at a time.
 */
package com.tencent.qqlivetv.plugincenter.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountPreferences;
import com.tencent.qqlivetv.plugincenter.model.PluginConfig;
import com.tencent.qqlivetv.plugincenter.model.PluginDepend;
import com.tencent.qqlivetv.plugincenter.model.PluginInfo;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.model.PluginPreferences;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;
import com.tencent.qqlivetv.utils.GsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PluginUpgradeHelper {
    /**
     * Per-attempt timeouts in milliseconds for fetchResultWithURL, indexed from the end: the first
     * of three attempts uses index 2 (10000 connect, 20000 read), and any later attempts use index
     * 1 and then 0 (5000 connect, 15000 read).
     */
    private static final int[] connectTimeouts = new int[]{5000, 5000, 10000};
    private static final int[] readTimeouts = new int[]{15000, 15000, 20000};
    /**
     * Set by initHelper; receives updated plugin records, lists of waiting dependencies and the
     * final result, and is dereferenced without a null check in requestUpdate and in the install
     * step.
     */
    private PluginUpgradeManager callback;
    private String cacheDir = null;
    private Context context;
    private PluginItem pluginInfo;
    /**
     * Last outcome code; it is 0 until some step stores an error code such as 101, 102, 103, 104,
     * 106, 107 or 108, and reportResult passes it to the callback unchanged.
     */
    private int resultCode = 0;
    /**
     * Update record parsed from the server reply in parseUpdateInfo; the download reads its link
     * and md5, and checkAndUnzipWithDownloadedFile fills in its plugin directory and config before
     * handing it to the callback.
     */
    private PluginItem remotePluginInfo;
    /**
     * Package file for the current attempt, cacheDir/<plugin name>.patch; it is recreated at the
     * start of every download attempt and deleted after a successful install.
     */
    private File downloadFile = null;
    /**
     * installDir, installBaseDir and cacheDir are sibling folders under the storage root chosen by
     * initHelper, and they stay null until it succeeds.
     */
    private String installDir = null;
    private String installBaseDir = null;

    public PluginUpgradeHelper(Context context) {
        this.context = context;
    }

    /**
     * All three getters turn an empty path into null, so callers only need a null check.
     */
    public String getInstallDir() {
        if (!TextUtils.isEmpty(this.installDir)) {
            return this.installDir;
        }
        return null;
    }

    public String getInstallBaseDir() {
        if (!TextUtils.isEmpty(this.installBaseDir)) {
            return this.installBaseDir;
        }
        return null;
    }

    public String getCacheDir() {
        if (!TextUtils.isEmpty(this.cacheDir)) {
            return this.cacheDir;
        }
        return null;
    }

    /**
     * Does nothing until initHelper and requestUpdate have set the callback and the plugin;
     * remotePluginInfo may still be null here if no update record was parsed.
     */
    public void reportResult() {
        if (this.callback != null && this.pluginInfo != null) {
            this.callback.onUpdateResult(this.resultCode, this.pluginInfo.name, this.remotePluginInfo);
        }
    }

    /**
     * Builds a map keyed by each top-level JSON key, so
     * {"a":{"name":"a","file_name":"a.zip","default":{"plugin_dir":"d"}}} yields key a with name
     * a, fileName a.zip and defaultInfo.pluginDir d. Missing strings become empty through
     * optString. Any failure, including a top-level value that is not an object, makes the whole
     * result null.
     */
    public ConcurrentHashMap<String, PluginItem> parsePluginList(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONObject localPlugns = new JSONObject(jsonData);
            ConcurrentHashMap<String, PluginItem> pluginsMap = new ConcurrentHashMap<>();
            if (localPlugns == null) {
                return null;
            }
            Iterator<String> it = localPlugns.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                JSONObject json = localPlugns.optJSONObject(key);
                PluginItem item = new PluginItem();
                item.name = json.optString("name");
                item.fileName = json.optString("file_name");
                JSONObject defaultJson = json.optJSONObject("default");
                if (defaultJson != null) {
                    item.defaultInfo = new PluginInfo();
                    item.defaultInfo.pluginDir = defaultJson.optString("plugin_dir");
                }
                pluginsMap.put(key, item);
            }
            return pluginsMap;
        } catch (Exception e) {
            TVCommonLog.e("PluginUpgradeHelper", "parserPluginList error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Requires requestUpdate to have returned true, since it dereferences remotePluginInfo.data;
     * on a zero result resultCode keeps the value set by checkAndUnzipWithDownloadedFile, which is
     * 0 on success.
     */
    public void downloadPlugin() {
        int ret = downloadWithUrlAndPath(this.remotePluginInfo.data.downloadLink);
        if (ret != 0) {
            this.resultCode = ret;
        }
    }

    /**
     * Tries up to three times. Each attempt recreates the .patch file, streams the response body
     * into it in 1024-byte chunks and then runs checkAndUnzipWithDownloadedFile. Exceptions, a
     * null connection or stream, non-200 replies and check results other than 103, 106 and 107 are
     * retried; those three end the loop at once. On the last attempt any failure returns its
     * error, and a failed check there is always returned as 101.
     */
    private int downloadWithUrlAndPath(String urlPath) {
        int downloadRetry = 3;
        while (true) {
            // retryTimes counts the attempts left after this one (2, 1, then 0), so the logged
            // attempt number 3 - retryTimes runs 1, 2, 3, and retryTimes == 0 marks the final try.
            int retryTimes = downloadRetry - 1;
            if (downloadRetry <= 0) {
                return 1;
            }
            downloadRetry = retryTimes;
            PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", this.pluginInfo.name + " downloadWithUrlAndPath, retry time : " + (3 - retryTimes));
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                this.downloadFile = new File(this.cacheDir, this.pluginInfo.name + ".patch");
                // Removing any leftover file first keeps bytes from an earlier attempt or an
                // earlier run out of the new download.
                PluginUtils.deleteRecursively(new File(this.downloadFile.getAbsolutePath()));
                // Creates cacheDir itself on the first download, since initHelper only names the
                // folders.
                this.downloadFile.getParentFile().mkdirs();
                this.downloadFile.createNewFile();
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlPath).openConnection();
                if (urlConnection == null) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "downloadWithUrlAndPath, connection null");
                    if (retryTimes == 0) {
                        PluginUtils.reportPluginStatus(1, this.pluginInfo, "download ERROR_NETWORK 101");
                        return 101;
                    }
                    continue;
                }
                outputStream = new FileOutputStream(this.downloadFile);
                int response = urlConnection.getResponseCode();
                // On an earlier attempt a non-200 reply only logs and moves on; the finally block
                // still closes the output stream opened above before the next attempt.
                if (response != 200) {
                    if (retryTimes == 0) {
                        PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "downloadWithUrlAndPath, connection response code error: " + response);
                        PluginUtils.reportPluginStatus(1, this.pluginInfo, "download ERROR_SERVER_RESPONSE 102");
                        return 102;
                    }
                    PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "downloadWithUrlAndPath, response code : " + response);
                    continue;
                }
                // getContentLength gives -1 when the length is unknown, so the progress ratio is
                // only computed for a positive size; for 2048 of 4096 bytes read it is 0.5.
                long totalSize = urlConnection.getContentLength();
                long totalReadSize = 0;
                inputStream = urlConnection.getInputStream();
                float progress;
                if (inputStream == null) {
                    if (retryTimes == 0) {
                        PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "downloadWithUrlAndPath, input stream null");
                        PluginUtils.reportPluginStatus(1, this.pluginInfo, "download ERROR_INVALID_FILE 103");
                        return 103;
                    }
                    continue;
                }
                byte[] buffer = new byte[1024];
                while (true) {
                    int result = inputStream.read(buffer, 0, 1024);
                    if (result <= -1) {
                        break;
                    }
                    totalReadSize += (long) result;
                    if (0 < totalSize) {
                        progress = (float) (((double) totalReadSize) / ((double) totalSize));
                    }
                    outputStream.write(buffer, 0, result);
                }
                outputStream.flush();
                urlConnection.disconnect();
                // The checks and install run inside the download loop so that a package that fails
                // them can be downloaded again; resultCode keeps the check result even when a
                // retry follows.
                this.resultCode = checkAndUnzipWithDownloadedFile();
                PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "downloadWithUrlAndPath, checkAndUnzipWithDownloadedFile : " + this.resultCode);
                if (this.resultCode == 0) {
                    break;
                }
                if (retryTimes == 0) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", this.pluginInfo.name + " downloadWithUrlAndPath, download error");
                    PluginUtils.reportPluginStatus(1, this.pluginInfo, "download ERROR_NETWORK 101");
                    return 101;
                }
                // These three results mean the downloaded package itself was rejected, so no
                // further download is attempted.
                if (103 == this.resultCode) {
                    PluginUtils.reportPluginStatus(1, this.pluginInfo, "download ERROR_INVALID_FILE 103");
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", this.pluginInfo.name + " checkAndUnzipWithDownloadedFile failed");
                    return 103;
                } else if (106 == this.resultCode) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", this.pluginInfo.name + " checkAndUnzipWithDownloadedFile appversion check failed");
                    return 106;
                } else if (107 == this.resultCode) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", this.pluginInfo.name + " checkAndUnzipWithDownloadedFile innerfile checkmd5 failed");
                    PluginUtils.reportPluginStatus(1, this.pluginInfo, "download ERROR_INVALID_INNER_FILE 107");
                    return 107;
                }
            } catch (Exception e) {
                // Any exception, including one thrown by the md5 check inside
                // checkAndUnzipWithDownloadedFile, is counted as a network error and retried while
                // attempts remain.
                this.resultCode = 101;
                if (retryTimes == 0) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", this.pluginInfo.name + " downloadWithUrlAndPath, download error" + e.getMessage());
                    PluginUtils.reportPluginStatus(1, this.pluginInfo, "download ERROR_NETWORK 101" + "msg:" + e.getMessage());
                    return 101;
                }
                PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", this.pluginInfo.name + " downloadWithUrlAndPath, download error, retry" + e.getMessage());
            } finally {
                // a failure closing the input stream leaves the output stream open
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", this.pluginInfo.name + " downloadWithUrlAndPath, InputStream close error " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", this.pluginInfo.name + " update model success");
        PluginUtils.reportPluginStatus(100, this.pluginInfo, "download succ");
        return 0;
    }

    /**
     * Verifies and installs the downloaded package in a fixed order: whole-file md5, the embedded
     * <plugin name>.xml config, the app version range, unzip into cacheDir/<plugin name>, md5 of
     * the inner file named in the config, then replacement of installDir/<plugin name>. Returns 0
     * once the callback has the updated record, otherwise the code of the first step that failed.
     * The old installed copy is removed only after every check before it has passed.
     */
    private int checkAndUnzipWithDownloadedFile() {
        if (this.downloadFile == null || !this.downloadFile.exists()) {
            return 103;
        }
        if (this.remotePluginInfo == null || !this.remotePluginInfo.hasDownloadInfo()) {
            return 102;
        }
        String fileMd5 = this.remotePluginInfo.data.md5;
        // checkFileMd5 runs outside the try below, so an exception from it reaches the download
        // loop's handler instead of being reported here.
        if (checkFileMd5(this.downloadFile, fileMd5)) {
            try {
                PluginConfig fileConfig = readConfigFromZip(this.downloadFile.getAbsolutePath(), this.pluginInfo.name + ".xml");
                if (fileConfig == null) {
                    PluginUtils.reportPluginStatus(11, this.pluginInfo, "get update xml file fail");
                    return 103;
                } else if (!checkAppVersionValid(fileConfig)) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "checkAndUnzipWithDownloadedFile, app version not valid");
                    PluginUtils.reportPluginStatus(3, this.pluginInfo, "check appversion fail");
                    return 106;
                } else {
                    List<PluginDepend> requires = fileConfig.pluginDepends;
                    if (requires != null && requires.size() > 0) {
                        this.callback.addWaitingUpdates(requires);
                    }
                    // The unzip target, cacheDir/<plugin name>, is the folder that
                    // checkInnerFileMd5 inspects and that the copy step reads from.
                    if (!unzipFile(this.downloadFile.getAbsolutePath(), this.cacheDir + File.separator + this.pluginInfo.name)) {
                        PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "checkAndUnzipWithDownloadedFile, file unzip to cachedir error");
                        return 104;
                    } else if (checkInnerFileMd5(fileConfig)) {
                        // The previous install is removed before copying, so files missing from
                        // the new package do not linger in the install folder.
                        PluginUtils.deleteRecursively(new File(this.installDir + File.separator + this.pluginInfo.name));
                        if (copyFile(this.cacheDir + File.separator + this.pluginInfo.name, this.installDir)) {
                            // pluginDir records the final location, installDir/<plugin name>, on
                            // the remote record that is passed to updatePluginInfo.
                            this.remotePluginInfo.data.pluginDir = this.installDir + File.separator + this.pluginInfo.name;
                            // A versionCode of -1 is treated as a config without a usable patch
                            // version; by then the files are already copied, but the record is not
                            // handed on and 108 is returned.
                            if (fileConfig.versionCode != -1) {
                                this.remotePluginInfo.data.config = fileConfig;
                                this.downloadFile.delete();
                                this.callback.updatePluginInfo(this.remotePluginInfo);
                                return 0;
                            }
                            PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "checkAndUnzipWithDownloadedFile, can't get update  patch version");
                            PluginUtils.reportPluginStatus(12, this.pluginInfo, "check plugin version fail");
                            return 108;
                        }
                        PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "checkAndUnzipWithDownloadedFile ,copyFile fail,IO error!");
                        return 104;
                    } else {
                        PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "checkAndUnzipWithDownloadedFile, innerfile check fail");
                        return 107;
                    }
                }
            } catch (Exception e) {
                Exception err = e;
                PluginUtils.logByType(PluginUtils.LogType.DEBUG, "PluginUpgradeHelper", "getUpdateDesc error " + err.getMessage());
                PluginUtils.reportPluginStatus(11, this.pluginInfo, "readConfigFromZip error " + err.getMessage());
                return 103;
            }
        }
        PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "checkAndUnzipWithDownloadedFile, file md5 error, confiMD5: " + fileMd5);
        PluginUtils.reportPluginStatus(8, this.pluginInfo, "checkmd5 fail");
        return 103;
    }

    /**
     * Reads one named entry from the zip and parses it as the update XML; returns null when the
     * entry is missing or any step throws, and the caller reports that as 103.
     */
    private PluginConfig readConfigFromZip(String zipPath, String xmlConfigFileName) {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        PluginConfig parseUpdateXml = null;
        try {
            File file = new File(zipPath);
            if (file != null) {
                zipFile = new ZipFile(file);
                if (zipFile != null) {
                    ZipEntry ze = zipFile.getEntry(xmlConfigFileName);
                    if (ze != null) {
                        inputStream = zipFile.getInputStream(ze);
                        if (inputStream != null) {
                            parseUpdateXml = parseUpdateXml(inputStream);
                        }
                    }
                }
            }
        } catch (Exception e) {
            PluginUtils.logByType(PluginUtils.LogType.DEBUG, "PluginUpgradeHelper", "readConfigFromZip Exception " + e.getMessage());
        } finally {
            // a failure closing the entry stream leaves the zip file open
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return parseUpdateXml;
    }

    /**
     * Uses the pull parser's event codes: 0 for start of document, 1 for end of document, 2 for a
     * start tag and 3 for an end tag. The config object is created at the start-document event,
     * and its fields are filled from matching tags in any letter case. Nested host_info and files
     * blocks are walked with nextTag and require, so an unexpected structure throws. On any
     * exception the partly filled config is returned instead of null.
     */
    public PluginConfig parseUpdateXml(InputStream is) {
        PluginConfig pluginConfig = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(is, "utf-8");
            int event = xmlPullParser.getEventType();
            while (event != 1) {
                switch (event) {
                    case 0:
                        pluginConfig = new PluginConfig();
                        break;
                    case 2:
                        String name = xmlPullParser.getName();
                        if (name.equalsIgnoreCase("patch_ver")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; a non-numeric value throws, and parsing ends with what was read
                            // so far.
                            pluginConfig.versionCode = Integer.parseInt(xmlPullParser.nextText());
                        } else if (name.equalsIgnoreCase("patch_ver_name")) {
                            pluginConfig.versionName = xmlPullParser.nextText();
                        } else if (name.equalsIgnoreCase("patch_name")) {
                            pluginConfig.name = xmlPullParser.nextText();
                        } else if (name.equalsIgnoreCase("type")) {
                            pluginConfig.type = Integer.parseInt(xmlPullParser.nextText());
                        } else if (name.equalsIgnoreCase("host_info")) {
                            // Expects
                            // <host_info><host><name/><min_ver/><max_ver/></host>...</host_info>;
                            // each host block becomes one PluginDepend, and the one named app is
                            // later used as the host app's version range.
                            List<PluginDepend> pluginDependList = new ArrayList<>();
                            while (xmlPullParser.nextTag() != 3) {
                                PluginDepend pluginDepend = new PluginDepend();
                                xmlPullParser.require(2, null, "host");
                                while (xmlPullParser.nextTag() != 3) {
                                    String name2 = xmlPullParser.getName();
                                    String text2 = xmlPullParser.nextText();
                                    if ("name".equalsIgnoreCase(name2)) {
                                        pluginDepend.name = text2;
                                    } else if ("min_ver".equalsIgnoreCase(name2)) {
                                        pluginDepend.hostMinVersion = Integer.parseInt(text2);
                                    } else if ("max_ver".equalsIgnoreCase(name2)) {
                                        pluginDepend.hostMaxVersion = Integer.parseInt(text2);
                                    }
                                    // nextText has already moved to this child's end tag, so the
                                    // check confirms that each child holds only text.
                                    xmlPullParser.require(3, null, name2);
                                }
                                xmlPullParser.require(3, null, "host");
                                pluginDependList.add(pluginDepend);
                            }
                            pluginConfig.pluginDepends = pluginDependList;
                        } else if (name.equalsIgnoreCase("files")) {
                            while (xmlPullParser.nextTag() != 3) {
                                xmlPullParser.require(2, null, "file");
                                while (xmlPullParser.nextTag() != 3) {
                                    String tag = xmlPullParser.getName();
                                    String text = xmlPullParser.nextText();
                                    if ("file_name".equalsIgnoreCase(tag)) {
                                        pluginConfig.fileName = text;
                                    } else if ("file_md5".equalsIgnoreCase(tag)) {
                                        pluginConfig.fileMd5 = text;
                                    }
                                    xmlPullParser.require(3, null, tag);
                                }
                                xmlPullParser.require(3, null, "file");
                            }
                        }
                        break;
                    default:
                        break;
                }
                event = xmlPullParser.next();
            }
            return pluginConfig;
        } catch (Exception e) {
            TVCommonLog.e("PluginUpgradeHelper", "readPluginXml error:" + e.getMessage());
            return pluginConfig;
        }
    }

    /**
     * Sends an Apache HttpClient GET with the cookie and the wired and wireless MAC headers. Only
     * an empty or blank body leads to another attempt; a non-200 status or an exception sets
     * resultCode to 102 and returns null at once, and so does running out of attempts.
     */
    private String fetchResultWithURL(String urlPath) {
        int retry = 3;
        // These are process-wide system properties, so they also apply to other HttpURLConnection
        // users in the process.
        System.setProperty("http.keepAlive", "false");
        System.setProperty("http.maxConnections", "100");
        String mac = PluginUtils.getEthMacAddress();
        String wifiMac = PluginUtils.getWifiMacAddress(QQLiveApplication.getAppContext());
        while (true) {
            int retryIndex = retry - 1;
            if (retry <= 0) {
                break;
            }
            try {
                HttpGet mHttpGet = new HttpGet(urlPath);
                HttpClient mHttpClient = new DefaultHttpClient();
                String cookie = QQLiveUtils.getCommonCookieInSubProcess();
                // retryIndex runs 2, 1, 0, so the longest timeouts are used on the first attempt
                // and the shorter ones on any repeats.
                mHttpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(connectTimeouts[retryIndex]));
                mHttpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(readTimeouts[retryIndex]));
                mHttpGet.addHeader("cookie", cookie);
                mHttpGet.addHeader("Q-WIRED-MAC", mac);
                mHttpGet.addHeader("Q-WIRELESS-MAC", wifiMac);
                HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
                int iStatusCode = mHttpResponse.getStatusLine().getStatusCode();
                PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "fetchResultWithURL, response code : " + iStatusCode);
                if (iStatusCode != 200) {
                    PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "fetchResultWithURL, response code : " + iStatusCode);
                    PluginUtils.reportPluginStatus(7, this.pluginInfo, "from net error " + iStatusCode);
                    this.resultCode = 102;
                    return null;
                }
                String result = EntityUtils.toString(mHttpResponse.getEntity(), "utf-8");
                if (!(TextUtils.isEmpty(result) || result.trim().isEmpty())) {
                    PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "fetchResultWithURL, result : " + result);
                    return result;
                }
            } catch (Exception e) {
                PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "fetchResultWithURL,Exception : " + e.getMessage());
                PluginUtils.reportPluginStatus(7, this.pluginInfo, "from net error " + e.getMessage());
                this.resultCode = 102;
                return null;
            }
            retry = retryIndex;
        }
        this.resultCode = 102;
        return null;
    }

    /**
     * version=1 is appended with no ? or & before it, so CoreUrls.PLUGIN_UPGRADE_URL must already
     * end where the first query parameter can follow directly.
     */
    private String buildUpgradeUrl(String pluginName, int version) {
        StringBuilder urlBuilder = new StringBuilder(CoreUrls.PLUGIN_UPGRADE_URL);
        urlBuilder.append("version=1");
        urlBuilder.append("&guid=" + Cocos2dxHelper.getGUID());
        urlBuilder.append("&openid=" + AccountPreferences.getInstance().getAcountSingleInfo("openId", ""));
        urlBuilder.append("&access_token=" + AccountPreferences.getInstance().getAcountSingleInfo("accessToken", ""));
        urlBuilder.append("&appid=YOUR_APP_ID");
        urlBuilder.append("&Q-UA=" + Cocos2dxHelper.getTvAppQUA(true));
        urlBuilder.append("&pkg_tag=" + Cocos2dxHelper.getPackageTag());
        urlBuilder.append("&upgrade_type=1");
        urlBuilder.append("&plug_name=" + pluginName);
        urlBuilder.append("&plug_version=" + version);
        urlBuilder.append("&wired_mac=" + PluginUtils.getEthMacAddress());
        urlBuilder.append("&wireless_mac=" + PluginUtils.getWifiMacAddress(QQLiveApplication.getAppContext()));
        // The regex masks the token up to the next &, so access_token=abc123&appid=x is logged as
        // access_token=***&appid=x.
        PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "get upgrade.url=" + urlBuilder.toString().replaceAll("access_token=[^&]*", "access_token=***"));
        return urlBuilder.toString();
    }

    private void resetCurrentPluginInfo() {
        resetCurrentPlugin(this.pluginInfo);
    }

    /**
     * Only called through resetCurrentPluginInfo with this.pluginInfo, so the argument and the
     * field are the same object. It is used when the server offers a lower version than the
     * installed one; after it runs, the stored item has no data.
     */
    private void resetCurrentPlugin(PluginItem pluginInfo) {
        if (pluginInfo == null || TextUtils.isEmpty(pluginInfo.name)) {
            return;
        }
        String pluginDir = this.installDir + File.separator + pluginInfo.name;
        PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "resetCurrentPlugin   pluginDir = " + pluginDir);
        PluginUtils.deleteRecursively(new File(pluginDir));
        this.pluginInfo.data = null;
        PluginPreferences.getInstance().savePluginItem(this.pluginInfo);
    }

    /**
     * Looks for the config's fileName under the unpacked cacheDir/<plugin name> folder and
     * compares md5 values ignoring case; a missing file, a null fileMd5 or a hashing error all
     * yield false.
     */
    private boolean checkInnerFileMd5(PluginConfig pluginXml) {
        if (pluginXml == null) {
            return false;
        }
        try {
            File checkFile = new File(this.cacheDir + File.separator + this.pluginInfo.name + File.separator + pluginXml.fileName);
            if (!checkFile.exists()) {
                return false;
            }
            if (pluginXml.fileMd5.equalsIgnoreCase(PluginUtils.computeFileMd5(checkFile))) {
                return true;
            }
            return false;
        } catch (Exception e) {
            TVCommonLog.e("PluginUpgradeHelper", "checkInnerFileMd5 error !");
            return false;
        }
    }

    /**
     * Returns false when the config lists no dependencies or none named app. Both version bounds
     * are inclusive: with min_ver 5000 and max_ver 6000, app versionCode 5000, 5500 and 6000 pass
     * and 6001 fails.
     */
    private boolean checkAppVersionValid(PluginConfig pluginXml) {
        if (pluginXml == null || pluginXml.pluginDepends == null || pluginXml.pluginDepends.isEmpty()) {
            return false;
        }
        try {
            // the "app" entry holds the host app's version range and is taken out of the depends list
            Iterator<PluginDepend> it = pluginXml.pluginDepends.iterator();
            PluginDepend appDepend = null;
            while (it.hasNext()) {
                PluginDepend depend = it.next();
                if ("app".equalsIgnoreCase(depend.name)) {
                    // The loop breaks right after removing through the list, so the iterator is
                    // never advanced after the change.
                    pluginXml.pluginDepends.remove(depend);
                    appDepend = depend;
                    break;
                }
            }
            if (appDepend == null) {
                return false;
            }
            // Reads the versionCode of the host app's own package; a lookup failure is caught
            // below and reported the same way as a range failure.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            if (packageInfo.versionCode >= appDepend.hostMinVersion && packageInfo.versionCode <= appDepend.hostMaxVersion) {
                return true;
            }
            PluginUtils.reportPluginStatus(9, this.pluginInfo, "checkAppVersionValid fail ");
            return false;
        } catch (Exception e) {
            PluginUtils.logByType(PluginUtils.LogType.DEBUG, "PluginUpgradeHelper", "checkAppVersionValid error " + e.getMessage());
            PluginUtils.reportPluginStatus(9, this.pluginInfo, "checkAppVersionValid error " + e.getMessage());
            return false;
        }
    }

    /**
     * Compares case-insensitively, so upper- and lower-case hex digests match; a null confiMD5
     * throws instead of returning false.
     */
    public boolean checkFileMd5(File downloadedFile, String confiMD5) {
        if (confiMD5.equalsIgnoreCase(PluginUtils.computeFileMd5(downloadedFile))) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from PluginUtils.unzipFile becomes false after being logged and reported with
     * status 10; checkAndUnzipWithDownloadedFile maps false to 104.
     */
    public boolean unzipFile(String zipFile, String targetDir) {
        try {
            PluginUtils.unzipFile(zipFile, targetDir);
            return true;
        } catch (Exception e) {
            Exception err = e;
            PluginUtils.logByType(PluginUtils.LogType.DEBUG, "PluginUpgradeHelper", "unzipFile error " + err.getMessage());
            PluginUtils.reportPluginStatus(10, this.pluginInfo, "unzipFile error " + err.getMessage());
            return false;
        }
    }

    /**
     * Any exception from the directory copy becomes false, which the caller maps to 104; nothing
     * is reported from here.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        try {
            PluginUtils.copyDirectory(fromPath, toPath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs initHelper first, because a local item whose data files validate is pushed to the
     * callback before the server is asked. Returns true only when the reply parses into a record
     * with download information, which downloadPlugin then uses.
     */
    public boolean requestUpdate(PluginItem pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        this.pluginInfo = pluginInfo;
        if (this.pluginInfo.validateDataFiles()) {
            this.callback.updatePluginInfo(this.pluginInfo);
        }
        String url = buildUpgradeUrl(this.pluginInfo.name, this.pluginInfo.getPluginVersion());
        PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "request update url: " + url.replaceAll("access_token=[^&]*", "access_token=***"));
        String result = fetchResultWithURL(url);
        // fetchResultWithURL already sets 102 on all of its failure paths; this also covers an
        // empty reply reaching here.
        if (TextUtils.isEmpty(result)) {
            this.resultCode = 102;
            return false;
        }
        PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", this.pluginInfo.name + " getUpdateInfo  result: " + result);
        return parseUpdateInfo(result);
    }

    /**
     * hasNewVer only reflects whether the reply holds download information. When the remote data
     * version is known and lower than the installed one, for example installed 12 and offered 10,
     * the installed copy is deleted and its stored data cleared; equal or higher versions leave it
     * in place.
     */
    private boolean parseUpdateInfo(String ret) {
        boolean hasNewVer = false;
        if (!TextUtils.isEmpty(ret)) {
            try {
                this.remotePluginInfo = (PluginItem) new GsonParser(PluginItem.class).parse2(ret);
                if (this.remotePluginInfo == null || !this.remotePluginInfo.hasDownloadInfo()) {
                    hasNewVer = false;
                } else {
                    hasNewVer = true;
                }
                PluginUtils.logByType(PluginUtils.LogType.DEBUG, "PluginUpgradeHelper", "updateInfo   pluginName = " + this.pluginInfo.name + "  needUpdate " + hasNewVer);
                if (hasNewVer) {
                    int currentVer;
                    // Copies the local name so that the record later passed to updatePluginInfo
                    // carries the same plugin name.
                    this.remotePluginInfo.name = this.pluginInfo.name;
                    int newVer = this.remotePluginInfo.getDataAppVersionCode();
                    // An unknown remote version (-1) skips the downgrade comparison but still
                    // reports an update.
                    if (newVer == -1) {
                        return hasNewVer;
                    }
                    currentVer = this.pluginInfo.getPluginVersion();
                    if (currentVer > newVer) {
                        PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "resetCurrentPlugin   currentVersion = " + currentVer + "newVersionCode = " + newVer);
                        resetCurrentPluginInfo();
                    }
                }
            } catch (Exception e) {
                Exception err = e;
                // A failure after hasNewVer became true, for example in the reset step, still
                // returns true, now with resultCode 102.
                this.resultCode = 102;
                PluginUtils.logByType(PluginUtils.LogType.DEBUG, "PluginUpgradeHelper", "parse, parseJsonData error " + err.getMessage());
                PluginUtils.reportPluginStatus(7, this.pluginInfo, "from net error " + err.getMessage());
            }
        }
        return hasNewVer;
    }

    /**
     * Prefers the app's internal files directory. When that is missing or not both readable and
     * writable, it falls back to the Downloads folder in external app storage, provided external
     * storage is mounted. The directories are only named here, not created.
     */
    public boolean initHelper(PluginUpgradeManager upgradeMgr) {
        this.callback = upgradeMgr;
        try {
            File appCacheDir = this.context.getFilesDir();
            if (appCacheDir == null || !appCacheDir.exists() || !appCacheDir.canRead() || !appCacheDir.canWrite()) {
                String mem = Environment.getExternalStorageState();
                // "mounted" is the value of Environment.MEDIA_MOUNTED.
                if (mem.equals("mounted")) {
                    File appCacheDirOnSdCard = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (appCacheDirOnSdCard == null) {
                        return false;
                    }
                    this.installDir = appCacheDirOnSdCard.getAbsolutePath() + File.separator + "plugin_install";
                    this.installBaseDir = appCacheDirOnSdCard.getAbsolutePath() + File.separator + "plugin_install_base";
                    this.cacheDir = appCacheDirOnSdCard.getAbsolutePath() + File.separator + "plugin_cache";
                    PluginUtils.logToAndroidLog(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "helperInit succeed on sdcard");
                    return true;
                }
                // Neither storage location is usable; 104 is the same code used for unzip and copy
                // failures.
                this.resultCode = 104;
                PluginUtils.logToAndroidLog(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "helperInit failed, dir error");
                return false;
            }
            this.installDir = appCacheDir.getAbsolutePath() + File.separator + "plugin_install";
            this.installBaseDir = appCacheDir.getAbsolutePath() + File.separator + "plugin_install_base";
            this.cacheDir = appCacheDir.getAbsolutePath() + File.separator + "plugin_cache";
            PluginUtils.logToAndroidLog(PluginUtils.LogType.INFORMATION, "PluginUpgradeHelper", "helperInit succeed");
            return true;
        } catch (Exception e) {
            this.resultCode = 104;
            PluginUtils.logToAndroidLog(PluginUtils.LogType.ERROR, "PluginUpgradeHelper", "helperInit failed, " + e.toString());
            return false;
        }
    }
}
