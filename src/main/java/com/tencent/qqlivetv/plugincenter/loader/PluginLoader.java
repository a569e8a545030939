/*
 * Loads plugins into the running app and reports each outcome. Dex plugins go through
 * loadDexPlugin and native libraries through loadUpdateLibrary. Each first checks the loadedStates
 * cache, then re-checks under its own lock, then tries the upgraded file and falls back to the
 * built-in copy. Every outcome is written back through setLoadState, so only successes
 * short-circuit later calls. Report calls are posted with a 2000 ms delay onto one background
 * HandlerThread, which is created lazily and shared by both report methods. Successful upgraded
 * loads record their version in loadedVersions, which getLoadedVersionsJson serializes.
 */
package com.tencent.qqlivetv.plugincenter.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.model.PluginPreferences;
import com.tencent.qqlivetv.plugincenter.utils.PluginDexInjector;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils.LogType;
import com.tencent.qqlivetv.plugincenter.utils.PluginVersionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件加载相关类
 */
public class PluginLoader {

    //加载过的插件及其版本号
    public static HashMap<String, String> loadedVersions = new HashMap<String, String>();
    //是否加载过，true 是，false 加载失败过
    private static ConcurrentHashMap<String,Boolean> loadedStates = new ConcurrentHashMap<>();
    /**
     * Handler and thread are shared by reportPluginEvent and reportPluginLoadEvent; both are
     * recreated together whenever either is null or the thread has died.
     */
    private static Handler updateHandler;
    private static HandlerThread updateThread;

    /**
     * Separate locks let a dex load and a native-library load run at the same time, while two
     * loads of the same kind run one after another.
     */
    private static Object dexLock = new Object();
    private static Object libLock = new Object();

