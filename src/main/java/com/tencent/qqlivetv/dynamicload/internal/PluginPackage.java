/*
 * Pairs a package name with the class loader PluginManager uses for that package's component
 * classes; both fields are public and mutable.
 */
package com.tencent.qqlivetv.dynamicload.internal;

/**
 * 一个已载入的插件：包名，以及载入其类的 ClassLoader.
 */
public class PluginPackage {
    public String packageName;
    public ClassLoader classLoader;

    public PluginPackage(String packageName, ClassLoader classLoader) {
        this.packageName = packageName;
        this.classLoader = classLoader;
    }
}
