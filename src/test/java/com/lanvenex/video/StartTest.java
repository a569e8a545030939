package com.lanvenex.video;

import static org.junit.Assert.assertTrue;

import com.lanvenex.statusbarbase.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The start creates the status bar program's Application, runs it and draws its window. */
    @Test
    @Config(application = MainApp.class)
    public void startsTheStatusBarApp() throws Exception {
        assertTrue(AppStart.app() instanceof MainApp);
        AppStart.server();
        File png = AppStart.screenshot(AppStart.run(200), "statusbar-app");
        assertTrue(png.length() > 0);
    }
}
