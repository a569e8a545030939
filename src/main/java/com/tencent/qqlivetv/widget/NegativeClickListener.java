/*
 * On a negative-button click, closes the dialog unless the builder's keepOpenOnClick is set, then
 * calls the builder's negative listener, if there is one, with BUTTON_NEGATIVE (-2). Dismissal
 * runs before the listener.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final AutoDismissDialog dialog;
    final DialogBuilder dialogBuilder;

    NegativeClickListener(DialogBuilder dialogBuilder, AutoDismissDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!this.dialogBuilder.keepOpenOnClick) {
            this.dialog.dismiss();
        }
        if (this.dialogBuilder.negativeListener != null) {
            this.dialogBuilder.negativeListener.onClick(this.dialog, -2);
        }
    }
}
