package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** VOD play: PlayerActivity started as the other screens start it, with a cover id and a video id. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    static PlayerActivity play(String coverId, String videoId, boolean canPlayPreview) throws Exception {
        AppStart.server();
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("cover_id", coverId);
        extras.put("video_id", videoId);
        Intent intent = AppStart.intent(PlayerActivity.class.getName(), null, extras);
        if (canPlayPreview) {
            intent.putExtra("isCanPlayPreview", true); // as the H5 pages start it
        }
        PlayerActivity player = (PlayerActivity) AppStart.start(intent);
        AppStart.run(1500);
        return player;
    }

    static void key(android.app.Activity activity, int code) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        AppStart.run(300);
    }

    /** Plays the episode, records it in the history, lists episodes and definitions in the menu, then plays the next one. */
    @Test
    public void playsTheEpisodeRecordsItAndGoesOnToTheNext() throws Exception {
        PlayerActivity player = play("p03series", "p03ep0001", false);
        assertTrue(player.mVideoView.isPlaying());
        assertEquals("p03ep0001", player.mVideoView.getVid());
        AppStart.run(4000); // the history is saved every 5 s
        assertEquals("p03ep0001", HistoryRecordFacade.findHistory("p03series").v_vid);

        key(player, KeyEvent.KEYCODE_MENU);
        List<String> texts = AppStart.texts(player.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1", "2", "3", "超清", "高清")));

        player.mVideoView.seekTo(599 * 1000);
        AppStart.run(2000);
        assertEquals("p03ep0002", player.mVideoView.getVid());
        assertTrue(player.mVideoView.isPlaying());
    }

    /** Started to allow a preview, an unpaid member gets the paid movie as one, with the prompt; OK on it opens the pay page. */
    @Test
    public void thePaidMovieIsAPreviewAndOkOpensThePayPage() throws Exception {
        PlayerActivity player = play("p03movie", "p03mov0001", true);
        assertTrue(player.mVideoView.hasFixedDuration());
        assertEquals(360 * 1000L, player.mVideoView.getDuration());
        List<String> texts = AppStart.texts(AppStart.dialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("您正在试看"));

        AppStart.dialog().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        AppStart.dialog().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent pay = shadowOf(AppStart.app()).getNextStartedActivity();
        assertTrue(String.valueOf(pay), pay.getComponent().getClassName().endsWith("H5BrowserActivity"));
        assertTrue(pay.getStringExtra("actionurl"), pay.getStringExtra("actionurl").contains("p03movie"));
        assertTrue(player.isFinishing());
    }

    /** Without a network the error page shows; once the network is back its retry plays the video. */
    @Test
    public void theErrorPageRetriesOnceTheNetworkIsBack() throws Exception {
        AppStart.server();
        ConnectivityManager cm = AppStart.app().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        PlayerActivity player = play("p03series", "p03ep0002", false);
        assertEquals(View.VISIBLE, player.mErrorView.getVisibility());
        assertFalse(player.mVideoView.isPlaying());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        player.mErrorView.findViewById(com.lanvenex.video.R.id.error_retry_button).performClick();
        AppStart.run(1500);
        assertEquals(View.GONE, player.mErrorView.getVisibility());
        assertTrue(player.mVideoView.isPlaying());
        assertEquals("p03ep0002", player.mVideoView.getVid());
    }

    /** Sends the broadcast to the app and returns the last answer of the given action, or null. */
    static Intent send(Intent intent, String answer) throws Exception {
        AppStart.app().sendBroadcast(intent);
        AppStart.run(300);
        Intent last = null;
        for (Intent sent : shadowOf(AppStart.app()).getBroadcastIntents()) {
            if (answer.equals(sent.getAction())) {
                last = sent;
            }
        }
        return last;
    }

    /** The play control and query broadcasts act on the running player and answer; the auth failure stops it, the screen going off ends it. */
    @Test
    public void theBroadcastsControlTheRunningPlayer() throws Exception {
        PlayerActivity player = play("p03series", "p03ep0001", false);
        Intent control = new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 1).putExtra("sub_type", 2);
        assertEquals(0, send(control, "com.tencent.qqlivetv.play_control_rsp").getIntExtra("ret", 1));
        assertFalse(player.mVideoView.isPlaying());
        send(control.putExtra("sub_type", 1), "com.tencent.qqlivetv.play_control_rsp");
        assertTrue(player.mVideoView.isPlaying());

        send(new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 3).putExtra("time", 120), "com.tencent.qqlivetv.play_control_rsp");
        Intent query = send(new Intent("com.tencent.qqlivetv.play_query_req").putExtra("type", 3), "com.tencent.qqlivetv.play_query_rsp");
        assertEquals(120, query.getIntExtra("result", -1));
        query = send(new Intent("com.tencent.qqlivetv.play_query_req").putExtra("type", 2), "com.tencent.qqlivetv.play_query_rsp");
        assertEquals(600, query.getIntExtra("result", -1));

        send(new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 5).putExtra("sub_type", 2), "com.tencent.qqlivetv.play_control_rsp");
        AppStart.run(1000);
        assertEquals("p03ep0002", player.mVideoView.getVid());
        assertTrue(player.mVideoView.isPlaying());

        send(new Intent("auth_fail_action"), "auth_fail_action");
        assertFalse(player.mVideoView.isPlaying());
        send(new Intent(Intent.ACTION_SCREEN_OFF), Intent.ACTION_SCREEN_OFF);
        assertTrue(player.isFinishing());
    }

    /** A phone's play control, sent to the home screen, opens the player on its video. */
    @Test
    public void theProjectionsPlayControlOpensThePlayer() throws Exception {
        Activity home = HomeTest.home();
        home.sendBroadcast(new Intent("control_play").setPackage(home.getPackageName())
                .putExtra("control", "{\"vid\":\"p03ep0003\",\"cid\":\"p03series\"}"));
        PlayerActivity player = (PlayerActivity) AppStart.run(2000);
        assertEquals("p03series", player.mCoverId);
        assertEquals("p03ep0003", player.mVideoView.getVid());
        assertTrue(player.mVideoView.isPlaying());
    }
}
