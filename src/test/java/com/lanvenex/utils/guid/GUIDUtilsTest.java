package com.lanvenex.utils.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvenex.video.AppStart;
import com.tencent.qqlive.utils.GlobalCompileConfig;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GUIDUtilsTest {
    /**
     * A device without a GUID asks the server for one (at the video domain, as the launcher's GUID
     * request does), keeps it and tells its listener; asked again, it no longer needs one.
     */
    @Test
    public void getsTheGuidFromTheServerKeepsItAndTellsTheListener() throws Exception {
        Context app = AppStart.app();
        Cocos2dxHelper.setContext(app); // as QQLiveApplication.onCreate does
        AppStart.server();
        final List<String> told = new ArrayList<>();
        GUIDUtils.setOnGuidChangedListener(new GUIDUtils.OnGuidChangedListener() {
            @Override
            public void onGuidChanged(String guid, String secret, String pt, String reqType) {
                told.add(guid + "/" + reqType);
            }
        });
        assertTrue(GUIDUtils.isNeedRequestGUID(app));

        GlobalCompileConfig.initConfig();
        GUIDUtils.setGuidDomain(GlobalCompileConfig.getVideoDomain());
        assertTrue(GUIDUtils.getGUIDInfo(app, ""));

        String guid = GUIDHelper.getGUID(app);
        assertEquals(32, guid.length());
        assertEquals(guid, GUIDHelper.getStringForKey(app, "guid", ""));
        assertEquals(guid + "/self", told.get(told.size() - 1));
        assertTrue(!GUIDUtils.isNeedRequestGUID(app));
    }
}
