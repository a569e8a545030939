/*
 * An Intent with one added field, the plugin package name, which PluginManager reads to choose a
 * class loader; null or empty means the host.
 */
package com.tencent.qqlivetv.dynamicload.internal;

import android.content.Intent;

/**
 * 启动插件组件的Intent：组件类名之外，还带着插件的包名.
 */
public class DLIntent extends Intent {
    private String mPluginPackage;

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public void setPluginPackage(String pluginPackage) {
        mPluginPackage = pluginPackage;
    }
}
