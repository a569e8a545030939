package com.tencent.qqlivetv.model.multiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.model.multiscreen.logic.MultiScreenNative;
import com.tencent.qqlivetv.model.multiscreen.logic.MultiScreenServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenServiceTest {
    private final List<String> mCalls = new ArrayList<>();

    /** The library's side of the server that the service started: the test plays the phone through it. */
    private static MultiScreenNative library() throws ReflectiveOperationException {
        Field f = MultiScreenServer.class.getDeclaredField("mMultiScreenNative");
        f.setAccessible(true);
        return (MultiScreenNative) f.get(MultiScreenManager.getInstance().mScreenServer);
    }

    /**
     * The service starts the server and its daemon; a phone's play request starts the player with
     * the video and its start position, and the phone's pause, seek, volume and end reach the player.
     */
    @Test
    public void servesAPhoneThroughTheServer() throws Exception {
        AppStart.start(AppStart.intent(MultiScreenService.class.getName(), null, Collections.emptyMap()));
        Intent daemon = shadowOf(AppStart.app()).getNextStartedService();
        assertEquals(MultiScreenDaemonService.class.getName(), daemon.getComponent().getClassName());

        MultiScreenManager manager = MultiScreenManager.getInstance();
        manager.setStartPlayerListener(new MultiScreenManager.IStartPlayerListener() {
            @Override
            public void startPlayer(Context context, String cid, String vid, String definition, int pos, int playPos) {
                mCalls.add("start " + cid + " " + vid + " " + definition + " " + pos + " " + playPos);
            }
        });
        manager.setPlayerListener(new Recorder());
        MultiScreenNative library = library();
        assertNotNull(library);

        library.onPlayRequest(7, 1, "cid1", "vid1", "shd", "mp4", 42000L);
        library.onPauseOrResume(7, true);
        library.onSeek(7, 2, 30000L);
        library.onSeek(7, 1, 5000L);
        library.onSpeakerVolume(7, 2, 9);
        library.onEndPlay(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, manager.mCurrentDeviceId);
        assertEquals(Arrays.asList("stop", "start cid1 vid1 shd -1 42000", "pause", "seekTo 30000",
                "seekForward 5000 false", "volumeTo 9", "stop"), mCalls);

        library.onConnectFailed(7, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, manager.mCurrentDeviceId);
    }

    private class Recorder implements MultiScreenManager.PlayerListener {
        @Override
        public void doStop() {
            mCalls.add("stop");
        }

        @Override
        public void doStart() {
            mCalls.add("start");
        }

        @Override
        public void doPause() {
            mCalls.add("pause");
        }

        @Override
        public void doSeekTo(int pos) {
            mCalls.add("seekTo " + pos);
        }

        @Override
        public void doVolumeChange(int volume, boolean up) {
            mCalls.add("volume " + volume + " " + up);
        }

        @Override
        public void doSeekForward(long position, boolean forward) {
            mCalls.add("seekForward " + position + " " + forward);
        }

        @Override
        public void doSwitchDefinition(String def) {
            mCalls.add("definition " + def);
        }

        @Override
        public void doVolumeTo(int volume) {
            mCalls.add("volumeTo " + volume);
        }
    }
}
