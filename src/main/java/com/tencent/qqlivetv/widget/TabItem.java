package com.tencent.qqlivetv.widget;

/**
 * Holds a tab's title and position; position has no setter, so it is fixed at construction.
 */
public class TabItem {
    private String title;

    private int position;

    /**
     * @param title the title to display
     * @param count the number of tabs
     * @param position the tab position
     */
    public TabItem(String title, int count, int position) {
        super();
        this.title = title;
        this.count = count;
        this.position = position;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the new title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    private int count;
}
