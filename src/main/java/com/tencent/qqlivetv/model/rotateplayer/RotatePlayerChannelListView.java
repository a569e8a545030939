/*
 * Inflates a channel list layout and drives the SmoothScrollListView inside it, feeding channels
 * through a ChannelListAdapter created on first use. The selection is kept both as the adapter's
 * selected index and as the list's own selection, and setSelectedPosition updates both. The view
 * also tracks whether input comes from keys or hover. A hover event clears the key-selected row
 * and enters hover mode, and the next key event clears rows left selected and returns to key mode.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.SmoothScrollListView;

import java.util.ArrayList;

public class RotatePlayerChannelListView extends RelativeLayout {
    private Context context = null;
    private ChannelListAdapter adapter;
    KeyHandler selectListener;
    private SmoothScrollListView listView = null;
    /**
     * True while hover input is active, so rows may still carry a selected state from it.
     */
    private boolean hoverActive = false;
    /**
     * True while input comes from keys; it starts true.
     */
    private boolean keyNavigation = true;

    public RotatePlayerChannelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePlayerChannelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(this.context, "layout_rotate_player_channel_list"), this, true);
        this.listView = (SmoothScrollListView) findViewById(ResHelper.getIdResIDByName(this.context, "channel_list_view"));
    }

    /**
     * Toggles the selected state of the selected row's container. Each row view must carry a
     * ChannelViewHolder as its tag.
     */
    void setSelectedViewState(boolean selected) {
        View view = this.listView.getSelectedView();
        if (view != null) {
            ((ChannelViewHolder) view.getTag()).container.setSelected(selected);
        }
    }

    /**
     * A true argument clears the selected row's background to 0, and false sets the other fixed
     * color value.
     */
    void setSelectedViewBackground(boolean isClickLost) {
        View view = this.listView.getSelectedView();
        if (view != null) {
            ChannelViewHolder holder = (ChannelViewHolder) view.getTag();
            if (isClickLost) {
                holder.container.setBackgroundColor(0);
            } else {
                holder.container.setBackgroundColor(1073741823);
            }
        }
    }

    /**
     * Falls back to 0 when no list view is present.
     */
    public int getSelectedPosition() {
        if (this.listView != null) {
            return this.listView.getSelectedItemPosition();
        }
        return 0;
    }

    /**
     * The adapter is updated first so that redrawn rows already know the selected index. Before
     * setChannels has run there is no adapter, and only the list selection moves.
     */
    public void setSelectedPosition(int index) {
        if (this.adapter != null) {
            this.adapter.setSelectedIndex(index);
            this.adapter.notifyDataSetChanged();
        }
        this.listView.setSelection(index);
    }

    public void setChannels(int selectedChannelIndex, ArrayList<RotatePlayerChannelInfo> channels) {
        // The adapter and the key and focus listeners are created once and reused for later
        // channel lists.
        if (this.adapter == null) {
            this.adapter = new ChannelListAdapter(this.context);
            this.listView.setOnKeyListener(new ChannelListKeyListener(this));
            this.listView.setOnFocusChangeListener(new ChannelListFocusListener(this));
        }
        this.adapter.setChannels(channels);
        this.listView.setAdapter(this.adapter);
        // The selection is applied after the adapter is set, so it refers to the new channel list.
        setSelectedPosition(selectedChannelIndex);
    }

    public void setOnChannelClickListener(AdapterView.OnItemClickListener listener) {
        if (this.listView != null) {
            this.listView.setOnItemClickListener(listener);
        }
    }

    public void setChannelSelectListener(KeyHandler listener) {
        this.selectListener = listener;
    }

    public void scrollToPosition(int index) {
        if (this.listView != null) {
            // Places the item's top half the list's height from the top; with a height of 600, the
            // item's top lands at 300.
            this.listView.smoothScrollToPositionFromTop(index, this.listView.getHeight() / 2);
        }
    }

    /**
     * A key event switches back to key mode. It clears any hover-left selected state on the list
     * rows that carry a holder, then dispatches normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!this.keyNavigation) {
            this.keyNavigation = true;
        }
        // Only rows currently attached to the list are visited, and rows without a holder or
        // container are skipped.
        if (this.hoverActive && this.adapter != null) {
            int childCount = this.listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ChannelViewHolder viewHolder = (ChannelViewHolder) this.listView.getChildAt(i).getTag();
                if (!(viewHolder == null || viewHolder.container == null)) {
                    if (viewHolder.container.isSelected()) {
                        viewHolder.container.setSelected(false);
                    }
                }
            }
            this.hoverActive = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // On the first hover after key input, the key-selected row is deselected, and the view
        // leaves key mode.
        if (this.keyNavigation) {
            View view = this.listView.getSelectedView();
            if (!(view == null || !view.isSelected())) {
                view.setSelected(false);
            }
            this.keyNavigation = false;
        }
        if (!this.hoverActive) {
            this.hoverActive = true;
        }
        return super.onHoverEvent(event);
    }
}
