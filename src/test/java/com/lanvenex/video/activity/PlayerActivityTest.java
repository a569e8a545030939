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
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;
import com.tencent.qqlivetv.model.record.store.VidRecordStore;
import com.tencent.qqlivetv.model.record.store2.ChildHistoryStore;
import com.tencent.qqlivetv.model.record.utils.ChildHistoryManagerProxy;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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

    /** Plays the episode, records it in the history, lists episodes and definitions in the menu, which BACK closes and MENU opens again, switches to the one chosen there, plays the next one, then the one chosen in the menu. */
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
        // BACK slides the menu out, and once it has gone MENU opens it again
        key(player, KeyEvent.KEYCODE_BACK);
        AppStart.run(500);
        key(player, KeyEvent.KEYCODE_MENU);
        // from the playing 高清, LEFT and OK choose 超清
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        AppStart.run(1500);
        assertEquals("shd", player.mVideoView.getCurrentDefinition());

        player.mVideoView.seekTo(599 * 1000);
        AppStart.run(2000);
        assertEquals("p03ep0002", player.mVideoView.getVid());
        assertTrue(player.mVideoView.isPlaying());

        // the menu's third episode
        key(player, KeyEvent.KEYCODE_MENU);
        View item = HomeTest.find(player.getWindow().getDecorView(), "3");
        while (!(item.getParent() instanceof com.tencent.qqlivetv.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        com.tencent.qqlivetv.widget.AdapterView<?> list = (com.tencent.qqlivetv.widget.AdapterView<?>) item.getParent();
        list.performItemClick(item, list.getFirstVisiblePosition() + list.indexOfChild(item), 2);
        AppStart.run(1500);
        assertEquals("p03ep0003", player.mVideoView.getVid());
        assertTrue(player.mVideoView.isPlaying());
    }

    /** A video watched in an earlier run of the app resumes where it stopped, from the record that run kept in the database. */
    @Test
    public void resumesWhereAnEarlierRunStopped() throws Exception {
        AppStart.server();
        VideoInfo seen = new VideoInfo();
        seen.c_cover_id = "p03series";
        seen.v_vid = "p03ep0001";
        seen.v_time = "25";
        new ChildHistoryStore().add(seen);
        AppStart.run(500);
        // a new process: its record managers hold nothing yet (an unset children_mode counts as child mode)
        ReflectionHelpers.setStaticField(ChildHistoryManagerProxy.class, "instance", null);
        new VidRecordStore().clear();
        PlayerActivity player = play("p03series", "p03ep0001", false);
        List<String> texts = AppStart.texts(AppStart.dialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("上次观看到00:00:25，按确定键从头播放"));
        assertTrue(player.mVideoView.getCurrentPosition() >= 25000);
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

    /** The player's start loads the player configuration from the server: the watermark's stretch, the devices it is for, the copyright notice. */
    @Test
    public void theStartLoadsThePlayerConfiguration() throws Exception {
        ReflectionHelpers.setStaticField(PlayerConfig.class, "instance", null); // as in a new process
        play("p03series", "p03ep0001", false);
        assertEquals(1.2f, PlayerConfig.getInstance().getHTensile(), 0);
        assertEquals("[a1b2c3d4e5f60718293a4b5c6d7e8f90]", PlayerConfig.getInstance().getGuidList().toString());
        assertEquals("该视频暂不支持在${area}播放", PlayerConfig.getInstance().getCopyrightHit());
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

    /** A cover that the server doesn't know shows the error page with the server's business code. */
    @Test
    public void anUnknownCoverShowsTheServersErrorCode() throws Exception {
        PlayerActivity player = play("nosuch", "x", false);
        List<String> texts = AppStart.texts(player.mErrorView);
        assertTrue(texts.toString(), texts.contains("服务器异常(2044,1)"));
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

    /** The play control and query broadcasts act on the running player and answer (the play state too); the auth failure stops it, the screen going off ends it. */
    @Test
    public void theBroadcastsControlTheRunningPlayer() throws Exception {
        PlayerActivity player = play("p03series", "p03ep0001", false);
        Intent control = new Intent("com.tencent.qqlivetv.play_control_req").putExtra("type", 1).putExtra("sub_type", 2);
        assertEquals(0, send(control, "com.tencent.qqlivetv.play_control_rsp").getIntExtra("ret", 1));
        assertFalse(player.mVideoView.isPlaying());
        send(control.putExtra("sub_type", 1), "com.tencent.qqlivetv.play_control_rsp");
        assertTrue(player.mVideoView.isPlaying());
        Intent state = send(new Intent("com.tencent.qqlivetv.play_query_req").putExtra("type", 1), "com.tencent.qqlivetv.play_query_rsp");
        assertEquals(2, state.getIntExtra("result", -1)); // MultiScreenServer.PlayState.PLAYER_STARTED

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
                .putExtra("control", "{\"vid\":\"p03ep0002\",\"cid\":\"p03series\"}"));
        PlayerActivity player = (PlayerActivity) AppStart.run(2000);
        assertEquals("p03series", player.mCoverId);
        assertEquals("p03ep0002", player.mVideoView.getVid());
        assertTrue(player.mVideoView.isPlaying());
    }

    /** After the last episode, the recommendation view offers the other covers, and one opened plays. */
    @Test
    public void theLastEpisodeEndsOnTheRecommendations() throws Exception {
        HomeTest.homeOutsideTheH5Group();
        PlayerActivity player = play("p03series", "p03ep0003", false);
        AppStart.run(5000); // the recommendations are asked for 5 s after the start
        player.mVideoView.seekTo(599 * 1000);
        AppStart.run(1500);
        assertEquals(View.VISIBLE, player.mRecommendationView.getVisibility());
        assertEquals("[猜你喜欢, 夜航, 退出播放]", AppStart.texts(player.mRecommendationView).toString());

        View item = HomeTest.find(player.mRecommendationView, "夜航");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // an unset children_mode counts as child mode: the cover goes straight to the player
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p03movie", next.getStringExtra("cover_id"));
    }

    /** A trailer of the carousel's list plays with its menu's full edition button, which opens the full edition. */
    @Test
    public void theTrailersFullEditionButtonOpensTheFullEdition() throws Exception {
        AppStart.server();
        // the carousel's trailer list, as the engine hands it over
        TrailerVideoDataLogic.getInstance().init(AppStart.app(), "[{\"vid\":\"p03trl0001\",\"title\":\"夜航 预告\",\"cid\":\"p03trailers\","
                + "\"hasFeature\":1,\"featureCid\":\"p03movie\",\"featureVid\":\"p03mov0001\",\"featureTitle\":\"夜航\"}]");
        Intent intent = new Intent(AppStart.app(), PlayerActivity.class); // as the carousel opens it
        intent.putParcelableArrayListExtra("videoList", TrailerVideoDataLogic.getInstance().getTrailerVideos());
        intent.putExtra("video_id", "p03trl0001");
        intent.putExtra("is_trailer_model", true);
        PlayerActivity player = (PlayerActivity) AppStart.start(intent);
        AppStart.run(1500);
        assertEquals("p03trl0001", player.mVideoView.getVid());
        assertTrue(player.mVideoView.isPlaying());

        key(player, KeyEvent.KEYCODE_MENU);
        View fullEdition = player.findViewById(com.lanvenex.video.R.id.btn_trailer);
        assertEquals(View.VISIBLE, fullEdition.getVisibility());
        fullEdition.performClick();
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals("p03mov0001", next.getStringExtra("video_id"));
        assertEquals("p03movie", next.getStringExtra("cover_id"));
    }
}
