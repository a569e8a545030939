/*
 * The episode strip's callbacks: onItemClicked gets the item's view, position and id, and
 * onItemSelected gets only the parent.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

/**
 * Selection listener of the episode strip: onItemClicked reports the item that the cursor moved
 * to, onItemSelected that nothing is selected any more.
 */
public interface ItemActionListener {
    void onItemSelected(AdapterView<?> parent);

    void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
