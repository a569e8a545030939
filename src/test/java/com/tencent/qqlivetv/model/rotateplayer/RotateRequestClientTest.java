/*
 * Sends the rotate player's channel and next-video requests through the RotateRequestClient
 * singleton and records the outcome in a Reply. request waits up to five seconds of app steps for
 * either callback, so a test reads data or error afterwards. start gives Cocos2dxHelper the
 * context and starts the server before any request. The second test points a request at an address
 * that nothing answers, to check the retries and the error.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.tencent.qqlive.core.api.CoreUrls;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rotate player's requests: the channels of a round, a channel's programmes, and the retries. */
@RunWith(RobolectricTestRunner.class)
public class RotateRequestClientTest {
    /** What a request brought back to its callback. */
    static class Reply<T> extends RotateResponseCallback<T> {
        /**
         * Both callbacks set done, so the wait in request stops on success or on error alike.
         */
        boolean done;
        T data;
        RequestError error;

        @Override
        public void onError(RequestError error) {
            this.error = error;
            done = true;
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }
    }

    @Before
    public void start() {
        Cocos2dxHelper.setContext(AppStart.app());
        AppStart.server();
    }

    private static <T> Reply<T> request(RequestBase<T> request) throws Exception {
        Reply<T> reply = new Reply<>();
        RotateRequestClient.getInstance().request(request, reply);
        // Up to 100 steps of 50 ms; on timeout the Reply comes back with neither data nor error.
        for (int i = 0; i < 100 && !reply.done; i++) {
            AppStart.run(50);
        }
        return reply;
    }

    @Test
    public void channelsAndTheProgrammeOnAirThenTheNextOne() throws Exception {
        ChannelListData channels = request(new ChannelsRequest(CoreUrls.ROTATE_CHANNELS_URL + "&round_play_id=0")).data;
        assertEquals(3, channels.getChannelList().size());
        assertEquals("000", channels.getPlayKey());
        // the paid channel's bid, which RotatePlayController checks before it plays the channel
        assertEquals(1, channels.getChannelList().get(2).getVideos().get(0).getType());

        String url = CoreUrls.ROTATE_NEXT_VIDEO_URL + "&channel_id=movie";
        // page_action=0 asks for the programme on air, which is the list entry at the start index.
        NextVideoInfo onAir = request(new NextVideoRequest(url + "&page_action=0")).data;
        RotateVideo current = onAir.getCurrentVideo();
        assertSame(onAir.getVideoList().get(onAir.getStartIndex()), current);
        assertTrue(current.getSourceType() < current.getEndTime());

        // Asks for the video after the current one, passing its vid, its index as type and its
        // start time as play_time.
        NextVideoInfo next = request(new NextVideoRequest(url + "&id=" + current.getVid() + "&type="
                + current.getIndex() + "&play_time=" + current.getStartTime())).data;
        assertEquals(onAir.getVideoList().get(onAir.getStartIndex() + 1).getVid(), next.getCurrentVideo().getVid());
        // The next video is the following list entry, and its start time is the current start time
        // plus the current getEndTime.
        assertEquals(current.getStartTime() + current.getEndTime(), next.getCurrentVideo().getStartTime());
    }

    @Test
    public void anUnreachableServerIsRetriedThenReported() throws Exception {
        // Nothing answers at this address, so every attempt fails.
        Reply<ChannelListData> reply = request(new ChannelsRequest("http://127.0.0.1:1/i-tvbin/rotate/get_channels?format=json"));
        assertNull(reply.data);
        assertEquals(3, reply.error.errorSource);
        // The retry counter is read after onError, so the retries have all run before the error is
        // reported.
        assertEquals(6, RotateRequestClient.getInstance().retryCount);
    }
}
