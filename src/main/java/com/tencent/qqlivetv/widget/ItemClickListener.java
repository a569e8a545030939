/*
 * A single callback that gets the clicked item's view, adapter position and row id.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

/**
 * Told when an item of an AdapterView is clicked (centre or enter key, or a tap).
 */
public interface ItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
