/*
 * Decodes an image file into the view's posterDrawable and then calls postQuit on the view.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lanvenex.utils.log.TVCommonLog;

class IconDecodeTask implements Runnable {
    final QQLiveView view;
    final String path;

    IconDecodeTask(QQLiveView liveView, String filePath) {
        this.view = liveView;
        this.path = filePath;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(this.path);
            this.view.posterDrawable = new BitmapDrawable(this.view.getResources(), bitmap);
            this.view.postQuit();
        } catch (OutOfMemoryError e) {
            TVCommonLog.d("QQLiveView", "checkLoadingIcon.decode oom.");
        } catch (Exception e) {
            TVCommonLog.d("QQLiveView", "checkLoadingIcon.decode error.");
        }
    }
}
