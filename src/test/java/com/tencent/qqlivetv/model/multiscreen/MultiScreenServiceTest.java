/*
 * Plays a phone against the multiscreen service. The test starts the service, takes the native
 * side of the server it created, and calls its callbacks as a phone's requests would arrive. Each
 * request is followed by looper time. The test then checks the player activity, its VOD view, the
 * audio manager and the manager's current device, and reads what the player reported back from the
 * server's log.
 */
package com.tencent.qqlivetv.model.multiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.activity.PlayerActivity;
import com.tencent.qqlivetv.model.multiscreen.logic.MultiScreenNative;
import com.tencent.qqlivetv.model.multiscreen.logic.MultiScreenServer;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenServiceTest {
    /** The library's side of the server that the service started: the test plays the phone through it. */
    private static MultiScreenNative library() {
        // Only usable after the service has started, since the server comes from the manager.
        MultiScreenServer server = MultiScreenManager.getInstance().mScreenServer;
        return ReflectionHelpers.getField(server, "mMultiScreenNative");
    }

    /** What the playing screen told the phone: the log of the server's stand-in. */
    private static String told() {
        StringBuilder s = new StringBuilder();
        // Joins every entry, so checks see the whole history of reports rather than the last one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MultiScreenServer")) {
            s.append(item.msg).append('\n');
        }
        return s.toString();
    }

    private static void assertAround(long expected, long position) {
        // Accepts from the expected position up to three seconds past it, since playback moves on
        // while the looper runs.
        assertTrue(expected + " ~ " + position, position >= expected && position < expected + 3000);
    }

    /**
     * The service starts the server and its daemon; a phone's play request opens the VOD player on
     * the video, its definition and start position, and the phone's pause, seek, volume and end
     * reach the player, which reports its opening, its position and its stop to the phone.
     */
    @Test
    public void servesAPhoneThroughTheServer() throws Exception {
        AppStart.server();
        AppStart.start(AppStart.intent(MultiScreenService.class.getName(), null, Collections.emptyMap()));
        // Starting the service also starts the daemon service, found as the next started service.
        Intent daemon = shadowOf(AppStart.app()).getNextStartedService();
        assertEquals(MultiScreenDaemonService.class.getName(), daemon.getComponent().getClassName());
        MultiScreenNative library = library();

        // Device 3 asks for episode p03ep0002 of p03series in shd and mp4, starting at 15000 ms.
        library.onPlayRequest(3, 1, "p03series", "p03ep0002", "shd", "mp4", 15000L);
        AppStart.run(1500);
        assertEquals(3, MultiScreenManager.getInstance().mCurrentDeviceId);
        PlayerActivity player = (PlayerActivity) AppStart.top();
        QQVODView video = ReflectionHelpers.getField(player, "mVideoView");
        assertEquals("p03ep0002", video.getVid());
        assertEquals("shd", video.getCurrentDefinition());
        assertTrue(video.isPlaying());
        assertAround(15000, video.getCurrentPosition());
        // The opening report lists the definitions and a duration of 600000 ms for this episode.
        assertTrue(told(), told().contains("openSucceed: device 3, definition shd, definitions [fhd shd hd sd], format mp4, size 0x0, duration 600000"));
        assertTrue(told(), told().contains("synInfo: device 3, position 1"));

        // true pauses and false resumes, both for the same device.
        library.onPauseOrResume(3, true);
        AppStart.run(300);
        assertFalse(video.isPlaying());
        library.onPauseOrResume(3, false);
        AppStart.run(300);
        assertTrue(video.isPlaying());

        // Seek mode 2 goes to 300000 ms; mode 1 then moves back 100000 ms, giving about 200000.
        library.onSeek(3, 2, 300000L);
        AppStart.run(300);
        assertAround(300000, video.getCurrentPosition());
        library.onSeek(3, 1, 100000L);
        AppStart.run(300);
        assertAround(200000, video.getCurrentPosition());

        // Mode 2 with 9 sets the music stream volume to 9.
        library.onSpeakerVolume(3, 2, 9);
        AppStart.run(300);
        AudioManager audio = (AudioManager) AppStart.app().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Ending the play finishes the player and reports the stop to the phone.
        library.onEndPlay(3);
        AppStart.run(300);
        assertTrue(player.isFinishing());
        assertTrue(told(), told().contains("stopPlay: device 3, reason 0, position 2"));

        // A failed connection resets the current device to -1.
        library.onConnectFailed(3, 3);
        AppStart.run(300);
        assertEquals(-1, MultiScreenManager.getInstance().mCurrentDeviceId);
    }
}
