/*
 * Builds the whole push path in the first two tests through home(): the server routes, a Wi-Fi
 * network, a bound notify service, the app's startup and the launcher, and then a wait for the
 * push connection to register its guid. Those tests push JSON with PushServer.push, wait for the
 * app's ack, and poll the app's side effects while AppStart.run lets its threads and looper move
 * on. The side effects are log settings, started services, the message provider's rows and
 * broadcasts. Uploads and report events are read from PushRoutes and StatsRoutes, counting only
 * entries added after a count taken beforehand.
 */
package com.lanvenex.video.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;

import com.lanvenex.msg.lib.db.PushMsg;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.PushServiceTest;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlive.utils.log.UploadService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.PushRoutes;
import server.PushServer;
import server.StatsRoutes;

/**
 * The app's receivers of the message center's broadcasts, through the start: the launcher runs,
 * the app's startup starts the message center and its push connection, and the push server's
 * stand-in pushes the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    /**
     * Starts the app's process and, once its startup has set up the message center, the launcher;
     * returns the guid that its push connection registered.
     */
    private static String home() throws Exception {
        AppStart.server();
        PushServiceTest.wifi();
        PushServiceTest.bindNotifyService();
        // Two seconds of running let the startup set up the message center before the launcher
        // starts.
        AppStart.run(2000);
        HomeTest.home();
        // The guid is read from PushConfig after startup, because the push connection registers
        // under it. awaitClient waits up to five seconds, with false as for the push channel in
        // PushServiceTest, whose command channel passes true.
        String guid = PushConfig.getDeviceId();
        assertTrue("registered", PushServer.awaitClient(guid, false, 5000));
        return guid;
    }

    /** Lets the main looper run until the app has started the service, and returns its intent. */
    private static Intent startedService(Class<?> cls) throws Exception {
        // Up to thirty rounds of 100 ms looper time plus a 100 ms sleep. getAllStartedServices
        // does not pop, so a service started in an earlier round is still found. It is matched by
        // component class name, and intents without a component are skipped.
        for (int t = 0; t < 30; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent i : shadowOf(AppStart.app()).getAllStartedServices()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Builds a msgtype 5 message whose msgid repeats the action name, scoped to the video platform
     * with inmc 0, carrying one integer field under data.systemmsg. For example,
     * logCommand("set_log_level", "loglevel", 3) ends in "data":{"systemmsg":{"loglevel":3}}}.
     */
    private static String logCommand(String action, String field, int value) {
        return "{\"action_name\":\"" + action + "\",\"msgid\":\"" + action + "\",\"msgtype\":5,"
                + "\"push_scope\":[{\"pushplat\":\"video\"}],\"push_flags\":{\"inmc\":0},"
                + "\"data\":{\"systemmsg\":{\"" + field + "\":" + value + "}}}";
    }

    /** The server's log commands: one sets the app's log level, the other has it upload its logs. */
    @Test
    public void pushedLogCommandsSetTheLevelAndUploadTheLogs() throws Exception {
        String guid = home();
        assertTrue(PushServer.awaitAck(PushServer.push(guid, logCommand("set_log_level", "loglevel", 3)), 5000));
        // The level changes after the ack, so it is polled for up to 30 runs of 100 ms.
        for (int t = 0; t < 30 && LogUploadSetting.getLogLevel(AppStart.app()) != 3; t++) {
            AppStart.run(100);
        }
        assertEquals(3, LogUploadSetting.getLogLevel(AppStart.app()));

        assertTrue(PushServer.awaitAck(PushServer.push(guid, logCommand("user_upload_msg", "logtype", 2)), 5000));
        Intent upload = startedService(UploadService.class);
        assertNotNull(upload);
        // The command's logtype 2 arrives as the service intent's logtype extra; the default 0
        // would show that it was missing.
        assertEquals(2, upload.getIntExtra("logtype", 0));
        // the upload service sends the logs, under this device's android_id: the daily log that the
        // log module wrote, with the launcher's lines
        int before = PushRoutes.uploaded().size();
        AppStart.start(upload);
        // Each upload is recorded as the request path followed by fields separated by |. This
        // device's ANDROID_ID as the next field picks out the upload sent under it.
        String sent = "/client_log/client_log_upload|" + Settings.Secure.getString(AppStart.app().getContentResolver(), Settings.Secure.ANDROID_ID) + "|";
        List<String> uploaded = new ArrayList<>();
        // Polls up to 50 runs of 100 ms, looking only at uploads recorded after the count taken
        // before the service started.
        for (int t = 0; t < 50 && !uploaded.stream().anyMatch(u -> u.startsWith(sent)); t++) {
            AppStart.run(100);
            uploaded = PushRoutes.uploaded();
            uploaded = uploaded.subList(before, uploaded.size());
        }
        assertTrue(uploaded.toString(), uploaded.stream().anyMatch(u -> u.startsWith(sent)));
        assertTrue(uploaded.stream().anyMatch(u -> u.startsWith("/client_log/client_log_upload|dailylog/main.log|")
                && u.contains(" I/QQLiveTV: ")));
    }

    /**
     * A message of an action that the message center doesn't know waits for the app to answer
     * whether it opens the message's path: one that the app accepts is stored at once; one that
     * it refuses is stored when its time is up, without its path and with the upgrade tip.
     */
    @Test
    public void aMessageWaitsForTheAppsAnswerToItsPath() throws Exception {
        String guid = home();
        String msg = "{\"action_name\":\"new_series_online\",\"msgid\":\"m9\",\"msgtype\":1,"
                + "\"push_scope\":[{\"pushplat\":\"video\"}],"
                + "\"push_flags\":{\"marquee_flag\":\"on\",\"inmc\":1,\"rt\":1},"
                + "\"app_path\":\"tenvideo2://?action=1&cover_id=c9\","
                + "\"data\":{\"systemmsg\":{\"context\":\"New series\"}}}";
        assertTrue(PushServer.awaitAck(PushServer.push(guid, msg), 5000));
        // Polls the provider's total count for up to 30 runs of 100 ms. The stored message must
        // then still be unread.
        for (int t = 0; t < 30 && PushMsgProviderHelper.queryTotalMsgCount(AppStart.app(), "") == 0; t++) {
            AppStart.run(100);
        }
        assertEquals(1, PushMsgProviderHelper.queryUnreadMsgCount(AppStart.app(), ""));
        boolean answered = false;
        // Scans every broadcast sent so far. The |= keeps answered true once any
        // CAN_PROCESS_MESSAGE_RESULT broadcast carrying is_accept_result true is seen.
        for (Intent i : shadowOf(AppStart.app()).getBroadcastIntents()) {
            answered |= "com.lanvenex.message.center.CAN_PROCESS_MESSAGE_RESULT".equals(i.getAction())
                    && i.getBooleanExtra("is_accept_result", false);
        }
        assertTrue(answered);

        // The second message differs only in its msgid, m10, and in action=0 in its path.
        msg = msg.replace("m9", "m10").replace("action=1", "action=0");
        assertTrue(PushServer.awaitAck(PushServer.push(guid, msg), 5000));
        // A second after the ack the refused message is not yet stored, so the count stays at 1
        // while it waits.
        AppStart.run(1000);
        assertEquals(1, PushMsgProviderHelper.queryTotalMsgCount(AppStart.app(), ""));
        // Advancing the looper clock by 17 seconds lets that wait run out without real waiting,
        // after which a second row appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals(2, PushMsgProviderHelper.queryTotalMsgCount(AppStart.app(), ""));
        PushMsg refused = null;
        Cursor rows = PushMsgProviderHelper.queryMsg(AppStart.app(), "");
        while (rows.moveToNext()) {
            PushMsg row = PushMsg.cursor2PushMsg(rows);
            // Keeps the last row with msg_can_process above zero as the refused one. If no row had
            // it, refused stays null and the assertions below fail with a NullPointerException.
            refused = row.msg_can_process > 0 ? row : refused;
        }
        rows.close();
        assertEquals("New series (发现新版本)", refused.msg_content);
        assertEquals("", refused.msg_uri);
    }

    /** A page's report broadcast without an event id still goes to the report server as its UA stream. */
    @Test
    public void aReportWithoutItsEventIdIsSent() throws Exception {
        // AppStart.server() is the only setup here: no launcher and no push connection are started
        // before the broadcast.
        AppStart.server();
        int before = StatsRoutes.events().size();
        AppStart.app().sendBroadcast(new Intent("com.lanvenex.video.action.report.uastream")
                .setPackage(AppStart.app().getPackageName()).putExtra("page", "MessageDialog"));
        boolean sent = false;
        // Polls up to 50 runs of 100 ms for a tv_video_uastream event whose kv.page equals the
        // page extra, looking only at events after the earlier count.
        for (int t = 0; t < 50 && !sent; t++) {
            AppStart.run(100);
            List<JSONObject> events = StatsRoutes.events();
            for (JSONObject e : events.subList(before, events.size())) {
                sent |= "tv_video_uastream".equals(e.getString("ei"))
                        && "MessageDialog".equals(e.getJSONObject("kv").optString("page"));
            }
        }
        assertTrue(sent);
    }
}
