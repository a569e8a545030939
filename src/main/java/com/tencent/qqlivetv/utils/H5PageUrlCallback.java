/*
 * Receives the outcome of an H5 recommend page request: a success flag, the parsed item and
 * whether it came from cache.
 */
package com.tencent.qqlivetv.utils;

import com.tencent.qqlivetv.widget.TabItem;

public interface H5PageUrlCallback {
    void onResult(boolean success, TabItem item, boolean cached);
}
