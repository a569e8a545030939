/*
 * Routes remote keys for the channel menu, whose three rows are the title layout, the episode list
 * and the definition row. On ACTION_UP (1) it first notifies the interaction listener. Back (4),
 * Menu (82), or Info (165) when QQVODView.isOttApp() is true then clear focus from all three rows,
 * ask the listener to hide and hide the UHD tip. Any other action moves focus with Up (19) and
 * Down (20) in the order title, episodes, definition, skipping the episode list when it has no
 * items. Left (21) and Right (22) inside the definition row show or hide the UHD tip.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

class ChannelViewKeyListener implements View.OnKeyListener {
    final VideoPlayerMenuChannelView channelView;

    ChannelViewKeyListener(VideoPlayerMenuChannelView view) {
        this.channelView = view;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == 1) {
            if (this.channelView.interactionListener != null) {
                this.channelView.interactionListener.onKeyReleased();
            }
            // Returning false leaves the release of every other key to the rest of the view
            // hierarchy.
            if (keyCode != 4 && keyCode != 82 && (!QQVODView.isOttApp() || keyCode != 165)) {
                return false;
            }
            this.channelView.definitionView.clearFocus();
            this.channelView.episodeListView.clearFocus();
            this.channelView.titleLayout.clearFocus();
            if (this.channelView.interactionListener != null) {
                this.channelView.interactionListener.onHide();
            }
            this.channelView.hideUhdTip();
        } else {
            // With an empty episode list, Up from the definition row matches no branch here and
            // ends in the final else, which returns false.
            if (keyCode == 19 && ((this.channelView.definitionView.getFocusedChild() != null || this.channelView.definitionView.hasFocus()) && this.channelView.episodeListView.getCount() > 0)) {
                this.channelView.episodeListView.requestFocus();
                this.channelView.hideUhdTip();
                return true;
            } else if (keyCode == 19 && (this.channelView.episodeListView.getFocusedChild() != null || this.channelView.episodeListView.hasFocus())) {
                this.channelView.titleLayout.requestFocus();
                this.channelView.hideUhdTip();
                return true;
            } else if (keyCode == 20 && (this.channelView.episodeListView.getFocusedChild() != null || this.channelView.episodeListView.hasFocus())) {
                this.channelView.definitionView.requestFocus();
                // After moving down, the UHD tip is positioned only when the selected definition
                // is "uhd" and the device lacks 4K support. Otherwise the key is consumed with no
                // tip change.
                if (!this.channelView.definitionView.getSelectedDefinition().equals("uhd") || AndroidNDKSyncHelper.isSupport4kDefinition()) {
                    return true;
                }
                this.channelView.updateUhdTipPosition();
                return true;
            } else if (keyCode == 20 && (this.channelView.titleLayout.getFocusedChild() != null || this.channelView.titleLayout.hasFocus()) && this.channelView.episodeListView.getCount() > 0) {
                this.channelView.episodeListView.requestFocus();
                return true;
            } else {
                // When "uhd" is selected and 4K is supported, neither call runs, so the tip keeps
                // its current state.
                if ((keyCode == 21 || keyCode == 22) && (this.channelView.definitionView.getFocusedChild() != null || this.channelView.definitionView.hasFocus())) {
                    if (this.channelView.definitionView.getSelectedDefinition().equals("uhd")) {
                        if (!AndroidNDKSyncHelper.isSupport4kDefinition()) {
                            this.channelView.updateUhdTipPosition();
                        }
                    } else {
                        this.channelView.hideUhdTip();
                    }
                }
                // Every key not handled above reports onFocusMoved and returns false, so the
                // framework still performs its default focus move.
                if (this.channelView.interactionListener != null) {
                    this.channelView.interactionListener.onFocusMoved();
                }
                return false;
            }
        }
        return true;
    }
}
