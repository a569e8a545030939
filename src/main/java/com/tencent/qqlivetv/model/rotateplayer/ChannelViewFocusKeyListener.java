/*
 * Handles keys for RotatePlayerChannelView's video list side, reporting user interaction to
 * touchListener before looking at any key. DPAD_LEFT (21) on key-down moves focus from
 * videoListView to channelListView. On key-up, BACK (4) clears focus and calls onBackPressed, and
 * MENU (82) is forwarded to onMenuKey.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;

class ChannelViewFocusKeyListener implements KeyEventHandler {
    final RotatePlayerChannelView channelView;

    ChannelViewFocusKeyListener(RotatePlayerChannelView rotatePlayerChannelView) {
        this.channelView = rotatePlayerChannelView;
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (this.channelView.touchListener != null) {
            this.channelView.touchListener.onUserInteraction();
        }
        if (event.getAction() == 0 && keyCode == 21) {
            this.channelView.videoListView.clearFocus();
            this.channelView.channelListView.requestFocus();
            return true;
        } else if (event.getAction() != 1) {
            return false;
        } else {
            if (keyCode == 4) {
                this.channelView.videoListView.clearFocus();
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
