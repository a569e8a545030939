/*
 * Starts MainActivity against the server routes, lets the app run for one and a half seconds, and
 * passes if any captured log line reports a success that did not come from the cache.
 */
package com.sylatec.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvenex.video.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The request test screen sends its JCE request through GlobalManager's AppEngine; the host
     * that it names reaches stubs/server through the proxy setting, and the reply is logged.
     */
    @Test
    public void sendsItsJceRequestAndLogsTheReply() throws Exception {
        AppStart.server();
        AppStart.activity(MainActivity.class, new Intent());
        // The logs are read only after this run, so the request and its reply must finish within
        // 1500 ms.
        AppStart.run(1500);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains("onSuccess :fromCache=false");
        }
        assertTrue(logged);
    }
}
