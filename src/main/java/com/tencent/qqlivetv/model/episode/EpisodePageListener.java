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
     * Never called by the chooser; page requests go through loadPage only.
     */
    void onItemClicked(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong);
}
