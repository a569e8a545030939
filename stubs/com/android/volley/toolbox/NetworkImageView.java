/*
 * The served volley 1.2.1's NetworkImageView, written again with what this tree's copy of volley
 * added: setCGIReportListener, whose listener is told how each image load from the network went
 * (the image's host, the load's time in ms, whether it failed and its HTTP status). The view loads
 * its URL through an ImageLoader once it is laid out, at most at its own size, shows the default
 * image meanwhile and the error image on failure.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.android.volley.VolleyError;

public class NetworkImageView extends ImageView {
    private String mUrl;
    private int mDefaultImageId;
    private Drawable mDefaultImage;
    private int mErrorImageId;
    private Drawable mErrorImage;
    private ImageLoader mImageLoader;
    private ImageLoader.ImageContainer mImageContainer;
    private ImageCGIQualityReportListener mReportListener;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the URL to show (null or empty: the default image) and the loader that fetches it. */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Volley's own setImageUrl first throws when it is called off the main thread. This stub
        // has no such check, so a call from another thread goes straight on to load.
        mUrl = url;
        mImageLoader = imageLoader;
        loadImageIfNecessary(false);
    }

    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    public void setDefaultImageDrawable(Drawable defaultImage) {
        // Volley's own setter also sets the default resource id back to zero. This stub keeps the
        // id, and setDefaultImageOrNull tries a non-zero id first, so a drawable set after an id
        // is never shown.
        mDefaultImage = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    public void setErrorImageDrawable(Drawable errorImage) {
        // Volley's own setter also sets the error resource id back to zero. This stub keeps the
        // id, and onErrorResponse tries a non-zero id first, so a drawable set after an id is
        // never shown.
        mErrorImage = errorImage;
    }

    public void setCGIReportListener(ImageCGIQualityReportListener listener) {
        mReportListener = listener;
    }

    void loadImageIfNecessary(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        LayoutParams lp = getLayoutParams();
        boolean wrapWidth = lp != null && lp.width == LayoutParams.WRAP_CONTENT;
        boolean wrapHeight = lp != null && lp.height == LayoutParams.WRAP_CONTENT;
        if (width == 0 && height == 0 && !(wrapWidth && wrapHeight)) {
            return; // not laid out yet: onLayout loads it
        }
        if (TextUtils.isEmpty(mUrl)) {
            cancel();
            setDefaultImageOrNull();
            return;
        }
        if (mImageContainer != null && mUrl.equals(mImageContainer.getRequestUrl())) {
            return;
        }
        cancel();
        setDefaultImageOrNull();
        final String url = mUrl;
        final long start = SystemClock.elapsedRealtime();
        mImageContainer = mImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                if (isImmediate && isInLayoutPass) {
                    // a bitmap from memory during layout: show it after the layout pass
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(response, false);
                        }
                    });
                    return;
                }
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                    if (!isImmediate) {
                        report(url, start, null);
                    }
                } else {
                    setDefaultImageOrNull();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mErrorImageId != 0) {
                    setImageResource(mErrorImageId);
                } else if (mErrorImage != null) {
                    setImageDrawable(mErrorImage);
                }
                report(url, start, error);
            }
        }, wrapWidth ? 0 : width, wrapHeight ? 0 : height, getScaleType());
    }

    private void report(String url, long start, VolleyError error) {
        if (mReportListener == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
        mReportListener.reportCgiAccessQuality(uri.getScheme() + "://" + uri.getHost(), "", status, error == null ? 0 : 1,
                0, (int) (SystemClock.elapsedRealtime() - start), 0, 0, "", 100, 0, 0, 0);
    }

    private void cancel() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    private void setDefaultImageOrNull() {
        if (mDefaultImageId != 0) {
            setImageResource(mDefaultImageId);
        } else if (mDefaultImage != null) {
            setImageDrawable(mDefaultImage);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mImageContainer != null) {
            cancel();
            setImageBitmap(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
