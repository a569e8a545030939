/*
 * Checks that the app's startup leaves the native watch program running and told of the current
 * app version. The test clears the startup manager's singleton and opens the home. It then runs
 * the app in 100 ms steps until the version no longer counts as changed. Finally it asks the watch
 * program over its local socket whether it answers.
 */
package com.tencent.process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The process watch through the start: the app's startup keeps its native watch program running. */
@RunWith(RobolectricTestRunner.class)
public class WatchControllerTest {
    /** The startup starts the watch program, has it watch the app and records the app's version for it. */
    @Test
    public void startupHasTheWatchProgramWatchTheApp() throws Exception {
        // each test is a new process of the app: the startup's process-wide manager, which an
        // earlier test's app ran through, starts anew with this launcher
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.qqlivetv.startup.AppStartManagerImpl"), "instance", null);
        HomeTest.home();
        // At most 30 steps, about 3 s of app time; the loop ends early once the version is
        // recorded.
        for (int t = 0; t < 30 && UninstallWatchUtil.isVersionChanged(AppStart.app()); t++) {
            AppStart.run(100);
        }
        assertFalse(UninstallWatchUtil.isVersionChanged(AppStart.app()));
        assertTrue(new LocalSocketClient().check());
    }
}
