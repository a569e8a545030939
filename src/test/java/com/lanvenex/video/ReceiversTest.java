/*
 * Robolectric tests that bring up the home through HomeTest.home(), send it broadcasts and check
 * what its receivers do. The checks cover engine calls, started activities, open windows and log
 * lines. send clears the log and drains the main looper. It then waits 200 ms for work on other
 * threads and takes the next started intent, so each check sees only that broadcast's effects. The
 * @Before step clears the account manager's static instance by reflection before every test.
 */
package com.lanvenex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.qqlivetv.model.advertisement.TVADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The home's receivers, each acting on its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /** A new run of the app reads its (empty) account database again (Robolectric keeps the account manager of earlier tests). */
    @Before
    public void newRun() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.qqlivetv.model.account.AccountManager"), "mInstance", null);
    }

    /** Sends the broadcast and returns the activity that the app then starts, or null. */
    private static Intent send(Activity home, Intent intent) throws Exception {
        ShadowLog.clear();
        home.sendBroadcast(intent);
        // Idling runs the receivers, which are called on the main looper; the real-time sleep then
        // leaves room for work they hand to other threads.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        // The intent is taken off the queue, so every send returns at most one started activity,
        // or null if there was none.
        return shadowOf(AppStart.app()).getNextStartedActivity();
    }

    @Test
    public void statusBarsBroadcastsOpenSearchVipCoinsAndAds() throws Exception {
        Activity home = HomeTest.home();
        // the status bar's search (and the voice assistant's) opens the engine's search frame
        assertNull(send(home, new Intent("com.lanvenex.statusbar.ENTER_SEARCH").putExtra("search_pkgname", home.getPackageName())));
        assertEquals("[nativeStartFrame(9)]", HomeTest.engineCalls().toString());
        // another app's search is not this app's
        send(home, new Intent("com.lanvenex.statusbar.ENTER_SEARCH").putExtra("search_pkgname", "com.other"));
        // send cleared the log, so an empty list means this broadcast made no engine call at all.
        assertTrue(HomeTest.engineCalls().isEmpty());

        Intent page = send(home, new Intent("com.lanvenex.statusbar.ENTER_VIPTAB"));
        assertEquals("com.tencent.qqlivetv.h5.H5BrowserActivity", page.getComponent().getClassName());
        // The URL is passed as the failure message so a wrong page shows up in the failure.
        assertTrue(page.getStringExtra("actionurl"), page.getStringExtra("actionurl").startsWith("http://localhost:18080/i-tvbin/h5/my_vip?"));
        page = send(home, new Intent("com.lanvenex.statusbar.ENTER_VCOIN"));
        assertTrue(page.getStringExtra("actionurl").startsWith("http://localhost:18080/i-tvbin/h5/vcoin?"));

        TVADData ad = new TVADData();
        ad.mOid = "7";
        ad.mAction = "{\"url\":\"http://localhost:18080/ad/7\"}";
        // The ad travels as the JSON from getJsonString, and the landing page is expected to get
        // the url inside mAction.
        page = send(home, new Intent("com.lanvenex.statusbar.ENTER_AD").putExtra("com.lanvenex.statusbar.param.data", ad.getJsonString()));
        assertEquals("com.tencent.tads.splash.AdLandingPageActivity", page.getComponent().getClassName());
        assertEquals("http://localhost:18080/ad/7", page.getStringExtra("url"));
    }

    @Test
    public void homeShowsItsOwnStatusBarWhenItComesBack() throws Exception {
        // the server's configuration has the app show its own status bar
        AppStart.configuration();
        Activity home = HomeTest.home();
        // The lifecycle calls go through Instrumentation directly, with no navigation, so only
        // pause and resume are exercised.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertTrue(AppStart.windows().isEmpty());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppStart.run(2500);
        // Exactly one window after resuming shows that the bar came back once and was not added
        // twice.
        assertEquals(1, AppStart.windows().size());
    }

    private static boolean homeLogged(String start) {
        // This is a prefix match over the home's log entries since the last clear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QQLiveTV")) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** The launcher looked whether the device needs a GUID (its GUID check). */
    private static boolean guidChecked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GUIDUtils")) {
            if (item.msg.startsWith("isNeedRequestGUID")) {
                return true;
            }
        }
        return false;
    }

    /** Android's first (sticky) broadcast is only noted; a network that comes back has the GUID checked. */
    @Test
    public void networkThatComesBackHasTheGuidChecked() throws Exception {
        Activity home = HomeTest.home();
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        // The network the shadow reports at start is saved so it can be restored after the outage.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // The first broadcast only sets the first-change flag, so no GUID check follows.
        send(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(guidChecked());

        shadowOf(cm).setActiveNetworkInfo(null);
        // After the first change the flag is false, but with no network there is still no GUID
        // check.
        send(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(homeLogged("mIsFirstNetworkChange:false"));
        assertFalse(guidChecked());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Restoring the saved network is a change to a connected network, so the home logs it and
        // checks the GUID.
        send(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(homeLogged("network is connected, try get guid."));
        assertTrue(guidChecked());
    }
}
