/*
 * Renders text as a QR code bitmap: ZXing encodes it in UTF-8 at the requested size, addMargin
 * crops the result to the code's own bounds and adds a border of one twentieth of the shorter
 * side, and each cell becomes a black or white ARGB pixel. The bitmap is sized from the cropped
 * code plus the border, so it can be smaller than imgWidth by imgHeight.
 */
package com.tencent.qqlivetv.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {
    public static Bitmap createQRCode(int imgWidth, int imgHeight, String text) {
        // Null text gives null, and so does a WriterException (its trace is printed); other
        // exceptions from encode, such as for empty text, propagate to the caller.
        if (text == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrixTemp = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, imgWidth, imgHeight, hints);
            int margin;
            // The border is a twentieth of the shorter side; for example, 300 by 400 gives 15
            // pixels on each side.
            if (imgWidth < imgHeight) {
                margin = imgWidth / 20;
            } else {
                margin = imgHeight / 20;
            }
            BitMatrix bitMatrix = addMargin(bitMatrixTemp, margin);
            if (bitMatrix == null) {
                return null;
            }
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[(width * height)];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // -16777216 is 0xFF000000, opaque black, and -1 below is 0xFFFFFFFF,
                        // opaque white; pixels are laid out row by row at index width*y+x.
                        pixels[(width * y) + x] = -16777216;
                    } else {
                        pixels[(width * y) + x] = -1;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e3) {
            e3.printStackTrace();
        }
        return bitmap;
    }

    // Crops the code to its enclosing rectangle and surrounds it with a border of minPadding
    private static BitMatrix addMargin(BitMatrix matrix, int minPadding) {
        // rect holds left, top, width and height, so with padding 15 a 250-wide code yields a
        // 280-wide matrix.
        int doublePadding = minPadding * 2;
        int[] rect = matrix.getEnclosingRectangle();
        // getEnclosingRectangle returns null when no bit is set, so a blank matrix makes
        // createQRCode return null.
        if (rect == null || rect.length <= 3) {
            return null;
        }
        int matrixWidth = rect[2] + doublePadding;
        int matrixHeight = rect[3] + doublePadding;
        BitMatrix matrixNew = new BitMatrix(matrixWidth, matrixHeight);
        matrixNew.clear();
        // Each cell inside the border copies the source bit at the same offset from the
        // rectangle's top-left corner; border cells stay clear.
        for (int x = minPadding; x < matrixWidth - minPadding; x++) {
            for (int y = minPadding; y < matrixHeight - minPadding; y++) {
                if (matrix.get((x - minPadding) + rect[0], (y - minPadding) + rect[1])) {
                    matrixNew.set(x, y);
                }
            }
        }
        return matrixNew;
    }
}
