/*
 * Callback interface: a click reports the item view and its position, and a focus change also
 * reports whether focus was gained.
 */
package com.tencent.qqlivetv.model.sports;

import android.view.View;

/**
 * Told when an item of a sports or news list is clicked, and when it gains or loses focus.
 */
public interface OnRecyclerViewListener {
    void onItemClick(View view, int position);

    void onItemFocus(View view, boolean hasFocus, int position);
}
