package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Live play: LivePlayerActivity started with a live show's stream id and program id, and the notice of a booked show. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {
    static LivePlayerActivity live(String pid, String title) throws Exception {
        AppStart.server();
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("video_id", pid);
        extras.put("pid", pid);
        extras.put("video_title", title);
        LivePlayerActivity player = (LivePlayerActivity) AppStart.start(AppStart.intent(LivePlayerActivity.class.getName(), null, extras));
        AppStart.run(1500);
        return player;
    }

    /** The show on air plays under its title, the poll keeps it on; the screen going off ends it. */
    @Test
    public void playsTheShowOnAirUntilTheScreenGoesOff() throws Exception {
        LivePlayerActivity player = live("p03live_on", "晚间新闻");
        assertTrue(player.playerView.isPlaying());
        assertTrue(AppStart.texts(player.getWindow().getDecorView()).toString(),
                AppStart.texts(player.getWindow().getDecorView()).contains("正在直播 晚间新闻"));
        AppStart.run(6000); // one poll
        assertFalse(player.isFinishing());
        assertTrue(player.playerView.isPlaying());

        AppStart.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppStart.run(300);
        assertTrue(player.isFinishing());
    }

    /** A show that has not started, and an id that names no show, get their errors from the player instead of playing. */
    @Test
    public void aShowNotStartedAndAnUnknownIdShowTheirErrors() throws Exception {
        LivePlayerActivity player = live("p03live_soon", "跨年晚会");
        assertFalse(player.playerView.isPlaying());
        assertTrue(AppStart.texts(player.getWindow().getDecorView()).toString(),
                AppStart.texts(player.getWindow().getDecorView()).contains("直播尚未开始(104,7)"));
        player = live("p03live_none", "");
        assertFalse(player.playerView.isPlaying());
        assertTrue(AppStart.texts(player.getWindow().getDecorView()).toString(),
                AppStart.texts(player.getWindow().getDecorView()).contains("直播节目不存在(104,1)"));
    }

    /** A show that the poll finds ended is announced, then closed. */
    @Test
    public void theShowThatEndedIsAnnouncedAndClosed() throws Exception {
        LivePlayerActivity player = live("p03live_over", "昨日球赛");
        AppStart.run(6000);
        assertEquals("直播已结束", AppStart.texts(ShadowToast.getLatestToast().getView()).get(0));
        AppStart.run(3000);
        assertTrue(player.isFinishing());
    }

    /** While a video plays, the booked show goes on air: the notice offers it and OK opens it in the live player. */
    @Test
    public void theBookedShowOnAirIsOfferedAndOpened() throws Exception {
        HomeTest.home();
        // as the engine books it
        LiveNotifyDialogActivity.initLiveNotifyDialog("晚间新闻", "p03live_on", "", "", "p03live_on");
        LiveNotifyDialogActivity.setShowFlag(true);
        PlayerActivityTest.play("p03series", "p03ep0001", false);
        Activity notice = AppStart.run(6000); // one poll
        assertTrue(String.valueOf(notice), notice instanceof LiveNotifyDialogActivity);
        assertTrue(AppStart.texts(notice.getWindow().getDecorView()).contains("您预约的晚间新闻"));

        notice.findViewById(com.lanvenex.video.R.id.live_btn_ok).performClick();
        LivePlayerActivity live = (LivePlayerActivity) AppStart.run(1500);
        assertTrue(notice.isFinishing());
        assertEquals("p03live_on", live.playerView.getVid());
        assertTrue(live.playerView.isPlaying());
    }
}
