package com.tencent.qqlive.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppStart;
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
import java.util.function.Predicate;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectionServiceTest {
    /** Runs the app until it has sent a broadcast or started an activity that matches; returns it. */
    private static Intent await(boolean activity, Predicate<Intent> match) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (activity) {
                Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
                if (next != null && match.test(next)) {
                    return next;
                }
            } else {
                for (Intent sent : shadowOf(AppStart.app()).getBroadcastIntents()) {
                    if (match.test(sent)) {
                        shadowOf(AppStart.app()).clearBroadcastIntents();
                        return sent;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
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
     * QR code that the TV got, casts a video, which opens the player, and pauses it.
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
        Intent pause = await(false, i -> "com.tencent.qqlivetv.play_control_req".equals(i.getAction()));
        assertNotNull(pause);
        assertEquals(1, pause.getIntExtra("type", 0));
        assertEquals(2, pause.getIntExtra("sub_type", 0));
    }
}
