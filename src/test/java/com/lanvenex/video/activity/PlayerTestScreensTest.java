/*
 * Drives the two player test screens under Robolectric, advancing the scheduler with AppStart.run
 * and reading back shown texts or saved preferences. A video is played first so the speed test has
 * a last played video to download a segment from. The server configuration is loaded before the
 * performance test so that screen has videos to play.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The player test screens: the download speed test and the player performance test. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTestScreensTest {
    /** After a video played, the speed test downloads one of its segments (12032 bytes, shown in whole KB) and shows the speed, the size and an advice. */
    @Test
    public void theSpeedTestDownloadsASegmentOfTheLastPlayedVideo() throws Exception {
        // Playing and then finishing the player leaves this episode as the last played video,
        // which the speed test then reads.
        PlayerActivityTest.play("p03series", "p03ep0001", false).finish();
        PlayerTestActivity test = (PlayerTestActivity) AppStart.start(
                AppStart.intent(PlayerTestActivity.class.getName(), null, Collections.<String, String>emptyMap()));
        test.findViewById(R.id.btn_down_load).performClick();
        AppStart.run(2000);
        List<String> texts = AppStart.texts(test.getWindow().getDecorView());
        // The size is the second-to-last text and the advice the last. 12032 bytes is 11.75 KB, so
        // the check expects the whole-KB 11.0K, not a rounded 12.
        assertTrue(texts.toString(), texts.get(texts.size() - 2).contains("文件大小：11.0K"));
        assertTrue(texts.toString(), texts.get(texts.size() - 1).startsWith("推荐观看"));
        assertEquals(View.VISIBLE, test.findViewById(R.id.btn_player_test).getVisibility());
    }

    /** The performance test plays its configured videos with the system player, then with its own, and keeps each pass's results. */
    @Test
    public void thePerformanceTestPlaysItsVideosWithBothPlayersAndKeepsTheResults() throws Exception {
        // the server's configuration names the test videos; the app keeps it from its start
        AppStart.configuration();
        PlayerPerformanceTestingActivity test = (PlayerPerformanceTestingActivity) AppStart.start(AppStart.intent(
                PlayerPerformanceTestingActivity.class.getName(), null, Collections.<String, String>emptyMap()));
        // Four passes are two configured videos times two players, which matches the total of 2 in
        // each player's result below.
        for (int play = 0; play < 4; play++) {
            AppStart.run(1500); // each video plays for a second at least: the speed is per whole second
            assertTrue(test.videoView.isPlaying());
            assertEquals(600 * 1000L, test.videoView.getDuration()); // free videos play whole, though asked for as paid
            // Seeking to 200 ms before the end lets the video finish, so the screen moves on to
            // the next video or the next player.
            test.videoView.seekTo((int) test.videoView.getDuration() - 200);
        }
        AppStart.run(1000);
        // The empty default makes a missing result fail the startsWith check, with the empty
        // string shown as the message.
        String result = test.getSharedPreferences("performance_testing_result", 0).getString("player_choice", "");
        assertTrue(result, result.startsWith("自研播放器性能测试结果[测试总数:2 已播放总数:2 成功播放总数:2 "));
        assertTrue(result, result.contains("系统播放器性能测试结果[测试总数:2 已播放总数:2 成功播放总数:2 "));
    }
}
