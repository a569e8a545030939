/*
 * Positive exit-dialog button: it posts a PositiveExitRunnable to the view's handler, which later
 * calls onExitPlayer(true).
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.DialogInterface;

class ExitDialogPositiveListener implements DialogInterface.OnClickListener {
    final QQVODView view;

    ExitDialogPositiveListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.getHandler().post(new PositiveExitRunnable(this));
    }
}
