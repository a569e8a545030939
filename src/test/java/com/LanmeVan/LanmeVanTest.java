/*
 * Drives the skey fetch and the SN report of LanmeVan against the local server that AppStart
 * starts. Each test sets a device identity through Cocos2dxHelper, starts the request, then runs
 * the app's loop in 50 ms steps until a broadcast or a stored flag shows the answer arrived.
 */
package com.LanmeVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvenex.video.AppStart;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;

/** The skey fetch and the SN report against the auth stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LanmeVanTest {
    /**
     * Gives each test its own GUID and token, so the server answers per device. Returns
     * "localhost:" plus the port of the server that AppStart.server() runs.
     */
    private String host(String guid) {
        Cocos2dxHelper.setContext(AppStart.app());
        Cocos2dxHelper.updateGUID(guid);
        Cocos2dxHelper.updateGUIDToken("secret-of-" + guid);
        return "localhost:" + AppStart.server();
    }

    /** The first ticket, made before the device knows the server's time, is refused; the second is not. */
    @Test
    public void fetchesTheSkeyAndBroadcastsIt() throws Exception {
        String host = host("guid-skey");
        final List<String> skeys = new ArrayList<>();
        AppStart.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                skeys.add(intent.getStringExtra(LanmeVan.KEY_TVSKEY));
            }
        }, new IntentFilter(LanmeVan.ACTION_GET_TVSKEY));
        // Clearing the state and the known server time forces the first ticket to be refused,
        // which is why two fetches are expected below.
        LanmeVan.reset();
        LanmeVan.mSysTime = 0;
        LanmeVan.getSKey(AppStart.app(), host);
        // Polls for at most 100 rounds of 50 ms and stops as soon as the broadcast is seen.
        for (int i = 0; i < 100 && skeys.isEmpty(); i++) {
            AppStart.run(50);
        }
        assertEquals(AccountRoutes.skey("guid-skey"), LanmeVan.mSkey);
        assertEquals(1, skeys.size());
        assertEquals(LanmeVan.mSkey, skeys.get(0));
        assertTrue(LanmeVan.mGetSucc);
        // One refused fetch and one accepted fetch; after them the server's time is known, as the
        // next assertion checks.
        assertEquals(2, LanmeVan.mSkeyCount);
        assertNotEquals(0, LanmeVan.mSysTime);
    }

    /** The report goes out with the skey fetched for it, and the server's answer is kept. */
    @Test
    public void reportsTheSn() throws Exception {
        String host = host("guid-sn");
        // Seeds the SN to report and clears the stored result, so the loop below waits for this
        // report's answer rather than an old one.
        Cocos2dxHelper.setStringForKey("future_tv_sn", "SN-1");
        Cocos2dxHelper.setBoolForKey("future_tv_sn_report_result", false);
        LanmeVan.reportSN(AppStart.app(), host);
        for (int i = 0; i < 100 && !Cocos2dxHelper.getBoolForKey("future_tv_sn_report_result", false); i++) {
            AppStart.run(50);
        }
        assertTrue(Cocos2dxHelper.getBoolForKey("future_tv_sn_report_result", false));
    }
}
