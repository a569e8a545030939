/*
 * Loads a dex or APK file through a fresh DexClassLoader. It then uses reflection to splice that
 * loader's dex element array in front of the host class loader's own array, so lookups through the
 * host loader search the file's entries first. getPathList and getDexElements read the private
 * fields pathList and dexElements. concatArrays builds the merged array, and setFieldValue writes
 * it back into the host's path list.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.content.Context;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 热更之后把插件中的Dex文件merge到Host的路径表中去
 */
public class PluginDexInjector {
    /**
     * Builds a new array of first's component type that holds first's elements followed by
     * second's. For lengths 2 and 3 the result has length 5, and second[0] lands at index 2. Both
     * arguments must be arrays.
     */
    private static Object concatArrays(Object first, Object second) {
        Class componentType = first.getClass().getComponentType();
        int i = Array.getLength(first);
        int j = Array.getLength(second) + i;
        Object result = Array.newInstance(componentType, j);
        for (int k = 0; ; k++) {
            if (k >= j) {
                return result;
            }
            if (k < i) {
                Array.set(result, k, Array.get(first, k));
            } else {
                Array.set(result, k, Array.get(second, k - i));
            }
        }
    }

    private static Object getDexElements(Object pathList)
            throws IllegalAccessException, NoSuchFieldException {
        return getFieldValue(pathList, pathList.getClass(), "dexElements");
    }

    private static Object getFieldValue(Object target, Class<?> clazz,
                                        String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = clazz.getDeclaredField(fieldName);
        // Lifting the access check lets non-public fields be read and written.
        field.setAccessible(true);
        return field.get(target);
    }

    private static Object getPathList(Object classLoader)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // pathList is declared on BaseDexClassLoader rather than on its subclasses, so the field
        // is looked up on that class instead of on classLoader.getClass().
        return getFieldValue(classLoader, Class.forName("dalvik.system.BaseDexClassLoader"),
                "pathList");
    }

    private static void setFieldValue(Object target, Class<?> clazz, String fieldName,
                                      Object value)
            throws IllegalAccessException, NoSuchFieldException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static Boolean installPlugin(String pluginSdcardPath, String pluginName, Context appContext)
            throws Exception {

        // 宿主的classloader
        PathClassLoader pathClassLoader = (PathClassLoader) PluginDexInjector.class.getClassLoader();

        File file = new File(pluginSdcardPath);
        File dexFileHolder = appContext.getDir("plugindex", Context.MODE_PRIVATE);

        // Optimized output goes to the app-private plugindex directory, no native library path is
        // given, and the parent is the app class loader.
        DexClassLoader sDexClassLoaderCache = new DexClassLoader(file.getAbsolutePath(), dexFileHolder.getAbsolutePath(), null, appContext.getClassLoader());
        try {
            /********************************* merge dex element *********************************/
            Object pluginPathlist = getPathList(sDexClassLoaderCache);
            Object pluginDexElements = getDexElements(pluginPathlist);

            Object baseDexElements = getDexElements(getPathList(pathClassLoader));
            // The plugin's elements come first, ahead of the host's original entries.
            Object appendDexElements = concatArrays(pluginDexElements, baseDexElements);

            Object base = getPathList(pathClassLoader);
            // The live host path list is modified in place, so the change affects every later
            // lookup through that loader.
            setFieldValue(base, base.getClass(), "dexElements", appendDexElements);
        } catch (Throwable e) {
            // Every failure, Errors included, is rewrapped as an Exception, so the method either
            // returns true or throws and never returns false.
            throw new Exception(e);
        }
        return true;
    }


}
