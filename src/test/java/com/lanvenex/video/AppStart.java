/*
 * Keeps one simulated app process in static state: the activity controllers in start order, the
 * callers waiting for results, and the focused window. host() rebuilds that state whenever
 * Robolectric hands over a new Application. start() sends an intent to an activity, service or
 * receiver. run() advances the main looper and real time in 50 ms steps, and after each step
 * follow() starts what the app asked for, settle() brings activity lifecycles into line, focus()
 * moves the window focus and frame() draws. Tests read the results through top(), dialog(),
 * windows() and texts(), and send keys with press(); restoreData and keepData carry the data
 * folder across runs.
 */
package com.lanvenex.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvenex.video.activity.BaseActivity;
import com.tencent.qqlivetv.startup.AppStartProxy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import server.ContentServer;

/**
 * The start: runs the app in its host, Robolectric, as Android would. Robolectric creates the
 * Application (see AppConfigProvider); this starts the content server's replacement, starts an activity,
 * service or receiver with an intent, lets the main looper and the app's threads run while it
 * follows the activities and services that the app starts, and draws the window on top to a PNG.
 * The tests start the program's components through it.
 */
public final class AppStart {
    /**
     * The default of start.app, read by AppConfigProvider.
     */
    public static final String APP = "com.lanvenex.video.QQLiveApplication";
    public static final String LAUNCHER = "com.lanvenex.video.QQLiveTV";

    /** The activities started in this run of the app (each test has its own Application). */
    private static final List<ActivityController<? extends Activity>> ACTIVITIES = new ArrayList<>();
    /** The activities started for a result that has not come back yet: the caller and the request code of each. */
    private static final Map<Activity, Pair<Activity, Integer>> FOR_RESULT = new HashMap<>();
    /**
     * The Application that host() last prepared; an identity check against it tells a new test
     * from the same one.
     */
    private static Application sApp;
    /** The window that has the window focus, or null. */
    private static View sFocused;

    private AppStart() {
    }

