/*
 * Loading panel that shows a channel name, a network speed text, a random tip and an image sliding
 * across its frame. When a downloaded loading icon path exists, initViews shows a transparent
 * placeholder and starts a worker thread with that path. checkLoadingIcon is the hop back to the
 * UI thread. showLoadingView and hideLoadingView switch visibility and start or stop the slide.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.utils.ui.ResHelper;

public class RotatePlayerLoadingView extends FrameLayout {
    private static final String TAG = "RotatePlayerLoadingView";
    private TextView mChannelText;
    private ImageView mLoadingImage;
    private RelativeLayout mLoadingImageLayout;
    Bitmap mLoadingBitmap;
    ImageView mLoadingIcon;
    private TextView mSpeedText;
    private TextView mTitleText;

    public RotatePlayerLoadingView(Context context) {
        super(context);
        initViews(context);
    }

    public RotatePlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RotatePlayerLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Posts a LoadingIconUpdater to the view's message queue so that view work runs on the UI
     * thread. getHandler returns null while the view is not attached to a window, and then nothing
     * is posted.
     */
    final void checkLoadingIcon() {
        if (getHandler() != null) {
            getHandler().post(new LoadingIconUpdater(this));
        }
    }

    /**
     * Picks one entry from a string array resource, or returns the empty string when the array is
     * null or empty.
     */
    private String getTips() {
        String defaultStr = "";
        String[] tips = getResources().getStringArray(2131427330);
        if (tips == null || tips.length <= 0) {
            return defaultStr;
        }
        // Math.random() lies in [0, 1), so index falls in 0..length, and the value equal to length
        // is clamped to the last entry. For example, 3 tips give 0..3, with 3 mapped to 2.
        int index = (int) (Math.random() * ((double) (tips.length + 1)));
        if (index >= tips.length) {
            index = tips.length - 1;
        }
        return tips[index];
    }

    private void initViews(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(context, "layout_rotate_player_loading"), this, true);
        this.mSpeedText = (TextView) findViewById(ResHelper.getIdResIDByName(context, "video_player_loading_network"));
        this.mChannelText = (TextView) findViewById(ResHelper.getIdResIDByName(context, "video_prepare_channel_text"));
        this.mTitleText = (TextView) findViewById(ResHelper.getIdResIDByName(context, "video_prepare_title_text"));
        this.mLoadingIcon = (ImageView) findViewById(ResHelper.getIdResIDByName(context, "icon_video_player_loading"));
        this.mLoadingImage = (ImageView) findViewById(ResHelper.getIdResIDByName(context, "video_prepare_loading_image"));
        this.mLoadingImageLayout = (RelativeLayout) findViewById(ResHelper.getIdResIDByName(context, "video_prepare_loading_image_layout"));
        String mURL = IconDownloadManager.getInstance().getIconPath("player_loading_img");
        if (!TextUtils.isEmpty(mURL)) {
            // The placeholder stays until the worker's result is applied; with no path, the icon
            // from the layout is kept.
            this.mLoadingIcon.setImageResource(ResHelper.getDrawableResIDByName(context, "transparent"));
            new Thread(new LoadingIconDecoder(this, mURL)).start();
        }
    }

    public void hideLoadingView() {
        // 4 is INVISIBLE, so the panel keeps its space in the parent. Clearing the animation stops
        // the endless slide started by showLoadingView.
        setVisibility(4);
        this.mLoadingImage.clearAnimation();
    }

    public void setChannelText(String text) {
        this.mChannelText.setText(text);
    }

    public void setSpeedText(String speed) {
        this.mSpeedText.setText(speed);
    }

    public void showLoadingView() {
        setVisibility(0);
        this.mLoadingImage.clearAnimation();
        // The slide distance is the free width inside the image layout. Both widths are 0 before
        // the first layout pass, so in that case the image does not move. The duration is 1500 ms,
        // and a repeat count of -1 repeats until the animation is cleared.
        TranslateAnimation animation = new TranslateAnimation(0.0f, (float) (this.mLoadingImageLayout.getWidth() - this.mLoadingImage.getWidth()), 0.0f, 0.0f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        // A new random tip is drawn on every show.
        this.mTitleText.setText(getTips());
        this.mLoadingImage.startAnimation(animation);
    }
}
