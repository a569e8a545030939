/*
 * A BaseAdapter that exposes one page of a longer list. pageSize and totalCount are set from
 * outside, and currentPage moves through nextPage, previousPage or setCurrentPage. getCount
 * returns only the items on the current page, and every page change calls notifyDataSetChanged so
 * attached views refresh.
 */
package com.tencent.qqlivetv.widget;

import android.widget.BaseAdapter;

public abstract class PagedAdapter extends BaseAdapter {
    private int currentPage = 0;
    private int pageSize;
    private int totalCount;

    /**
     * Example with 23 items and 10 per page: page 1 gives 20 < 23, which is true, and page 2 gives
     * 30 < 23, which is false.
     */
    public boolean hasNextPage() {
        return (this.currentPage + 1) * this.pageSize < this.totalCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public boolean hasPreviousPage() {
        return this.currentPage > 0;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean nextPage() {
        if (!hasNextPage()) {
            return false;
        }
        this.currentPage++;
        notifyDataSetChanged();
        return true;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean previousPage() {
        if (!hasPreviousPage()) {
            return false;
        }
        this.currentPage--;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Stores the page as given, with no range check, then refreshes.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        notifyDataSetChanged();
    }

    /**
     * Example with 23 items and pageSize 10: pages 0 and 1 return 10, and page 2 returns 23 − 20 =
     * 3.
     */
    @Override
    public int getCount() {
        if (this.totalCount < this.pageSize) {
            return this.totalCount;
        }
        if (this.totalCount < (this.currentPage + 1) * this.pageSize) {
            return this.totalCount - (this.currentPage * this.pageSize);
        }
        return this.pageSize;
    }

    /**
     * Positions are relative to the current page, so the item is just the boxed position.
     */
    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }
}
