/*
 * Vertical list of RotateVideo items backed by a ChannelListAdapter2, with a progress bar and a
 * text shown while loading. On first use, setVideoList creates the adapter and attaches key and
 * focus listeners. Every call then sets the data and selection and registers a global layout
 * listener. As in the menu views, keyMode and hoverActive track whether keys or hover drive the
 * list, and each switch clears the highlight left by the other mode.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.SmoothScrollListView;

import java.util.List;

public class RotatePlayerVideoListView extends RelativeLayout {
    private ChannelListAdapter2 adapter;
    private Context context = null;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new VideoListLayoutListener(this);
    private ProgressBar loadingBar;
    private TextView loadingText;
    KeyEventHandler listener;
    SmoothScrollListView listView = null;
    private boolean hoverActive = false;
    private boolean keyMode = true;

    public RotatePlayerVideoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePlayerVideoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(this.context, "layout_rotate_player_video_list"), this, true);
        this.listView = (SmoothScrollListView) findViewById(ResHelper.getIdResIDByName(this.context, "video_list_view"));
        this.loadingBar = (ProgressBar) findViewById(ResHelper.getIdResIDByName(this.context, "video_list_loading_bar"));
        this.loadingText = (TextView) findViewById(ResHelper.getIdResIDByName(this.context, "video_list_loading_text_view"));
    }

    /**
     * Sets the selected look of the item the list currently selects, and does nothing when no item
     * is selected. The cast expects that item's tag to be a ChannelViewHolder2.
     */
    void setSelectedViewState(boolean selected) {
        View v = this.listView.getSelectedView();
        if (v != null) {
            ((ChannelViewHolder2) v.getTag()).container.setSelected(selected);
        }
    }

    /**
     * Returns 0 when there is no list. Otherwise it returns the list's own value, which is
     * AdapterView.INVALID_POSITION (-1) when nothing is selected.
     */
    public int getSelectedPosition() {
        if (this.listView != null) {
            return this.listView.getSelectedItemPosition();
        }
        return 0;
    }

    /**
     * The adapter receives the index unchanged, even when it is negative, while the list clamps
     * negatives to 0. For example, -1 goes to the adapter as -1, but the list selects row 0.
     */
    public void setSelectedPosition(int postion) {
        if (this.adapter != null) {
            this.adapter.setSelectedIndex(postion);
            this.adapter.notifyDataSetChanged();
        }
        if (postion >= 0) {
            this.listView.setSelection(postion);
        } else {
            this.listView.setSelection(0);
        }
    }

    /**
     * Key and focus listeners are attached only together with the first adapter, so repeated calls
     * do not stack them. The adapter is set on the list on every call, and then the selection is
     * applied to the new data.
     */
    public void setVideoList(int position, List<RotateVideo> videoList) {
        if (this.adapter == null) {
            this.adapter = new ChannelListAdapter2(this.context);
            this.listView.setOnKeyListener(new VideoListKeyListener(this));
            this.listView.setOnFocusChangeListener(new VideoListFocusListener(this));
        }
        this.adapter.setVideos(videoList);
        this.listView.setAdapter(this.adapter);
        setSelectedPosition(position);
        this.listView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener mListener) {
        if (this.listView != null) {
            this.listView.setOnItemClickListener(mListener);
        }
    }

    public void setListener(KeyEventHandler mListener) {
        this.listener = mListener;
    }

    /**
     * loading swaps the progress bar and the list, making one VISIBLE and the other GONE. showText
     * controls the loading text separately, so any combination is possible.
     */
    public void setLoadingState(boolean loading, boolean showText) {
        if (loading) {
            this.loadingBar.setVisibility(0);
            this.listView.setVisibility(8);
        } else {
            this.loadingBar.setVisibility(8);
            this.listView.setVisibility(0);
        }
        if (showText) {
            this.loadingText.setVisibility(0);
        } else {
            this.loadingText.setVisibility(8);
        }
    }

    public boolean isListHidden() {
        // Returns true for both INVISIBLE and GONE.
        if (this.listView.getVisibility() == 0) {
            return false;
        }
        return true;
    }

    public void scrollToPosition(int position) {
        if (this.listView != null) {
            // An offset of half the list height puts the item's top edge at the vertical middle of
            // the list; the scroll is animated.
            this.listView.smoothScrollToPositionFromTop(position, this.listView.getHeight() / 2);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!this.keyMode) {
            this.keyMode = true;
        }
        // Leaving hover mode: clear the selection left on the hovered items
        if (this.hoverActive && this.adapter != null) {
            int i = 0;
            while (i < this.listView.getChildCount()) {
                // Only children currently on screen are visited. A child whose tag is null or has
                // no container is skipped.
                ChannelViewHolder2 tag = (ChannelViewHolder2) this.listView.getChildAt(i).getTag();
                if (!(tag == null || tag.container == null || !tag.container.isSelected())) {
                    tag.container.setSelected(false);
                }
                i++;
            }
            this.hoverActive = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Leaving key mode: clear the selection of the key-selected item
        if (this.keyMode) {
            View itemView = this.listView.getSelectedView();
            if ((itemView != null) && itemView.isSelected()) {
                itemView.setSelected(false);
            }
            this.keyMode = false;
        }
        if (!this.hoverActive) {
            this.hoverActive = true;
        }
        return super.onHoverEvent(event);
    }
}