    /**
     * 获取插件加载信息
     * @return 加载过的插件及其版本号,格式，[{"pluginName":插件名,"version":版本号}]，无加载记录时返回null
     */
    public static String getLoadedVersionsJson() {
        // Builds one JSON object per entry, for example {"a":"1.0"} becomes
        // [{"pluginName":"a","version":"1.0"}]. An empty map returns null, not "[]".
        if (!loadedVersions.isEmpty()) {
            JSONArray objarray = new JSONArray();
            Iterator<Map.Entry<String, String>> iterator = loadedVersions
                    .entrySet().iterator();

            while (iterator.hasNext()) {
                JSONObject object = new JSONObject();
                Map.Entry<String, String> entry = iterator.next();
                // If put throws, that entry is only printed and left out; the remaining entries
                // are still serialized.
                try {
                    object.put("pluginName", entry.getKey());
                    object.put("version", entry.getValue());
                    objarray.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return objarray.toString();
        }
        return null;
    }

    /**
     * 上报插件事件
     * @param code 事件码
     * @param pluginInfo 插件信息
     * @param message 事件原因
     */
    public static void reportPluginEvent(int code, PluginItem pluginInfo,
                                         String message) {

        try {
            // The thread is started before getLooper is called, so the Handler is bound to a
            // running looper.
            if ((updateHandler == null) || (updateThread == null)
                    || !updateThread.isAlive()) {
                updateThread = new HandlerThread("PluginUpdateThread");
                updateThread.start();
                updateHandler = new Handler(updateThread.getLooper());
            }
            // The task runs about two seconds later on the background thread, so this method never
            // blocks the loading thread on the report itself.
            updateHandler.postDelayed(new ReportTask(code, pluginInfo, message), 2000);

        } catch (Exception e) {
            TVCommonLog.e("PluginLoader", "report Exception = "
                    + e.getMessage());
        }
    }

    /**
     * 上报插件加载事件
     * @param code 事件码
     * @param pluginInfo 插件信息
     * @param message 事件原因
     * @param fileName 加载的文件名
     */
    public static void reportPluginLoadEvent(int code, PluginItem pluginInfo,
                                             String message, String fileName) {
        try {
            if ((updateHandler == null) || (updateThread == null)
                    || !updateThread.isAlive()) {
                updateThread = new HandlerThread("PluginUpdateThread");
                updateThread.start();
                updateHandler = new Handler(updateThread.getLooper());
            }
            updateHandler.postDelayed(new ReportLoadTask(code, pluginInfo, message,
                    fileName), 2000);

        } catch (Exception e) {
            TVCommonLog.e("PluginLoader", "reportPluginLoad Exception = "
                    + e.getMessage());
        }
    }

    /**
     * 设置加载状态。
     * @param pluginId 要加载的插件ID。
     * @param loadState 加载状态，true 加载成功，false 加载失败。
     */
    private static void setLoadState(String pluginId, boolean loadState){
        // Empty or null ids are ignored, so they never get a cache entry and isLoaded stays false
        // for them.
        if(TextUtils.isEmpty(pluginId)){
            return;
        }
        // Either branch leaves loadState stored for pluginId; the inner comparison only skips
        // rewriting an equal value.
        if(!loadedStates.containsKey(pluginId)){
            loadedStates.put(pluginId, loadState);
        }else{
            if(loadedStates.get(pluginId).booleanValue() != loadState){
                loadedStates.put(pluginId, loadState);
            }
        }
    }

    private static boolean loadDefaultPlugin(PluginItem pluginItem){
        // Without defaultInfo there is no built-in copy, so the result is false.
        if(pluginItem != null &&
                pluginItem.defaultInfo != null){
            String pluginPath = pluginItem.getInstallPath();
            String md5 = pluginItem.getDefaultMd5();
            boolean bucceed = false;
            // The first attempt loads the already installed file, but only when its MD5 matches
            // the default MD5; a missing file or a mismatch falls through to a fresh copy.
            if(!TextUtils.isEmpty(pluginPath)
                    && !TextUtils.isEmpty(md5)){
                //检查md5，如md5相同，则加载成功
                bucceed = loadDexWithMd5(pluginPath, md5);
            }
            if(!bucceed){
                // The asset directory named by defaultInfo.pluginDir is copied into the default
                // plugin directory. The install path is then read again and loaded without an MD5
                // check; any copy or load exception only logs and leaves false.
                String assetName = pluginItem.defaultInfo.pluginDir;
                String destDir = PluginUpgradeManager.getInstance().getDefaultPluginDir();
                String pluginName = pluginItem.name;
                try{
                    //拷贝内置插件到安装目录
                    PluginUtils.copyAssetDirToFiles(QQLiveApplication.mContext, assetName,
                            destDir, pluginName, pluginItem.fileName);
                    bucceed = loadDexFromPath(pluginItem.getInstallPath());
                }catch (Exception e) {
                    PluginUtils.logToAndroidLog(LogType.ERROR, "PluginLoader", "injectDefaultDex exception msg = " + e.getMessage());
                }
            }
            return bucceed;
        }else{
            return false;
        }
    }

    private static boolean  loadSystemLibrary(PluginItem pluginItem, String fileName) {
        String fileString = fileName;
        String fileNameString = "";
        // Takes the text between the first "lib" and the last ".so", so "libfoo.so" gives "foo"
        // for System.loadLibrary. A name without either marker goes to the else branch.
        if (!TextUtils.isEmpty(fileString) && fileString.indexOf("lib") != -1
                && fileString.lastIndexOf(".so") != -1) {
            fileNameString = fileString.substring(fileString.indexOf("lib") + 3,
                    fileString.lastIndexOf(".so"));
            TVCommonLog.i("PluginLoader", "loadSystemLibrary：  fileNameString =" + fileNameString);
            // "lib.so" yields an empty name; the method reports event 5 and returns false without
            // trying to load.
            if (TextUtils.isEmpty(fileNameString)) {
                String reportMessage = "所需load文件不符合规范 , fileName =" + fileName;
                TVCommonLog.e("PluginLoader", reportMessage);
                PluginLoader.reportPluginLoadEvent(5, pluginItem,
                        reportMessage, fileName);

                return false;
            }

            // loadSystemLibrary resolves the short name against the app's own native library
            // directories, not the upgrade directory. Success is reported as event 101.
            try {
                System.loadLibrary(fileNameString);

                String reportMessage = "[loadSystemLibrary] lib目录下的原始文件加载成功. fileName =" + fileName;
                TVCommonLog.i("PluginLoader", reportMessage);

                PluginLoader.reportPluginLoadEvent(101,
                        pluginItem, reportMessage, fileName);
                return true;

            } catch (Throwable errorString) {
                String reportMessage = "[loadSystemLibrary] 加载lib目录下的原始文件失败. fileName ="
                        + fileName + errorString.toString();
                TVCommonLog.e("PluginLoader", reportMessage);
                // On this failure path the report goes straight to PluginUtils.reportPluginLoad on
                // the calling thread, not through the delayed handler.
                PluginUtils.reportPluginLoad(5,
                        pluginItem, reportMessage, fileName);

                return false;
            }

        } else {
            // A malformed name is reported through reportPluginEvent, which carries no file name,
            // unlike the other outcomes here.
            String reportMessage = "所需load文件名异常：, fileName =" + fileName;

            TVCommonLog.e("PluginLoader", reportMessage);
            PluginLoader.reportPluginEvent(5, pluginItem, reportMessage);

            return false;
        }
    }

    /**
     * 加载dex插件
     *
     * @param pluginName        插件名称
     *
     * @return        true：成功加载，false：加载失败
     */
    public static boolean loadDexPlugin(String pluginName) {
        TVCommonLog.i("PluginLoader", "loadDexPlugin：  pluginName =" + pluginName);

        // The lock-free fast path returns only for a stored true. A recorded failure is stored as
        // false, so the next call tries again.
        if (isLoaded(pluginName)) {
            TVCommonLog.i("PluginLoader", "loadDexPlugin：  pluginName =" + pluginName + "is loaded before1");
            return true;
        }
        synchronized (dexLock) {
            // Re-checked under dexLock because another thread may have finished loading between
            // the first check and acquiring the lock.
            if (isLoaded(pluginName)) {
                TVCommonLog.i("PluginLoader" , "loadDexPlugin：  pluginName =" + pluginName + "is loaded before2");
                return true;
            }
            //先判断升级目录是否有插件
            PluginItem pluginItem = PluginUpgradeManager.getInstance().getPluginInfo(pluginName);
            // An unknown plugin is cached as a failure and has no built-in fallback.
            if(pluginItem == null){
                setLoadState(pluginName, false);
                return false;
            }
            // Only config type 1 tries the upgraded data file, and only if its MD5 matches
            // getDataMd5. Any other type, or any failure here, goes on to the built-in copy.
            if(pluginItem.getConfigType() == 1){
                String pluginPath = pluginItem.getDataFilePath();
                String md5 = pluginItem.getDataMd5();
                boolean bucceed = loadDexWithMd5(pluginPath, md5);
                if(bucceed){
                    TVCommonLog.i("PluginLoader", "loadDexPlugin：  pluginName ="+pluginName
                            + pluginItem.getPluginVersion() + "dex插件加载成功");
                    // The version is recorded only when it is non-empty; success is cached and
                    // reported as 102 either way.
                    String version = PluginVersionUtils.getPluginVersion(pluginName);
                    if (!TextUtils.isEmpty(version)) {
                        loadedVersions.put(pluginName, version);
                    }
                    setLoadState(pluginName, true);
                    PluginLoader.reportPluginLoadEvent(102, pluginItem,
                            "load update DexPlugin succ", pluginName);
                    return true;
                }
            }
            //无插件或加载失败，使用内置的插件
            boolean bucceed = loadDefaultPlugin(pluginItem);
            if(bucceed){
                TVCommonLog.i("PluginLoader", "loadDefaultPlugin：  pluginName =" +
                        pluginName + "默认dex插件加载成功");
                setLoadState(pluginName, true);
                PluginLoader.reportPluginLoadEvent(101, pluginItem,
                        "load update fail,but base succ", pluginName);
                return true;
            }
            TVCommonLog.i("PluginLoader", "loadDexPlugin：  pluginName =" + pluginName
                    + "dex插件加载失败");
            setLoadState(pluginName, false);
            return false;
        }
    }

    public static boolean loadUpdateLibrary(String pluginName, String fileName) {

        boolean result = false;
        boolean loadSucceed = false;

                TVCommonLog.i("PluginLoader", "loadUpdateLibrary：  start  pluginName =" + pluginName
                        + ", fileName =" + fileName);

                // Native loads are cached per plugin and file. The key is the plain concatenation,
                // so plugin "foo" with "libfoo.so" uses "foolibfoo.so".
                if (isLoaded(pluginName + fileName)) {
                    TVCommonLog.i("PluginLoader",
                            "loadLibrary：  pluginName =" + pluginName + "is loaded before1");
                    return true;
                }
                synchronized (libLock) {
                    if (isLoaded(pluginName + fileName)) {
                        TVCommonLog.i(
                                "PluginLoader",
                                "loadLibrary：  pluginName =" + pluginName + "is loaded before2");

                        return true;
                    }
                    PluginItem pluginItem = PluginUpgradeManager.getInstance().getPluginInfo(pluginName);
                    // Each early exit below falls back to loadSystemLibrary and caches its result:
                    // unknown or non-special plugin, retry not allowed, empty path, or missing
                    // file.
                    if(pluginItem == null || !pluginItem.isSpecialType()){
                        TVCommonLog.i("PluginLoader", "loadUpdateLibrary：  pluginName =" + pluginName
                                + "插件为空或插件类型错误，使用默认插件");
                        //插件为空，使用系统加载即可
                        result = loadSystemLibrary(pluginItem, fileName);;
                        setLoadState(pluginName + fileName, result);

                        return result;
                    }
                    // When shouldRetryLoad is false, the upgraded file is skipped and only the
                    // built-in library is loaded.
                    if(!pluginItem.shouldRetryLoad()){
                        TVCommonLog.i("PluginLoader", "loadUpdateLibrary：  pluginName =" + pluginName
                                + "升级插件为空,有3次加载失败记录，使用默认插件");
                        result = loadSystemLibrary(pluginItem, fileName);;
                        setLoadState(pluginName + fileName, result);

                        return result;
                    }
                    String pluginPath = pluginItem.getFilePath();
                    if(TextUtils.isEmpty(pluginPath)){
                        TVCommonLog.i("PluginLoader", "loadUpdateLibrary：  pluginName =" + pluginName
                                + "升级插件路径为空");
                        //插件为空，使用系统加载即可
                        result = loadSystemLibrary(pluginItem, fileName);;
                        setLoadState(pluginName + fileName, result);

                        return result;
                    }
                    File plugin = new File(pluginPath);
                    if(!plugin.exists()){
                        TVCommonLog.i("PluginLoader", "loadUpdateLibrary：  pluginName =" + pluginName
                                + "升级插件文件不存在");
                        //插件为空，使用系统加载即可
                        result = loadSystemLibrary(pluginItem, fileName);;
                        setLoadState(pluginName + fileName, result);

                        return result;
                    }
                    try {

                        // When checkLoadError returns true, the upgraded file is not attempted and
                        // the built-in library is loaded instead.
                        boolean isLoadError = PluginPreferences.getInstance().checkLoadError(pluginName, true);

                        //加载出错的话，就加载系统原始的
                        if (isLoadError) {
                            TVCommonLog.i("PluginLoader", "loadUpdateLibrary：  pluginName =" + pluginName
                                    + "上一次加载异常");
                            result = loadSystemLibrary(pluginItem, fileName);
                        } else {
                            try {
                                //升级目录下的插件加载，根据路径加载
                                System.load(pluginPath);
                                if (TextUtils.equals("qqlivetv", pluginName)) {
                                    PluginPreferences.getInstance().setQqliveLoadError(false);
                                }

                                TVCommonLog.i("PluginLoader", "loadUpdateLibrary：  pluginName =" + pluginName + "加载成功");
                                loadSucceed = true;
                            } catch (Throwable loadError) {
                                // When the upgraded load throws, it falls back at once and updates
                                // the error flags in PluginPreferences: a reset for the specially
                                // named plugin, setPluginLoadError(pluginName, false) for others.
                                TVCommonLog.i("PluginLoader", pluginName + "System.load " + fileName
                                        + " 失败" + loadError.getMessage());
                                result = loadSystemLibrary(pluginItem, fileName);
                                if (TextUtils.equals("qqlivetv", pluginName)) {
                                    PluginPreferences.getInstance().resetQqliveLoadError();
                                } else {
                                    PluginPreferences.getInstance().setPluginLoadError(pluginName, false);
                                }
                            }
                        }
                        // A successful System.load counts only if a version can be read. With an
                        // empty version, result stays false, so the finally block still tries the
                        // built-in library, although the upgraded one is already in the process.
                        if (loadSucceed) {
                            String version = PluginVersionUtils.getPluginVersion(pluginName);
                            if (TextUtils.isEmpty(version)) {
                                PluginPreferences.getInstance().setPluginLoadError(pluginName, false);
                            } else {
                                loadedVersions.put(pluginName, version);
                                result = true;
                                PluginLoader.reportPluginLoadEvent(102, pluginItem,
                                        "succ " + fileName, fileName);
                                //qqlivetv不需要重置
                                if (!TextUtils.equals("qqlivetv", pluginName)) {
                                    PluginPreferences.getInstance().setPluginLoadError(pluginName, true);
                                }
                                TVCommonLog.i("PluginLoader", pluginName
                                        + "加载成功,filePath:" + pluginPath + "version:" + version);
                            }
                        }
                    } catch (Throwable errorString) {
                        // Any other Throwable is only logged; the finally block below still runs
                        // the built-in fallback.
                        TVCommonLog.i("PluginLoader", "loadLibrary Throwable pluginName = " + pluginName
                                + "fileString = " + pluginPath);
                    } finally {
                        // Runs on every path that leaves result false, including one where
                        // loadSystemLibrary already returned false above, which then calls it once
                        // more. A fallback that succeeds here is reported as event 4.
                        if (!result) {// 如果没有加载成功，就要走系统的方式
                            TVCommonLog.i(
                                    "PluginLoader",
                                    pluginName + "加载升级目录 " + fileName + " 失败，开始尝试加载系统原始so");
                            result = loadSystemLibrary(pluginItem, fileName);
                            if (result) {
                                PluginLoader.reportPluginLoadEvent(4, pluginItem,
                                        "load update fail,but base succ", fileName);
                            }
                        }
                    }
                    // Success and failure are both cached under the concatenated key; isLoaded
                    // lets only true entries skip a later call.
                    setLoadState(pluginName + fileName, result);

                    return result;
        }
    }

    /**
     * 从指定路径注入dex插件
     *
     */
    private static boolean loadDexFromPath(String path) {
        // Unlike loadDexWithMd5, only existence is checked here; the file is injected without any
        // MD5 comparison.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File workPath = new File(path);
        if (!workPath.exists()) {
            return false;
        }
        try {
            PluginDexInjector.installPlugin(workPath.getAbsolutePath(), null,
                    QQLiveApplication.mContext);
            PluginUtils.logToAndroidLog(LogType.INFORMATION, "PluginLoader", "plugin load successs type = " + path);
            return true;
        } catch (Exception e) {
            PluginUtils.logToAndroidLog(LogType.ERROR, "PluginLoader", "plugin update dir exception msg = " + e.getMessage());
            return false;
        }
    }

    /**
     * 加载lib文件夹中的插件。
     *
     * @param plugin
     *            加载库文件，必须是原插件的lib库，不能带路径
     */
    public static boolean loadLibraryForPlugin(String pluginName, String plugin) {
        // Goes straight to loadSystemLibrary, skipping the loadedStates cache and libLock, so each
        // call loads and reports again. A null pluginItem is passed on as is.
        PluginItem pluginItem = PluginUpgradeManager.getInstance().getPluginInfo(pluginName);
        return loadSystemLibrary(pluginItem,plugin);
    }

    /**
     * 判断插件是否加载过
     * @param pluginId 要加载的插件ID
     * @return true 表示插件加载成功，false 表示加载失败。
     */
    private static  boolean isLoaded(String pluginId){
        // A missing key returns false; otherwise the stored Boolean is unboxed, so recorded
        // failures also read as false.
        if(loadedStates.containsKey(pluginId)){
            return loadedStates.get(pluginId);
        }
        return false;
    }

    private static boolean loadDexWithMd5(String pluginPath, String md5){
        if (TextUtils.isEmpty(pluginPath)
                || TextUtils.isEmpty(md5)) {
            return false;
        }
        File workPath = new File(pluginPath);
        if (!workPath.exists()) {
            return false;
        }else{
            try{
                String fileMd5 = PluginUtils.computeFileMd5(workPath);
                // MD5 strings are compared ignoring case, so an uppercase hex digest matches a
                // lowercase computed one. A mismatch returns false before any injection.
                if(!md5.equalsIgnoreCase(fileMd5)){
                    return false;
                }
                // The injected file is the one just hashed; exceptions from hashing or injection
                // both end in false.
                PluginDexInjector.installPlugin(workPath.getAbsolutePath(),
                        null, QQLiveApplication.mContext);
                PluginUtils.logToAndroidLog(LogType.INFORMATION , "PluginLoader", "plugin load successs type = " + pluginPath);
                return true;
            } catch (Exception e) {
                PluginUtils.logToAndroidLog(LogType.ERROR, "PluginLoader", "plugin update dir exception msg = " + e.getMessage());
                return false;
            }
        }
    }
}
