/*
 * Runs the whole projection flow. The home and the boot broadcast start projection, and the test
 * waits for the QR code broadcast. A ProjectionPhone then binds, casts, seeks, pauses and stops
 * through the projection server, while the test watches broadcasts and the play reports
 * ProjectionRoutes records. await scans broadcasts from mSeen onward, so each broadcast matches at
 * most once and steps are checked in order; reported does the same for reports from a given index.
 * Finally the long poll's host is cut to check error reporting, then restored for two more casts.
 */
package com.tencent.qqlive.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.lanvenex.video.activity.ProjectionPlayerActivity;
import com.lanvenex.video.receiver.BootstrapProjectionReceiver;
import com.tencent.qqlive.projection.http.PostProtocolManager;
import com.tencent.qqlive.projection.videoprojection.Phone2TvRequest;
import com.tencent.qqlive.projection.videoprojection.ProVideoInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindRequest;
import com.tencent.qqlive.projection.videoprojection.TvBindResponse;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import server.ProjectionRoutes;

@RunWith(RobolectricTestRunner.class)
public class ProjectionServiceTest {
    /** The broadcasts already looked at. */
    private int mSeen;

    /** Runs the app as the start does until it has sent a broadcast that matches; returns it. */
    private Intent await(Predicate<Intent> match) throws Exception {
        // Up to 150 steps of 100 ms, about 15 s of app time; null if nothing matched.
        for (int i = 0; i < 150; i++) {
            AppStart.run(100);
            List<Intent> sent = shadowOf(AppStart.app()).getBroadcastIntents();
            // mSeen moves past every broadcast examined, matched or not, so a later await never
            // matches an earlier broadcast.
            for (; mSeen < sent.size(); mSeen++) {
                if (match.test(sent.get(mSeen))) {
                    // The post-increment returns the match and leaves mSeen just past it.
                    return sent.get(mSeen++);
                }
            }
        }
        return null;
    }

