/*
 * A horizontal LinearLayout that builds one child per item from an ItemViewProvider, in provider
 * order. setAdapter removes the existing children and then calls refresh to add a view for each
 * item. Calling refresh alone appends without removing, so each call adds a further set of views.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SimpleHorizentalListView extends LinearLayout {
    private ItemViewProvider adapter;

    public SimpleHorizentalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(0);
    }

    public SimpleHorizentalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemViewProvider getAdapter() {
        return this.adapter;
    }

    private void addItems() {
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View v = this.adapter.getView(i, null, this);
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            // Views without layout params get wrap-content in both directions.
            if (params == null) {
                params = new LayoutParams(-2, -2);
            }
            // Index -1 appends each view at the end, so children keep provider
            // order. A single requestLayout in refresh covers all of them.
            addViewInLayout(v, -1, params, true);
        }
    }

    public void refresh() {
        addItems();
        requestLayout();
    }

    public void setAdapter(ItemViewProvider adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        refresh();
    }
}
