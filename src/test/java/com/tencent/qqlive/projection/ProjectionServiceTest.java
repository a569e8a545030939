package com.tencent.qqlive.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppStart;
import com.tencent.qqlive.projection.http.PostProtocolManager;
import com.tencent.qqlive.projection.manage.ProjectManager;
import com.tencent.qqlive.projection.videoprojection.Phone2TvRequest;
import com.tencent.qqlive.projection.videoprojection.ProVideoInfo;
import com.tencent.qqlive.projection.videoprojection.TVInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindRequest;
import com.tencent.qqlive.projection.videoprojection.TvBindResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectionServiceTest {
    /** The broadcasts already looked at. */
    private int mSeen;

    /** Runs the app until it has sent a broadcast or started an activity that matches; returns it. */
    private Intent await(boolean activity, Predicate<Intent> match) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (activity) {
                Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
                if (next != null && match.test(next)) {
                    return next;
                }
            } else {
                List<Intent> sent = shadowOf(AppStart.app()).getBroadcastIntents();
                for (; mSeen < sent.size(); mSeen++) {
                    if (match.test(sent.get(mSeen))) {
                        return sent.get(mSeen++);
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static boolean control(Intent i, int subType) {
        return "com.tencent.qqlivetv.play_control_req".equals(i.getAction()) && i.getIntExtra("sub_type", 0) == subType;
    }

    private static ProVideoInfo video(String cid, String vid, long offset) {
        ProVideoInfo info = new ProVideoInfo();
        info.cid = cid;
        info.vid = vid;
        info.offset = offset;
        return info;
    }

    /**
     * LongPullService pulls what a phone sends to the projection server: the phone binds with the
     * QR code that the TV got, casts a video, which opens the player, pauses and stops it; a poll
     * that can't reach the server is reported.
     */
    @Test
    public void handsOnWhatAPhoneSends() throws Exception {
        AppStart.server();
        TVInfo tv = new TVInfo();
        tv.tvGuid = "tv-guid-1";
        tv.tvName = "TV";
        String host = "http://localhost:" + ContentServer.port();
        ProjectManager.startProjection(false, AppStart.app(), "app", tv, host, host, "");
        Intent service = shadowOf(AppStart.app()).getNextStartedService();
        assertEquals("com.tencent.qqlive.projection.LongPullService", service.getAction());
        AppStart.start(service.setClass(AppStart.app(), LongPullService.class));

        Intent qrcode = await(false, i -> "projection_qrcode_data".equals(i.getAction())
                && !"tv-guid-1".equals(i.getStringExtra("qr_string")));
        assertNotNull(qrcode);
        ProjectionPhone phone = new ProjectionPhone("phone-1", "Phone", "nick");
        TvBindResponse bound = new TvBindResponse();
        assertEquals(0, phone.send(new TvBindRequest(0, qrcode.getStringExtra("qr_string")), bound));
        assertEquals("tv-guid-1", bound.stTVInfo.tvGuid);

        assertEquals(0, phone.send(new Phone2TvRequest(video("c1", "v1", 0), 1), null));
        Intent open = await(true, i -> "com.tencent.qqlivetv.projection.open".equals(i.getAction()));
        assertNotNull(open);
        ProjectionPlayControl control = open.getParcelableExtra("control");
        assertEquals("v1", control.getVid());
        assertEquals("c1", control.getCid());
        assertEquals("phone-1", ((TvBindPhoneInfo) open.getSerializableExtra("token")).phoneGuid);

        assertEquals(0, phone.send(new Phone2TvRequest(video("c1", "v1", 0), 2), null));
        Intent pause = await(false, i -> control(i, 2));
        assertNotNull(pause);
        assertEquals(1, pause.getIntExtra("type", 0));

        // a stop reaches the player only for the video that the player reported playing
        assertEquals(0, phone.send(new Phone2TvRequest(video("c1", "v1", 0), 3), null));
        assertEquals(0, phone.send(new Phone2TvRequest(video("c1", "v1", 0), 2), null));
        int before = mSeen;
        assertNotNull(await(false, i -> control(i, 2)));
        for (Intent sent : shadowOf(AppStart.app()).getBroadcastIntents().subList(before, mSeen)) {
            assertFalse(control(sent, 4));
        }
        Intent started = new Intent("com.tencent.videotv.play_start").setPackage(AppStart.app().getPackageName());
        AppStart.app().sendBroadcast(started.putExtra("cid", "c1").putExtra("vid", "v1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, phone.send(new Phone2TvRequest(video("c2", "v2", 0), 3), null));
        assertEquals(0, phone.send(new Phone2TvRequest(video("c1", "v1", 0), 3), null));
        assertEquals(0, phone.send(new Phone2TvRequest(video("c1", "v1", 0), 2), null));
        before = mSeen;
        assertNotNull(await(false, i -> control(i, 2)));
        assertEquals(1, shadowOf(AppStart.app()).getBroadcastIntents().subList(before, mSeen).stream()
                .filter(i -> control(i, 4)).count());

        // a long poll that can't reach the server is reported as an error
        PostProtocolManager.getInstance().setLongPollHost("http://127.0.0.1:1");
        Intent error = await(false, i -> "com.tencent.projection".equals(i.getAction()));
        PostProtocolManager.getInstance().setLongPollHost(host);
        assertNotNull(error);
        assertEquals(1, error.getIntExtra("type", 0));
        assertEquals(2, error.getIntExtra("msgErrCode", 0));
    }
}
