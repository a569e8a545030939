/*
 * Negative exit-dialog button: it posts a NegativeExitRunnable to the view's handler, which later
 * calls onExitPlayer(false).
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.DialogInterface;

class ExitDialogNegativeListener implements DialogInterface.OnClickListener {
    final QQVODView view;

    ExitDialogNegativeListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.getHandler().post(new NegativeExitRunnable(this));
    }
}
