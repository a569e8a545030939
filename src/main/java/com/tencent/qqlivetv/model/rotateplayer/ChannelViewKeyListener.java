/*
 * Handles keys for RotatePlayerChannelView's channel list side, reporting user interaction before
 * looking at any key. On key-up, UP or DOWN starts loading and reports a channel switch, BACK
 * clears focus and calls onBackPressed, and MENU is forwarded to onMenuKey.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;

class ChannelViewKeyListener implements KeyHandler {
    final RotatePlayerChannelView channelView;

    ChannelViewKeyListener(RotatePlayerChannelView rotatePlayerChannelView) {
        this.channelView = rotatePlayerChannelView;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (this.channelView.touchListener != null) {
            this.channelView.touchListener.onUserInteraction();
        }
        // DPAD_RIGHT (22) on key-down moves focus to the video list only when that list is shown;
        // the key is consumed either way.
        if (event.getAction() == 0 && keyCode == 22) {
            if (!this.channelView.videoListView.isListHidden()) {
                this.channelView.channelListView.clearFocus();
                this.channelView.videoListView.requestFocus();
            }
            return true;
        } else if (event.getAction() != 1) {
            return false;
        } else {
            // UP (19) and DOWN (20) act on key-up: the video list is put in the loading state
            // first, and then the position getSelectedPosition returns at that moment is reported.
            if (keyCode == 20 || keyCode == 19) {
                this.channelView.videoListView.setLoadingState(true, false);
                if (this.channelView.videoSelectListener != null) {
                    this.channelView.videoSelectListener.onChannelSwitch(this.channelView.channelListView.getSelectedPosition());
                }
                return true;
            } else if (keyCode == 4) {
                this.channelView.channelListView.clearFocus();
                this.channelView.videoListView.clearFocus();
                this.channelView.clearFocus();
                if (this.channelView.touchListener != null) {
                    this.channelView.touchListener.onBackPressed();
                }
                return true;
            } else if (keyCode != 82) {
                return false;
            } else {
                if (this.channelView.videoSelectListener != null) {
                    this.channelView.videoSelectListener.onMenuKey(keyCode);
                }
                return true;
            }
        }
    }
}
