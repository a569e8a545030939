/*
 * A dialog that holds a DismissHandler so it can close itself after a delay. Any dismiss() also
 * removes the pending message 0, so a manual close cancels the automatic one.
 */
package com.tencent.qqlivetv.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

@SuppressLint({"InflateParams"})
public class AutoDismissDialog extends Dialog {
    Handler dismissHandler;

    // The context must be an Activity, because initHandler casts it to one.
    public AutoDismissDialog(Context context, int themeResId) {
        super(context, themeResId);
        initHandler(context);
    }

    private void initHandler(Context context) {
        this.dismissHandler = new DismissHandler((Activity) context, this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.dismissHandler != null) {
            this.dismissHandler.removeMessages(0);
        }
    }
}