    /** Notes where the start had to stop; kept in a system property, seen in and out of the sandbox. */
    static void notice(String text) {
        String before = System.getProperty("start.notice");
        // Later notices join earlier ones with a newline.
        System.setProperty("start.notice", before == null ? text : before + "\n" + text);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The host is a TV on a connected network (Wi-Fi), with storage to spare, as the app expects of its device. */
    private static void host() {
        // host() runs its setup once per Application, however often server() and start() call it.
        if (sApp == app()) {
            return;
        }
        // These statics survive between tests, so a new Application starts with no activities,
        // pending results or focus.
        ACTIVITIES.clear();
        FOR_RESULT.clear();
        sFocused = null;
        sApp = app();
        // each test's app is a new process of the app: its count of GUID requests starts again, and it
        // has no activity yet (nor a destroyed launcher) and is in front
        if (app() instanceof QQLiveApplication) {
            QQLiveTV.guidRequestCount = 0;
            ReflectionHelpers.setStaticField(QQLiveTV.class, "mIsQQLiveTVDestroyed", false);
            BaseActivity.mActivityList.clear();
            BaseActivity.isActive = true;
        }
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection so that code reading the network's type name gets WIFI.
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        ShadowStatFs.registerStats(app().getFilesDir(), 1 << 20, 1 << 20, 1 << 20); // 4 GB in 4 KB blocks
        // the app's native programs are installed in its native folder
        app().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path").split(File.pathSeparator)[0];
        // its GPU has OpenGL ES 2.0, which the engine needs
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf(app().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gl);
        // views animate as on a device (Robolectric's own stand-in fails on a window's root view)
        ShadowView.setUseRealViewAnimations(true);
        DeviceApps.install(app());
        // each run reads the TV anew, as a new process does: a TCL TV's (-Dtcl.clienttype) Q-UA
        // names its client type, which the configuration answers with the platform TCL
        Cocos2dxHelper.mVRomType = -1;
        ReflectionHelpers.setStaticField(Cocos2dxHelper.class, "sBoard", "");
        ReflectionHelpers.setStaticField(Cocos2dxHelper.class, "qua", "");
        ReflectionHelpers.setStaticField(Cocos2dxHelper.class, "encodeQua", "");
    }

    /**
     * The start keeps the app's data (its files, preferences and databases) between its runs in the
     * folder that the system property start.data names, as a device does: it is put in place before
     * the Application starts, and kept again when the start ends. The tests set none: each is a new
     * install. Its folder ContentServer.SERVER_DATA is stubs/server's, not the device's.
     */
    static void restoreData(Application app) throws IOException {
        String kept = System.getProperty("start.data");
        // With no property, or a path that is not a directory, nothing is copied and the run is a
        // fresh install.
        if (kept != null && new File(kept).isDirectory()) {
            copy(Paths.get(kept), Paths.get(app.getApplicationInfo().dataDir));
        }
    }

    static void keepData() throws IOException {
        Path kept = Paths.get(System.getProperty("start.data"));
        if (Files.exists(kept)) {
            List<Path> old;
            try (Stream<Path> paths = Files.walk(kept)) {
                old = paths.collect(Collectors.toList());
            }
            // Files.walk lists each directory before its contents, so the reversed list deletes
            // children first and every directory is empty when its turn comes.
            Collections.reverse(old);
            for (Path p : old) {
                // The folder itself and everything under its SERVER_DATA subfolder survive; the
                // rest is replaced by the copy below.
                if (!p.equals(kept) && !p.startsWith(kept.resolve(ContentServer.SERVER_DATA))) {
                    Files.delete(p);
                }
            }
        }
        copy(Paths.get(app().getApplicationInfo().dataDir), kept);
    }

    private static void copy(Path from, Path to) throws IOException {
        List<Path> files;
        try (Stream<Path> paths = Files.walk(from)) {
            files = paths.collect(Collectors.toList());
        }
        for (Path p : files) {
            // For example, from /d/app, the file /d/app/shared_prefs/a.xml maps to
            // <to>/shared_prefs/a.xml; going through a string lets the relative path be resolved
            // against another path.
            Path target = to.resolve(from.relativize(p).toString());
            // The SERVER_DATA subtree is never copied in either direction, so the server's data
            // stays apart from the app's.
            if (p.startsWith(from.resolve(ContentServer.SERVER_DATA))) {
                continue;
            } else if (Files.isDirectory(p)) {
                Files.createDirectories(target);
            } else if (Files.exists(p)) {
                // REPLACE_EXISTING lets a restore overwrite files already in the app's data
                // folder.
                Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Starts stubs/server once and returns its port. The hosts that the code names itself (not
     * through config.ini) reach it too: it is the HTTP proxy of the app's process (this machine's
     * own addresses stay direct).
     */
    public static int server() {
        host();
        try {
            int port = ContentServer.start();
            // The proxy properties are set on every call and point at the port that start()
            // returned.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            return port;
        } catch (IOException e) {
            // Wrapped in an unchecked exception, so callers don't need to declare IOException.
            throw new IllegalStateException("stubs/server does not start", e);
        }
    }

    /**
     * Runs the startup's splash step, as the splash screen does before the launcher, until the app
     * has kept the server's configuration (CommonCfgManager), which its start loads.
     */
    public static void configuration() throws Exception {
        server();
        AppStartProxy.getStartManager(app()).setStatus(2);
        SharedPreferences cfg = app().getSharedPreferences("commoncfgmanager", 0);
        // Up to 100 steps of 50 ms; if the key never appears, this returns without failing, and
        // callers find the configuration missing later.
        for (int i = 0; i < 100 && !cfg.contains("h5_recommend_page_support"); i++) {
            run(50);
        }
    }

    /** An intent for the named class, with an action (or null) and string extras. */
    public static Intent intent(String className, String action, Map<String, String> extras) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(app(), className));
        for (Map.Entry<String, String> e : extras.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        return intent;
    }

    /** Starts the activity, service or receiver that the intent names and returns it. */
    public static Object start(Intent intent) throws ReflectiveOperationException {
        host();
        // The intent must name a component; implicit intents go through resolve() first (see
        // follow).
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (Activity.class.isAssignableFrom(cls)) {
            // a TV has no touch screen (keys move the focus), and the started window takes the focus
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            // An instance already in the task may take the intent (deliver); a new activity is
            // built only when deliver returns null.
            Activity running = deliver(intent);
            if (running != null) {
                return running;
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent);
            // as Android does, the activity on screen pauses before the new one starts, and stops once it has
            // resumed, unless that one floats or is translucent
            for (ActivityController<? extends Activity> covered : ACTIVITIES) {
                if (covered.get().isResumed()) {
                    covered.pause();
                }
            }
            // The controller is listed before setup, so top() already returns the new activity
            // while its own onCreate runs.
            ACTIVITIES.add(c);
            // The task is named after the new activity before its setup, as the javadoc of task()
            // describes.
            task(intent.getComponent());
            c.setup();
            // Now that the new activity has resumed, settle stops the covered ones (except those
            // seen under a translucent or floating one) and destroys any that finished.
            settle(null);
            focus();
            return c.get();
        }
        if (Service.class.isAssignableFrom(cls)) {
            // as Android does, a start creates the service unless it runs (bound or started before)
            AppInstrumentationShadow host = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            return host.service(intent.getComponent(), intent).withIntent(intent).startCommand(0, 1).get();
        }
        // A new receiver is built with its no-argument constructor for each start, and onReceive
        // runs at once on the calling thread with the Application as context.
        BroadcastReceiver receiver = cls.asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
        receiver.onReceive(app(), intent);
        return receiver;
    }

    /**
     * As Android does with an intent to an activity that is in the task: a singleTask one, or any
     * that the intent clears the top to, has the activities above it finished; a singleTop or
     * singleTask one, or with FLAG_ACTIVITY_SINGLE_TOP, then takes the intent before it resumes on
     * top (see settle) and is returned, and a standard one finishes too, so that a new one starts (null).
     */
    private static Activity deliver(Intent intent) {
        int mode;
        try {
            // An activity that the manifest doesn't list gives null, and start() builds a new one.
            mode = app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // Examples: a standard activity with FLAG_ACTIVITY_CLEAR_TOP gives clearTop true and
        // singleTop false, so the match finishes and a new one starts; a singleTop activity with
        // no flags gives clearTop false and singleTop true, so it matches only when it is already
        // on top and takes the intent; singleInstance counts as singleTop.
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Activity top = top();
        // The search runs from the newest controller down, so the topmost matching instance is
        // chosen.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = ACTIVITIES.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed() || !c.get().getComponentName().equals(intent.getComponent())
                    || !clearTop && !(singleTop && c.get() == top)) {
                continue;
            }
            for (ActivityController<? extends Activity> above : ACTIVITIES.subList(i + 1, ACTIVITIES.size())) {
                // These are only marked as finishing here; settle destroys them.
                above.get().finish();
            }
            if (!singleTop) {
                c.get().finish();
                return null;
            }
            // settle with the intent pauses the activity if it is resumed, hands it onNewIntent,
            // then resumes it, since it is now the top.
            settle(intent);
            focus();
            return c.get();
        }
        return null;
    }

    /** Starts an activity as Android would and returns it. */
    public static <T extends Activity> T activity(Class<T> cls, Intent intent) throws ReflectiveOperationException {
        // Any component already on the intent is replaced.
        intent.setComponent(new ComponentName(app(), cls.getName()));
        return cls.cast(start(intent));
    }

    /**
     * Lets the main looper and the app's own threads run for the given time, and starts each
     * activity and service that the app asks for meanwhile. Returns the activity on top, or null.
     */
    public static Activity run(long millis) throws Exception {
        // The loop takes whole 50 ms steps, rounding up: run(120) takes three steps (150 ms), and
        // run(0) takes none and only drains the looper below.
        for (long t = 0; t < millis; t += 50) {
            // idleFor advances the paused looper's clock; the sleep also gives the app's real
            // threads wall time, such as network responses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            follow();
            focus();
            frame();
        }
        // Runs whatever is due at the current clock without advancing it, so the returned top
        // reflects every posted task.
        shadowOf(Looper.getMainLooper()).idle();
        return top();
    }

    /**
     * Draws the windows on screen as Android does at each frame, to a canvas that nothing shows: the
     * activity on top (and those below it while the one above floats or is translucent), the app's
     * other windows and the dialog, each at the frame's time (its attach info's drawing time), so
     * that their views' animations advance with the frames, end and call their listeners.
     */
    private static void frame() {
        List<View> shown = new ArrayList<>();
        for (Activity a : visible()) {
            // An activity that never created its decor view has no window to draw.
            if (a.getWindow().peekDecorView() != null) {
                shown.add(a.getWindow().peekDecorView());
            }
        }
        shown.addAll(windows());
        if (dialog() != null) {
            shown.add(dialog().getWindow().getDecorView());
        }
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(dm.widthPixels, dm.heightPixels);
        for (View window : shown) {
            // A view that is not attached has no attach info and is not drawn.
            Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
            if (attachInfo != null && window.getVisibility() == View.VISIBLE) {
                // The drawing time follows the looper's clock that idleFor advanced, so animations
                // sample at the simulated time.
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                window.draw(canvas);
            }
        }
        picture.endRecording();
    }

    /**
     * The activities that are seen, bottom first: the one on top, and those below it while the one
     * above floats or is translucent (Android pauses them under it, and stops only those covered).
     */
    private static List<Activity> visible() {
        List<Activity> seen = new ArrayList<>();
        // The scan runs from the top down, adding each activity at the front to keep the list
        // bottom first, and stops after the first opaque, non-floating activity. For example, [A,
        // B translucent] gives B, then A, then a stop: [A, B].
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity a = ACTIVITIES.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                continue;
            }
            seen.add(0, a);
            TypedArray style = a.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            boolean translucent = style.getBoolean(0, false);
            // The TypedArray is recycled because it belongs to a shared pool.
            style.recycle();
            if (!translucent && !a.getWindow().isFloating()) {
                break;
            }
        }
        return seen;
    }

    private static void follow() throws ReflectiveOperationException {
        Intent next;
        // Drains every activity intent that the app sent since the last step, in order.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // The caller is taken to be the activity on top when the intent is handled.
            Activity caller = top();
            int requestCode = requestCode(caller, next);
            // An implicit intent that nothing in the manifest answers is dropped with a notice.
            if (resolve(next, true)) {
                Activity started = (Activity) start(next);
                if (requestCode >= 0) {
                    // Recorded only for a start that asked for a result; settle delivers the
                    // result once the started activity finishes.
                    FOR_RESULT.put(started, Pair.create(caller, requestCode));
                }
            }
        }
        // Runs after all activity starts, so lifecycles are settled once per step.
        settle(null);
        AppInstrumentationShadow host = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        // Stops are handled before starts: a service both stopped and started since the last step
        // ends up running, recreated if the stop destroyed it.
        while ((next = shadowOf(app()).getNextStoppedService()) != null) {
            if (resolve(next, false)) {
                // stop() destroys only a service that nothing has bound.
                host.stop(next.getComponent());
            }
        }
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            if (resolve(next, false)) {
                start(next);
            }
        }
    }

    /**
     * As Android does once the activity on top has changed (started, finished, or handed an intent):
     * the one that was on screen pauses; the one now on top restarts (onRestart, onStart) when it was
     * stopped, takes the results of the finished ones that it started for a result, and the intent
     * (or null), and resumes unless it finished meanwhile; then the others stop (those seen under a
     * floating or translucent one stay paused), and the finished ones are destroyed, their windows with them.
     */
    private static void settle(Intent intent) {
        Activity top = top();
        // The task list names the top activity, or is empty when none is left.
        task(top == null ? null : top.getComponentName());
        ActivityController<? extends Activity> next = null;
        for (ActivityController<? extends Activity> c : ACTIVITIES) {
            // Every resumed activity but the top is paused; the top is paused too when an intent
            // is coming, since onNewIntent arrives while it is paused.
            if (c.get().isResumed() && (c.get() != top || intent != null)) {
                c.pause();
            }
            // next ends as the controller of the top activity, or null when none is left.
            next = c.get() == top ? c : next;
        }
        if (next != null && stopped(next)) {
            next.restart();
        }
        for (ActivityController<? extends Activity> c : ACTIVITIES) {
            // Results are taken out of the map, so each is delivered once, and only for finishing
            // activities.
            Pair<Activity, Integer> caller = c.get().isFinishing() ? FOR_RESULT.remove(c.get()) : null;
            if (caller != null) {
                // The caller gets the request code and the code and data that the finished
                // activity passed to setResult.
                shadowOf(caller.first).callOnActivityResult(caller.second,
                        shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            }
        }
        // onNewIntent comes before onResume; an activity that finished in onNewIntent or in
        // onActivityResult is not resumed.
        if (next != null && !next.get().isResumed()) {
            if (intent != null) {
                next.newIntent(intent);
            }
            if (!next.get().isFinishing()) {
                next.resume();
            }
        }
        List<Activity> seen = visible();
        for (ActivityController<? extends Activity> c : ACTIVITIES) {
            if (c != next && !c.get().isDestroyed()) {
                // Activities that are still seen stay paused; the others are stopped before any
                // finishing one is destroyed, so a finished activity goes through onStop and then
                // onDestroy.
                if (!stopped(c) && !seen.contains(c.get())) {
                    c.stop();
                }
                if (c.get().isFinishing()) {
                    c.destroy();
                }
            }
        }
    }

    private static boolean stopped(ActivityController<? extends Activity> c) {
        // Activity's private mStopped field, read by reflection.
        return ReflectionHelpers.getField(c.get(), "mStopped");
    }

    /**
     * Android lists the app on screen as the top task (ActivityManager.getRunningTasks), named by
     * the activity on top: from the start of its setup, and the one below once it finishes.
     */
    private static void task(ComponentName top) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top;
            tasks.add(task);
        }
        // setTasks replaces the whole list, so the task list only ever holds the current top.
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(tasks);
    }

    /** The request code with which the activity started the intent, or -1 (no result asked for). */
    private static int requestCode(Activity caller, Intent intent) {
        ShadowActivity.IntentForResult started;
        // Entries in the caller's for-result queue are consumed up to the match, and the ones
        // before it are discarded; a null caller or no match gives -1.
        while (caller != null && (started = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            // Compared by reference, not with equals.
            if (started.intent == intent) {
                return started.requestCode;
            }
        }
        return -1;
    }

    /** Gives an implicit intent the component that the manifest resolves it to. */
    private static boolean resolve(Intent intent, boolean activity) {
        if (intent.getComponent() != null) {
            return true;
        }
        ResolveInfo info = activity ? app().getPackageManager().resolveActivity(intent, 0)
                : app().getPackageManager().resolveService(intent, 0);
        if (info == null) {
            notice("nothing in the manifest answers " + intent);
            return false;
        }
        String pkg = activity ? info.activityInfo.packageName : info.serviceInfo.packageName;
        String name = activity ? info.activityInfo.name : info.serviceInfo.name;
        // The component is set on the intent itself, so the start() that follows sees an explicit
        // intent.
        intent.setComponent(new ComponentName(pkg, name));
        return true;
    }

    /** The last started activity that has not finished, or null. */
    public static Activity top() {
        // The newest controller comes first, so the last started live activity is returned.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity a = ACTIVITIES.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; once it is dismissed, this returns null even if an
        // earlier dialog still shows.
        return d != null && d.isShowing() ? d : null;
    }

    /** Draws the activity's window, and the dialog on screen over it, to target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        if (activity != null) {
            // The activity's window is drawn at exactly screen size; the other windows are drawn
            // at most screen size and centred.
            draw(activity.getWindow().getDecorView(), canvas, dm.widthPixels, dm.heightPixels, true);
        }
        for (View window : windows()) {
            draw(window, canvas, dm.widthPixels, dm.heightPixels, false);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            draw(dialog.getWindow().getDecorView(), canvas, dm.widthPixels, dm.heightPixels, false);
        }
        // The path is relative to the working directory, and the target folder must exist.
        File out = new File("target/" + name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    private static void draw(View v, Canvas canvas, int w, int h, boolean full) {
        int mode = full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        boolean wide = full || v.getLayoutParams() != null && v.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is always EXACTLY or AT_MOST according to full; width is EXACTLY as well when the
        // window asks for MATCH_PARENT.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, wide ? View.MeasureSpec.EXACTLY : mode), View.MeasureSpec.makeMeasureSpec(h, mode));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        canvas.save();
        boolean top = v.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) v.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        // For example, a 400×300 dialog on a 1920×1080 screen is drawn at (760, 390); a window
        // with TOP gravity keeps x 760 and is drawn at y 0.
        canvas.translate((w - v.getMeasuredWidth()) / 2f, top ? 0 : (h - v.getMeasuredHeight()) / 2f);
        v.draw(canvas);
        canvas.restore();
    }

    /** The app's own windows on screen beside its activities and dialogs (a status bar, a tips window). */
    public static List<View> windows() {
        List<View> windows = new ArrayList<>();
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            // Activity and dialog decor views are left out, because frame() and screenshot() draw
            // them separately.
            if (v.getVisibility() == View.VISIBLE && !v.getClass().getName().endsWith(".DecorView")) {
                windows.add(v);
            }
        }
        return windows;
    }

    /**
     * The window that has the focus, which keys go to, as Android's window manager picks it: the top
     * one that is shown and takes keys. The activity on top covers those below it, and their windows
     * with them; its other windows (dialogs, panels) are over it, and system windows (a status bar,
     * an alert) over the app's.
     */
    public static View focusedWindow() {
        // the activity on top's token, which its windows have, and the tokens of those windows,
        // which their panels have
        List<IBinder> tokens = new ArrayList<>();
        if (top() != null) {
            // Windows of covered activities carry other tokens, so they are skipped below.
            tokens.add(top().getWindow().getAttributes().token);
        }
        View focused = null;
        int layer = -1;
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            // System windows are always considered; app windows count only if their token is in
            // the list.
            boolean system = lp.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
            if (!system && !tokens.contains(lp.token)) {
                continue;
            }
            // A later panel whose token is this window's token counts too.
            tokens.add(v.getWindowToken());
            // Layers: the activity's base window is 0, other app windows are 1, and system windows
            // use their type, which is at least FIRST_SYSTEM_WINDOW, so they rank above every app
            // window; the >= below lets a later window win a tie.
            int l = system ? lp.type : lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1;
            // A visible window flagged FLAG_NOT_FOCUSABLE never takes the focus.
            if (v.getVisibility() == View.VISIBLE && (lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0
                    && l >= layer) {
                focused = v;
                layer = l;
            }
        }
        return focused;
    }

    /**
     * Gives the window focus to the window that takes the keys, as Android's window manager does
     * when its windows change (ViewRootImpl drops a key of a window without it), takes it from the
     * one that had it, and returns that window.
     */
    public static View focus() {
        View window = focusedWindow();
        // Focus moves only on a change; the idle afterwards lets focus listeners posted to the
        // main looper run.
        if (window != sFocused) {
            // The window that had the focus may already be detached and have no ViewRootImpl, and
            // then it is not told.
            if (sFocused != null && sFocused.getViewRootImpl() != null) {
                ((ShadowViewRootImpl) Shadow.extract(sFocused.getViewRootImpl())).callWindowFocusChanged(false);
            }
            if (window != null) {
                ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(true);
            }
            sFocused = window;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return window;
    }

    /**
     * Presses the remote control's key on the window that has the focus, as Android's input dispatch
     * does, and returns true; with no such window, Android drops the key (false).
     */
    public static boolean press(int keyCode) {
        View window = focus();
        if (window == null) {
            return false;
        }
        ViewRootImpl root = window.getViewRootImpl();
        // A full press: key down, then key up, both on the focused window's ViewRootImpl.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return true;
    }

    /** The texts that the view shows, in their order on screen. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the walk is depth-first in child-index order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }
}
