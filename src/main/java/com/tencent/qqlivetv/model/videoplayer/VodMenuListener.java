/*
 * Each action first drops any pending show and hide runnables on the view's handler, so the latest
 * action alone decides what happens to the menu.
 */
package com.tencent.qqlivetv.model.videoplayer;

/**
 * The player menu's actions: hide hides it now, a key release hides it 6 s later, and moving the
 * focus keeps it up.
 */
class VodMenuListener implements MenuActionListener {
    final QQVODView view;

    VodMenuListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onHide() {
        view.getHandler().removeCallbacks(view.mHideMenuRunnable);
        view.getHandler().removeCallbacks(view.mShowMenuRunnable);
        // Posted, not called directly, so hiding runs after the current event on the handler's
        // thread.
        view.getHandler().post(view.mHideMenuRunnable);
    }

    @Override
    public void onKeyReleased() {
        view.getHandler().removeCallbacks(view.mHideMenuRunnable);
        view.getHandler().removeCallbacks(view.mShowMenuRunnable);
        // Every key release restarts this 6000 ms count.
        view.getHandler().postDelayed(view.mHideMenuRunnable, 6000L);
    }

    @Override
    public void onFocusMoved() {
        // No hide is posted again, so the menu stays until the next release or hide action.
        view.getHandler().removeCallbacks(view.mHideMenuRunnable);
        view.getHandler().removeCallbacks(view.mShowMenuRunnable);
    }
}
