/*
 * Replaces Robolectric's Instrumentation shadow at two points. callApplicationOnCreate clears the
 * process-wide statics and writes the device's data before the app's onCreate. Binding resolves
 * the target service, and service() creates one ServiceController per ComponentName, whose first
 * onBind binder is cached in mBound and handed to every connection. AppStart.start uses the same
 * service() for starts, so binds and starts share one instance. stop() destroys only an unbound
 * service; AppStart.follow calls it for each stopped service. bound() removes the bind from
 * Robolectric's startedServices, so follow does not start a service that was only bound.
 */
package com.lanvenex.video;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvenex.msg.lib.tips.TipsWindownManager;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory;
import com.lanvenex.video.projection.ProjectionHelper;
import com.tencent.qqlivetv.plugincenter.model.PluginPreferences;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;
import com.tencent.qqlivetv.utils.TVExitDialogHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import server.PushServer;

/**
 * The host binds services as Android would (robolectric.properties names this shadow for the tests
 * and the start): a service of the app's manifest that nothing else stands for is created on its
 * first bind or start, and its onBind binder reaches the connection. A run has one instance of each
 * service, which its binds and starts share (AppStart.start) until it is stopped; a bind starts nothing
 * (Robolectric lists it with the started services, Android doesn't). Each run of the app is a new process:
 * the startup, the local broadcasts, the multi-screen manager, the projection's starter, the tips window,
 * the exit dialog's receiver, the status bar's items, the crash handler and the push server's connections
 * begin anew (Robolectric keeps statics between tests, and the JVM its default uncaught-exception
 * handler). The device has its android_id before the app starts, as every Android device does, and the
 * start's app its data of the start before (AppStart.restoreData).
 */
@Implements(Instrumentation.class)
public class AppInstrumentationShadow extends ShadowInstrumentation {
    /** Android's own crash handler, last behind the app's: it prints the crash, as the JVM does without one. */
    private static final Thread.UncaughtExceptionHandler SYSTEM_CRASH_HANDLER = (thread, e) -> {
        // Prints the same "Exception in thread" line and stack trace that the JVM's default
        // handler prints.
        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
        e.printStackTrace();
    };
    /**
     * The binder of each component's first onBind; entries are never removed in this class, so
     * later binds get the same binder and stop() never destroys a service that was bound.
     */
    private final Map<ComponentName, IBinder> mBound = new HashMap<>();
    /**
     * The live controller of each created service; an entry leaves this map only in stop(), which
     * destroys it.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> mServices = new HashMap<>();

    @Implementation
    protected void callApplicationOnCreate(Application app) throws ClassNotFoundException, IOException {
        // Each static singleton is reset to null, so its next access builds a new one for this
        // Application; this must happen before app.onCreate below, which creates them again.
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.qqlivetv.startup.AppStartManagerImpl"), "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.qqlivetv.model.multiscreen.MultiScreenManager"), "mInstance", null);
        ReflectionHelpers.setStaticField(StatusBarItemFactory.class, "instance", null);
        // the upgrade's step and downloader are the process's own: a run before that ended mid-download can't block it
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.qqlivetv.upgrade.UpgradeManager"), "mInstance", null);
        // and so are the plugin center and its preferences
        ReflectionHelpers.setStaticField(PluginUpgradeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PluginPreferences.class, "instance", null);
        // the projection's starter thread and its play-state receiver belong to the run that made them
        ReflectionHelpers.setStaticField(ProjectionHelper.class, "handlerThread", null);
        ReflectionHelpers.setStaticField(ProjectionHelper.class, "playStateReceiver", null);
        // the message center's tips window belongs to the run that made it (and to its window manager)
        ReflectionHelpers.setStaticField(TipsWindownManager.class, "sInstance", null);
        // the exit dialog's history receiver is registered with the run that registers it
        ReflectionHelpers.setField(TVExitDialogHelper.getInstance(), "isRegisterReceiver", false);
        // and its data's lock to the run whose exit dialog holds it
        ReflectionHelpers.setField(TVExitDialogHelper.getInstance(), "lock", new ReentrantLock());
        // Set before app.onCreate, so a handler that the app installs finds this one as the
        // current default, not the handler of an earlier run.
        Thread.setDefaultUncaughtExceptionHandler(SYSTEM_CRASH_HANDLER);
        PushServer.forgetClients();
        // Android answers it from Settings.System too (it moved to Secure); Robolectric keeps the two apart
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7f3a9c2e5b1d4068");
        // The same value is written under the Secure key's name in System settings, so a lookup in
        // either table returns it.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7f3a9c2e5b1d4068");
        // The kept data goes in place before onCreate, so the app starts with the files of the
        // previous run.
        AppStart.restoreData(app);
        app.onCreate();
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
        // A binder that Robolectric already holds for this intent wins, and the service is not
        // created.
        if (given.binderForBindService != null) {
            return given;
        }
        ComponentName name = intent.getComponent();
        // An implicit intent is resolved through the package manager; if nothing answers it,
        // Robolectric's own answer is returned.
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return given;
            }
            name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (!mBound.containsKey(name)) {
            try {
                // service() creates the service (onCreate) if no start has already created it;
                // onBind runs once per component, and a class that cannot be loaded falls back to
                // Robolectric's answer.
                mBound.put(name, service(name, intent).get().onBind(intent));
            } catch (ClassNotFoundException e) {
                return given;
            }
        }
        return new ServiceConnectionDataWrapper(name, mBound.get(name));
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return bound(intent, super.bindService(intent, connection, flags));
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return bound(intent, super.bindService(intent, flags, executor, connection));
    }

    /** Takes the bind off the started services, where Robolectric lists it too. */
    private boolean bound(Intent intent, boolean bound) {
        // Robolectric's private list, read by reflection; lastIndexOf removes the newest entry
        // equal under FilterComparison, and only when the bind succeeded.
        List<Intent.FilterComparison> started = ReflectionHelpers.getField(this, "startedServices");
        int i = started.lastIndexOf(new Intent.FilterComparison(intent));
        if (bound && i >= 0) {
            started.remove(i);
        }
        return bound;
    }

    /** A stopped service that nothing binds ends (onDestroy): its next start creates it anew. */
    void stop(ComponentName name) {
        // For example, a service that was bound once stays in mBound, so a later stop leaves it
        // running; an unbound one is destroyed and removed, and its next start goes through
        // service() and onCreate again.
        if (!mBound.containsKey(name) && mServices.containsKey(name)) {
            mServices.remove(name).destroy();
        }
    }

    /** The run's instance of the service, created (onCreate) on its first bind or start. */
    ServiceController<? extends Service> service(ComponentName name, Intent intent) throws ClassNotFoundException {
        ServiceController<? extends Service> service = mServices.get(name);
        if (service == null) {
            // The first intent is the service's build intent; later starts pass theirs through
            // withIntent in AppStart.start.
            service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent);
            // The controller is stored before create(), so a bind or start of the same service
            // from inside its own onCreate finds this controller and does not build a second one.
            mServices.put(name, service);
            service.create();
        }
        return service;
    }
}
