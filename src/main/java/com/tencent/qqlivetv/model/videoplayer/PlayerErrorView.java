/*
 * Inflates its layout by resource name at construction, gives both buttons one shared
 * PlayerErrorClickListener, and hides itself. The setters change the text, the image and the
 * visibility of each part. Several alias setters write the same two listener fields, so the last
 * call of any alias wins. Codes are stored apart from listeners, and getErrorType picks one by
 * which button has focus. applyLayout chooses between full-screen and window layout params.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

/**
 * The player's error page: an image, a title, an extra line and two buttons, retry on the left and
 * cancel (feedback or back) on the right. Each button carries a code that its click listener
 * reads back: the retry code (11 retry, 12 reload) and the cancel code (21 back, 22 feedback).
 * Starts hidden; PlayerUtil fills and shows it.
 */
public class PlayerErrorView extends FrameLayout {
    Button positiveButton;
    Button negativeButton;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    private ImageView mErrorImage;
    private TextView mTitle;
    private TextView mExtraText;
    private int mRetryCode;
    private int mCancelCode;

    public PlayerErrorView(Context context) {
        this(context, null);
    }

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view with attach set to true, so the ids below are looked up among
        // its own children; ResHelper turns each name into an id at run time.
        LayoutInflater.from(context).inflate(ResHelper.getLayoutResIDByName(context, "player_error_view"), this, true);
        mErrorImage = (ImageView) findViewById(ResHelper.getIdResIDByName(context, "error_image"));
        mTitle = (TextView) findViewById(ResHelper.getIdResIDByName(context, "error_text"));
        mExtraText = (TextView) findViewById(ResHelper.getIdResIDByName(context, "error_extra_text"));
        positiveButton = (Button) findViewById(ResHelper.getIdResIDByName(context, "error_retry_button"));
        negativeButton = (Button) findViewById(ResHelper.getIdResIDByName(context, "error_cancel_button"));
        // One instance serves both buttons and holds a reference to this view.
        PlayerErrorClickListener clickListener = new PlayerErrorClickListener(this);
        positiveButton.setOnClickListener(clickListener);
        negativeButton.setOnClickListener(clickListener);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setExtraText(String text) {
        mExtraText.setText(text);
    }

    public void setExtraTextVisible(boolean visible) {
        mExtraText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setErrorImage(int resId) {
        mErrorImage.setImageResource(resId);
    }

    public void setRetryButtonVisible(boolean visible) {
        positiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelButtonVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets only the code; unlike setCancelCode, the retry button's text is not changed.
     */
    public void setRetryCode(int code) {
        mRetryCode = code;
    }

    /** The cancel button reads feedback for code 22, back otherwise. */
    public void setCancelCode(int code) {
        mCancelCode = code;
        // The label is looked up by resource name on every call, so it follows the latest code.
        negativeButton.setText(ResHelper.getStringResIDByName(getContext(),
                code == 22 ? "player_error_feedback" : "player_error_back"));
    }

    /**
     * Focus decides what getErrorType returns, so this makes the retry code the one reported.
     */
    public void focusRetryButton() {
        positiveButton.requestFocus();
    }

    /**
     * Stores the listener in the field that both retry aliases below also write; the last call
     * wins.
     */
    public void setRetryListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * Alias of setRetryListener.
     */
    public void setOnRetryListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    /**
     * Alias of setRetryListener.
     */
    public void setOnRefreshClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    /**
     * Stores the listener in the one field that every cancel and feedback alias writes.
     */
    public void setCancelListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    /**
     * Feedback and cancel share one field, so setting one replaces the other.
     */
    public void setFeedbackListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnFeedbackClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    /** The code of the button in focus, the one that OK clicks: the cancel code or the retry code. */
    public int getErrorType() {
        // For example, with retry code 11 and cancel code 22, it returns 22 when the cancel button
        // has focus, and 11 when focus is on retry or elsewhere.
        return negativeButton.isFocused() ? mCancelCode : mRetryCode;
    }

    /**
     * Same value as getErrorType.
     */
    public int getState() {
        return getErrorType();
    }

    /**
     * Returns the retry code whatever has focus, unlike getErrorType.
     */
    public int getErrorCode() {
        return mRetryCode;
    }

    /**
     * The retry code, whatever has focus.
     */
    public int getRetryType() {
        return mRetryCode;
    }

    /**
     * The cancel code, whatever has focus.
     */
    public int getFeedbackType() {
        return mCancelCode;
    }

    /** Fills the screen in full screen, else takes the player window's place. */
    public void applyLayout(boolean fullscreen, FrameLayout.LayoutParams windowParams) {
        // A null windowParams also falls back to match-parent in both directions, so a caller in
        // full screen needs no window params.
        if (fullscreen || windowParams == null) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The given params object itself is set on the view.
            setLayoutParams(windowParams);
        }
    }
}
