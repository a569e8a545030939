package com.tencent.qqlivetv.plugincenter.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/** The plugin center: the plugin versions are checked with stubs/server, a newer one downloaded and loaded. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpgradeManagerTest {
    /**
     * When Android trims the started app's memory, the app checks its plugins: the built-in
     * qqlivetv plugin is upgraded to the server's version 2, installed and loaded.
     */
    @Test
    public void upgradesInstallsAndLoadsAPlugin() throws Exception {
        AppStart.server();
        AppStart.start(AppStart.intent(AppStart.LAUNCHER, null, Collections.<String, String>emptyMap()));
        AppStart.run(500);
        AppStart.app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        PluginUpgradeManager plugins = PluginUpgradeManager.getInstance();
        for (int i = 0; i < 100 && plugins.getPluginInfo("qqlivetv").getPluginVersion() != 2; i++) {
            AppStart.run(100);
        }
        PluginItem item = plugins.getPluginInfo("qqlivetv");
        assertEquals(2, item.getPluginVersion());
        assertTrue(item.isSpecialType());
        assertTrue(new File(item.getDataFilePath()).isFile());
        assertTrue(PluginLoader.loadUpdateLibrary("qqlivetv", "libqqlivetv.so"));
    }
}
