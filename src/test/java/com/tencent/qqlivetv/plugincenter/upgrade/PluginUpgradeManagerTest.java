package com.tencent.qqlivetv.plugincenter.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The plugin center: the plugin versions are checked with stubs/server, a newer one downloaded and loaded. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpgradeManagerTest {
    /** The built-in qqlivetv plugin is upgraded to the server's version 2, installed and loaded. */
    @Test
    public void upgradesInstallsAndLoadsAPlugin() throws Exception {
        AppStart.server();
        PluginUpgradeManager plugins = PluginUpgradeManager.getInstance();
        plugins.scheduleUpgradeCheck();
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
