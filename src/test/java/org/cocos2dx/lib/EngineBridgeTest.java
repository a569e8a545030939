/*
 * Calls the Java helpers in org.cocos2dx.lib the way the engine would, and checks what they pass
 * on to its native side. setUp loads the native library, takes the app context and clears
 * ShadowLog. engineCalls reads the native calls as the messages logged under the tag engine, so
 * each test only sees the calls it caused. Network, storage and connectivity changes are produced
 * with shadows and broadcasts. Toasts and dialogs are read back through ShadowToast and
 * AppStart.dialog.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.video.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Java side of the engine (org.cocos2dx.lib), called as the engine calls it. */
@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
    private Context mApp;

    @Before
    public void setUp() {
        // The engine classes' native methods can only be called once the library is loaded.
        System.loadLibrary("qqlivetv");
        mApp = AppStart.app();
        // Clearing the log makes engineCalls return only this test's calls.
        ShadowLog.clear();
    }

    /** What the app told the engine's native side, in order. */
    private static List<String> engineCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private void network(int type, boolean connected) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected state gives a CONNECTED NetworkInfo of the given type; a disconnected state
        // leaves no active network at all.
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(info);
        // The monitor only reads the new state when the CONNECTIVITY_ACTION broadcast arrives.
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.run(50);
    }

    @Test
    public void networkMonitorTellsTheEngineEachStatusChange() throws Exception {
        Cocos2dxNetworkStatusMonitor monitor = new Cocos2dxNetworkStatusMonitor(mApp);
        monitor.startMonitor();
        network(ConnectivityManager.TYPE_ETHERNET, true);
        // Repeating the same connected state sends no second call, so only changes are reported.
        network(ConnectivityManager.TYPE_ETHERNET, true);
        network(ConnectivityManager.TYPE_ETHERNET, false);
        monitor.stopMonitor();
        // After stopMonitor, a reconnect reaches nothing, which is why the expected list ends with
        // 0.
        network(ConnectivityManager.TYPE_ETHERNET, true);
        assertEquals(Arrays.asList("nativeOnNetworkChanged(1)", "nativeOnNetworkChanged(0)"), engineCalls());
        // A second stopMonitor must not throw.
        monitor.stopMonitor();
    }

    @Test
    public void usbMonitorTellsTheEngineOfDisksAndCards() throws Exception {
        Cocos2dxUSBStatusMonitor monitor = new Cocos2dxUSBStatusMonitor(mApp);
        monitor.startMonitor();
        // Only the two known paths report anything: the mount under sda1 gives the USB call, the
        // eject of sdcard1 gives the card call, and /mnt/other gives nothing.
        mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/external_storage/sda1")));
        mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///storage/external_storage/sdcard1")));
        mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/other")));
        AppStart.run(50);
        monitor.stopMonitor();
        assertEquals(Arrays.asList("nativeUSBStatusChanged(1)", "nativeTFStatusChanged(0)"), engineCalls());
    }

    @Test
    public void musicBackgroundAndTimeRefreshReachTheEngine() {
        // Each setter passes its value to the native side, and the calls appear in the order they
        // were made.
        new Cocos2dxMusicBackground(mApp).setMusicPlay(1);
        new Cocos2dxTimeRefresh(mApp).setTimeRefresh(7);
        assertEquals(Arrays.asList("nativeSetMusicBackgroundPlay(1)", "nativeSetTimeRefresh(7)"), engineCalls());
    }

    @Test
    public void helperShowsTheEnginesToastsAndDialogs() throws Exception {
        Cocos2dxActivity engine = AppStart.activity(Cocos2dxActivity.class, new Intent());
        Cocos2dxHelper.showToast("Network is back", 1);
        AppStart.run(50);
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, and toast_textview is found by its resource name.
        TextView text = toast.getView().findViewById(Cocos2dxHelper.getIdResIDByName(mApp, "toast_textview"));
        assertEquals("Network is back", text.getText().toString());

        // showDialog is private, so it is reached through reflection and called with a title and a
        // message.
        Method showDialog = Cocos2dxHelper.class.getDeclaredMethod("showDialog", String.class, String.class);
        showDialog.setAccessible(true);
        showDialog.invoke(null, "Engine", "A message from the engine");
        AppStart.run(50);
        AlertDialog dialog = (AlertDialog) AppStart.dialog();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("A message from the engine"));
        engine.finish();
    }

    @Test
    public void localStorageKeepsItemsForReadersThatComeLater() throws Exception {
        Cocos2dxLocalStorage.setApplicationContext(mApp);
        // init is called before any item is set.
        Cocos2dxLocalStorage.init("LocalCache", "data");
        Cocos2dxLocalStorage.setByteItem("a", "1".getBytes("UTF-8"));
        Cocos2dxLocalStorage.setByteItem("b", "2".getBytes("UTF-8"));
        // Setting a to 3 replaces its earlier bytes, and removing b makes reads of b return null.
        Cocos2dxLocalStorage.setByteItem("a", "3".getBytes("UTF-8"));
        Cocos2dxLocalStorage.removeItem("b");
        assertArrayEquals("3".getBytes("UTF-8"), Cocos2dxLocalStorage.getByteItem("a"));
        assertNull(Cocos2dxLocalStorage.getByteItem("b"));
        // The batch answers in the order the keys were asked, with null for a missing key.
        byte[][] batch = Cocos2dxLocalStorage.getByteItemBatch(new String[] {"b", "a"});
        assertNull(batch[0]);
        assertArrayEquals("3".getBytes("UTF-8"), batch[1]);
    }
}
