package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.video.AppStart;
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
}
