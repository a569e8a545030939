/*
 * Drives the launcher activity through AppStart and checks how the GUID that the server returns
 * ends up on the device. launcherTellsTheGuid starts the content server and the launcher, then
 * runs the app in 100 ms steps until a broadcast with the GUID action appears. The first test
 * checks that a fresh install needs a GUID and no longer needs one once it is stored. The second
 * writes a platform value, an android_id and a serial before the launch, and expects the GUID to
 * be the MD5 of the id and the serial.
 */
package com.lanvenex.utils.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lanvenex.utils.md5.MD5;
import com.lanvenex.video.AppStart;
import com.lanvenex.video.QQLiveTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class GUIDUtilsTest {
    /** Starts the launcher and waits until it tells the message center of a GUID; true if it did. */
    private static boolean launcherTellsTheGuid() throws Exception {
        // This starts the content server and sets the process's HTTP proxy, so the launcher's GUID
        // request reaches the stub server.
        AppStart.server();
        AppStart.activity(QQLiveTV.class, new Intent());
        boolean told = false;
        // Up to 60 rounds of 100 ms of looper and thread time; getBroadcastIntents lists every
        // broadcast sent so far, so each round rescans the whole list, and |= keeps the flag set
        // once it is found.
        for (int i = 0; i < 60 && !told; i++) {
            AppStart.run(100);
            for (Intent intent : shadowOf(AppStart.app()).getBroadcastIntents()) {
                // The constant comes first in the comparison, so a broadcast with no action counts
                // as not matching.
                told |= "com.tencent.guid".equals(intent.getAction());
            }
        }
        return told;
    }

    /**
     * A device without a GUID: the launcher asks the server for one, which is kept and told to the
     * message center; the device then no longer needs one.
     */
    @Test
    public void theLauncherGetsTheGuidKeepsItAndTellsTheMessageCenter() throws Exception {
        Context app = AppStart.app();
        assertTrue(GUIDUtils.isNeedRequestGUID(app));

        assertTrue(launcherTellsTheGuid());
        String guid = GUIDHelper.getGUID(app);
        // 32 characters is the length of an MD5 digest written in hex.
        assertEquals(32, guid.length());
        // The "" default makes a missing preference fail the equality check instead of returning
        // null.
        assertEquals(guid, GUIDHelper.getStringForKey(app, "guid", ""));
        assertFalse(GUIDUtils.isNeedRequestGUID(app));
    }

    /**
     * On a TCL TV (the platform that the server's configuration names) the launcher's GUID request
     * also names the TV's device id and serial number, read through the vendor's device-info API.
     */
    @Test
    public void aTclTvNamesItsDeviceIdAndSerialInTheGuidRequest() throws Exception {
        Context app = AppStart.app();
        AppStart.configuration(); // the app keeps the server's configuration; this TV's platform is set over it
        // commit() writes synchronously, so the value is in the same preference file that
        // configuration() polls before the launcher reads it.
        app.getSharedPreferences("commoncfgmanager", 0).edit().putString("PT", "TCL").commit();
        // These are set after the Application's creation, which has already written its own
        // android_id, so this value is the one the launcher reads.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tv0042");
        ShadowBuild.setSerial("TCL2016A7");

        assertTrue(launcherTellsTheGuid());
        // the server makes such a TV's GUID from the two
        assertEquals(MD5.md5ForString("tv0042|TCL2016A7"), GUIDHelper.getGUID(app));
    }
}
