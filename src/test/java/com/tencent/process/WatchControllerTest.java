package com.tencent.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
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
        for (int t = 0; t < 30 && UninstallWatchUtil.isVersionChanged(AppStart.app()); t++) {
            AppStart.run(100);
        }
        assertFalse(UninstallWatchUtil.isVersionChanged(AppStart.app()));
        assertTrue(new LocalSocketClient().check());
    }

    /** updateParams sends its flag, the available size and a random number as fields of their own. */
    @Test
    public void updateParamsSendsEachNumberAsItsOwnField() throws Exception {
        AppStart.server();
        UninstallWatchUtil.startWatchProcess(AppStart.app()).waitFor();
        assertTrue(new LocalSocketClient().updateParams(true));
        String sent = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("uninstall")) {
            sent = item.msg.startsWith("cmd:updateParams ") ? item.msg : sent;
        }
        assertEquals(sent, 4, sent.split(" ").length);
    }
}
