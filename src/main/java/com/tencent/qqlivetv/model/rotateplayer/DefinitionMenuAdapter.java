/*
 * Turns a list of definition names into the items of a horizontal AbsHListView. getView builds
 * each item in code only when no recycled view is given: a fixed-size centred container with an
 * icon followed by the title. It stores them in a DefinitionViewHolder tag, and bindView styles
 * the item by comparing its position with selectedIndex. setItems replaces the data and redraws,
 * while setSelectedIndex only records the index for the next redraw. Text colours and backgrounds
 * come from resources chosen by the platform tag from Cocos2dxHelper.getPt().
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.AbsHListView;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DefinitionMenuAdapter extends BaseAdapter implements View.OnHoverListener {
    private Context context = null;
    private ArrayList<String> items = null;
    /**
     * -1 marks no item as selected, because positions start at 0.
     */
    private int selectedIndex = -1;
    /**
     * Overwritten on every getView call with the holder of the row being built or recycled.
     */
    private DefinitionViewHolder holder = null;

    public DefinitionMenuAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Does not trigger a redraw; the new index shows only once the list rebinds its items.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    /**
     * Binds the name at position i, and does nothing while the list is empty. The text size is
     * read from a dimension resource and applied in raw pixels.
     */
    public void bindView(View view, DefinitionViewHolder holder, int i) {
        if (items.size() > 0) {
            String name = items.get(i);
            holder.title.setText(name);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(ResHelper.getDimenResIDByName(context, "rotate_player_30sp")));
            holder.position = i;
            // The selected item shows the selection icon before its title, and gets a highlighted
            // text colour and background chosen by platform tag, with default resources for any
            // other tag.
            if (i == selectedIndex) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(ResHelper.getDrawableResIDByName(context, "sel_player_definition_select"));
                // A fixed 8 px left padding keeps the title apart from the icon placed before it.
                holder.title.setPadding(8, 0, 0, 0);
                // Only the selected item's icon gets the hover listener, since the icon is visible
                // only on that item.
                holder.icon.setOnHoverListener(this);
                if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                    holder.title.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_playing_chiq")));
                    holder.container.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_chiq"));
                } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                    holder.title.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_playing_tcl")));
                    holder.container.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_tcl"));
                } else {
                    holder.title.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context, "rotate_player_text_color")));
                    holder.container.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_definition_select_item_bg"));
                }

            } else {
                // Unselected items go back to a fixed near-white text colour. Hiding the icon with
                // GONE removes it from the layout, so the title centres on its own.
                holder.title.setTextColor(0XFFFEFEFE);
                holder.icon.setVisibility(View.GONE);
                // The background for unselected items is chosen by the same platform tag check,
                // with a single-item background as the default.
                if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                    holder.container.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_chiq"));
                } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                    holder.container.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_episode_single_item_bg_playing_tcl"));
                } else {
                    holder.container.setBackgroundResource(ResHelper.getDrawableResIDByName(context, "sel_player_definition_single_item_bg"));
                }
            }
            // The container and the title both toggle their own selected state on hover.
            holder.container.setOnHoverListener(this);
            holder.title.setOnHoverListener(this);
        }
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the adapter can be attached before setItems is
        // called.
        return (this.items != null) ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (this.items != null) ? this.items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever items shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new item view is built only when there is no recycled view; otherwise the tagged
        // holder is reused.
        if (null == view) {
            view = new LinearLayout(this.context);
            ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
            // -2 is WRAP_CONTENT in both directions, so the outer view takes its size from the
            // fixed-size container.
            AbsHListView.LayoutParams lp = new AbsHListView.LayoutParams(-2, -2);
            ((LinearLayout) view).setLayoutParams(lp);
            final int height = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_menu_item_height"));
            final int width = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_menu_item_width"));
            holder = new DefinitionViewHolder();
            holder.container = new LinearLayout(this.context);
            // Width and height from resources give every item the same box, and gravity CENTER
            // centres the icon and title within it.
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(width, height);
            holder.container.setOrientation(LinearLayout.HORIZONTAL);
            holder.container.setLayoutParams(itemLp);
            holder.container.setGravity(Gravity.CENTER);
            holder.title = new TextView(this.context);
            holder.icon = new ImageView(this.context);
            // Adding the icon before the title places the icon on the left in this horizontal
            // layout.
            holder.container.addView(holder.icon);
            holder.container.addView(holder.title);
            ((LinearLayout) view).addView(holder.container);
            view.setTag(holder);
        } else {
            holder = (DefinitionViewHolder) view.getTag();
        }
        this.bindView(view, holder, i);
        return view;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Hover enter and exit set and clear the selected state for selector drawables. False is
        // always returned, so the event is never consumed.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
                v.setSelected(true);
                return false;
            case MotionEvent.ACTION_HOVER_EXIT:
                v.setSelected(false);
                return false;

        }
        return false;
    }
}
