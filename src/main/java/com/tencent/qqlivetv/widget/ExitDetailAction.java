/*
 * When shown, opens the detail page for the cid of the exit data's "your album" and at once sends
 * message 0 to the dialog's handler if one exists. It then logs and reports click event "1" with
 * the same cid.
 */
package com.tencent.qqlivetv.widget;

import com.lanvenex.utils.log.TVCommonLog;

class ExitDetailAction implements ShowCallback {
    final TVExitDialog dialog;

    ExitDetailAction(TVExitDialog mTVExitDialog) {
        this.dialog = mTVExitDialog;
    }

    @Override
    public void onShow() {
        TVExitDialog.gotoDeailPage(TVExitDialog.mExitDialogData.getmYourAlbum().getmCid());
        if (this.dialog.handler != null) {
            this.dialog.handler.sendEmptyMessageDelayed(0, 0L);
        }
        TVCommonLog.i("TAG", "jdoe. mExitDialogData. gotoDeailPage");
        TVExitDialog.reportClickEvent("1", TVExitDialog.mExitDialogData.getmYourAlbum().getmCid());
    }
}
