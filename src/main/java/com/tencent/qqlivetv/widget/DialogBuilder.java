/*
 * Builds an AutoDismissDialog through a chain of setters that only record text, listeners and
 * flags; create() then applies them to a layout inflated once in the constructor. create() either
 * fills the template's title, message area and two buttons, or shows a custom view on its own. It
 * then attaches the key and dismiss listeners, schedules the auto-dismiss message and can move
 * focus to the negative button. Button clicks go through PositiveClickListener and
 * NegativeClickListener, which read keepOpenOnClick and the stored listeners back from this
 * builder.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

public class DialogBuilder {
    /**
     * Delay in milliseconds before the dialog closes itself; 0 turns the automatic close off.
     */
    private int autoDismissDelay = 0;
    Context context;
    private View customContent;
    private View dialogView;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * With 1, create() focuses the negative button when both buttons are shown; with 0 focus is
     * left as the layout gives it.
     */
    private int focusMode = 0;
    private LayoutInflater inflater;
    private DialogInterface.OnKeyListener keyListener;
    /**
     * Read by the click listeners: when true, a button click runs its listener without closing the
     * dialog.
     */
    boolean keepOpenOnClick = false;
    private String messageText;
    private String negativeText;
    DialogInterface.OnClickListener negativeListener;
    /**
     * 3 is Gravity.LEFT, and the title's default of 1 is Gravity.CENTER_HORIZONTAL.
     */
    private int messageGravity = 3;
    private String positiveText;
    DialogInterface.OnClickListener positiveListener;
    private String titleText;
    private int titleGravity = 1;
    private TextView titleView;
    private TextView messageView;
    private int themeResId = 0;

    public DialogBuilder(Context context) {
        this.context = context;
        this.themeResId = ResHelper.getStyleResIDByName(context, "Dialog");
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // The template view is inflated once and reused by create(). A view can have only one
        // parent, so call create() once per builder.
        this.dialogView = this.inflater.inflate(ResHelper.getLayoutResIDByName(context, "tv_dialog"), null);
    }

    /**
     * A button with text gets its label and a click listener tied to this dialog. A button without
     * text is set to GONE (8), which also leaves it out of the focus check in create().
     */
    private void bindButtons(AutoDismissDialog dialog) {
        if (this.positiveText != null) {
            ((Button) this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "positiveButton"))).setText(this.positiveText);
            this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "positiveButton")).setOnClickListener(new PositiveClickListener(this, dialog));
        } else {
            this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "positiveButton")).setVisibility(8);
        }
        if (this.negativeText != null) {
            ((Button) this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "negativeButton"))).setText(this.negativeText);
            this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "negativeButton")).setOnClickListener(new NegativeClickListener(this, dialog));
            return;
        }
        this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "negativeButton")).setVisibility(8);
    }

    public AutoDismissDialog create() {
        AutoDismissDialog dialog = newDialog(this.context, this.themeResId);
        // The template is used unless a custom view was set with no negative text, title or
        // message; positive text alone does not switch to the template.
        if (this.customContent == null || this.negativeText != null || this.titleText != null || this.messageText != null) {
            dialog.addContentView(this.dialogView, new ViewGroup.LayoutParams(-1, -2));
            this.titleView = (TextView) this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "title"));
            if (this.titleText != null) {
                this.titleView.setText(this.titleText);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = this.titleGravity;
                this.titleView.setLayoutParams(params);
            } else {
                this.titleView.setVisibility(8);
            }
            bindButtons(dialog);
            if (this.messageText != null) {
                this.messageView = (TextView) this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "message"));
                this.messageView.setText(this.messageText);
                this.messageView.setGravity(this.messageGravity);
            } else if (this.customContent != null) {
                ((LinearLayout) this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "dialog_msg_area"))).removeAllViews();
                ((LinearLayout) this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "dialog_msg_area"))).addView(this.customContent, new ViewGroup.LayoutParams(-2, -2));
            }
            dialog.setContentView(this.dialogView);
        } else {
            // Custom-view-only path: the custom view becomes the whole content, with no title or
            // buttons.
            dialog.addContentView(this.dialogView, new ViewGroup.LayoutParams(-2, -2));
            dialog.setContentView(this.customContent);
        }
        if (this.keyListener != null) {
            dialog.setOnKeyListener(this.keyListener);
        }
        if (this.dismissListener != null) {
            dialog.setOnDismissListener(this.dismissListener);
        }
        // Message 0 is the one AutoDismissDialog.dismiss() removes, so an earlier close cancels
        // it. For example, a delay of 3000 closes the dialog three seconds after create().
        if (!(this.autoDismissDelay == 0 || dialog.dismissHandler == null)) {
            dialog.dismissHandler.sendEmptyMessageDelayed(0, (long) this.autoDismissDelay);
        }
        // Visibility 0 is VISIBLE, so focus moves only when both buttons were given text.
        if (this.focusMode == 1 && this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "positiveButton")).getVisibility() == 0 && this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "negativeButton")).getVisibility() == 0) {
            ((Button) this.dialogView.findViewById(ResHelper.getIdResIDByName(this.context, "negativeButton"))).requestFocus();
        }
        return dialog;
    }

    /**
     * A package-private factory, so that a subclass can supply a different AutoDismissDialog to
     * create().
     */
    AutoDismissDialog newDialog(Context context, int themeResId) {
        return new AutoDismissDialog(context, themeResId);
    }

    public DialogBuilder disableFocusNegative() {
        this.focusMode = 0;
        return this;
    }

    public DialogBuilder enableFocusNegative() {
        this.focusMode = 1;
        return this;
    }

    /**
     * The resource text is cast to String, so it must be plain text without styling; the same
     * holds for the other resource setters.
     */
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = (String) this.context.getText(textId);
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = (String) this.context.getText(textId);
        this.positiveListener = listener;
        return this;
    }

    /**
     * Only create() reads this, so it must be set before that call.
     */
    public DialogBuilder setAutoDismissDelay(int delay) {
        this.autoDismissDelay = delay;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public DialogBuilder setTitle(int resID) {
        this.titleText = (String) this.context.getText(resID);
        return this;
    }

    public DialogBuilder setMessage(int resID) {
        this.messageText = (String) this.context.getText(resID);
        return this;
    }

    public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
        return this;
    }

    /**
     * The view is used alone when no title, message or negative text is set; otherwise it fills
     * the message area when no message is set.
     */
    public DialogBuilder setCustomView(View view) {
        this.customContent = view;
        return this;
    }

    /**
     * The gravity is an android.view.Gravity value, applied through TextView.setGravity.
     */
    public DialogBuilder setMessageWithGravity(int resID, int gravity) {
        this.messageText = (String) this.context.getText(resID);
        this.messageGravity = gravity;
        return this;
    }

    /**
     * Replaces the "Dialog" style that the constructor looked up.
     */
    public DialogBuilder setThemeResId(int themeResId) {
        this.themeResId = themeResId;
        return this;
    }
}
