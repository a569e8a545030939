/*
 * Runnable that carries a plugin-status event's code, plugin and message until the report handler
 * runs it.
 */
package com.tencent.qqlivetv.plugincenter.loader;

import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

final class ReportTask implements Runnable {
    final int code;
    final PluginItem pluginInfo;
    final String message;

    ReportTask(int code, PluginItem pluginInfo, String message) {
        this.code = code;
        this.pluginInfo = pluginInfo;
        this.message = message;
    }

    @Override
    public void run() {
        // Runs on the report thread after the delay.
        PluginUtils.reportPluginStatus(code, pluginInfo, message);
    }
}
