/*
 * A horizontal list that shows one page of a PagedAdapter at a time and turns pages at the edges.
 * Left on position 0 loads the previous page and selects its last slot, and Right on the last slot
 * loads the next page and selects slot 0. It also keeps hover and key highlights from showing
 * together: the first hover after key input clears the key selection, and the next key event
 * clears hover-made selection on visible episode items. Two flags shared by dispatchKeyEvent and
 * onHoverEvent record which kind of input came last.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivetv.model.episode.EpisodeHListAdapter;
import com.tencent.qqlivetv.model.episode.EpisodeHListViewHolder;
import com.tencent.qqlivetv.model.episode.EpisodeListAdapter2;
import com.tencent.qqlivetv.model.episode.EpisodeListViewHolder;

public class PageHListView extends HListView {
    private PagedAdapter adapter = null;
    /**
     * Set by any hover event and cleared once the next key event has removed the hover highlights.
     */
    private boolean hasHovered = false;
    /**
     * True after key input; the first hover then deselects the selected view and clears this flag,
     * so later hovers in the same run skip that step.
     */
    private boolean needsSelectionReset = true;

    public PageHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PageHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagedAdapter adapter) {
        this.adapter = adapter;
        setChoiceMode(1);
        super.setAdapter(adapter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!this.needsSelectionReset) {
            this.needsSelectionReset = true;
        }
        if (this.hasHovered) {
            // Only the two episode adapters are handled. Their item tags hold the adapter
            // position, and position modulo page size is the slot within the current page; for
            // example, position 23 with page size 10 clears slot 3.
            if ((this.adapter instanceof EpisodeHListAdapter)) {
                for (int i = 0; i < getChildCount(); i++) {
                    EpisodeHListViewHolder holder = (EpisodeHListViewHolder) getChildAt(i).getTag();
                    if (holder.itemContainer.isSelected()) {
                        clearSelectionAt(holder.position % this.adapter.getPageSize());
                        holder.itemContainer.setSelected(false);
                    }
                }
            } else if ((this.adapter instanceof EpisodeListAdapter2)) {
                for (int i = 0; i < getChildCount(); i++) {
                    EpisodeListViewHolder holder2 = (EpisodeListViewHolder) getChildAt(i).getTag();
                    if (holder2.itemContainer.isSelected()) {
                        clearSelectionAt(holder2.position % this.adapter.getPageSize());
                        holder2.itemContainer.setSelected(false);
                    }
                }
            }
            this.hasHovered = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (this.needsSelectionReset) {
            View selectedView = getSelectedView();
            if (selectedView != null && selectedView.isSelected()) {
                selectedView.setSelected(false);
            }
            this.needsSelectionReset = false;
        }
        if (!this.hasHovered) {
            this.hasHovered = true;
        }
        return super.onHoverEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no adapter set, every key returns false without reaching the parent handler.
        if (this.adapter != null) {
            boolean result = false;
            switch (keyCode) {
                case 21:
                    // A page turns only from the first slot and only when a previous page exists;
                    // otherwise HListView moves the selection within the page.
                    if (getSelectedPosition() == 0 && this.adapter.hasPreviousPage()) {
                        this.adapter.previousPage();
                        // The selection lands on the last slot so the list seems to continue
                        // leftward; with page size 10 this selects position 9.
                        setSelectedPosition(this.adapter.getPageSize() - 1);
                        result = true;
                    }
                    break;
                case 22:
                    if (getSelectedPosition() == this.adapter.getPageSize() - 1 && this.adapter.hasNextPage()) {
                        this.adapter.nextPage();
                        setSelectedPosition(0);
                        result = true;
                    }
                    break;
                default:
                    result = false;
                    break;
            }
            // Keys that did not turn a page go to HListView's default handling.
            if (!(result || super.onKeyDown(keyCode, event))) {
                return false;
            }
            return true;
        }
        return false;
    }
}
