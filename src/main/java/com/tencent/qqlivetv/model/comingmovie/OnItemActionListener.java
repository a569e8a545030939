/*
 * Receives row focus changes and clicks with the row's adapter position.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.view.View;

public interface OnItemActionListener {

    public void onItemFocusChange(View view, int position);

    public void onItemClick(View view, int position);
}
