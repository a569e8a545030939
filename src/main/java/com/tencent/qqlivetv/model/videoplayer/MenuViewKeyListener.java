/*
 * Handles remote keys for the player menu: the episode menu, definition menu, trailer button,
 * proportion menu and playback menu, with playback reached only in child mode. On ACTION_DOWN (0)
 * the target is chosen by which component holds focus. Most of these presses are consumed even
 * when focus does not move, which bypasses the framework's own focus search. On ACTION_UP (1),
 * Center (23) or Enter (66) clicks the focused component. Back, Menu, or Info (165) when
 * QQVODView.isOttApp() is true clears focus, reports onHide and hides the login tips.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

class MenuViewKeyListener implements View.OnKeyListener {
    final VideoPlayerMenuView menuView;

    MenuViewKeyListener(VideoPlayerMenuView view) {
        this.menuView = view;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Runs for every event, down and up alike, despite the callback's name.
        if (this.menuView.touchListener != null) {
            this.menuView.touchListener.onKeyReleased();
        }
        if (event.getAction() == 0) {
            // Down from the episode menu goes to the definition menu only while that menu is
            // VISIBLE (0). Otherwise no branch below matches and the press returns false.
            if ((this.menuView.episodeMenu.getFocusedChild() != null || this.menuView.episodeMenu.hasFocus()) && keyCode == 20 && this.menuView.definitionMenu.getVisibility() == 0) {
                this.menuView.definitionMenu.requestFocus();
                this.menuView.episodeMenu.clearFocus();
                TVCommonLog.d("", "################ onKeydown focus item:" + this.menuView.definitionMenu.getSelectedDefinition());
                // Login tips appear when the item landed on is "uhd" and the device lacks 4K
                // support.
                if (this.menuView.definitionMenu.getSelectedDefinition().equals("uhd") && !AndroidNDKSyncHelper.isSupport4kDefinition()) {
                    this.menuView.showLoginTips();
                }
                return true;
            } else if (!this.menuView.definitionMenu.hasFocus() && this.menuView.definitionMenu.getFocusedChild() == null) {
                if (this.menuView.trailerButton.hasFocus()) {
                    if (keyCode == 19) {
                        this.menuView.trailerButton.clearFocus();
                        this.menuView.episodeMenu.requestFocus();
                        return true;
                    }
                    // From the trailer button, Left goes to the definition menu. The condition
                    // below reduces to keyCode == 20: Down prefers the proportion menu, then the
                    // playback menu in child mode. Right and all other keys are swallowed.
                    if (keyCode == 21) {
                        this.menuView.trailerButton.clearFocus();
                        this.menuView.definitionMenu.requestFocus();
                        return true;
                    } else if (keyCode != 22 && keyCode == 20) {
                        if (this.menuView.proportionMenu.getVisibility() == 0) {
                            this.menuView.trailerButton.clearFocus();
                            this.menuView.proportionMenu.requestFocus();
                            return true;
                        } else if (this.menuView.isChildMode() && this.menuView.playbackMenu.getVisibility() == 0) {
                            this.menuView.trailerButton.clearFocus();
                            this.menuView.playbackMenu.requestFocus();
                            return true;
                        }
                    }
                    return true;
                } else if (this.menuView.proportionMenu.hasFocus() || this.menuView.proportionMenu.getFocusedChild() != null) {
                    // Left and Right step within the proportion menu. Down reaches the playback
                    // menu only in child mode while it is visible. Up prefers the definition menu,
                    // then the episode menu if it is showing and visible. Every key is consumed.
                    if (keyCode == 22) {
                        this.menuView.proportionMenu.focusNext();
                        return true;
                    } else if (keyCode == 21) {
                        this.menuView.proportionMenu.focusPrevious();
                        return true;
                    } else if (keyCode == 20) {
                        if (!this.menuView.isChildMode() || this.menuView.playbackMenu.getVisibility() != 0) {
                            return true;
                        }
                        this.menuView.playbackMenu.requestFocus();
                        this.menuView.proportionMenu.clearFocus();
                        return true;
                    } else if (keyCode == 19) {
                        if (this.menuView.definitionMenu.getVisibility() == 0) {
                            this.menuView.definitionMenu.requestFocus();
                            this.menuView.proportionMenu.clearFocus();
                            return true;
                        } else if (!this.menuView.isEpisodeMenuShowing() || this.menuView.episodeMenu.getVisibility() != 0) {
                            return true;
                        } else {
                            this.menuView.episodeMenu.requestFocus();
                            this.menuView.proportionMenu.clearFocus();
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else if (this.menuView.playbackMenu.hasFocus() || this.menuView.playbackMenu.getFocusedChild() != null) {
                    // From the playback menu, Up tries the proportion menu, then the definition
                    // menu, then the episode menu. Down and other keys are consumed without
                    // moving.
                    if (keyCode == 22) {
                        this.menuView.playbackMenu.focusNext();
                        return true;
                    } else if (keyCode == 21) {
                        this.menuView.playbackMenu.focusPrevious();
                        return true;
                    } else if (keyCode != 20 && keyCode == 19) {
                        if (this.menuView.proportionMenu.getVisibility() == 0) {
                            this.menuView.proportionMenu.requestFocus();
                            this.menuView.playbackMenu.clearFocus();
                            return true;
                        } else if (this.menuView.definitionMenu.getVisibility() == 0) {
                            this.menuView.definitionMenu.requestFocus();
                            this.menuView.playbackMenu.clearFocus();
                            return true;
                        } else if (!this.menuView.isEpisodeMenuShowing() || this.menuView.episodeMenu.getVisibility() != 0) {
                            return true;
                        } else {
                            this.menuView.episodeMenu.requestFocus();
                            this.menuView.playbackMenu.clearFocus();
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            } else if (keyCode == 22) {
                // Right first moves within the definition menu. Only when moveFocusNext() returns
                // false and the trailer button is visible does focus jump to the trailer.
                if (this.menuView.definitionMenu.moveFocusNext() || this.menuView.trailerButton.getVisibility() != 0) {
                    return true;
                }
                this.menuView.definitionMenu.clearFocus();
                this.menuView.trailerButton.requestFocus();
                return true;
            } else if (keyCode == 21) {
                this.menuView.definitionMenu.moveFocusPrev();
                return true;
            } else if (keyCode == 20) {
                // Down prefers the proportion menu, else the playback menu in child mode. Login
                // tips are hidden whenever focus leaves the definition menu downward or upward.
                if (this.menuView.proportionMenu.getVisibility() == 0) {
                    this.menuView.definitionMenu.clearFocus();
                    this.menuView.hideLoginTips();
                    this.menuView.proportionMenu.requestFocus();
                    return true;
                } else if (!this.menuView.isChildMode() || this.menuView.playbackMenu.getVisibility() != 0) {
                    return true;
                } else {
                    this.menuView.definitionMenu.clearFocus();
                    this.menuView.hideLoginTips();
                    this.menuView.playbackMenu.requestFocus();
                    return true;
                }
            } else {
                // Up reaches the episode menu only when it is both showing and visible. Every
                // other key is consumed while the definition menu has focus.
                if (keyCode == 19 && this.menuView.isEpisodeMenuShowing() && this.menuView.episodeMenu.getVisibility() == 0) {
                    this.menuView.episodeMenu.requestFocus();
                    this.menuView.definitionMenu.clearFocus();
                    this.menuView.hideLoginTips();
                    return true;
                }
                return true;
            }
        } else if (event.getAction() == 1) {
            // Click priority is trailer, proportion, definition, playback. If none has focus, the
            // key falls through to the check below and the method returns false.
            if (keyCode == 23 || keyCode == 66) {
                if (this.menuView.trailerButton.hasFocus()) {
                    this.menuView.trailerButton.performClick();
                    return true;
                } else if (this.menuView.proportionMenu.hasFocus() || this.menuView.proportionMenu.getFocusedChild() != null) {
                    this.menuView.proportionMenu.clickSelected();
                    return true;
                } else if (this.menuView.definitionMenu.hasFocus() || this.menuView.definitionMenu.getFocusedChild() != null) {
                    this.menuView.definitionMenu.clickSelectedItem();
                    return true;
                } else if (this.menuView.playbackMenu.hasFocus() || this.menuView.playbackMenu.getFocusedChild() != null) {
                    this.menuView.playbackMenu.clickSelected();
                    return true;
                }
            }
            // The playback menu is cleared only in child mode, the only mode in which it can take
            // focus here.
            if (keyCode == 4 || keyCode == 82 || (QQVODView.isOttApp() && keyCode == 165)) {
                this.menuView.definitionMenu.clearFocus();
                if (this.menuView.isChildMode()) {
                    this.menuView.playbackMenu.clearFocus();
                }
                this.menuView.episodeMenu.clearFocus();
                this.menuView.clearFocus();
                if (this.menuView.touchListener != null) {
                    this.menuView.touchListener.onHide();
                }
                this.menuView.hideLoginTips();
                return true;
            }
        }
        // Reached by a down press with focus elsewhere, an up press of an unhandled key, and any
        // other action.
        return false;
    }
}
