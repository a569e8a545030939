/*
 * On a positive-button click, closes the dialog unless the builder's keepOpenOnClick is set, then
 * calls the builder's positive listener, if there is one, with BUTTON_POSITIVE (-1). Dismissal
 * runs before the listener.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final AutoDismissDialog dialog;
    final DialogBuilder dialogBuilder;

    PositiveClickListener(DialogBuilder dialogBuilder, AutoDismissDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!this.dialogBuilder.keepOpenOnClick) {
            this.dialog.dismiss();
        }
        if (this.dialogBuilder.positiveListener != null) {
            this.dialogBuilder.positiveListener.onClick(this.dialog, -1);
        }
    }
}
