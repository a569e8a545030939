package com.tencent.qqlivetv.model.videoplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Decodes the image at path into mLogoDrawable, then has the UI thread set it as the watermark. An OutOfMemoryError or
 * exception from any step is only logged.
 */
class LoadingIconDecodeRunnable implements Runnable {
    final QQVODView view;
    final String path;

    LoadingIconDecodeRunnable(QQVODView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            view.mWaterMaskDrawable = new BitmapDrawable(view.getResources(), bitmap);
            view.post(new VodBackgroundRunnable(view));
        } catch (OutOfMemoryError ex) {
            TVCommonLog.d("QQVODView", "checkLoadingIcon.decode oom.");
        } catch (Exception e) {
            TVCommonLog.d("QQVODView", "checkLoadingIcon.decode error.");
        }
    }
}
