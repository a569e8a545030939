/*
 * Runs the upgrade steps that PluginUpgradeManager queues on its update thread, switching on the
 * numeric values of the manager's MSG_ constants. Message 1 rebuilds the pending list and chains
 * message 2, which starts the first update; later updates are started from the manager's result
 * callback. Message 4 persists the loaded plugin map, and message 5 updates the PluginItem carried
 * in msg.obj.
 */
package com.tencent.qqlivetv.plugincenter.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.model.PluginPreferences;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

class UpgradeHandler extends Handler {
    final PluginUpgradeManager manager;
    public UpgradeHandler(PluginUpgradeManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.manager.storage == null) {
                    return;
                }
                this.manager.remotePluginNames = CommonCfgManager.getRemotePluginNameList();
                // A fresh list each time drops names left over from an earlier run.
                this.manager.pendingNames = new CopyOnWriteArrayList();
                // With no remote names, every loaded plugin is queued instead.
                if (this.manager.remotePluginNames == null || this.manager.remotePluginNames.isEmpty()) {
                    this.manager.remotePluginNames = new ArrayList<String>();
                    for (String name : this.manager.loadedPlugins.keySet()) {
                        this.manager.remotePluginNames.add(name);
                        this.manager.pendingNames.add(name);
                    }
                } else {
                    for (String name2 : this.manager.remotePluginNames) {
                        this.manager.pendingNames.add(name2);
                    }
                }
                // Message 2 is queued only when there is something to update.
                if (!this.manager.pendingNames.isEmpty()) {
                    this.manager.scheduleTask(2);
                    return;
                }
                return;
            case 2:
                this.manager.startSingleUpdate();
                return;
            case 5:
                // startUpdate returns at once when msg.obj is null.
                this.manager.startUpdate((PluginItem) msg.obj);
                return;
            case 4:
                PluginPreferences.getInstance().savePlugins(this.manager.loadedPlugins);
                return;
            default:
                return;
        }
    }
}
