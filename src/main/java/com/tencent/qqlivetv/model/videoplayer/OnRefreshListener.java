/*
 * Callback with no arguments; PlayerControlerMenuClickListener fires it on every click it handles.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface OnRefreshListener {
    void onRefresh();
}
