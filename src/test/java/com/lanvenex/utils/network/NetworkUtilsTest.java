/*
 * Checks the network helpers against Robolectric's connectivity shadow. The test never calls
 * AppStart.server() or start(), so it begins from the state the shadow gives a new application. It
 * then marks every listed network disconnected and clears the active network, and expects the
 * helpers to report offline.
 */
package com.lanvenex.utils.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.video.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    /**
     * The device's network state: connected while any network is, and not once every network
     * has dropped.
     */
    @Test
    public void tellsWhetherTheDeviceIsOnline() {
        Context app = AppStart.app();
        assertTrue(NetworkUtils.checkNetwork(app));
        assertTrue(NetworkUtils.isConnect(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Each network type keeps its type but is replaced by a DISCONNECTED entry (subtype 0,
            // still available), so helpers that scan all networks find none connected.
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // Clearing the active network covers helpers that read only getActiveNetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isConnect(app));
        assertFalse(NetworkUtils.hasInternet(app));
    }
}
