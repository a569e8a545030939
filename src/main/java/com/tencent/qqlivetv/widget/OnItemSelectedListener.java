/*
 * Two callbacks: one gets the new item's view, adapter position and row id, and the other gets
 * only the parent.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

/**
 * Told when the selected item of an AdapterView changes, or when nothing is selected any more.
 */
public interface OnItemSelectedListener {
    void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    void onNothingSelected(AdapterView<?> parent);
}
