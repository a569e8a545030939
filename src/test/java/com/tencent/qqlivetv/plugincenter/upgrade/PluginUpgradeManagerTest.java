/*
 * Starts the launcher, sets off its plugin check with a memory trim, and checks that the plugin
 * named qqlivetv reaches version 2 with its data file on disk and its library loadable. Both tests
 * begin from that upgraded plugin through upgradedPlugin. The second test then fills the manager's
 * dependentUpdates and updatedPlugins by hand and runs DefaultPluginUpdater directly. In this way
 * it covers a cache that holds content, a cache that is gone, and an installed file that is gone.
 */
package com.tencent.qqlivetv.plugincenter.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;
import com.tencent.qqlivetv.plugincenter.model.PluginDepend;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** The plugin center: the plugin versions are checked with stubs/server, a newer one downloaded and loaded. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpgradeManagerTest {
    /** Starts the launcher, trims its memory and waits for the qqlivetv plugin's upgrade to version 2. */
    private static PluginItem upgradedPlugin() throws Exception {
        AppStart.server();
        AppStart.start(AppStart.intent(AppStart.LAUNCHER, null, Collections.<String, String>emptyMap()));
        AppStart.run(500);
        AppStart.app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        PluginUpgradeManager plugins = PluginUpgradeManager.getInstance();
        // Polls at most 100 rounds of AppStart.run(100) and asserts nothing itself. A plugin that
        // never reaches version 2 is still returned, and the caller's assertions then fail.
        for (int i = 0; i < 100 && plugins.getPluginInfo("qqlivetv").getPluginVersion() != 2; i++) {
            AppStart.run(100);
        }
        return plugins.getPluginInfo("qqlivetv");
    }

    /**
     * When Android trims the started app's memory, the app checks its plugins: the built-in
     * qqlivetv plugin is upgraded to the server's version 2, installed and loaded.
     */
    @Test
    public void upgradesInstallsAndLoadsAPlugin() throws Exception {
        PluginItem item = upgradedPlugin();
        assertEquals(2, item.getPluginVersion());
        assertTrue(item.isSpecialType());
        // The path must name a file on disk; a folder or a missing file fails.
        assertTrue(new File(item.getDataFilePath()).isFile());
        assertTrue(PluginLoader.loadUpdateLibrary("qqlivetv", "libqqlivetv.so"));
    }

    /**
     * A dependent update copies the cached plugin over the installed one: a cached copy holding an
     * empty folder copies whole, a cached copy that is gone leaves the installed plugin in place,
     * and an installed plugin whose file is gone is dropped at the next check.
     */
    @Test
    public void aDependentUpdateKeepsTheInstalledPluginAndALostFileIsDropped() throws Exception {
        PluginItem item = upgradedPlugin();
        PluginUpgradeManager plugins = PluginUpgradeManager.getInstance();
        File installed = new File(item.getDataFilePath());
        // The cached copy sits in a folder named after the plugin, under the storage's cache dir.
        File cached = new File(plugins.storage.getCacheDir(), "qqlivetv");
        PluginDepend depend = new PluginDepend();
        depend.name = "qqlivetv";
        // Registering the dependency by name, together with the item under the same name, is what
        // makes the updater treat the plugin as a dependent update.
        plugins.dependentUpdates = new ArrayList<>(Collections.singletonList(depend));
        plugins.updatedPlugins.put("qqlivetv", item);

        // mkdirs returns true only when it creates the folders, so the cache must not hold them
        // beforehand.
        assertTrue(new File(cached, "empty").mkdirs());
        new DefaultPluginUpdater(plugins).run();
        assertTrue(installed.isFile());
        // The empty folder appears beside the installed file, which shows that the whole cache
        // folder was copied into the installed plugin's folder.
        assertTrue(new File(installed.getParentFile(), "empty").isDirectory());

        PluginUtils.deleteRecursively(cached);
        new DefaultPluginUpdater(plugins).run();
        // With no cache left to copy, the run leaves the installed file where it is.
        assertTrue(installed.isFile());

        assertTrue(installed.delete());
        // validateDataFiles reports true here, and it also clears the data file path to null
        // because the file no longer exists.
        assertTrue(item.validateDataFiles());
        assertNull(item.getDataFilePath());
    }
}
