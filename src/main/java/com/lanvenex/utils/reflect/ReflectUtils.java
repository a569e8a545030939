/*
 * Reaches Android's hidden SystemProperties and FileUtils classes through reflection. Failures
 * become a null result or a printed stack trace, never a thrown exception.
 */
package com.lanvenex.utils.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * get is static, so the Class object passed as the receiver is ignored. Any failure, including
     * a missing class or method, returns null.
     */
    public static String getProp(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{new String(key)});
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls setPermissions with path, permissions and -1 for both further int arguments. Each
     * caught exception is only printed, so callers cannot tell whether it worked.
     */
    public static void setFilePermissions(String path, int permissions) {
        try {
            Class<?> fileUtils = Class.forName("android.os.FileUtils");
            Method setPermissions = fileUtils.getMethod("setPermissions", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            setPermissions.invoke(fileUtils.newInstance(), new Object[]{path, Integer.valueOf(permissions), Integer.valueOf(-1), Integer.valueOf(-1)});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
