/*
 * Runs an icon refresh. After init, requestIcons checks whether the cached request time has
 * expired, builds a config URL and fetches it on a worker thread. If the parsed response's zip MD5
 * matches the cached one, only the cached entries are refreshed; otherwise a zip download starts,
 * its callbacks return through IconDownloadListener, and IconSaveTask unpacks the zip. getIconPath
 * resolves a code to an existing .jpg, .png or .gif file, swapping in backup files when the main
 * entry is no longer valid. requestUrl, zipFilePath and response are shared with those tasks
 * across threads.
 */
package com.lanvenex.icon;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.downloader.FileHttpDownloader;
import com.lanvenex.utils.downloader.IFileDownloadListener;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class IconDownloadManager {
    private final String logTag = "IconDownloadMng";

    public static IconDownloadManager instance = null;

    public Context context;
    private String baseUrl;
    IconDataManager cacheStore = null;

    /**
     * Both counters start at 0 and are only incremented in this class. With maxRetryCount 2, the
     * first failure raises a counter to 1 and starts one retry, and the next failure reaches 2 and
     * stops, so at most one retry of each kind runs during the singleton's life.
     */
    private int retryCount = 0;
    private int downloadRetryCount = 0;
    private final int maxRetryCount = 2;
    /**
     * Filled by buildRequestUrl and read by IconRequestTask when it runs.
     */
    String requestUrl = "";
    /**
     * Empty until the first startDownload, which fixes it for later downloads;
     * IconDownloadListener and IconSaveTask read it.
     */
    String zipFilePath = "";
    /**
     * Last parsed config, set by requestConfig; its resourcePkgUrl and zipMd5 drive the download
     * and the MD5 check in IconSaveTask.
     */
    IconData response = null;
    private String cfgName = "";

    public String productCode;
    private String clientUa = "";
    String iconDir = "";

    private FileHttpDownloader fileDownloader;

    /**
     * 文件下载监听
     */
    private IFileDownloadListener downloadListener = new IconDownloadListener(this);

    public static IconDownloadManager getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (IconDownloadManager.class) {
            if (instance == null) {
                instance = new IconDownloadManager();
            }
            return instance;
        }
    }

    private IconDownloadManager() {
    }

    private void retryRequest() {
        retryCount++;
        if(retryCount >= maxRetryCount) {
            return;
        }
        // The retry runs on a fresh thread and reuses the requestUrl built earlier.
        new Thread(new IconRequestTask(this)).start();
    }

    /**
     * Runs on an IconRequestTask thread and blocks on the HTTP call. Only a non-200 status or an
     * exception from the network and read steps leads to retryRequest; exceptions while parsing or
     * acting on the body are only printed.
     */
    final void requestConfig(String requestUrl) {
        try {
            TVCommonLog.i(logTag, "requestUrl:"+requestUrl);
            HttpClient client = new DefaultHttpClient();
            HttpGet getMethod = new HttpGet(requestUrl);
            getMethod.addHeader("cookie", QQLiveUtils.getCommonCookie());
            // Connect and read are each limited to 5000 ms, so a server that does not answer ends
            // in the retry path.
            client.getParams().setParameter("http.connection.timeout", 5000);
            client.getParams().setParameter("http.socket.timeout", 5000);
            HttpResponse httpResponse = client.execute(getMethod);
            TVCommonLog.i(logTag, "statusCode:"+httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte buf[]=new byte[1024];
                InputStream in = entity.getContent();
                int len;
                while((len = in.read(buf)) != -1){
                    baos.write(buf, 0, len);
                }
                // ByteArrayOutputStream.toString() decodes the body with the platform default
                // charset.
                String responseStr = baos.toString();
                baos.close();
                in.close();
                try {
                    response = IconDataManager.parseIconData(responseStr, cfgName);
                    if (response == null) {
                        TVCommonLog.i(logTag, "response data is null");
                        return;
                    }
                    // A missing package URL or MD5 means there is nothing newer to fetch, so the
                    // cache is left as it is.
                    if (TextUtils.isEmpty(response.resourcePkgUrl)
                            || TextUtils.isEmpty(response.zipMd5)) {
                        TVCommonLog.i(logTag, "the current is newest version");
                        return;
                    }

                    // A matching MD5, compared ignoring case, means the unpacked files are
                    // current, so only the cached entries are refreshed; any other value starts a
                    // zip download.
                    if (response.zipMd5.equalsIgnoreCase(cacheStore.getZipMd5())) {
                        cacheStore.updateItems(response);
                        TVCommonLog.i(logTag, "the md5 is equals, sync valid time");
                    }
                    else {
                        startDownload();
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else {
                retryRequest();
            }
        }
        catch (ClientProtocolException e1) {
            e1.printStackTrace();
            retryRequest();
        }
        catch (Exception e) {
            e.printStackTrace();
            retryRequest();
        }

    }

    final void retryDownload() {
        downloadRetryCount++;
        if(downloadRetryCount >= maxRetryCount) {
            return;
        }
        new Thread(new ClearStackTask(this)).start();
    }

    /**
     * Takes the text between "PR=" and the next "&" in the URL-decoded UA as productCode. For
     * example, "...&PR=VIDEO&DE=..." gives VIDEO. With no "PR" at all, or on any exception,
     * productCode falls back to GAME. If nothing follows "PR=" but no "&" either, productCode is
     * left unchanged.
     */
    private void parsePr(String ua) {
        try {

            String decodeUa = URLDecoder.decode(ua);
            if(decodeUa != null && decodeUa.contains("PR")) {
                String prValue = decodeUa.substring(decodeUa.indexOf("PR=") + "PR=".length());
                if(!prValue.contains("&")) {
                    return;
                }
                productCode = prValue.substring(0, prValue.indexOf("&"));
                TVCommonLog.i(logTag, "PR: " + productCode);
            }
            else {
                productCode = "GAME";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            productCode = "GAME";
        }
    }

    /**
     * Query parameters are appended straight onto baseUrl, so baseUrl is expected to end where a
     * parameter can follow. cfgNames is URL-encoded, while guid and clientUa are inserted as
     * given.
     */
    private void buildRequestUrl(String cfgNames, String guid) {

        requestUrl = baseUrl
                + "protocol_version=1&user_info="
                + URLEncoder.encode("{}")
                + "&format=json&version=0&need_client_ip=1&need_server_time=1"
                + "&cfg_names=" + URLEncoder.encode(cfgNames) + "&guid=" + guid
                + "&Q-UA=" + clientUa;
    }

    /**
     * 初始化
     */
    public void init(Context context, String baseUrl, String clientUa) {
        // Must run before requestIcons, which returns early while context or cacheStore is null.
        this.context = context;
        this.baseUrl = baseUrl;
        // parsePr sets productCode, which later names the zip file in startDownload.
        parsePr(clientUa);
        this.clientUa = clientUa;
        this.cacheStore = new IconDataManager(context);

        fileDownloader = new FileHttpDownloader(downloadListener, context);

        iconDir = IconData.getIconDir(context);
    }

    /**
     * 开始向服务端活动icon数据
     */
    public void requestIcons(String cfgName,String guid) {
        // cfgName is stored before the checks, so it is kept even when the request is skipped.
        this.cfgName = cfgName;
        if(context == null || cacheStore == null) {
            TVCommonLog.e(logTag, "context is null, setParam value please first.");
            return;
        }
        long lastTim = cacheStore.getRequestTime();
        // Requests are throttled by the stored request time, and IconData.isExpired decides
        // whether enough time has passed.
        if(!IconData.isExpired(lastTim)) {
            TVCommonLog.e(logTag, "request icon time isn't enough.");
            return;
        }

        buildRequestUrl(cfgName,guid);
        // The network call runs off the caller's thread.
        new Thread(new IconRequestTask(this)).start();
    }

    /**
     * 开始发起下载操作
     */
    final void startDownload() {
        // The path is computed once from productCode and reused for all later downloads.
        if(TextUtils.isEmpty(zipFilePath)) {
            zipFilePath = IconData.getIconZipPath(context, productCode);
        }
        fileDownloader.setOutputFilePath(zipFilePath, true);
        TVCommonLog.i(logTag, "startDownloadZip filePath: " + zipFilePath);

        // start download zip file
        fileDownloader.startDownload(response.resourcePkgUrl, 0);

    }

    /**
     * 处理下载到的zip文件
     */
    final void processDownloadedZip() {

        // MD5 hashing and unpacking run on their own thread rather than inside the downloader
        // callback.
        new Thread(new IconSaveTask(this)).start();

    }

    /**
     * 获取icon 的存储路径
     */
    public String getIconPath(String code) {

        // Returns "" for an empty code, when neither the main nor the backup entry is valid, or
        // when no file exists; otherwise it returns the first existing file in jpg, png, gif
        // order.
        String iconPath = "";

        if (!TextUtils.isEmpty(code)) {
            String meta_jpg = iconDir + code + ".jpg";
            String meta_png = iconDir + code + ".png";
            String meta_gif = iconDir + code + ".gif";
            // A null cacheStore skips the validity check and goes straight to the file lookup.
            // When the main entry is no longer valid but its backup is, the bk_ files unpacked by
            // ZipUtil are renamed over the main names.
            if (cacheStore != null && !cacheStore.isValidIcon(code)) {

                TVCommonLog.d(logTag, "icon picture is overstayed, iconKey: " + code);
                if (cacheStore.isValidBackupIcon(code)) {
                    boolean isOk = false;
                    String bakmeta_jpg = iconDir + "bk_" + code + ".jpg";
                    String bakmeta_png = iconDir + "bk_" + code + ".png";
                    String bakmeta_gif = iconDir + "bk_" + code + ".gif";

                    try {
                        File jpgfile =  new File(bakmeta_jpg);
                        if(jpgfile.exists()) {
                            if(IconData.renameFile(bakmeta_jpg, meta_jpg)){
                                isOk = true;
                            }
                        }
                        File pngfile =  new File(bakmeta_png);
                        if(pngfile.exists()) {
                            if(IconData.renameFile(bakmeta_png, meta_png)){
                                isOk = true;
                            }
                        }
                        File giffile =  new File(bakmeta_gif);
                        if(giffile.exists()) {
                            if(IconData.renameFile(bakmeta_gif, meta_gif)){
                                isOk = true;
                            }
                        }
                        // Each extension is tried independently, and the backup entry is activated
                        // only if at least one rename succeeded.
                        if(isOk) {
                            cacheStore.activateBackupItem(code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    TVCommonLog.d(logTag, "icon backup picture is overstayed, iconKey: " + code);
                    return "";
                }
            }
            // For example, with code "abc", iconDir + "abc.jpg" is checked first, then .png, then
            // .gif. Names are formed by plain concatenation onto iconDir.
            iconPath = meta_jpg;
            try {
                File jpgfile =  new File(meta_jpg);
                if(jpgfile.exists()) {
                    return iconPath;
                }
                File pngfile =  new File(meta_png);
                if(pngfile.exists()) {
                    return meta_png;
                }
                File giffile =  new File(meta_gif);
                if(giffile.exists()) {
                    return meta_gif;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return "";
        }

        return iconPath;
    }

}
