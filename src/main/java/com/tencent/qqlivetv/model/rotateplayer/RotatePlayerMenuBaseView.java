/*
 * One horizontal menu of strings backed by a DefinitionMenuAdapter, with key and item-click
 * listeners passed on to the HListView. The adapter is created on the first setData and reused
 * after that. Two flags track whether keys or hover drive the menu. Each switch clears the
 * selected look left by the other mode, so only one highlight shows.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.HListView;
import com.tencent.qqlivetv.widget.ItemClickListener;

import java.util.ArrayList;

public class RotatePlayerMenuBaseView extends RelativeLayout {
    private DefinitionMenuAdapter adapter = null;
    private Context context = null;
    private ItemClickListener listener = null;
    private HListView listView = null;
    private float alpha = 0.0f;
    /**
     * True from a hover event until the next key event; it tells dispatchKeyEvent that hovered
     * items may still look selected.
     */
    private boolean hoverActive = false;
    /**
     * Starts true, so the first hover clears the item that was selected by keys.
     */
    private boolean keyMode = true;

    public RotatePlayerMenuBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePlayerMenuBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void initViews() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(this.context, "layout_rotate_player_menu_base"), this, true);
        this.listView = (HListView) findViewById(ResHelper.getIdResIDByName(this.context, "base_hlistview"));
    }

    /**
     * Moves the list's selection. Once setData has created the adapter, it also records the same
     * index there and redraws the items; before that, only the list is updated.
     */
    public void setSelection(int position) {
        this.listView.selectPosition(position);
        if (this.adapter != null) {
            this.adapter.setSelectedIndex(position);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setKeyListener(OnKeyListener listener) {
        if (this.listView != null) {
            this.listView.setItemKeyListener(listener);
        }
    }

    public void setItemListener(ItemClickListener mListener) {
        this.listener = mListener;
        if (this.listView != null) {
            this.listView.setItemClickListener(this.listener);
        }
    }

    /**
     * One adapter is reused across calls. The list is given the adapter again before the items
     * change, then notified so it rebuilds its children.
     */
    public void setData(ArrayList<String> list) {
        if (this.adapter == null) {
            this.adapter = new DefinitionMenuAdapter(this.context);
        }
        this.listView.setListAdapter(this.adapter);
        this.adapter.setItems(list);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!this.keyMode) {
            this.keyMode = true;
        }
        // Leaving hover mode: clear the selection left on the hovered items
        if (this.hoverActive && (this.adapter instanceof DefinitionMenuAdapter)) {
            int i = 0;
            while (i < this.listView.getChildCount()) {
                // Only children currently on screen are visited. Children whose tag is null or has
                // no container are skipped.
                DefinitionViewHolder tag = (DefinitionViewHolder) this.listView.getChildAt(i).getTag();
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
            View itemView = this.listView.getSelectedItemView();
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
