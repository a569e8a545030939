/*
 * Runs the push client against PushServer, on the port that PushServer.start() returns and that
 * PushConfig or CommandConfig is set to. A Wi-Fi network and a bound notify service are faked on
 * the Robolectric application. The push test registers a fixed guid, pushes JSON, waits for the
 * ack, and polls broadcasts for the message's push_data, then reads the flow log from the files
 * dir. The command test drives CommandManager directly, collecting command bytes in a thread-safe
 * list, and stops the manager in finally. wifi, bindNotifyService and pushBroadcast are shared
 * with other tests.
 */
package com.tencent.oma.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.video.AppStart;
import com.tencent.oma.push.command.CommandConfig;
import com.tencent.oma.push.command.CommandManager;
import com.tencent.oma.push.command.CommandManagerFactory;
import com.tencent.oma.push.notify.NotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.PushServer;

/**
 * The push connection through the start: the push service registers this device at the push
 * server's stand-in, and a message that the server pushes is acked and handed on, through the
 * notify service, as the app's push broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    /**
     * A fixed 32-character device id under which both tests register.
     */
    private static final String GUID = "0123456789abcdef0123456789abcdef";
    private static final String PUSH_ACTION = "com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE";

    @Test
    public void registersAcksAndBroadcastsAPushedMessage() throws Exception {
        AppStart.server();
        wifi();
        bindNotifyService();
        // Host, port, bid and device id are all set before startPushService starts the connection
        // that uses them.
        PushConfig.setHost("localhost");
        PushConfig.setPort(PushServer.start());
        PushConfig.setBid("10018");
        PushConfig.setDeviceId(GUID);
        PushManager.startPushService(AppStart.app());
        AppStart.run(300);
        assertTrue("registered", PushServer.awaitClient(GUID, false, 5000));

        String msg = "{\"action_name\":\"new_video_update\",\"msgid\":\"m1\"}";
        // push returns the sequence number that the client's ack must carry; awaitAck waits up to
        // five seconds for it.
        int seq = PushServer.push(GUID, msg);
        assertTrue("acked", PushServer.awaitAck(seq, 5000));
        // The broadcast's push_data is the pushed JSON unchanged.
        assertEquals(msg, pushBroadcast(3000));
        // the flow log has the register line (command 1793, result 0)
        String flow = new String(Files.readAllBytes(new File(AppStart.app().getFilesDir(), ".flog/flog0").toPath()));
        assertTrue(flow, flow.contains("|pushsdk|1793|0|0|success\t" + GUID));

        // a message that was shown once is acked again but not handed on again
        assertTrue(PushServer.awaitAck(PushServer.push(GUID, msg), 5000));
        // After the second ack, a second of running gives a duplicate the time to be broadcast.
        // Counting every PUSH_ACTION broadcast recorded so far must still give 1.
        AppStart.run(1000);
        int shown = 0;
        for (Intent i : shadowOf(AppStart.app()).getBroadcastIntents()) {
            shown += PUSH_ACTION.equals(i.getAction()) ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /** The command channel (the projection's): registers, fetches the ip set, hands a command on and acks it. */
    @Test
    public void commandChannelRegistersStoresIpSetAndDeliversCommands() throws Exception {
        AppStart.server();
        wifi();
        CommandConfig.setHost("localhost");
        CommandConfig.setPort(PushServer.start());
        CommandConfig.setBid("10018");
        CommandConfig.setDeviceId(GUID);
        // A CopyOnWriteArrayList, because the callback and the polling loop below may run on
        // different threads.
        final List<byte[]> got = new CopyOnWriteArrayList<>();
        CommandManager manager = CommandManagerFactory.getInstance();
        manager.init(AppStart.app(), new CommandManager.CommandMessageCallback() {
            @Override
            public void onMessage(byte[] message) {
                got.add(message);
            }
        });
        manager.start();
        try {
            assertTrue("registered", PushServer.awaitClient(GUID, true, 5000));
            // command sends raw bytes and returns the sequence number that the ack carries.
            long seq = PushServer.command(GUID, "play vid=v1".getBytes("UTF-8"));
            assertTrue("acked", PushServer.awaitAck(seq, 5000));
            for (int t = 0; t < 50 && got.isEmpty(); t++) {
                Thread.sleep(100);
            }
            // startsWith is used, so the delivered bytes may carry more after the command text.
            assertTrue(new String(got.get(0), "UTF-8").startsWith("play vid=v1"));
            assertTrue(manager.connected());
            // the ip set request goes out when the client wakes after its checker asked for one
            SharedPreferences sp = AppStart.app().getSharedPreferences("push.cmd", 0);
            // Polls the ip in the push.cmd preferences for up to 49 rounds of 100 ms, sending a
            // wake command on every tenth round (t = 10, 20, 30, 40).
            for (int t = 1; t < 50 && sp.getString("ip", "").isEmpty(); t++) {
                Thread.sleep(100);
                if (t % 10 == 0) {
                    PushServer.command(GUID, "wake".getBytes("UTF-8"));
                }
            }
            assertEquals("127.0.0.1", sp.getString("ip", ""));
        } finally {
            // Stopping in finally ends the manager even when an assertion fails, so its connection
            // does not outlive the test.
            manager.stop();
        }
    }

    /** A connected Wi-Fi network, named as a device names it (the host's default has no type name). */
    public static void wifi() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // mTypeName is set by reflection, since the shadow factory takes no type name.
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        ConnectivityManager cm = AppStart.app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        // The same info is set both as the Wi-Fi entry and as the active network, so either lookup
        // finds a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The bound notify service (its handler only keeps a weak reference to it). */
    private static NotifyService sBound;

    /** Android binds the notify service; the host needs to be told which binder that gives. */
    public static void bindNotifyService() {
        // Each call creates the service and keeps it in sBound so that it stays strongly
        // reachable. Its onBind binder is what the shadow hands back for a bind to an intent
        // naming NotifyService in this package.
        sBound = Robolectric.buildService(NotifyService.class).create().get();
        shadowOf(AppStart.app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppStart.app(), NotifyService.class).setPackage(AppStart.app().getPackageName()),
                new ComponentName(AppStart.app(), NotifyService.class), sBound.onBind(new Intent()));
    }

    /** The push_data of the first push broadcast within the time, or null. */
    static String pushBroadcast(long millis) throws Exception {
        // Runs the app 100 ms at a time for millis / 100 rounds, so 3000 gives 30. It returns the
        // first PUSH_ACTION broadcast in the recorded list, which keeps every broadcast, so an
        // earlier one is found first.
        for (long t = 0; t < millis; t += 100) {
            AppStart.run(100);
            List<Intent> sent = shadowOf(AppStart.app()).getBroadcastIntents();
            for (Intent i : sent) {
                if (PUSH_ACTION.equals(i.getAction())) {
                    return i.getStringExtra("push_data");
                }
            }
        }
        return null;
    }
}
