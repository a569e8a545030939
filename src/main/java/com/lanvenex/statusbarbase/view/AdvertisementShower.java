package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;

/**
 * Shows the ad on the UI thread and hides the message view to make room.
 */
class AdvertisementShower implements Runnable {
    
    final StatusBarItem item;
    final StatusBarViewManager statusBar;
    
    AdvertisementShower(StatusBarViewManager statusBar, StatusBarItem item) {
        this.statusBar = statusBar;
        this.item = item;
    }

    @Override
    public void run() {
        if (statusBar.itemStore == null || statusBar.viewFactory == null) {
            return;
        }
        StatusBarLog.i(StatusBarViewManager.logTag, "showAdvertisement.url=" + statusBar.adData.path);
        //隐藏消息展示图标
        StatusBarItem msgItem = statusBar.itemStore.findItemByKey(StatusBarItems.MSGSHOW.itemKey);
        // An active MSGSHOW item is hidden, disabled and loses its badge. Otherwise checkRejectMsg
        // runs instead.
        if (msgItem != null && msgItem.isActive()) {
            msgItem.setVisible(false);
            msgItem.setEnabled(false);
            msgItem.setBadgeVisible(false);
            statusBar.viewFactory.refreshShowMsgView(msgItem, null);
        } else {
            statusBar.checkRejectMsg();
        }
        //焦点在消息展示图标上时，移到广告图标
        if (StatusBarItems.MSGSHOW.itemKey.equals(statusBar.lastFocusItemName)) {
            // Focus on the message item moves to the ad so it does not point at a hidden view.
            statusBar.lastFocusItemName = item.getKey();
            item.setVisible(true);
        }
        // Stays set until message 18 in StatusBarHandler clears it and hides the ad.
        statusBar.msgShowBlocked = true;
        item.setBadgeVisible(true);
        statusBar.viewFactory.refreshAdView(item, statusBar.adData, statusBar);
    }

}
