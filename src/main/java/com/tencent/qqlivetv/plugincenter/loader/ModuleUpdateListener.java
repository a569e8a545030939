/*
 * Answers the player SDK's questions about its native libraries: where the bundled copy and the
 * upgraded copy of each one live, and how to load them. getPluginName maps an SDK module name, or
 * a library file name when no module name is given, to one of three plugin names.
 * GetUpdateFilePath and LoadUpdateLibrary use that name to look up an upgraded plugin through
 * PluginUpgradeManager and PluginLoader. GetSystemFilePath builds a path in the app's own lib
 * folder. Both path methods report whether the file was found through PluginUtils.
 */
package com.tencent.qqlivetv.plugincenter.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.moduleupdate.IModuleUpdateListener;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import java.io.File;

/**
 * 模块升级监听
 */
public class ModuleUpdateListener implements IModuleUpdateListener {
    private static final String TAG = "ModuleUpdateListener";

    /**
     * The file name is matched only when the module name is empty, and an unmatched name gives
     * null. For example, an empty module name with "libp2pproxy.so" gives "mediaplayerp2p", and
     * module "player_core_x" gives "mediaplayercore".
     */
    private String getPluginName(String moduleName, String fileName) {
        String pluginName = null;
        if (TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(fileName)) {
            if (fileName.endsWith("p2pproxy.so")) {
                pluginName = "mediaplayerp2p";
            } else if (fileName.startsWith("libPlayerCore") || fileName.startsWith("libTxCodec")) {
                pluginName = "mediaplayercore";
            } else if (fileName.startsWith("libckeygenerator")) {
                pluginName = "mediaplayerckey";
            }
        } else if (!TextUtils.isEmpty(moduleName)) {
            if (moduleName.endsWith("p2p")) {
                pluginName = "mediaplayerp2p";
            } else if (moduleName.startsWith("player_core")) {
                pluginName = "mediaplayercore";
            } else if (moduleName.startsWith("ckey")) {
                pluginName = "mediaplayerckey";
            }
        } else {
            TVCommonLog.e(TAG, "getPluginName fail,moduleName:" + moduleName + " fileName:" + fileName);
        }
        TVCommonLog.i(TAG, "getPluginName pluginName:" + pluginName);
        return pluginName;
    }
    /**
     * 系统库存放路径，即应用数据目录下的lib/
     */
    @Override
    public String GetSystemFilePath(String moduleName, String fileName) {
        TVCommonLog.i(TAG, "GetSystemFilePath moduleName:" + moduleName + " fileName:" + fileName);
        Context context = QQLiveApplication.getAppContext();
        String pluginName = getPluginName(moduleName, fileName);

        // May be null when no plugin matches, and it is still passed to the status reports below.
        PluginItem pluginItem = PluginUpgradeManager.getInstance().getPluginInfo(pluginName);
        String libDir;
        String libFilePath;
        File libDirFile = context.getFilesDir();
        // Drops the last part of the files dir and appends lib, so "/data/data/app/files" becomes
        // "/data/data/app/lib/".
        libDir = libDirFile.getPath().substring(0, libDirFile.getPath().lastIndexOf( File.separator)) + File.separator  + "lib" + File.separator;
        libFilePath = libDir + fileName;
        File lib = new File(libFilePath);
        // Returns the path only if it exists and is a regular file, otherwise null.
        if (lib.exists() && lib.isFile()) {
            TVCommonLog.i(TAG, "GetSystemFilePath libFilePath:" + libFilePath);
            PluginUtils.reportPluginStatus(103, pluginItem, fileName + " find");
            return libFilePath;
        } else {
            PluginUtils.reportPluginStatus(104, pluginItem, fileName + " no find");
            TVCommonLog.e(TAG, "GetSystemFilePath libFilePath:" + libFilePath + " 没有找到");
            return null;
        }
    }

    /**
     * 升级库路径，由插件信息给出
     */
    @Override
    public String GetUpdateFilePath(String moduleName, String fileName) {
        TVCommonLog.i(TAG, "GetUpdateFilePath moduleName:" + moduleName + " fileName:" + fileName);
        String pluginName = getPluginName(moduleName, fileName);
        PluginItem pluginItem = PluginUpgradeManager.getInstance().getPluginInfo(pluginName);
        // Null is returned when the name is unknown or no plugin info is held. Otherwise the
        // plugin's data file path is returned without checking that the file exists.
        if (TextUtils.isEmpty(pluginName) || pluginItem == null) {
            PluginUtils.reportPluginStatus(104, pluginItem, fileName + " no find");
            TVCommonLog.e(TAG, "GetUpdateFilePath 所需so名称异常, moduleName:" + moduleName + " fileName:" + fileName);
            return null;
        } else {
            PluginUtils.reportPluginStatus(103, pluginItem, fileName + " find");
            return pluginItem.getDataFilePath();
        }

    }

    @Override
    public boolean LoadSystemLibrary(String moduleName, String fileName) {
        TVCommonLog.i(TAG, "LoadSystemLibrary moduleName:" + moduleName + " fileName:" + fileName);

        // An empty name is only logged and is still handed to the loader, which decides the
        // result.
        if (TextUtils.isEmpty(fileName)) {
            TVCommonLog.e(TAG, "LoadSystemLibrary  fileName is empty");
        }

        return PluginLoader.loadLibraryForPlugin(moduleName, fileName);
    }

    @Override
    public boolean LoadUpdateLibrary(String moduleName, String fileName) {
        TVCommonLog.i(TAG, "LoadUpdateLibrary moduleName:" + moduleName + " fileName:" + fileName);
        String pluginName = getPluginName(moduleName, fileName);

        // Libraries that no plugin name covers fall back to normal loading, and only an empty file
        // name returns false.
        if (TextUtils.isEmpty(pluginName)) {
            TVCommonLog.e(TAG, "LoadUpdateLibrary 非可升级插件, moduleName:" + moduleName + " fileName:" + fileName);
            if (!TextUtils.isEmpty(fileName)) {
                return PluginLoader.loadLibraryForPlugin(moduleName, fileName);
            } else  {
                return false;
            }
        } else {
            return PluginLoader.loadUpdateLibrary(pluginName, fileName);
        }

    }

    @Override
    public void checkModuleUpdate(String moduleName, String version) {
        TVCommonLog.i(TAG, "checkModuleUpdate " + moduleName + " version " + version );
        // Passes an empty file name, so only the module name decides the match. Nothing beyond the
        // log happens either way.
        String pluginName = getPluginName(moduleName, "");
        if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(version)) {
            TVCommonLog.e(TAG, "checkModuleUpdate can't find the moduleName " + moduleName );
        }
    }
}
