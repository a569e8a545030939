/*
 * Drives the projection receivers under Robolectric through AppStart, then reads what the app
 * started from the application's shadow: services for the long poll and the error report, and an
 * activity for the player. Each step drains or pops the shadow's queue of started services or
 * activities, so an assertion sees only what that step produced. The error step runs the report
 * service itself. It then waits for that service's event among the StatsRoutes events added after
 * a count taken before the broadcast.
 */
package com.lanvenex.video.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.projection.ProjectionReportErrorService;
import com.tencent.qqlive.projection.ProjectionPlayControl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import server.StatsRoutes;

/** What starts the projection and hands on its requests: the boot, the home's and a phone's broadcasts, its errors. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionReceiverTest {
    /** Lets the app run until it asks for a service; returns that intent, or null after two seconds. */
    private static Intent awaitService() throws InterruptedException {
        // Forty rounds, each advancing the main looper's clock by 50 ms and sleeping 50 ms of wall
        // time, give the app two seconds of looper time and let background threads run between
        // rounds. getNextStartedService pops the queue, so each call consumes the intent it
        // returns.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(AppStart.app()).getNextStartedService();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Addresses the intent explicitly to ProjectionReceiver by class and package, so only that
     * receiver gets it. The action is set on the caller's intent in place, so the extras put on it
     * stay.
     */
    private static void receive(String action, Intent intent) throws ReflectiveOperationException {
        intent.setAction(action).setClass(AppStart.app(), ProjectionReceiver.class).setPackage(AppStart.app().getPackageName());
        AppStart.start(intent);
    }

    /**
     * On the running TV the boot starts the projection's long poll, and so does a change of play
     * state (this host counts as a low-memory device); a phone's play request opens the player
     * through the launcher; a projection error reaches the report server through its service.
     */
    @Test
    public void startsProjectionOpensThePlayerAndReportsErrors() throws Exception {
        HomeTest.home();
        // Empties the queue of services that the launcher's start requested, so the next
        // awaitService returns the one started by the boot broadcast rather than one left over
        // from home().
        while (shadowOf(AppStart.app()).getNextStartedService() != null) {
            continue;
        }
        AppStart.start(AppStart.intent(BootstrapProjectionReceiver.class.getName(), Intent.ACTION_BOOT_COMPLETED, Collections.emptyMap()));
        assertEquals("com.tencent.qqlive.projection.LongPullService", awaitService().getAction());
        AppStart.app().sendBroadcast(new Intent("com.tencent.videotv.play_state_change").setPackage(AppStart.app().getPackageName()));
        assertEquals("com.tencent.qqlive.projection.LongPullService", awaitService().getAction());

        // With cid and vid the play request yields one activity start. The empty intent after it
        // yields none, which the null shows because the first start was already popped.
        receive("android.intent.action.PROJECTION_PLAYER", new Intent().putExtra("cid", "p03series").putExtra("vid", "p03ep0002"));
        Intent open = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(QQLiveTV.class.getName(), open.getComponent().getClassName());
        assertEquals("com.tencent.qqlivetv.projection.open", open.getAction());
        assertEquals("p03ep0002", ((ProjectionPlayControl) open.getParcelableExtra("control")).getVid());
        receive("android.intent.action.PROJECTION_PLAYER", new Intent());
        assertNull(shadowOf(AppStart.app()).getNextStartedActivity());

        // Counting the events first lets the search below look only at events sent after this
        // broadcast.
        int before = StatsRoutes.events().size();
        receive("com.tencent.projection", new Intent().putExtra("type", 1).putExtra("msgType", 3).putExtra("msgErrCode", 2));
        Intent report = shadowOf(AppStart.app()).getNextStartedService();
        assertEquals(ProjectionReportErrorService.class.getName(), report.getComponent().getClassName());
        // The receiver only requests the report service; starting it here runs it, and its report
        // arrives asynchronously, hence the polling below for up to 100 rounds of 50 ms.
        AppStart.start(report);
        JSONObject event = null;
        for (int i = 0; i < 100 && event == null; i++) {
            Thread.sleep(50);
            List<JSONObject> events = StatsRoutes.events();
            for (JSONObject e : events.subList(before, events.size())) {
                if ("video_error_feedback".equals(e.getString("ei"))) {
                    event = e.getJSONObject("kv");
                }
            }
        }
        assertNotNull(event);
        // The broadcast's msgType 3 and msgErrCode 2 come back as the event's iSta and srcline, as
        // strings.
        assertEquals("3", event.getString("iSta"));
        assertEquals("2", event.getString("srcline"));
    }
}
