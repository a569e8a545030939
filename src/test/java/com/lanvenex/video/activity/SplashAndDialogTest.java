/*
 * Starts the splash activity through its open action and checks two cases: its normal hand-off to
 * the home frame, and its waiting state while the service is marked stopped, read by reflection.
 * dialog() opens the dialog screen with a title, a message and one button, as another component
 * would. The last test checks that both the button and the back key kill the process, clearing
 * Robolectric's killed-process record between the two rounds.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.tencent.qqlivetv.model.splash.SplashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** The splash screen MainActivity and the dialog screen DialogActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndDialogTest {
    @Test
    public void splashShowsItsLogoThenOpensTheHomeFrame() throws Exception {
        AppStart.server();
        Activity splash = (Activity) AppStart.start(AppStart.intent("com.lanvenex.video.activity.MainActivity",
                "com.tencent.qqlivetv.open.splash", Collections.<String, String>emptyMap()));
        // Before any scheduler time has passed, the splash window shows only its logo text.
        assertEquals(Arrays.asList("Video"), AppStart.texts(splash.getWindow().getDecorView()));
        // AppStart.run returns the activity on top after two seconds, which should be the home
        // frame that the splash opened.
        Activity home = AppStart.run(2000);
        assertTrue(splash.isFinishing());
        assertEquals(AppStart.LAUNCHER, home.getClass().getName());
        assertTrue(HomeTest.engineCalls().contains("nativeStartFrame(4)"));
    }

    /** While the service is stopped the splash stays; the splash update that says it is back reaches it. */
    @Test
    public void splashHearsThatTheStoppedServiceIsBack() throws Exception {
        AppStart.server();
        // The stop flag lives on the SplashUtils singleton, so it is set before the splash starts
        // and reset in finally so it does not leak into later tests.
        SplashUtils.getInstance().setStopServiceEnabled(true);
        try {
            Activity splash = (Activity) AppStart.start(AppStart.intent("com.lanvenex.video.activity.MainActivity",
                    "com.tencent.qqlivetv.open.splash", Collections.<String, String>emptyMap()));
            AppStart.run(500);
            assertFalse(splash.isFinishing());
            // The flag is read by reflection from the splash's own class, since getDeclaredField
            // does not search superclasses.
            Field stopped = splash.getClass().getDeclaredField("isAppStopService");
            assertTrue(stopped.getBoolean(splash));

            // as the splash update does when the server's covers say the service is on
            SplashUtils.getInstance().setStopServiceEnabled(false);
            // The update is sent through LocalBroadcastManager, the channel on which the test
            // expects the splash to hear it.
            LocalBroadcastManager.getInstance(AppStart.app()).sendBroadcast(new Intent("splash_update_action"));
            AppStart.run(300);
            assertFalse(stopped.getBoolean(splash));
        } finally {
            SplashUtils.getInstance().setStopServiceEnabled(false);
        }
    }

    /** What another part opens: the account's refusal, with its title, message and one button. */
    private static Activity dialog() throws Exception {
        AppStart.server();
        Intent intent = new Intent("com.lanvenex.video.activity.dialog").setPackage(AppStart.app().getPackageName());
        intent.putExtra("title", "Not licensed").putExtra("message", "This TV may not play videos").putExtra("button_count", 1);
        // An application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
        // start an activity from it.
        AppStart.app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Clearing the killed-process record lets each round start with no kill recorded, which
        // the assertion after the second dialog() relies on.
        ShadowProcess.clearKilledProcesses();
        return AppStart.run(200);
    }

    @Test
    public void dialogScreenShowsWhatItIsGivenAndItsChoicesEndTheApp() throws Exception {
        Activity dialog = dialog();
        assertEquals("com.lanvenex.video.activity.DialogActivity", dialog.getClass().getName());
        assertEquals(Arrays.asList("Not licensed", "This TV may not play videos", "OK"),
                AppStart.texts(dialog.getWindow().getDecorView()));
        HomeTest.find(dialog.getWindow().getDecorView(), "OK").performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        dialog = dialog();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A back key press alone, with no button click, must also kill the process.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
