/*
 * Checks two reports sent to the stub server. One is IrsReporter's play-start ping, read back
 * through StatsRoutes.pings. The other is the device registration of AppInfoReportLauncher, whose
 * barred answer ends in a DialogActivity over the home screen. Both tests poll with AppStart.run,
 * because the sending and the answer take several steps of the app.
 */
package com.tencent.qqlivetv.model.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.lanvenex.video.activity.DialogActivity;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.StatsRoutes;

/** The play-measurement pings and the device registration, sent to the report server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /** A play start reaches the measurement server with its video, cover, and the device's guid. */
    @Test
    public void aPlayStartIsPinged() throws Exception {
        AppStart.server();
        IrsReporter.getInstance().reportStart("v14", "c14", 5000, 0); // as the player does once prepared
        Map<String, String> ping = null;
        // Up to 50 steps of 100 ms; filtering on v_id picks this ping out of everything the server
        // has received.
        for (int i = 0; i < 50 && ping == null; i++) {
            AppStart.run(100);
            for (Map<String, String> p : StatsRoutes.pings()) {
                if ("v14".equals(p.get("v_id"))) {
                    ping = p;
                }
            }
        }
        assertEquals("start", ping.get("type"));
        assertEquals("c14", ping.get("p_channel_id"));
        // The ping's client id is the device guid.
        assertEquals(Cocos2dxHelper.getGUID(), ping.get("p_client_id"));
    }

    /** A device that the server bars is told so, with the server's words, over the home screen. */
    @Test
    public void aBarredDeviceIsToldSo() throws Exception {
        HomeTest.home();
        String guid = Cocos2dxHelper.getGUID();
        // The guid that the stub server bars is set before the registration is sent.
        Cocos2dxHelper.updateGUID("barred-device-guid");
        Activity top = null;
        try {
            AppInfoReportLauncher.startReport(); // as the startup does
            for (int i = 0; i < 50 && !(top instanceof DialogActivity); i++) {
                top = AppStart.run(100);
            }
        } finally {
            Cocos2dxHelper.updateGUID(guid); // the guid in memory outlives this test's app
        }
        // The loop leaves top at the dialog, whose texts include the server's message.
        List<String> texts = AppStart.texts(top.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("This device may not use the app."));
    }
}
