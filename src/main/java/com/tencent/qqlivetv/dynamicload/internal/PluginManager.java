/*
 * Starts activities and services whose classes live in plugin packages, chosen by package name.
 * The singleton maps package names to PluginPackage and holds only the host's package from
 * creation on. Each start, stop, bind or unbind call goes through resolve: it picks the package,
 * loads the intent's component class with that package's class loader, checks its type and points
 * the intent at it. The public calls return resolve's code and act only on START_RESULT_SUCCESS.
 */
package com.tencent.qqlivetv.dynamicload.internal;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.tencent.qqlivetv.dynamicload.core.DLBasePluginFragmentActivity;
import com.tencent.qqlivetv.dynamicload.util.DLog;

import java.util.HashMap;

/**
 * 插件管理：按插件包名找到插件包，用它的 ClassLoader 载入组件类，核对类型后启动.
 * 宿主自身在创建时登记为一个插件包；没有包名的 DLIntent 指宿主.
 */
public class PluginManager {
    private static final String TAG = "DLPluginManager";

    /**
     * Return codes of resolve and of every public call; only 0 lets the call go ahead.
     */
    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;
    public static final int START_RESULT_NO_CLASS = 2;
    public static final int START_RESULT_TYPE_ERROR = 3;

    private static PluginManager sInstance;

    /**
     * Package name to plugin; keys must equal DLIntent package names exactly.
     */
    private final HashMap<String, PluginPackage> mPackages = new HashMap<String, PluginPackage>();
    private final String mHostPackage;

    private PluginManager(Context context) {
        mHostPackage = context.getPackageName();
        mPackages.put(mHostPackage, new PluginPackage(mHostPackage, context.getClassLoader()));
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context is used, and only its application context, so the
            // singleton holds no activity.
            sInstance = new PluginManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Points the intent at the component class of its plugin package, if that class is of the
     * given type; returns one of the START_RESULT codes.
     */
    private int resolve(Context context, DLIntent intent, Class<?> type) {
        // A null or empty plugin package means the host; e.g. a DLIntent without a package looks
        // up mHostPackage, registered in the constructor.
        String pkg = TextUtils.isEmpty(intent.getPluginPackage()) ? mHostPackage : intent.getPluginPackage();
        PluginPackage plugin = mPackages.get(pkg);
        if (plugin == null) {
            DLog.logDebug(TAG, "no plugin package " + pkg);
            return START_RESULT_NO_PKG;
        }
        // An intent without a component leaves className null; Class.forName then throws and the
        // result is START_RESULT_NO_CLASS.
        String className = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<?> cls;
        try {
            // false skips static initialisation; the class is loaded only so its type can be
            // checked.
            cls = Class.forName(className, false, plugin.classLoader);
        } catch (Exception e) {
            DLog.logDebug(TAG, "no plugin class " + className);
            return START_RESULT_NO_CLASS;
        }
        if (!type.isAssignableFrom(cls)) {
            return START_RESULT_TYPE_ERROR;
        }
        // Rewrites the caller's intent in place: its component becomes the loaded class under the
        // context's package.
        intent.setClass(context, cls);
        return START_RESULT_SUCCESS;
    }

    public int startPluginActivityForResult(Context context, DLIntent intent, int requestCode) {
        // Only subclasses of DLBasePluginFragmentActivity pass; any other class gives
        // START_RESULT_TYPE_ERROR.
        int result = resolve(context, intent, DLBasePluginFragmentActivity.class);
        if (result == START_RESULT_SUCCESS) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // A context that is not an activity needs a new task to start an activity in, and
                // requestCode is not used on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        return result;
    }

    public int startPluginService(Context context, DLIntent intent) {
        int result = resolve(context, intent, Service.class);
        if (result == START_RESULT_SUCCESS) {
            context.startService(intent);
        }
        return result;
    }

    public int stopPluginService(Context context, DLIntent intent) {
        int result = resolve(context, intent, Service.class);
        if (result == START_RESULT_SUCCESS) {
            context.stopService(intent);
        }
        return result;
    }

    public int bindPluginService(Context context, DLIntent intent, ServiceConnection conn, int flags) {
        int result = resolve(context, intent, Service.class);
        if (result == START_RESULT_SUCCESS) {
            context.bindService(intent, conn, flags);
        }
        return result;
    }

    public int unbindPluginService(Context context, DLIntent intent, ServiceConnection conn) {
        // The intent is only resolved as a check; the unbind itself goes by conn.
        int result = resolve(context, intent, Service.class);
        if (result == START_RESULT_SUCCESS) {
            context.unbindService(conn);
        }
        return result;
    }
}
