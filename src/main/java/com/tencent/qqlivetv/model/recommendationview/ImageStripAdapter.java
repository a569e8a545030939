/*
 * Supplies image views for a horizontal strip of small tag images, showing at most the first three
 * entries of the list it is given. getCount caps the count, and getView binds the entry at each
 * position into a reused or new TVImageView, loading its URL through the shared image loader and
 * sizing the view from the entry's own width and height.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.ItemViewProvider;

import java.util.List;

public class ImageStripAdapter implements ItemViewProvider {

    /**
     * Upper bound on the strip length: a list of five tags still gives a count of 3.
     */
    private static final int MAX_IMAGES = 3;

    private List<SmallImageTag> images;
    private ImageLoader imageLoader;
    private Context context;

    public ImageStripAdapter(Context context, List<SmallImageTag> images) {
        this.context = context;
        this.images = images;
        imageLoader = GlobalManager.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is how bindItem clears a holder's strip.
        if (images != null) { //需要一个常量和实际的列表大小的最小值
            return images.size() < MAX_IMAGES ? images.size() : MAX_IMAGES;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be below getCount, which never exceeds the list size.
        SmallImageTag img = images.get(position);

        TVImageView picView;
        if (convertView == null) {
             picView = new TVImageView(context);
        } else {
            picView = (TVImageView) convertView;
        }

        picView.setVisibility(View.VISIBLE);
        picView.setImageUrl(img.getParam(), imageLoader);
        picView.setLayoutParams(new LinearLayout.LayoutParams(img.getWidth(), img.getHeight()));
        // Right padding from the span_5 dimension separates neighbouring images.
        picView.setPadding(0, 0, (int)context.getResources().getDimension(ResHelper.getDimenResIDByName(context, "span_5")), 0);
        picView.setFocusable(false);//item不可获得焦点
        return picView;
    }
}
