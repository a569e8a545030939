/*
 * Drives the menu's auto-hide timer from menu events by cancelling, posting or delaying the view's
 * hideMenuRunnable and showMenuRunnable on its handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

class ControllerCallbacks implements MenuActionListener {
    final QQLiveView view;

    ControllerCallbacks(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onHide() {
        // Both pending runnables are cancelled first, so a queued show cannot reopen the menu
        // after this immediate hide.
        this.view.getHandler().removeCallbacks(this.view.hideMenuRunnable);
        this.view.getHandler().removeCallbacks(this.view.showMenuRunnable);
        this.view.getHandler().post(this.view.hideMenuRunnable);
    }

    @Override
    public void onKeyReleased() {
        this.view.getHandler().removeCallbacks(this.view.hideMenuRunnable);
        this.view.getHandler().removeCallbacks(this.view.showMenuRunnable);
        // Each key release restarts the 6000 ms countdown, so the menu hides six seconds after the
        // last key.
        this.view.getHandler().postDelayed(this.view.hideMenuRunnable, 6000L);
    }

    @Override
    public void onFocusMoved() {
        this.view.getHandler().removeCallbacks(this.view.hideMenuRunnable);
        // Nothing is rescheduled, so the menu stays open until the next key release or hide.
        this.view.getHandler().removeCallbacks(this.view.showMenuRunnable);
    }
}
