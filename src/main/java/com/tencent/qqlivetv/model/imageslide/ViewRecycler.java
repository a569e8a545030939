/*
 * Holds up to five detached pager views for reuse. recycle resets and stores a view unless five
 * are already held, and obtain hands back the oldest one, or null when the list is empty.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.view.View;

import java.util.ArrayList;

public class ViewRecycler {

    public ArrayList<View> cache;
    final ImagePagerAdapter adapter;

    public ViewRecycler(ImagePagerAdapter ImagePagerAdapter) {
        this.adapter = ImagePagerAdapter;
        cache = new ArrayList<View>();
    }

    public View obtain() {
        if (cache.size() > 0) {
            return cache.remove(0);
        }
        return null;
    }

    public void recycle(View view) {
        if (cache.size() >= 5) {
            return;
        }
        JazzyViewPager.resetView(view);
        cache.add(view);
    }

}
