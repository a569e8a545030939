/*
 * Builds statistics events with StatUtil and checks what the stats SDK delivered to the stub
 * report server through StatsRoutes.events. setUp records the server's event count in sBefore, and
 * await only looks past that count. await polls until enough matching events arrive, because the
 * app's startup and the apps of earlier tests report to the same server.
 */
package com.tencent.qqlivetv.model.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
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
    /** The events that the report server had before the test (the app's startup sends its own too). */
    private static int sBefore;

    @Before
    public void setUp() {
        AppStart.app(); // its startup gives StatUtil the app and the stats SDK the report host
        AppStart.server();
        // From here on, the server's list holds only events that arrived after the test began.
        sBefore = StatsRoutes.events().size();
    }

    /**
     * The events with this id (and, unless null, of this page) that the report server has had
     * since the test began, once it has n: the apps of the tests before still report their own.
     */
    static List<JSONObject> await(String eventId, String pageId, int n) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Up to 100 passes of 50 ms; found is rebuilt from the whole list each pass, so no event
        // is counted twice.
        for (int i = 0; i < 100 && found.size() < n; i++) {
            Thread.sleep(50);
            found.clear();
            List<JSONObject> events = StatsRoutes.events();
            for (JSONObject e : events.subList(sBefore, events.size())) {
                if (e.getString("ei").equals(eventId)
                        && (pageId == null || pageId.equals(e.getJSONObject("kv").optString("page_id")))) {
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
        // A new session, a reset step, then Home and Detail: the trail gives ref_page_id
        // HomeActivity and page_step 2.
        StatUtil.refreshAppSession();
        StatUtil.resetPageSetp();
        StatUtil.setPageId("HomeActivity", false);
        StatUtil.setPageId("DetailActivity", false);
        StatEvent event = StatUtil.getInitedStatData();
        // These fields become the tupe string checked below: page, module, sub_module, position 1
        // and sub_position 2.
        event.setEventInfo("DetailActivity", "module_menu", "sub_menu", "play_clicked", "1", "2");
        StatUtil.setUniformStatData(event, null, null, "click", "player");
        // The one event is sent in the UA stream and also arrives as a click, and both carry the
        // same tupe.
        StatUtil.reportUAStream(event);

        JSONObject click = await("tv_video_action_click", "DetailActivity", 1).get(0).getJSONObject("kv");
        JSONObject stream = await("tv_video_uastream", "DetailActivity", 1).get(0).getJSONObject("kv");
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

    /** An event without an id is dropped; the events after it still go. */
    @Test
    public void dropsAnEventWithoutAnId() throws Exception {
        // An empty id is dropped, while the later event with null properties still goes out.
        StatUtil.reportCustomEvent("", new Properties());
        StatUtil.reportCustomEvent("after_the_empty_one", null);

        // Waiting for the later event shows that sending got past the empty one; the loop then
        // finds no event with an empty id.
        await("after_the_empty_one", null, 1);
        List<JSONObject> events = StatsRoutes.events();
        for (JSONObject e : events.subList(sBefore, events.size())) {
            assertTrue(e.toString(), e.has("ei") && !e.getString("ei").isEmpty());
        }
    }
}
