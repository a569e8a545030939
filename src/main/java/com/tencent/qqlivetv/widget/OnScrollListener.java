/*
 * Two callbacks: one runs when the scroll state changes, and the other gets the first visible
 * position, the visible count and the total number of items.
 */
package com.tencent.qqlivetv.widget;

/**
 * Told when an AbsHListView scrolls: its scroll state (0 idle, 1 touch scroll, 2 fling) and the
 * items on screen after each move.
 */
public interface OnScrollListener {
    void onScrollStateChanged(AbsHListView view, int scrollState);

    void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
