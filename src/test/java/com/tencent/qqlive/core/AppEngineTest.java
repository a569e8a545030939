/*
 * Sends requests through the app engine's get to the local server, using a reply handler that
 * records whichever callback fires. Each test builds a request handler, passes it to the engine,
 * and steps the app until data or an error arrives. The tests then check a decoded JCE body with
 * its quality report, an HTTP error with its URL, and the no-connection code.
 */
package com.tencent.qqlive.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanvenex.video.AppStart;
import com.qq.taf.jce.JceInputStream;
import com.sylatec.test.JceRequestHandlerC;
import com.tencent.qqlive.constants.NetConstants;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.GlobalManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppEngineTest {
    /** What the request brought back to its handler. */
    static class Reply extends AppResponseHandler<byte[]> {
        /**
         * Set by onSuccess; while it and error are both null, get keeps stepping the app.
         */
        byte[] data;
        /**
         * Set by onFailure; get stops polling as soon as either field is non-null.
         */
        RespErrorData error;

        @Override
        public void onSuccess(byte[] data, boolean isFromCache) {
            this.data = data;
        }

        @Override
        public void onFailure(RespErrorData errorData) {
            error = errorData;
        }
    }

    @Before
    public void start() {
        // Started before every test so the engine's URLs reach a listening server; the returned
        // port isn't needed here.
        AppStart.server();
    }

    private static Reply get(String url) throws Exception {
        // Wraps a plain URL in a request handler with the same fixed arguments the schedule test
        // uses.
        return get(new JceRequestHandlerC(1, url, "test", null));
    }

    private static Reply get(JceRequestHandlerC request) throws Exception {
        Reply reply = new Reply();
        GlobalManager.getInstance().getAppEngine().get(request, reply);
        // Up to 40 steps of 50 ms, about 2 s. A reply that never comes leaves both fields null,
        // and the callers' assertions catch that.
        for (int i = 0; i < 40 && reply.data == null && reply.error == null; i++) {
            AppStart.run(50);
        }
        return reply;
    }

    /**
     * The server's JCE reply reaches onSuccess and decodes into the team's schedule; the request's
     * quality report has the HTTP status and the reply's size.
     */
    @Test
    public void aJceReplyReachesOnSuccess() throws Exception {
        // report[0] gets the HTTP status and report[1] the byte length, both copied from the
        // quality report that the overridden method receives.
        final int[] report = new int[2];
        Reply reply = get(new JceRequestHandlerC(1, CoreUrls.TEAM_MATCH_LIST_URL + "&competitionId=100000&teamId=20", "test", null) {
            @Override
            public void reportCgiAccessQuality(String cgi, String ip, int httpCode, int retCode, int byteLen, int time,
                    int deliverTime, int optype, String protocol, int sampleRate, int retry, int delay, int priority) {
                report[0] = httpCode;
                report[1] = byteLen;
            }
        });
        assertNull(reply.error);
        assertEquals(200, report[0]);
        assertEquals(reply.data.length, report[1]);
        // The body is read by tag: read(1, 0, true) reads tag 0 as an int with default 1, which
        // must be 0. Tag 1 holds the team id string, and tag 2 a list of string lists.
        JceInputStream is = new JceInputStream(reply.data);
        // Strings in the body are decoded as UTF-8.
        is.setServerEncoding("UTF-8");
        assertEquals(0, is.read(1, 0, true));
        assertEquals("20", is.readString(1, true));
        // readArray takes a sample element to learn the element type; a list holding one string
        // list makes each entry decode as a list of strings.
        List<List<String>> template = new ArrayList<>();
        template.add(Arrays.asList(""));
        List<?> matches = is.readArray(template, 2, true);
        assertEquals(Arrays.asList("9001", "76ers vs Celtics", "2016-11-02 08:00"), matches.get(0));
        assertEquals(2, matches.size());
    }

    /** An HTTP error reaches onFailure with its status and the URL. */
    @Test
    public void anHttpErrorReachesOnFailure() throws Exception {
        // Swapping in a path the server doesn't serve keeps the host and query but yields a 404.
        String url = CoreUrls.BASE_URL.replace("/cfg/get_cfg", "/no_such_cgi");
        Reply reply = get(url);
        assertNotNull(reply.error);
        assertEquals(404, reply.error.errCode);
        assertEquals(url, reply.error.reqUrl);
    }

    /** A server that can't be reached gives the no-connection code. */
    @Test
    public void anUnreachableServerGivesNoConnection() throws Exception {
        // Port 1 on the loopback address: nothing in the test listens there.
        Reply reply = get("http://127.0.0.1:1/i-tvbin/cfg/get_cfg?");
        assertEquals(NetConstants.HttpErrorCode.HTTP_NOCONNECT, reply.error.errCode);
    }
}
