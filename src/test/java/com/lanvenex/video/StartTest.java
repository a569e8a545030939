package com.lanvenex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.lanvenex.statusbarbase.ExampleActivity;
import com.lanvenex.statusbarbase.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The start creates the status bar program's Application, opens its example screen (no GUID
     * count of the video app's launcher is kept), runs it and draws the screen with the bar.
     */
    @Test
    @Config(application = MainApp.class)
    public void startsTheStatusBarApp() throws Exception {
        assertTrue(AppStart.app() instanceof MainApp);
        AppStart.server();
        AppStart.start(AppStart.intent(ExampleActivity.class.getName(), null, Collections.emptyMap()));
        File png = AppStart.screenshot(AppStart.run(1000), "statusbar-app");
        assertTrue(png.length() > 0);
        assertEquals(1, AppStart.windows().size());
    }

    /**
     * Keys go to the window that has the focus: over the home, a screen that covers it takes Back
     * (its dialog, the H5 start page, is hidden with it); then the start page takes Back and closes.
     */
    @Test
    public void keysGoToTheActivityOnTopAndItsDialog() throws Exception {
        HomeTest.homeWithStartPage();
        Dialog page = AppStart.dialog();
        Activity cover = (Activity) AppStart.start(AppStart.intent("com.lanvenex.video.activity.EasterEggsActivity", null, Collections.emptyMap()));
        AppStart.run(300);
        AppStart.press(KeyEvent.KEYCODE_BACK);
        AppStart.run(300);
        assertTrue(cover.isFinishing());
        assertTrue(page.isShowing());

        AppStart.press(KeyEvent.KEYCODE_BACK);
        AppStart.run(300);
        assertFalse(page.isShowing());
    }
}
