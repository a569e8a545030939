/*
 * Sets up the activity's backdrop. When the Cocos2dx economic memory policy is below 2, it puts a
 * full-size ImageView behind the existing content and has LoadBitmapTask fill it with the
 * "bg_vedio" drawable; otherwise it only paints the content view with the "background_color"
 * resource.
 */
package com.lanvenex.video;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvenex.utils.ui.ResHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

class BackgroundLoadTask implements Runnable {
    final QQLiveTV activity;

    BackgroundLoadTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    public void run() {
        // Policy values of 2 and above take the color-only branch, so no bitmap is loaded at all.
        if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
            ImageView imageview = new ImageView(activity);
            // -1 is MATCH_PARENT for both width and height, so the image covers the whole content
            // view.
            imageview.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            // Index 0 makes the image the first child, so it is drawn underneath every view added
            // before it.
            activity.getContentView().addView(imageview, 0);

            LoadBitmapTask loadbitmaptask = new LoadBitmapTask(activity);
            loadbitmaptask.iv = imageview;
            loadbitmaptask.execute(new Integer[] {
                    Integer.valueOf(ResHelper.getDrawableResIDByName(activity, "bg_vedio"))
            });
        } else {
            activity.getContentView().setBackgroundColor(activity.getResources().getColor(ResHelper.getColorResIDByName(activity, "background_color")));
        }
    }
}
