/*
 * Decodes a raw image resource off the UI thread and puts it into an ImageView, using AsyncTask's
 * split between doInBackground and onPostExecute.
 */
package com.lanvenex.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

class LoadBitmapTask
        extends AsyncTask<Integer, Void, Bitmap> {
    /**
     * The target view; while it is null, the decoded bitmap is not shown.
     */
    ImageView iv;
    final QQLiveTV activity;

    LoadBitmapTask(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    protected Bitmap decodeRawImage(Integer[] paramArrayOfInteger) {
        // Only the first resource id passed to execute is used.
        int id = paramArrayOfInteger[0].intValue();
        InputStream inputStream = this.activity.getResources().openRawResource(id);
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
        return bmp;
    }

    protected void showBitmap(Bitmap bitmap) {
        // decodeStream returns null for data it cannot decode, and in that case nothing is set.
        if ((bitmap != null) && (this.iv != null)) {
            this.iv.setImageBitmap(bitmap);
        }
    }

    protected Bitmap doInBackground(Integer... params) {
        return decodeRawImage(params);
    }

    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

}
