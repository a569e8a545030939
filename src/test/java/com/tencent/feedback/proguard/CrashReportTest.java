/*
 * Throws an exception into the default uncaught-exception handler that the launcher's start
 * installed, then reports two app starts and collects the tv_video_start events that StatsRoutes
 * received after that point. The first start carries the saved crash as type 1 with its exception
 * class, and the second is a plain start, type 0, with its own plugin_info. Together they show
 * that the crash is reported once.
 */
package com.tencent.feedback.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.tencent.qqlivetv.model.stat.StatUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StatsRoutes;

/**
 * The crash SDK as the app's startup installs it: an uncaught exception goes through the app's own
 * crash listener, which saves it, and the next start reports it (on that start only).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void theNextStartReportsACrashOnce() throws Exception {
        HomeTest.home(); // the launcher's start installs the crash SDK
        // The handler is called directly on the test thread and returns, so the test goes on once
        // the crash is saved.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        int seen = StatsRoutes.events().size();
        StatUtil.reportAppStart("{}"); // as QQLiveTV does on each start
        StatUtil.reportAppStart("{\"home\":\"2.0\"}");

        List<JSONObject> starts = new ArrayList<>();
        // Events arrive asynchronously. Up to 100 polls of 50 ms rebuild the list each time, so it
        // holds the starts in the order they were received.
        for (int i = 0; i < 100 && starts.size() < 2; i++) {
            Thread.sleep(50);
            starts.clear();
            List<JSONObject> events = StatsRoutes.events();
            for (JSONObject e : events.subList(seen, events.size())) {
                if (e.getString("ei").equals("tv_video_start")) {
                    starts.add(e.getJSONObject("kv"));
                }
            }
        }
        assertEquals(2, starts.size());
        assertEquals("1", starts.get(0).getString("type"));
        assertEquals("java.lang.IllegalStateException", starts.get(0).getString("crashtype"));
        assertTrue(starts.get(0).has("plugin_info"));
        assertEquals("0", starts.get(1).getString("type"));
        assertEquals("{\"home\":\"2.0\"}", starts.get(1).getString("plugin_info"));
    }
}
