/*
 * Callback that receives the clicked recommendation item view and its adapter position.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View itemView, int position);
}
