package com.tencent.qqlivetv.model.episode;

import android.view.View;

/**
 * Left-arrow click handler: when the adapter has a previous page, it turns back to that page,
 * selects the last item, refreshes the prompt and moves focus to the list.
 */
class PrevPageClickListener implements View.OnClickListener {
    final EpisodeHListChooserView chooser;

    PrevPageClickListener(EpisodeHListChooserView chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        if (chooser.listAdapter != null && chooser.listAdapter.hasPreviousPage()) {
            chooser.listAdapter.previousPage();
            // The last position (page size - 1, e.g. 9 for size 10) is selected, so moving left
            // continues in order.
            chooser.episodeList.setSelection(chooser.listAdapter.getPageSize() - 1);
            chooser.handleFocusChange(true, chooser.episodeList);
            chooser.episodeList.requestFocus();
        }
    }
}
