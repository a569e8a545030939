package com.lanvenex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The launcher screen QQLiveTV: the engine's home frame, the exit dialog and the network dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** Starts the launcher as Android does and lets the engine bring up its home frame. */
    public static Activity home() throws Exception {
        AppStart.server();
        Activity home = (Activity) AppStart.start(AppStart.intent(AppStart.LAUNCHER, null, Collections.<String, String>emptyMap()));
        AppStart.run(3000);
        return home;
    }

    /**
     * The home of a TV outside the A/B group of the H5 pages: the engine's groups are taken from
     * the app's database and Back closes the start page, so the exit dialog and the player's
     * recommendations are the app's own.
     */
    public static Activity homeOutsideTheH5Group() throws Exception {
        Activity home = home();
        AppStart.app().getContentResolver().delete(Uri.parse("content://com.tencent.qqlivetv.model.provider/ab_test"), null, null);
        AppStart.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.run(300);
        return home;
    }

    /** The first view under root that shows the text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static List<String> dialogTexts() {
        Dialog dialog = AppStart.dialog();
        return dialog == null ? Collections.<String>emptyList() : AppStart.texts(dialog.getWindow().getDecorView());
    }

    static void click(String text) throws Exception {
        View button = find(AppStart.dialog().getWindow().getDecorView(), text);
        assertNotNull(text + " in " + dialogTexts(), button);
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** What the app told the engine's native side, in order. */
    public static List<String> engineCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static void back(Activity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.run(300);
    }

    @Test
    public void launcherOpensTheHomeFrameAndBackAsksToLeave() throws Exception {
        Activity home = homeOutsideTheH5Group();
        assertSame(home, AppStart.top());
        ViewGroup frame = (ViewGroup) home.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) frame.getChildAt(0)).getChildAt(0) instanceof ImageView);
        AppStart.screenshot(home, "home");

        back(home);
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(java.util.Arrays.asList("Leave", "Stay")));
        click("Stay");
        assertNull(AppStart.dialog());
        assertFalse(home.isFinishing());

        back(home);
        click("Leave");
        assertTrue(home.isFinishing());
    }

    /** On a TV of the CH platform the launcher keeps the ids that it shares with the stats in its own preferences. */
    @Test
    public void launcherOnTheChPlatformKeepsTheMtaPreferences() throws Exception {
        AppStart.app().getSharedPreferences("commoncfgmanager", 0).edit().putString("PT", "CH").commit();
        Activity home = home();
        assertSame(home, AppStart.top());
        assertEquals("qq", AppStart.app().getSharedPreferences("mta_open_preferences", 0).getString("openid_type", ""));
    }

    @Test
    public void lostNetworkShowsTheNetworkDialogWithRetryAndSettings() throws Exception {
        Activity home = home();
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the engine, its data out of reach, asks for the network dialog
        Class.forName(AppStart.LAUNCHER).getMethod("showNetWorkDialog").invoke(null);
        AppStart.run(300);
        assertEquals("The network is disconnected", dialogTexts().get(0));

        click("Network settings");
        assertNull(AppStart.dialog());
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(AppStart.app()).getNextStartedActivity().getAction());

        Class.forName(AppStart.LAUNCHER).getMethod("showNetWorkDialog").invoke(null);
        AppStart.run(300);
        ShadowLog.clear();
        click("Retry");
        AppStart.run(300);
        assertNull(AppStart.dialog());
        assertTrue(engineCalls().contains("refreshData"));
    }

    /** The music app opens the video search: the splash window shows first, then Back offers the music app or the video home. */
    private static Activity openedFromTheMusicApp() throws Exception {
        AppStart.server();
        Intent open = AppStart.intent(AppStart.LAUNCHER, "com.tencent.qqlivetv.open", Collections.<String, String>emptyMap());
        open.setData(Uri.parse("tenvideo2://?action=9&pull_from=15100"));
        Activity home = (Activity) AppStart.start(open);
        View splash = AppStart.windows().get(0);
        assertEquals(Collections.singletonList("Video"), AppStart.texts(splash));
        AppStart.run(3000);
        assertFalse(splash.isAttachedToWindow());
        assertTrue(engineCalls().toString(), engineCalls().contains("nativeStartFrame(9)"));

        back(home);
        assertEquals(java.util.Arrays.asList("Leave the video app?", "Go back to the music app, or go to the video home page?",
                "Video home", "Back to music"), dialogTexts());
        return home;
    }

    @Test
    public void openedFromTheMusicAppBackGoesToTheVideoHome() throws Exception {
        Activity home = openedFromTheMusicApp();
        ShadowLog.clear();
        click("Video home");
        AppStart.run(300);
        assertEquals(java.util.Arrays.asList("clearStackWhenMoveBack", "nativeStartFrame(4)"), engineCalls());

        // from the home frame, Back asks to leave; Back on that dialog leaves too
        back(home);
        AppStart.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void openedFromTheMusicAppBackReturnsToTheMusicApp() throws Exception {
        Activity home = openedFromTheMusicApp();
        click("Back to music");
        Intent music = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals("com.tencent.qqmusictv.open", music.getAction());
        assertEquals("musictv://", music.getDataString());
        assertTrue(home.isFinishing());
    }

    /** The first view under root of the class, or null. */
    public static <T extends View> T first(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = first(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The home with its H5 start page: the server's configuration has the recommend pages on, and
     * the engine, as it starts, stores the server's A/B test groups, which put this TV in the start
     * page's group.
     */
    public static Activity homeWithStartPage() throws Exception {
        AppStart.configuration();
        Activity home = home();
        AppStart.run(2000);
        return home;
    }

    @Test
    public void homeShowsTheStartPageThatTheServerNames() throws Exception {
        homeWithStartPage();
        WebView page = first(AppStart.dialog().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("scene_id=1&"));
    }
}
