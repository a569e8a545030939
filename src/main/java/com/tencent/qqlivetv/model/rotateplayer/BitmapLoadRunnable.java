/*
 * Decodes the image file at the given path and passes it to the player view as its watermark
 * drawable, wrapped with the view's resources.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

class BitmapLoadRunnable implements Runnable {
    BitmapLoadRunnable(RotatePlayerVideoView rotateplayervideoview, String s)
    {

        super();
        view = rotateplayervideoview;
        path = s;
    }

    @Override
    public void run()
    {
        // Any exception or OutOfMemoryError from decoding or wrapping is swallowed here. A failed
        // load then never reaches setWatermarkDrawable, and the current watermark stays as it is.
        try
        {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            BitmapDrawable bitmapdrawable = new BitmapDrawable(view.getResources(), bitmap);
            view.setWatermarkDrawable(bitmapdrawable);
        }
        catch(Exception exception) { }
        catch(OutOfMemoryError outofmemoryerror) { }
    }

    final RotatePlayerVideoView view;
    final String path;
}
