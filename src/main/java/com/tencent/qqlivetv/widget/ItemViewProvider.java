/*
 * Supplies an item count and a view for each position, in the style of an adapter.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider {
    int getCount();

    View getView(int i, View view, ViewGroup viewGroup);
}
