package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.R;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectionPlayerTest {
    /** Sends a projection broadcast to the app, as Projection does, and returns the app's answer. */
    private static Intent send(Intent request, String answer) {
        List<Intent> sent = shadowOf(AppStart.app()).getBroadcastIntents();
        int before = sent.size();
        AppStart.app().sendBroadcast(request.setPackage(AppStart.app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i : sent.subList(before, sent.size())) {
            if (answer.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static Intent control(int type, int subType) {
        return new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", type).putExtra("sub_type", subType);
    }

    /** The player as FrameManager opens it for a phone's cast of a cover's second episode. */
    private static ProjectionPlayerActivity cast() throws Exception {
        ProjectionPlayControl control = new ProjectionPlayControl();
        control.setCid("p03series");
        control.setVid("p03ep0002");
        Intent open = new Intent().putExtra("control", control).putExtra("token", new TvBindPhoneInfo());
        return AppStart.activity(ProjectionPlayerActivity.class, open);
    }

    /**
     * A phone casts an episode: the player loads the cover, plays that episode, and the phone's
     * pause, seek, position and length queries, episode choice and stop reach it by broadcast.
     */
    @Test
    public void playsWhatAPhoneCasts() throws Exception {
        AppStart.server();
        ProjectionPlayerActivity player = cast();
        AppStart.run(1000);
        assertEquals("p03ep0002", player.videoView.getVid());
        assertTrue(player.videoView.isPlaying());

        assertEquals(0, send(control(3, 0).putExtra("time", 30), "com.tencent.qqlivetv.play_control_rsp").getIntExtra("ret", 1));
        assertEquals(0, send(control(1, 2), "com.tencent.qqlivetv.play_control_rsp").getIntExtra("ret", 1));
        assertFalse(player.videoView.isPlaying());
        Intent position = send(new Intent("com.tencent.qqlivetv.play_query_req").putExtra("type", 3), "com.tencent.qqlivetv.play_query_rsp");
        assertEquals(30, position.getIntExtra("result", 0));
        Intent length = send(new Intent("com.tencent.qqlivetv.play_query_req").putExtra("type", 2), "com.tencent.qqlivetv.play_query_rsp");
        assertEquals(600, length.getIntExtra("result", 0));

        assertEquals(0, send(control(5, 3).putExtra("index", 3), "com.tencent.qqlivetv.play_control_rsp").getIntExtra("ret", 1));
        AppStart.run(500);
        assertEquals("p03ep0003", player.videoView.getVid());
        assertEquals(1, send(control(5, 3).putExtra("index", 4), "com.tencent.qqlivetv.play_control_rsp").getIntExtra("ret", 0));

        AppStart.app().sendBroadcast(new Intent("auth_fail_action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.videoView.isPlaying());
        send(control(1, 4), "com.tencent.qqlivetv.play_control_rsp");
        assertTrue(player.isFinishing());
    }

    /** A cast handed to the player on screen is the one that it then tells the phone it plays. */
    @Test
    public void keepsTheCastHandedToThePlayerOnScreen() throws Exception {
        AppStart.server();
        ProjectionPlayerActivity player = cast();
        AppStart.run(1000);
        ProjectionPlayControl control = new ProjectionPlayControl();
        control.setCid("p03series");
        control.setVid("p03ep0003");
        Intent next = new Intent().putExtra("control", control).putExtra("token", new TvBindPhoneInfo());
        assertEquals(player, AppStart.activity(ProjectionPlayerActivity.class, next.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        assertEquals("p03ep0003", player.playControl.getVid());
        List<Intent> sent = shadowOf(AppStart.app()).getBroadcastIntents();
        assertEquals("p03ep0003", sent.stream().filter(i -> ProjectionPlayerActivity.VIDEO_PLAYER_ENTER.equals(i.getAction()))
                .reduce((a, b) -> b).get().getStringExtra("vid"));
        AppStart.run(500);
    }

    /** A cast without a token plays on after a screen over it closes, and back then closes it. */
    @Test
    public void closesACastWithoutTokenAfterAPause() throws Exception {
        AppStart.server();
        ProjectionPlayControl control = new ProjectionPlayControl();
        control.setCid("p03series");
        control.setVid("p03ep0002");
        ProjectionPlayerActivity player = AppStart.activity(ProjectionPlayerActivity.class, new Intent().putExtra("control", control));
        AppStart.run(1000);
        AppStart.activity(DialogActivity.class, new Intent().putExtra(DialogActivity.TITLE, "T")).finish();
        AppStart.run(1000);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /** An intent without a control handed to the player on screen shows the missing-control error. */
    @Test
    public void showsTheErrorForANewIntentWithoutControl() throws Exception {
        AppStart.server();
        ProjectionPlayerActivity player = cast();
        AppStart.run(1000);
        AppStart.activity(ProjectionPlayerActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        AppStart.run(500);
        assertTrue(AppStart.texts(player.errorView).get(0).endsWith("(1009,1)"));
    }

    /**
     * Offline, the cast shows the network error and tells the phone; once online, retry plays it.
     * A cast without its video shows the server error, whose feedback button opens the feedback screen.
     */
    @Test
    public void showsErrorsWithRetryAndFeedback() throws Exception {
        AppStart.server();
        ConnectivityManager cm = AppStart.app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ProjectionPlayerActivity player = cast();
        AppStart.run(1000);
        assertEquals(View.VISIBLE, player.errorView.getVisibility());
        assertTrue(AppStart.texts(player.errorView).contains("网络未连接"));
        assertTrue(shadowOf(AppStart.app()).getBroadcastIntents().stream()
                .anyMatch(i -> ProjectionPlayerActivity.VIDEO_PLAYER_ERROR.equals(i.getAction())));
        shadowOf(cm).setActiveNetworkInfo(online);
        player.errorView.findViewById(R.id.error_retry_button).performClick();
        AppStart.run(1000);
        assertEquals(View.GONE, player.errorView.getVisibility());
        assertTrue(player.videoView.isPlaying());
        player.finish();

        ProjectionPlayerActivity empty = AppStart.activity(ProjectionPlayerActivity.class, new Intent());
        AppStart.run(500);
        assertTrue(AppStart.texts(empty.errorView).get(0).endsWith("(1009,1)"));
        empty.errorView.findViewById(R.id.error_cancel_button).performClick();
        assertEquals(FeedBackNewActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }
}
