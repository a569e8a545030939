/*
 * Adds nothing to AutoDismissDialog; it only passes the context and theme on.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;

/**
 * The dialog that a TvDialogBuilder creates.
 */
public class TvDialog extends AutoDismissDialog {
    public TvDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
