package com.lanvenex.video;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * The host binds services as Android would (robolectric.properties names this shadow for the tests
 * and the start): a service of the app's manifest that nothing else stands for is created on its
 * first bind, and its onBind binder reaches the connection.
 */
@Implements(Instrumentation.class)
public class AppInstrumentationShadow extends ShadowInstrumentation {
    private final Map<ComponentName, IBinder> mBound = new HashMap<>();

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