    /** Runs the app until the TV has reported the play status to its phones after the first from reports; returns it. */
    private static ProVideoInfo reported(int from, int status) throws Exception {
        // Up to 100 steps of 100 ms; null if no such report came.
        for (int i = 0; i < 100; i++) {
            AppStart.run(100);
            synchronized (ProjectionRoutes.REPORTS) {
                // Only reports from index from onward count. With from 5, entries 0 to 4, made
                // before the step under test, are ignored.
                for (ProVideoInfo r : ProjectionRoutes.REPORTS.subList(from, ProjectionRoutes.REPORTS.size())) {
                    if (r.playStatus == status) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    private static boolean control(Intent i, int subType) {
        // A control request broadcast of the given sub type; a missing sub_type reads as 0.
        return "com.tencent.qqlivetv.play_control_req".equals(i.getAction()) && i.getIntExtra("sub_type", 0) == subType;
    }

    /** The player's answer to a control of the type and sub type, which it handled. */
    private static boolean handled(Intent i, int type, int subType) {
        // ret defaults to 1, so an answer without ret counts as not handled; type and sub_type
        // default to 0.
        return "com.tencent.qqlivetv.play_control_rsp".equals(i.getAction()) && i.getIntExtra("type", 0) == type
                && i.getIntExtra("sub_type", 0) == subType && i.getIntExtra("ret", 1) == 0;
    }

    /**
     * Every cast uses the same cid. The offset is in seconds, as the 60 sent and the 60000 ms
     * check below show.
     */
    private static ProVideoInfo video(String vid, long offset) {
        ProVideoInfo info = new ProVideoInfo();
        info.cid = "p03series";
        info.vid = vid;
        info.offset = offset;
        return info;
    }

    /**
     * From the start (the launcher, then the boot broadcast) LongPullService pulls what a phone
     * sends to the projection server: the phone, whose 32-character GUID and long name make packets
     * with byte arrays of 128 bytes and more, binds with the QR code that the TV got and casts a
     * video, which opens the player; once it plays, it seeks it and pauses it, and a stop reaches
     * the player only for the video that it plays; the pause reaches the phone with the position
     * and the length. A poll that can't reach the server is reported. A cast after the stop opens
     * the player again, and a cast that fails is reported to the phone.
     */
    @Test
    public void handsOnWhatAPhoneSends() throws Exception {
        HomeTest.home();
        AppStart.start(AppStart.intent(BootstrapProjectionReceiver.class.getName(), Intent.ACTION_BOOT_COMPLETED,
                Collections.<String, String>emptyMap()));
        // The QR string must carry the bind prefix; its tail is checked later against the bound TV
        // guid.
        Intent qrcode = await(i -> "projection_qrcode_data".equals(i.getAction())
                && i.getStringExtra("qr_string").startsWith("projection://bind?tvguid="));
        assertNotNull(qrcode);
        ProjectionPhone phone = new ProjectionPhone("0123456789abcdef0123456789abcdef",
                "The phone in the living room of a family with a rather long name", "nick");
        TvBindResponse bound = new TvBindResponse();
        assertEquals(0, phone.send(new TvBindRequest(0, qrcode.getStringExtra("qr_string")), bound));
        // The QR string ends with the TV guid that the bind answer returns.
        assertTrue(qrcode.getStringExtra("qr_string").endsWith("=" + bound.stTVInfo.tvGuid));

        // The last argument to Phone2TvRequest picks the action; this test sends 1 to cast, 2 to
        // pause and 3 to stop.
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0001", 0), 1), null));
        Intent started = await(i -> "com.tencent.videotv.play_start".equals(i.getAction()));
        assertNotNull(started);
        assertEquals("p03ep0001", started.getStringExtra("vid"));
        assertTrue(AppStart.top() instanceof ProjectionPlayerActivity);
        // The player view is read from the activity's private videoView field.
        QQVODView player = ReflectionHelpers.getField(AppStart.top(), "videoView");
        // Waits up to 5 s for playback before seeking, so the seek is checked against a playing
        // position.
        for (int i = 0; i < 50 && !player.isPlaying(); i++) {
            AppStart.run(100);
        }
        // A second cast of the same video at offset 60 acts as a seek, which the player answers as
        // type 3, sub type 0.
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0001", 60), 1), null));
        assertNotNull(await(i -> handled(i, 3, 0)));
        // A 60 s offset must land between 60000 and 63000 ms, allowing up to three seconds of
        // further playback.
        assertTrue(player.getCurrentPosition() + " ms", player.getCurrentPosition() >= 60000 && player.getCurrentPosition() < 63000);
        // Reports made so far are skipped when looking for the pause report.
        int reports = ProjectionRoutes.REPORTS.size();
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0001", 0), 2), null));
        assertNotNull(await(i -> handled(i, 1, 2)));
        ProVideoInfo paused = reported(reports, 2);
        assertTrue(paused.offset + " s", paused.offset >= 60 && paused.offset < 63);
        assertEquals(600, paused.alltime);

        // First a stop for p03ep0002, which isn't playing, then a pause for the playing video. No
        // stop control (sub type 4) may be broadcast before the pause control arrives.
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0002", 0), 3), null));
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0001", 0), 2), null));
        // Marks where the broadcasts after these two sends begin, so the check covers everything
        // up to and including the pause control.
        int before = mSeen;
        assertNotNull(await(i -> control(i, 2)));
        for (Intent sent : shadowOf(AppStart.app()).getBroadcastIntents().subList(before, mSeen)) {
            assertFalse(control(sent, 4));
        }
        // A stop for the playing video is handled as type 1, sub type 4, and the player is then no
        // longer on top.
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0001", 0), 3), null));
        assertNotNull(await(i -> handled(i, 1, 4)));
        // Half a second for the player activity to finish.
        AppStart.run(500);
        assertFalse(AppStart.top() instanceof ProjectionPlayerActivity);

        // a long poll that can't reach the server is reported as an error
        String host = PostProtocolManager.getInstance().getLongPollHost();
        // Port 1 on loopback makes the next poll fail to connect.
        PostProtocolManager.getInstance().setLongPollHost("http://127.0.0.1:1");
        Intent error = await(i -> "com.tencent.projection".equals(i.getAction()));
        // The host is restored right after the error broadcast, so later polls reach the server
        // again.
        PostProtocolManager.getInstance().setLongPollHost(host);
        assertNotNull(error);
        assertEquals(1, error.getIntExtra("type", 0));
        assertEquals(2, error.getIntExtra("msgErrCode", 0));

        // the failed poll is tried again 50 s on; a cast after the stop opens the player again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // Sent after the 50 s idle, so the retried poll can pick up the cast.
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0002", 0), 1), null));
        assertNotNull(await(i -> "com.tencent.videotv.play_start".equals(i.getAction())));
        assertTrue(AppStart.top() instanceof ProjectionPlayerActivity);

        // a cast that fails is reported to the phone
        reports = ProjectionRoutes.REPORTS.size();
        assertEquals(0, phone.send(new Phone2TvRequest(video("p03ep0404", 0), 1), null));
        // The failed cast shows up as a report with play status 6 naming that video.
        assertEquals("p03ep0404", reported(reports, 6).vid);
    }
}
