/*
 * Narrows DialogBuilder's return types so that setter chains keep the TvDialogBuilder type.
 * newDialog is overridden to return a TvDialog, and create() casts the superclass's result back to
 * that type.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.lanvenex.utils.ui.ResHelper;

/**
 * DialogBuilder whose setters chain as TvDialogBuilder and whose create() gives a TvDialog.
 */
public class TvDialogBuilder extends DialogBuilder {
    public TvDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public TvDialogBuilder setTitle(int resID) {
        super.setTitle(resID);
        return this;
    }

    /** The message, laid out with the gravity. */
    public TvDialogBuilder setMessage(int resID, int gravity) {
        // This only adds the chaining return to the superclass's setMessageWithGravity.
        setMessageWithGravity(resID, gravity);
        return this;
    }

    @Override
    public TvDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public TvDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    /** Gives the dialog the app's "Dialog" style. */
    public TvDialogBuilder applyStyle() {
        // The style resource is looked up by name each time this is called.
        setThemeResId(ResHelper.getStyleResIDByName(context, "Dialog"));
        return this;
    }

    @Override
    AutoDismissDialog newDialog(Context context, int themeResId) {
        return new TvDialog(context, themeResId);
    }

    @Override
    public TvDialog create() {
        // The cast relies on the dialog coming from newDialog, which returns only a TvDialog.
        return (TvDialog) super.create();
    }
}
