/*
 * Handles item actions from the episode list for the chooser. A click shows the title prompt,
 * records the clicked vid as pendingVid for restoring after a reload, and may request the
 * neighbouring page.
 */
package com.tencent.qqlivetv.model.episode;

import android.view.View;

import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.ItemActionListener;

class ItemSelectListener implements ItemActionListener {
    final EpisodeHListChooserView chooser;

    ItemSelectListener(EpisodeHListChooserView chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        chooser.showPromptAt(view);
        // The absolute index is the current page times the page size plus the position, e.g. 1 *
        // 10 + 3 = 13.
        chooser.pendingVid = chooser.videoList.get(chooser.episodeAdapter.getCurrentPage() * chooser.episodeAdapter
                .getPageSize() + position).vid;
        chooser.requestEpisodeData();
    }

}
