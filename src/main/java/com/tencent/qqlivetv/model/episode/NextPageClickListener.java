/*
 * Right-arrow click handler: when the adapter has a next page, it turns to that page, selects the
 * first item, refreshes the prompt and moves focus to the list.
 */
package com.tencent.qqlivetv.model.episode;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final EpisodeHListChooserView chooser;

    NextPageClickListener(EpisodeHListChooserView chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        if (chooser.listAdapter != null && chooser.listAdapter.hasNextPage()) {
            chooser.listAdapter.nextPage();
            // The first item of the new page is selected, so moving right continues in order.
            chooser.episodeList.setSelection(0);
            chooser.handleFocusChange(true, chooser.episodeList);
            chooser.episodeList.requestFocus();
        }
    }
}
