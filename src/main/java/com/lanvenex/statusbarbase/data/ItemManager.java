/*
 * Keeps the status bar items in one list ordered by ascending order value and answers lookups on
 * it. Every method locks the list itself, so insertions and lookups from different threads do not
 * interleave. The neighbour searches use an item's order together with its enabled and active
 * flags to step between items.
 */
package com.lanvenex.statusbarbase.data;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class ItemManager {

    private String tag = "ItemManager";

    /**
     * The constructor is protected, so instances come from a subclass or from this package.
     */
    protected ItemManager() {
        items = new LinkedList<StatusBarItem>();
    }

    private List<StatusBarItem> items;

    public int size() {
        synchronized (items) {
            return items.size();
        }
    }

    public StatusBarItem getFirstVisibleItem() {
        synchronized (items) {
            for (StatusBarItem item : items) {
                if (item.isVisible()) {
                    return item;
                }
            }
            return null;
        }
    }

    public StatusBarItem getItem(int index) {
        synchronized (items) {
            if (index < 0 || index >= items.size()) {
                return null;
            }
            return items.get(index);
        }
    }

    /**
     * Counts the items with a strictly smaller order and inserts at that count. This keeps the
     * list sorted and places a new item before existing items of equal order. Example: orders [0,
     * 1, 5, 6] and a new order 5 give index 2.
     */
    public void insertSorted(StatusBarItem newItem) {
        synchronized (items) {
            int index = 0;
            for (int i = 0; i < items.size(); i++) {
                StatusBarItem item = items.get(i);
                if (newItem.getOrder() > item.getOrder()) {
                    index++;
                }
            }
            items.add(index, newItem);
        }
    }

    /**
     * Scans from the end, so it returns the enabled, active item at the highest position, or null
     * if there is none.
     */
    public StatusBarItem getLastActiveItem() {
        synchronized (items) {
            for (int i = items.size() - 1; i >= 0; i--) {
                StatusBarItem item = items.get(i);
                if (item != null && item.isActive() && item.isEnabled()) {
                    return item;
                }
            }
            return null;
        }
    }

    public StatusBarItem findItemByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        synchronized (items) {
            for (StatusBarItem item : items) {
                if (item != null && item.getKey().equals(key)) {
                    return item;
                }
            }
            return null;
        }
    }

    public StatusBarItem findPreviousItem(StatusBarItem item) {
        if (item == null) {
            return null;
        }

        synchronized (items) {
            // size() and getItem() lock the same list again; Java monitors are reentrant, so this
            // does not block. Scanning backwards returns the nearest lower-order item that is
            // enabled and active.
            for (int i = size() - 1; i >= 0; i--) {
                StatusBarItem previousItem = getItem(i);
                if (previousItem != null
                        && previousItem.getOrder() < item.getOrder()
                        && previousItem.isEnabled()
                        && previousItem.isActive()) {
                    return previousItem;
                }
            }

            return null;
        }
    }

    public StatusBarItem findNextItem(StatusBarItem item) {
        if (item == null) {
            return null;
        }

        synchronized (items) {
            // Scanning forwards returns the nearest higher-order item that is enabled and active,
            // or null if there is none.
            for (int i = 0; i < size(); i++) {
                StatusBarItem nextItem = getItem(i);
                if (nextItem != null
                        && nextItem.getOrder() > item.getOrder()
                        && nextItem.isEnabled()
                        && nextItem.isActive()) {
                    return nextItem;
                }
            }

            return null;
        }
    }

}
