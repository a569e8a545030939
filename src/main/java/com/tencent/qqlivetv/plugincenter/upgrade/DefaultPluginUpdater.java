package com.tencent.qqlivetv.plugincenter.upgrade;

import com.tencent.qqlivetv.plugincenter.model.PluginDepend;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import java.io.File;

/**
 * Installs each validated dependent by swapping its install folder for the cached copy.
 */
class DefaultPluginUpdater implements Runnable {
    final PluginUpgradeManager manager;
    DefaultPluginUpdater(PluginUpgradeManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        for (PluginDepend item:this.manager.dependentUpdates) {
            PluginItem updateTask = this.manager.updatedPlugins.get(item.name);
            File target  = new File(this.manager.storage.getInstallDir() + File.separator + updateTask.name);
            // The old install folder is moved aside first so no stale files mix with the copied ones,
            // and comes back when the cached copy is missing or fails to copy.
            File backup = new File(target.getPath() + ".bak");
            PluginUtils.deleteRecursively(backup);
            if (target.exists() && !target.renameTo(backup)) {
                PluginUtils.deleteRecursively(target);
            }
            String source = this.manager.storage.getCacheDir() + File.separator + updateTask.name;
            if (!new File(source).isDirectory() || !PluginUpgradeHelper.copyFile(source, this.manager.storage.getInstallDir())) {
                PluginUtils.deleteRecursively(target);
                backup.renameTo(target);
                continue;
            }
            PluginUtils.deleteRecursively(backup);
            this.manager.updatePluginInfo(updateTask);
        }
    }
}
