package com.lanvenex.utils.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.QQLiveTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GUIDUtilsTest {
    /**
     * A device without a GUID: the launcher asks the server for one, which is kept and told to the
     * message center; the device then no longer needs one.
     */
    @Test
    public void theLauncherGetsTheGuidKeepsItAndTellsTheMessageCenter() throws Exception {
        Context app = AppStart.app();
        AppStart.server();
        assertTrue(GUIDUtils.isNeedRequestGUID(app));

        AppStart.activity(QQLiveTV.class, new Intent());
        boolean told = false;
        for (int i = 0; i < 60 && !told; i++) {
            AppStart.run(100);
            for (Intent intent : shadowOf(AppStart.app()).getBroadcastIntents()) {
                told |= "com.tencent.guid".equals(intent.getAction());
            }
        }
        assertTrue(told);
        String guid = GUIDHelper.getGUID(app);
        assertEquals(32, guid.length());
        assertEquals(guid, GUIDHelper.getStringForKey(app, "guid", ""));
        assertFalse(GUIDUtils.isNeedRequestGUID(app));
    }
}
