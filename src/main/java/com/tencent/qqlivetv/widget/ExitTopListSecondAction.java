/*
 * When shown, opens the detail page for the second album in the list and sends message 0 at once
 * to the dialog's handler if one exists. It then logs and reports click event "1" for that cid.
 */
package com.tencent.qqlivetv.widget;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogTopListVideoAblum;

import java.util.ArrayList;

class ExitTopListSecondAction implements ShowCallback {
    final ArrayList albums;
    final TVExitDialog dialog;

    /**
     * The list must hold ExitDialogTopListVideoAblum items and at least two entries, because
     * onShow casts and reads index 1.
     */
    ExitTopListSecondAction(TVExitDialog mTVExitDialog, ArrayList arrayList) {
        this.dialog = mTVExitDialog;
        this.albums = arrayList;
    }

    @Override
    public void onShow() {
        TVExitDialog.gotoDeailPage(((ExitDialogTopListVideoAblum) this.albums.get(1)).getmCid());
        if (this.dialog.handler != null) {
            this.dialog.handler.sendEmptyMessageDelayed(0, 0L);
        }
        TVCommonLog.i("TAG", "jdoe. mExitDialogData. gotoDeailPage");
        TVExitDialog.reportClickEvent("1", ((ExitDialogTopListVideoAblum) this.albums.get(1)).getmCid());
    }
}
