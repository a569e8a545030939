package com.tencent.qqlivetv.model.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvenex.video.AppStart;
import com.tencent.omg.WDK.WDKConfig;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import server.StatsRoutes;

/**
 * The screens' statistics: StatUtil builds each event and the stats SDK sends it to the report
 * server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class StatUtilTest {
    @Before
    public void setUp() {
        Application app = AppStart.app();
        AppStart.server();
        Cocos2dxHelper.setContext(app); // as QQLiveApplication.onCreate does
        StatUtil.setApplicationContext(app); // as AppStartManagerImpl does on create
        WDKConfig.setStateReportDomain(Cocos2dxHelper.getMTADomain()); // as AppStartManagerImpl does
    }

    /** The events with this id that the report server has, once it has at least n. */
    static List<JSONObject> await(String eventId, int n) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.size() < n; i++) {
            Thread.sleep(50);
            found.clear();
            for (JSONObject e : StatsRoutes.events()) {
                if (e.getString("ei").equals(eventId)) {
                    found.add(e);
                }
            }
        }
        assertTrue("the report server has " + n + " of " + eventId, found.size() >= n);
        return found;
    }

    /** A click on a screen reaches the report server in the UA stream and as a click, with its trail. */
    @Test
    public void reportsAClickWithItsPageTrail() throws Exception {
        StatUtil.refreshAppSession();
        StatUtil.resetPageSetp();
        StatUtil.setPageId("HomeActivity", false);
        StatUtil.setPageId("DetailActivity", false);
        StatEvent event = StatUtil.getInitedStatData();
        event.setEventInfo("DetailActivity", "module_menu", "sub_menu", "play_clicked", "1", "2");
        StatUtil.setUniformStatData(event, null, null, "click", "player");
        StatUtil.reportUAStream(event);

        JSONObject click = await("tv_video_action_click", 1).get(0).getJSONObject("kv");
        JSONObject stream = await("tv_video_uastream", 1).get(0).getJSONObject("kv");
        assertEquals("DetailActivity", click.getString("page_id"));
        assertEquals("HomeActivity", click.getString("ref_page_id"));
        assertEquals("2", click.getString("page_step"));
        assertEquals("player", click.getString("jumpto"));
        assertEquals("page=DetailActivity&module=module_menu&sub_module=sub_menu&position=1&sub_position=2",
                click.getString("tupe"));
        assertEquals(click.getString("tupe"), stream.getString("tupe"));
        // the common fields that getInitedStatData sets reach the event under their report names
        assertTrue(click.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(36, click.getString("app_session").length());
        assertEquals(Cocos2dxHelper.getPackageName(), click.getString("apk_name"));
    }

    /** A crash saved in one run is reported by the next start, and by that start only. */
    @Test
    public void reportsASavedCrashOnTheNextStartOnly() throws Exception {
        StatUtil.saveCrashInfo("java.lang.IllegalStateException", "{\"mediaplayer\":\"1.0\"}");
        StatUtil.reportAppStart("{}");
        StatUtil.reportAppStart("{\"home\":\"2.0\"}");

        List<JSONObject> starts = await("tv_video_start", 2);
        JSONObject crashed = starts.get(starts.size() - 2).getJSONObject("kv");
        JSONObject next = starts.get(starts.size() - 1).getJSONObject("kv");
        assertEquals("1", crashed.getString("type"));
        assertEquals("java.lang.IllegalStateException", crashed.getString("crashtype"));
        assertEquals("{\"mediaplayer\":\"1.0\"}", crashed.getString("plugin_info"));
        assertEquals("0", next.getString("type"));
        assertEquals("{\"home\":\"2.0\"}", next.getString("plugin_info"));
    }

    /** An event without an id is dropped; the events after it still go. */
    @Test
    public void dropsAnEventWithoutAnId() throws Exception {
        int before = StatsRoutes.events().size();
        StatUtil.reportCustomEvent("", new Properties());
        StatUtil.reportCustomEvent("after_the_empty_one", null);

        await("after_the_empty_one", 1);
        List<JSONObject> events = StatsRoutes.events();
        assertEquals(before + 1, events.size());
        assertEquals("after_the_empty_one", events.get(before).getString("ei"));
    }
}
