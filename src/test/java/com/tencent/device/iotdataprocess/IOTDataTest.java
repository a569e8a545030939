/*
 * Feeds data points to TXDeviceService as service intents built from key/value pairs. It then
 * reads the activities that the service started from the application's shadow, and the LAN state
 * that ProjectionRoutes recorded. An open_player property_val leads to one start of the launcher
 * activity with control, token and control_phone_info extras. The LAN report goes out in the
 * background, so it is polled.
 */
package com.tencent.device.iotdataprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.QQLiveTV;
import com.tencent.device.TXDeviceService;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import server.ProjectionRoutes;

/** The data points that the IOT cloud sends to the TV's device service. */
@RunWith(RobolectricTestRunner.class)
public class IOTDataTest {
    /**
     * Pairs the varargs as key, value, key, value; an odd count makes extras[i + 1] throw
     * ArrayIndexOutOfBoundsException. The LinkedHashMap keeps the pairs in the given order, and
     * the intent gets no action.
     */
    private static void dataPoint(String... extras) throws ReflectiveOperationException {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        AppStart.start(AppStart.intent(TXDeviceService.class.getName(), null, map));
    }

    /**
     * A phone's open_player data point opens the player through the launcher with the video, the
     * phone's QQ login and its tinyid; other actions and broken commands open nothing. A binder
     * that comes onto the LAN is told to the server.
     */
    @Test
    public void opensThePlayerAndReportsTheLan() throws Exception {
        AppStart.server();
        dataPoint("property_id", "100015", "tinyid", "777", "property_val", "{\"action_name\":\"open_player\",\"action_body\":"
                + "{\"cid\":\"p03series\",\"vid\":\"p03ep0002\",\"uin\":\"12345\",\"qq_openid\":\"oid\",\"qq_token\":\"tok\",\"playright\":[\"1\",\"x\"]}}");
        Intent open = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(QQLiveTV.class.getName(), open.getComponent().getClassName());
        assertEquals("com.tencent.qqlivetv.projection.open", open.getAction());
        ProjectionPlayControl control = open.getParcelableExtra("control");
        assertEquals("p03ep0002", control.getVid());
        // The playright strings ["1", "x"] come back as the integers 1 and 0, so the non-numeric
        // entry becomes 0.
        assertEquals(Arrays.asList(1, 0), control.getPlayright());
        TvBindPhoneInfo token = (TvBindPhoneInfo) open.getSerializableExtra("token");
        assertEquals(12345L, token.uin);
        // longinflag is 2 for a body that carries uin, qq_openid and qq_token.
        assertEquals(2, token.longinflag);
        // The data point's tinyid extra, not anything in the body, becomes the phone guid in
        // control_phone_info.
        assertEquals("777", ((ReportPhoneInfo) open.getSerializableExtra("control_phone_info")).phoneGuid);

        dataPoint("property_id", "100015", "tinyid", "777", "property_val", "{\"action_name\":\"close_player\"}");
        dataPoint("property_id", "100015", "tinyid", "777", "property_val", "{open_player");
        // Neither close_player nor the truncated JSON started an activity, so the queue is empty.
        assertNull(shadowOf(AppStart.app()).getNextStartedActivity());
        // a phone without a QQ login sends no uin: the player opens all the same, with none
        dataPoint("property_id", "100015", "tinyid", "777", "property_val",
                "{\"action_name\":\"open_player\",\"action_body\":{\"pid\":\"p03live_on\",\"vid\":\"p03live_on\"}}");
        open = shadowOf(AppStart.app()).getNextStartedActivity();
        // This body has pid instead of cid, and the pid ends up in the control.
        assertEquals("p03live_on", ((ProjectionPlayControl) open.getParcelableExtra("control")).getPid());
        assertEquals(0L, ((TvBindPhoneInfo) open.getSerializableExtra("token")).uin);

        // A data point with din and online and without property_id reports a binder's presence.
        // LAN is keyed by the TV's GUID, the tinyid and the din, e.g. "<guid>/777/888", and the
        // key is polled for up to 100 runs of 50 ms.
        dataPoint("tinyid", "777", "din", "888", "online", "true");
        String key = Cocos2dxHelper.getGUID() + "/777/888";
        for (int i = 0; i < 100 && !ProjectionRoutes.LAN.containsKey(key); i++) {
            AppStart.run(50);
        }
        assertTrue(ProjectionRoutes.LAN.get(key));
    }
}
