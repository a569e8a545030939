/*
 * Keeps the class loader that loaded this utility package in a public static field.
 */
package com.tencent.qqlivetv.dynamicload.util;

public class ClassLoaderHolder {
    public static ClassLoader classLoader;

    static{
        classLoader = EmptyHolder.class.getClassLoader();
    }
}
