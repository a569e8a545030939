/*
 * The served volley 1.2.1's ImageRequest, written again with what this tree's copy of volley
 * added: a constructor that takes an ImageCGIQualityReportListener, told how the load went (the
 * image's host, HTTP status, bytes, connect and transfer times, retries). The body is decoded into
 * a bitmap no larger than the maximum width and height (0: no limit). The served ImageLoader uses
 * it unchanged.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView.ScaleType;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageRequest extends Request<Bitmap> {
    public static final int DEFAULT_IMAGE_TIMEOUT_MS = 1000;
    public static final int DEFAULT_IMAGE_MAX_RETRIES = 2;
    public static final float DEFAULT_IMAGE_BACKOFF_MULT = 2f;

    /** One decode at a time, so that large images don't run out of memory together. */
    private static final Object DECODE_LOCK = new Object();

    private Response.Listener<Bitmap> mListener;
    private final Bitmap.Config mDecodeConfig;
    private final int mMaxWidth;
    private final int mMaxHeight;
    private final ScaleType mScaleType;
    private final ImageCGIQualityReportListener mReportListener;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        this(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener, null);
    }

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        this(url, listener, maxWidth, maxHeight, ScaleType.CENTER_INSIDE, decodeConfig, errorListener, null);
    }

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener, ImageCGIQualityReportListener reportListener) {
        this(url, listener, maxWidth, maxHeight, ScaleType.CENTER_INSIDE, decodeConfig, errorListener, reportListener);
    }

    private ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, ScaleType scaleType,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener, ImageCGIQualityReportListener reportListener) {
        super(Method.GET, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_IMAGE_TIMEOUT_MS, DEFAULT_IMAGE_MAX_RETRIES, DEFAULT_IMAGE_BACKOFF_MULT));
        mListener = listener;
        mDecodeConfig = decodeConfig;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mScaleType = scaleType;
        mReportListener = reportListener;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        synchronized (DECODE_LOCK) {
            try {
                Bitmap bitmap = decode(response.data);
                return bitmap == null ? Response.<Bitmap>error(new ParseError(response))
                        : Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
            } catch (OutOfMemoryError e) {
                // Returns the ParseError without the line that volley logs for an out-of-memory
                // decode.
                return Response.error(new ParseError(e));
            }
        }
    }

    /** Decodes at the smallest power-of-two sample that still covers the size asked for, then scales down to it. */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = mDecodeConfig;
        if (mMaxWidth == 0 && mMaxHeight == 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Limits are capped at the image's own size, so with FIT_XY a 100x100 image limited to
        // 200x50 comes out 100x50 here, where volley scales it to 200x50.
        int targetWidth = mMaxWidth == 0 ? width : Math.min(mMaxWidth, width);
        int targetHeight = mMaxHeight == 0 ? height : Math.min(mMaxHeight, height);
        if (mScaleType != ScaleType.FIT_XY) {
            // keep the image's proportions: the side that must shrink most sets the scale (CENTER_CROP: the least)
            double scaleX = (double) targetWidth / width;
            double scaleY = (double) targetHeight / height;
            double scale = mScaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            // Sides are rounded, where volley truncates: a 300x200 image limited to 100x100 with
            // CENTER_INSIDE comes out 100x67 here and 100x66 in volley.
            targetWidth = Math.max(1, (int) Math.round(width * scale));
            targetHeight = Math.max(1, (int) Math.round(height * scale));
        }
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (decoded == null || decoded.getWidth() <= targetWidth && decoded.getHeight() <= targetHeight) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    @Override
    public void cancel() {
        super.cancel();
        mListener = null;
    }

    @Override
    protected void deliverResponse(Bitmap response, boolean isCache) {
        Response.Listener<Bitmap> listener = mListener;
        if (listener != null) {
            // The isCache flag is dropped, so the listener hears false even for an image that came
            // from the cache.
            listener.onResponse(response);
        }
    }

    /** Tells the report listener the image's host, HTTP status, size, times and retries. */
    @Override
    protected void doCgiReport(NetworkResponse response, VolleyError error) {
        if (mReportListener == null) {
            return;
        }
        Uri uri = Uri.parse(getUrl());
        NetworkResponse r = response != null ? response : error == null ? null : error.networkResponse;
        int retries = getRetryPolicy() == null ? 0 : getRetryPolicy().getCurrentRetryCount();
        mReportListener.reportCgiAccessQuality(uri.getScheme() + "://" + uri.getHost(), "", r == null ? 0 : r.statusCode,
                error == null ? 0 : 1, r == null || r.data == null ? 0 : r.data.length, r == null ? 0 : (int) r.connectTimeCast,
                r == null ? 0 : (int) r.transferTimeCast, 0, "", 100, retries > 0 ? 1 : 0, retries, 0);
    }
}
