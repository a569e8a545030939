/*
 * Runnable that carries a plugin-load event's code, plugin, message and file name until the report
 * handler runs it later.
 */
package com.tencent.qqlivetv.plugincenter.loader;

import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

final class ReportLoadTask implements Runnable {
    final int code;
    final PluginItem pluginInfo;
    final String message;
    final String fileName;

    ReportLoadTask(int code, PluginItem pluginInfo, String message, String fileName) {
        this.code = code;
        this.pluginInfo = pluginInfo;
        this.message = message;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Runs on the report thread after the post delay.
        PluginUtils.reportPluginLoad(code, pluginInfo, message,
                fileName);
    }
}
