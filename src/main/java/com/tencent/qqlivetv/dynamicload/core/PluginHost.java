/*
 * Declares one method and no state; an implementer gets the proxy activity and the plugin package
 * only from the arguments of attach.
 */
package com.tencent.qqlivetv.dynamicload.core;

import android.app.Activity;

import com.tencent.qqlivetv.dynamicload.internal.PluginPackage;

/**
 * 插件Activity的接口：由代理Activity运行时，经 attach 交给它代理Activity和插件包.
 */
public interface PluginHost {
    void attach(Activity proxyActivity, PluginPackage pluginInfo);
}
