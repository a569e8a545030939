/*
 * Gives the native HTTP proxy a JSON array of tasks, as the engine would, and checks the calls the
 * engine gets back. It also checks that AndroidNDKSyncHelper keeps the engine's video type and
 * route list. The task helper builds one task object. HomeTest.engineCalls records one string per
 * answer, so the assertions match on their text.
 */
package com.tencent.qqlive.easyndk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/** The easyndk bridges, called as the engine calls them from its GL thread. */
@RunWith(RobolectricTestRunner.class)
public class EasyNdkBridgeTest {
    /**
     * Type 2 tasks carry the extra request fields (model, timeout, retries, priority, name,
     * params), while type 1 tasks carry only tag and URL. The key identifies the task in the
     * answers, as onResponse(1, ...) and onFailure(3, 404) show.
     */
    private static JSONObject task(int key, int type, String url) throws Exception {
        JSONObject data = new JSONObject().put("tag", "t" + key).put("requestUrl", url);
        if (type == 2) {
            data.put("requestModel", 3).put("time_out", 3000).put("retryCount", 0).put("priority", 1)
                    .put("requestName", "engine").put("params", new JSONArray());
        }
        return new JSONObject().put("key", key).put("type", type).put("penddingKey", "p" + key).put("data", data);
    }

    @Test
    public void enginesHttpTasksAnswerToTheEngine() throws Exception {
        HomeTest.home();
        ShadowLog.clear();
        String base = "http://localhost:18080";
        JSONArray tasks = new JSONArray()
                .put(task(1, 2, base + "/i-tvbin/cfg/get_cfg?cfg_names=httpdns_svr_ip&format=json"))
                .put(task(2, 1, base + "/i-tvbin/qtv_video/splash/img/splash_cover.png"))
                .put(task(3, 2, base + "/i-tvbin/no/such/page"));
        NativeHttpProxy.getInstance().sendHttpRequest(tasks.toString());
        // Two seconds of app time for all three requests to answer.
        AppStart.run(2000);
        List<String> calls = HomeTest.engineCalls();
        assertEquals(3, calls.size());
        // Answers may arrive in any order, so task 1's response is looked for at each of the three
        // positions; its body isn't compared.
        assertTrue(calls.toString(), calls.get(0).startsWith("onResponse(1, ") || calls.get(1).startsWith("onResponse(1, ")
                || calls.get(2).startsWith("onResponse(1, "));
        // Task 2 is a type 1 fetch whose answer reports a byte count; that count must equal the
        // size of the file the server serves from stubs.
        assertTrue(calls.contains("onResponse(2, " + new File("stubs/server/data/stats/splash_cover.png").length() + " bytes)"));
        // A path the server lacks ends in onFailure with the HTTP status.
        assertTrue(calls.contains("onFailure(3, 404)"));
    }

    @Test
    public void enginesPathAndVideoTypeAreKept() throws Exception {
        HomeTest.home();
        AndroidNDKSyncHelper.setVideoType(3);
        // The route type passed as the int 1 appears in getUserRoutes as the string "1", with the
        // extras JSON escaped once more.
        AndroidNDKSyncHelper.addPath(1, "frame-home", "Home", "");
        AndroidNDKSyncHelper.addPath(1, "frame-7", "Detail", "{\"cid\":\"7\"}");
        AppStart.run(100);
        assertEquals(3, AndroidNDKSyncHelper.getVideoType());
        assertTrue(AndroidNDKSyncHelper.getUserRoutes().contains("{\"name\":\"Detail\",\"type\":\"1\",\"extras\":\"{\\\"cid\\\":\\\"7\\\"}\""));
        // Removing by the frame id the route was added with takes the Detail route out of
        // getUserRoutes.
        AndroidNDKSyncHelper.removePath("frame-7");
        AppStart.run(100);
        assertFalse(AndroidNDKSyncHelper.getUserRoutes().contains("Detail"));
    }
}
