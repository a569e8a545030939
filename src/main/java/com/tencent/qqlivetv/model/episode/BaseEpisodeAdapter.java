/*
 * Base adapter for the paged episode lists, kept by PagedAdapter. It holds the absolute index of
 * the current episode and the full-title flag, and setCurrentIndex also moves paging to the page
 * holding that index.
 */
package com.tencent.qqlivetv.model.episode;

import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlivetv.widget.PagedAdapter;

import java.util.ArrayList;

public abstract class BaseEpisodeAdapter extends PagedAdapter {
    /**
     * Absolute index into the whole episode list, not a position within a page; -1 means nothing
     * is selected.
     */
    protected int currentIndex = -1;
    protected boolean fullTitle = false;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // A page size of 0 or less would make the division meaningless, so only the index is
        // stored; otherwise index 23 with page size 10 selects page 2.
        if (getPageSize() > 0) {
            setCurrentPage(currentIndex / getPageSize());
        }
    }
    /**
     * Stores the index without changing the current page, so the user's browsing position stays
     * where it is.
     */
    public void updateCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
    public abstract void setVideos(ArrayList<? extends BaseVideo> dataList);


}
