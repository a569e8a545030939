/*
 * Returns the plugin version from H5Utils, or null after printing the stack trace if anything is
 * thrown.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import com.tencent.qqlivetv.h5.H5Utils;

class H5VersionFetcher {
    final String getH5PluginVersion() {
        try {
            return H5Utils.getPluginVersion();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
