package com.lanvenex.video;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The host binds services as Android would (robolectric.properties names this shadow for the tests
 * and the start): a service of the app's manifest that nothing else stands for is created on its
 * first bind, and its onBind binder reaches the connection. Each run of the app is a new process:
 * the startup and the local broadcasts begin anew (Robolectric keeps statics between tests). The
 * device has its android_id before the app starts, as every Android device does.
 */
@Implements(Instrumentation.class)
public class AppInstrumentationShadow extends ShadowInstrumentation {
    private final Map<ComponentName, IBinder> mBound = new HashMap<>();

    @Implementation
    protected void callApplicationOnCreate(Application app) throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.qqlivetv.startup.AppStartManagerImpl"), "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Android answers it from Settings.System too (it moved to Secure); Robolectric keeps the two apart
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7f3a9c2e5b1d4068");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7f3a9c2e5b1d4068");
        app.onCreate();
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
        if (given.binderForBindService != null) {
            return given;
        }
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return given;
            }
            name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (!mBound.containsKey(name)) {
            try {
                Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
                mBound.put(name, Robolectric.buildService(cls, intent).create().get().onBind(intent));
            } catch (ClassNotFoundException e) {
                return given;
            }
        }
        return new ServiceConnectionDataWrapper(name, mBound.get(name));
    }
}
