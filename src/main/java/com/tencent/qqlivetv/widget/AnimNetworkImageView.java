/*
 * Shows a network-loaded image and fades it from transparent to opaque over FADE_IN_MILLIS each
 * time a non-null bitmap is set; a null bitmap clears the image with no animation.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that fades the loaded image in.
 */
public class AnimNetworkImageView extends NetworkImageView {
    private static final long FADE_IN_MILLIS = 300;

    public AnimNetworkImageView(Context context) {
        super(context);
    }

    public AnimNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap, as when the image is cleared, skips the fade.
        if (bm != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_IN_MILLIS);
            startAnimation(fadeIn);
        }
    }
}
