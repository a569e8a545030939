/*
 * One callback, given the clicked title's view and nothing else.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

/**
 * Told when the selected title of a CarouselTitleLayout is clicked.
 */
public interface OnItemClickListener {
    void onCarouselTitleLayoutItemClick(View view);
}
