package com.tencent.qqlivetv.widget;

/**
 * The scroll listener under the name the episode strip uses.
 */
public interface HListScrollListener extends OnScrollListener {
}
