/*
 * Renders text as a black-and-white QR code Bitmap. createQrCode has ZXing encode the text as
 * UTF-8, and cropWithMargin trims the writer's own padding and adds the caller's margin. Each
 * matrix cell is then painted as one pixel. Null comes back for null text, a matrix with no set
 * cells, or an encoding error.
 */
package com.tencent.qqlive.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
    // Crops the code to its enclosing rectangle and surrounds it with the given margin
    private static BitMatrix cropWithMargin(BitMatrix bitMatrix, int i) {
        int i2 = i * 2;
        // ZXing gives left, top, width and height of the set cells, or null when no cell is set.
        int[] enclosingRectangle = bitMatrix.getEnclosingRectangle();
        if (enclosingRectangle == null || enclosingRectangle.length <= 3) {
            return null;
        }
        // Example: rectangle {10, 10, 25, 25} with margin 4 gives a 33×33 matrix, and source cell
        // (10, 10) lands at (4, 4).
        int i3 = i2 + enclosingRectangle[2];
        int i4 = i2 + enclosingRectangle[3];
        BitMatrix bitMatrix3 = new BitMatrix(i3, i4);
        bitMatrix3.clear();
        for (int i5 = i; i5 < i3 - i; i5++) {
            for (int i6 = i; i6 < i4 - i; i6++) {
                if (bitMatrix.get((i5 - i) + enclosingRectangle[0], (i6 - i) + enclosingRectangle[1])) {
                    bitMatrix3.set(i5, i6);
                }
            }
        }
        return bitMatrix3;
    }

    public static Bitmap createQrCode(int i, int i2, int i3, String str) {
        if (str == null) {
            return null;
        }
        try {
            Hashtable hashtable = new Hashtable();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // i and i2 are the requested width and height. After cropping, the bitmap can be
            // smaller: its size is the code's extent plus twice i3.
            BitMatrix cropWithMargin = cropWithMargin(new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, i, i2, hashtable), i3);
            if (cropWithMargin == null) {
                return null;
            }
            int width = cropWithMargin.getWidth();
            int height = cropWithMargin.getHeight();
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int i4 = 0; i4 < width; i4++) {
                for (int i5 = 0; i5 < height; i5++) {
                    // Opaque black for set cells, opaque white for the rest.
                    createBitmap.setPixel(i4, i5, cropWithMargin.get(i4, i5) ? -16777216 : -1);
                }
            }
            return createBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
