/*
 * Downloads a logo image and decodes it into a downsampled Bitmap by overriding
 * JsonRequestHandler's network-response hook instead of its string parse. parseNetworkResponse
 * calls doParse. doParse reads the image bounds first, picks a sample size that brings the larger
 * side near IMAGE_MAX_WIDTH, and then decodes the pixels. A failed decode or an OutOfMemoryError
 * becomes a Volley ParseError. The URL comes from the constructor and is used as given.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.JsonRequestHandler;

/**
 * 描述：请求开屏时候的logo图片
 */
public class SplashLogoRequest extends JsonRequestHandler<Bitmap> {

    private final static String TAG = "SplashLogoRequest";
    /**
     * Caps the larger side of the image, whether that is the width or the height; see doParse.
     */
    private static final int IMAGE_MAX_WIDTH = 400;

    private String mLogoUrl = null;
    private final Bitmap.Config mDecodeConfig;

    public SplashLogoRequest(){
        // This constructor leaves mLogoUrl null, so makeRequestUrl returns null. ARGB_4444 uses 2
        // bytes per pixel.
        mDecodeConfig = Bitmap.Config.ARGB_4444;
    }

    public SplashLogoRequest(String logoUrl){
        this.mLogoUrl = logoUrl;
        this.mDecodeConfig = Bitmap.Config.ARGB_4444;
    }

    public SplashLogoRequest(String url, Bitmap.Config decodeConfig) {
        this.mLogoUrl = url;
        this.mDecodeConfig = decodeConfig;
    }

    @Override
    public String getRequstName() {
        return "loadImage";
    }

    @Override
    protected String makeRequestUrl() {
        return mLogoUrl;
    }

    @Override
    public Bitmap parse(String responseString) {
        // Decoding works on the raw bytes in parseNetworkResponse, so this string hook only logs
        // and returns null.
        TVCommonLog.i(TAG, "parse.should be null.");
        return null;
    }

    private Response<Bitmap> doParse(NetworkResponse response) {
        TVCommonLog.i(TAG, "doParse.begin.");
        // byte[] -> bitmap
        byte[] data = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // returns null, so no pixels are allocated.
        decodeOptions.inJustDecodeBounds = true;
        decodeOptions.inPreferredConfig = mDecodeConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        int actualWidth = decodeOptions.outWidth;
        int actualHeight = decodeOptions.outHeight;
        int maxSize = Math.max(actualWidth, actualHeight);
        // The sample size is an integer quotient. A 1920x1080 logo gives 1920/400 = 4 and decodes
        // near 480x270, while 799 px gives 1. Images under 400 px, or with unreadable bounds (-1),
        // also use 1.
        if (maxSize >= IMAGE_MAX_WIDTH) {
            decodeOptions.inSampleSize = maxSize / IMAGE_MAX_WIDTH;
        } else {
            decodeOptions.inSampleSize = 1;
        }
        //如果设置过decodeOptions.inJustDecodeBounds = true 那么设置回false
        decodeOptions.inJustDecodeBounds = false;
        // This second decode allocates the bitmap; a null result means the bytes could not be
        // decoded as an image.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        TVCommonLog.i(TAG, "doParse.samplesize="+decodeOptions.inSampleSize);
        if (bitmap == null) {
            return Response.error(new ParseError());
        } else {
            // The response's cache headers are attached so Volley can cache the decoded result.
            return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        try {
            return doParse(response);
        } catch (OutOfMemoryError e) {
            VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
            return Response.error(new ParseError(e));
        }
    }
}
