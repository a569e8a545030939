package com.lanvenex.video;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import systemmessage.SystemMessages;

/**
 * The start command (see README): mvn -q -B test -Dtest=Start -Dmaven.test.redirectTestOutputToFile=false
 * [-Dstart=CLASS] [-Daction=ACTION] [-Dextras=k=v,k2=v2] [-Dseconds=N] [-Dstart.app=APPLICATION]
 * [-Dsystem.message=TEXT] [-Dkeys=KEY,KEY2] [-Daccount=OPENID,NICK,TOKEN]. Starts the launcher activity, or
 * the named activity, service or receiver, runs the app (a second on, the system's message center
 * receives the given message, and the remote control's keys, e.g. DPAD_CENTER, are pressed a second
 * apart, each on the window that has the focus; the account center's login screen signs in the given
 * account), writes target/start.png and prints the texts on screen; the app's log goes to
 * target/start.log. The app's data is kept in target/start-data for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The app's data is kept from one start to the next, as on a device; delete the folder for a new install. */
    @BeforeClass
    public static void keepData() {
        System.setProperty("start.data", "target/start-data");
    }

    @AfterClass
    public static void newInstalls() {
        System.clearProperty("start.data");
    }

    @Test
    public void start() throws Exception {
        try {
            run();
        } catch (Throwable e) {
            // as on a device, the main thread's uncaught exception goes to the default handler (the
            // app's crash handler, once its start installed it), and the app's process ends
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            System.out.println("[start] the app crashed: " + e);
        } finally {
            AppStart.keepData();
        }
    }

    private void run() throws Exception {
        ShadowLog.stream = new PrintStream(new FileOutputStream("target/start.log"), true);
        PrintStream out = System.out;
        out.println("[start] application " + AppStart.app().getClass().getName());
        out.println("[start] server on port " + AppStart.server());
        String name = System.getProperty("start", AppStart.LAUNCHER);
        Map<String, String> extras = new LinkedHashMap<>();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                extras.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        try {
            out.println("[start] started " + AppStart.start(AppStart.intent(name, System.getProperty("action"), extras)));
        } catch (ClassNotFoundException e) {
            AppStart.notice("the start stops at " + name + ": it is not in the build yet");
        }
        if (System.getProperty("system.message") != null) {
            AppStart.run(1000);
            SystemMessages.receive(AppStart.app(), System.getProperty("system.message"));
        }
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isEmpty()) {
                AppStart.run(1000);
                if (!AppStart.press(KeyEvent.class.getField("KEYCODE_" + key.trim()).getInt(null))) {
                    AppStart.notice("no window has the focus: the key KEYCODE_" + key.trim() + " is dropped");
                }
                AppStart.run(300);
                View window = AppStart.focusedWindow();
                View focus = window == null ? null : window.findFocus();
                out.println("[start] pressed " + key + ", focus on "
                        + (focus instanceof TextView ? ((TextView) focus).getText() : String.valueOf(focus == null ? window : focus)));
            }
        }
        Activity top = AppStart.run(Long.parseLong(System.getProperty("seconds", "5")) * 1000);
        File png = AppStart.screenshot(top, "start");
        out.println("[start] on top: " + (top == null ? "no activity" : top.getClass().getName()));
        out.println("[start] window: " + png.getAbsolutePath());
        if (top != null) {
            for (String text : AppStart.texts(top.getWindow().getDecorView())) {
                out.println("[screen] " + text);
            }
        }
        for (View window : AppStart.windows()) {
            for (String text : AppStart.texts(window)) {
                out.println("[window] " + text);
            }
        }
        if (AppStart.dialog() != null) {
            for (String text : AppStart.texts(AppStart.dialog().getWindow().getDecorView())) {
                out.println("[dialog] " + text);
            }
        }
        if (System.getProperty("start.notice") != null) {
            out.println("[start] " + System.getProperty("start.notice").replace("\n", "\n[start] "));
        }
    }
}
