/*
 * Renders a string of digits and colons into a bitmap by copying fixed-size cells from a glyph
 * strip image in the app's assets, then scaling the result to a target size. createTextBitmap
 * allocates one cell-wide slot per character, decodes the strip, and calls drawDigit to copy the
 * matching cell into each slot. The strip bitmap is recycled and the stream closed in finally.
 * scaleBitmap then replaces the unscaled bitmap and recycles it.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class DigitBitmapRenderer {
    public static Bitmap createTextBitmap(Context context, String assetPath, int width, int height, int targetWidth, int targetHeight, String text) {
        // A null context or an empty path or text gives null. width and height must be the size of
        // one cell in the strip.
        if (context == null || TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(text)) {
            return null;
        }

        // One cell per character, so "12:30" with width 20 gives a 100 px wide bitmap. It is
        // allocated before the asset opens, so an IOException still leaves a blank bitmap that
        // gets scaled and returned.
        Bitmap bitmap = Bitmap.createBitmap(width * text.length(), height, Bitmap.Config.ARGB_8888);

        InputStream is = null;
        BitmapDrawable digits = null;
        Bitmap digitsBitmap = null;

        try {
            is = context.getAssets().open(assetPath);
            if (is != null) {
                digits = (BitmapDrawable) Drawable.createFromStream(is, "");
                digitsBitmap = digits.getBitmap();

                Canvas c = new Canvas(bitmap);
                for (int i = 0; i < text.length(); i++) {
                    RectF dst = new RectF();
                    dst.left = i * width;
                    dst.right = (i + 1) * width;
                    dst.top = 0;
                    dst.bottom = height;
                    // Character i goes to slot i; for i = 2 the slot spans 2*width to 3*width.
                    drawDigit(c, digitsBitmap, width, height, dst, String.valueOf(text.charAt(i)));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (digits != null) {
                digits.setCallback(null);
                digits = null;
            }

            // The strip is only needed for drawing, so it is recycled here and must not be used
            // afterwards.
            if (digitsBitmap != null) {
                digitsBitmap.recycle();
                digitsBitmap = null;
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This runs after finally, so the bitmap is scaled even when drawing was skipped.
        bitmap = scaleBitmap(bitmap, targetWidth, targetHeight);
        return bitmap;
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, double targetWidth, double targetHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own: 100x30 to 50x15 gives 0.5 and 0.5, and the aspect ratio
        // changes when the two factors differ.
        float scaleWidth = ((float) ((float) targetWidth / width));
        float scaleHeight = ((float) ((float) targetHeight / height));
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering smooths the scaled pixels; the source is recycled after this, so callers hold
        // only the new bitmap.
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        bitmap.recycle();
        return scaleBitmap;
    }

    private static void drawDigit(Canvas canvas, Bitmap bitmap, int width, int height, RectF dst, String digit) {
        Rect src = new Rect();
        // A colon maps to cell 10, after the ten digit cells.
        if (TextUtils.equals(String.valueOf(digit), ":")) {
            src.left = width * 10;
            src.right = width * 11;
            src.top = 0;
            src.bottom = height;
        } else {
            // Digit d maps to cell d, so '7' with width 20 gives source 140..160. Any other
            // character makes parseInt throw NumberFormatException, which createTextBitmap does
            // not catch.
            int digitInt = Integer.parseInt(digit);
            src.left = (digitInt * width);
            src.right = src.left + width;
            src.top = 0;
            src.bottom = height;
        }
        canvas.drawBitmap(bitmap, src, dst, null);

    }
}
