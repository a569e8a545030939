/*
 * Hosts an HListView of definition choices inflated from a layout. It passes an adapter, a click
 * listener and a key listener to that list, and reads back the current position and the adapter
 * item at it. The selected position drives both the adapter's highlight and calculateFocusPos,
 * which turns it into a horizontal pixel coordinate. Two flags record whether the last input was a
 * key or a hover, so switching inputs first clears the highlight the previous input left.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.HListView;
import com.tencent.qqlivetv.widget.ItemClickListener;

public class DefinitionView extends RelativeLayout {
    private Context context = null;
    private LayoutInflater inflater = null;
    private HListView listView = null;
    private DefinitionMenuAdapter adapter = null;
    private ItemClickListener itemSelectListener = null;
    private float offset = 0;
    /**
     * dispatchKeyEvent and onHoverEvent each set their own flag and clear the other one, after
     * undoing the highlight the other input left behind.
     */
    private boolean mouseMode = false;
    private boolean keyboardMode = true;

    public DefinitionView(Context context) {
        this(context, null);
    }

    public DefinitionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefinitionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // setAdapter, setSelectedPosition and getItemWidth use listView without a null check, so
        // the list must be found here.
        initView();
    }

    // 清晰度选择
    public int getSelectedPosition() {
        // Falls back to 0 when the list is missing, so getSelectedDefinition then reads the first
        // adapter item.
        int index = 0;
        if (listView != null) {
            index = listView.getCurrentPosition();
        }
        return index;
    }

    public HListView getListView() {
        return listView;
    }

    public String getSelectedDefinition() {
        String Selected = "";
        if (adapter != null) {
            // The adapter item at the current position is cast to String; with no adapter the
            // result stays empty.
            Selected = (String) adapter.getItem(getSelectedPosition());
        }
        return Selected;
    }

    public void initView() {
        inflater.inflate(ResHelper.getLayoutResIDByName(context, "layout_definition_chooser"), this, true);
        listView = (HListView) findViewById(ResHelper.getIdResIDByName(context, "definition_hlistview"));
    }

    public void setSelectedPosition(int position) {
        // notifyDataSetChanged makes the adapter rebind its rows so the highlight follows the new
        // index; without an adapter only the list position changes.
        listView.setCurrentPosition(position);
        if (adapter != null) {
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void setListViewKeyListener(View.OnKeyListener listener) {
        if (listView != null) {
            listView.setItemKeyListener(listener);
        }
    }

    public void setAdapter(DefinitionMenuAdapter adapter) {
        this.adapter = adapter;
        listView.setListAdapter(this.adapter);
    }

    public void setItemSelectListener(ItemClickListener listener) {
        this.itemSelectListener = listener;
        if (listView != null) {
            listView.setItemClickListener(this.itemSelectListener);
        }
    }

    public int getItemWidth() {
        // Measured from the first child, so at least one item must be laid out; calculateFocusPos
        // multiplies this one width by the position.
        return listView.getChildAt(0).getWidth();
    }

    public int getItemHeight() {
        return listView.getChildAt(0).getHeight();
    }

    public int calculateFocusPos() {
        Resources res = context.getResources();
        int marginWidth = res.getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_margin_left"));

        int devideWidth = res.getDimensionPixelSize(ResHelper.getDimenResIDByName(context, "player_menu_divider_width"));
        int itemWidth = getItemWidth();
        int itemHeight = getItemHeight();

        float xInScreen = getX();

        // 计算距离屏幕左边边缘处距离
        float xInScrollView = itemWidth * getSelectedPosition();
        // Position p lies after p items and p + 0.5 dividers: with getX 50, itemWidth 100, divider
        // 10 and p 2, xInScrollView is 200 and the divider term is 10 / 2 * 5 = 25, giving 275.
        // The halving is integer division, so a 9-pixel divider counts as 4.
        float margin = (xInScrollView + xInScreen) + (devideWidth / 2 * (getSelectedPosition() * 2 + 1));

        // 当前item的焦点位置坐标
        int focusItemPos = (int) margin;
        TVCommonLog.d("", "################marginWidth:" + marginWidth);
        TVCommonLog.d("", "################focusItemPos:" + focusItemPos);

        return focusItemPos;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!keyboardMode) {
            keyboardMode = true;
        }
        // Coming from the mouse, the hover selection is cleared on every list item that carries
        // a holder tag, before the key is handled.
        if (mouseMode && adapter instanceof DefinitionMenuAdapter) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                DefinitionViewHolder tag = (DefinitionViewHolder) view.getTag();
                if (tag != null && tag.contentLayout != null) {
                    if (tag.contentLayout.isSelected()) {
                        tag.contentLayout.setSelected(false);
                    }
                }
            }
            mouseMode = false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // When a hover follows key input, the list's current item loses its selected state so only
        // the hover highlight remains.
        if (keyboardMode) {
            View view = listView.getCurrentItemView();
            if (view != null) {
                if (view.isSelected()) {
                    view.setSelected(false);
                }
            }
            keyboardMode = false;
        }
        if (!mouseMode) {
            mouseMode = true;
        }
        return super.onHoverEvent(event);
    }
}
