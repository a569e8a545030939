package com.tencent.qqlivetv.model.videoplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Decodes the image at path into mLogoDrawable, then shows the menu. An OutOfMemoryError or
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
            view.mLogoDrawable = new BitmapDrawable(view.getResources(), bitmap);
            view.showMenu();
        } catch (OutOfMemoryError ex) {
            TVCommonLog.d("QQVODView", "checkLoadingIcon.decode oom.");
        } catch (Exception e) {
            TVCommonLog.d("QQVODView", "checkLoadingIcon.decode error.");
        }
    }
}
