package com.tencent.qqlivetv.model.episode;

import android.view.View;

import com.tencent.qqlivetv.widget.AdapterView;

/**
 * choosed listener
 */
public interface EpisodePageListener {

    /**
     * @param head - true:loading head data / false:loading tail data
     */
    void loadPage(int page,boolean head);

    /**
     * A playable episode clicked in the chooser, with its index in the whole list.
     */
    void onItemClicked(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong);
}
