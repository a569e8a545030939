package com.tencent.qqlivetv.widget;

import android.view.View;

/**
 * Single-method callback that receives the view of a selected item.
 */
public interface TVLinearLayoutItemListener {
    void onTVLinearLayoutItemSelected(View view);
}
