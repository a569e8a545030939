/*
 * Gets a guid through the client and checks that every way of reading it back agrees. The test
 * points the client at the local test server's port and sets applying mode before init. It then
 * waits on a latch for the asynchronous callback. The guid delivered to onSuccess must also come
 * back from the synchronous getter, and from the decoded value in shared preferences.
 */
package com.tencent.oma.push.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.tencent.oma.push.PushServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The guid SDK in its applying mode: a device without a guid applies for one at the guid server
 * (the stand-in makes it from the app id and the device), keeps it, and answers from its copy
 * afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidClientTest {

    @Test
    public void appliesForAGuidAndKeepsIt() throws Exception {
        int port = AppStart.server();
        PushServiceTest.wifi();
        GuidConfig.setRunningMode(Mode.POSITIVE);
        GuidConfig.setGuidDomain("localhost:" + port);
        GuidClient client = GuidClient.getInstance();
        client.init(AppStart.app(), "10018");
        // Slot 0 takes the guid and slot 1 the error text; the array lets the anonymous callback
        // write results the test can read afterwards.
        final String[] result = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        client.getGuid(AppStart.app(), new GuidCallBack() {
            @Override
            public void onSuccess(String guid) {
                result[0] = guid;
                done.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                result[1] = code + " " + msg;
                done.countDown();
            }
        });
        // A false await means neither callback ran within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A null error slot shows onError never ran.
        assertEquals(null, result[1]);
        assertEquals(32, result[0].length());
        // The one-argument getGuid answers without a callback, so it must return the same value
        // the callback delivered.
        assertEquals(result[0], client.getGuid(AppStart.app()));
        assertEquals(result[0], GuidCodec.decode(AppStart.app()
                .getSharedPreferences("__push.guid.file.name__", 0).getString("push_guid", "")));
    }
}
