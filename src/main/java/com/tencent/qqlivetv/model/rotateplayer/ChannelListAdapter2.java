/*
 * Turns a list of RotateVideo items into the rows of a vertical list. getView builds each row in
 * code only when no recycled view is given: a FrameLayout holding a marquee title and a
 * right-aligned playing icon. It keeps those parts in a ChannelViewHolder2 stored as the view's
 * tag and passes them to bindView, which fills the text and styles the row by whether its index
 * equals selectedIndex. setVideos replaces the data and triggers a redraw, while setSelectedIndex
 * only records the index for the next redraw.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ChannelListAdapter2 extends BaseAdapter implements View.OnHoverListener {
    private Context context = null;
    private List<RotateVideo> videos = null;
    /**
     * -1 marks no row as playing, because list positions start at 0.
     */
    private int selectedIndex = -1;
    /**
     * Holds the most recently built or recycled row; getView overwrites it on every call before
     * passing it to bindView.
     */
    private ChannelViewHolder2 holder = null;

    public ChannelListAdapter2(Context context) {
        super();
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old styling until
     * the list redraws or setVideos is called.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    /**
     * Fills the holder for position i, and does nothing while the list is empty. The title size is
     * read from a dimension resource and applied in raw pixels, so it is not scaled a second time
     * as sp.
     */
    public void bindView(View view, ChannelViewHolder2 holder, int i) {
        if (this.videos.size() > 0) {
            RotateVideo video = this.videos.get(i);
            holder.titleView.setText(video.getTitle());
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(ResHelper.getDimenResIDByName(context, "rotate_player_32sp")));
            holder.position = i;
            // Margin and icon size are read on every bind because the selected row needs them to
            // reserve room for the icon.
            final int margin = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_channelId_margin_left"));
            final int menuIconHeight = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_menu_margin_top"));
            // The selected row shows the playing icon and picks its colour state list by the
            // platform tag from Cocos2dxHelper.getPt(), falling back to a default resource for any
            // other tag.
            if (i == this.selectedIndex) {
                holder.playingIcon.setVisibility(View.VISIBLE);
                if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                    holder.titleView.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_playing_chiq")));
                } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                    holder.titleView.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context, "sel_player_episode_text_playing_tcl")));
                } else {
                    holder.titleView.setTextColor(context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(context, "rotate_player_text_color")));
                }

                // Right padding grows by the icon size plus 10 px so the scrolling title stays
                // clear of the square icon. For example, a margin of 20 and an icon of 30 give
                // left padding 20 and right padding 60.
                holder.titleView.setPadding(margin, 0, margin + menuIconHeight + 10, 0);
            } else {
                holder.playingIcon.setVisibility(View.GONE);
                // Unselected rows get a fixed near-white opaque colour and symmetric padding,
                // which undoes any selected styling left on a recycled view.
                holder.titleView.setTextColor(0XFFFEFEFE);
                holder.titleView.setPadding(margin, 0, margin, 0);
            }
            // Both the container and the title get the hover listener, so hovering either one
            // toggles that view's selected state.
            holder.container.setOnHoverListener(this);
            holder.titleView.setOnHoverListener(this);
        }
    }

    public void setVideos(List<RotateVideo> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached to a list before
        // setVideos is called.
        return (this.videos != null) ? this.videos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (this.videos != null) ? this.videos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is built only when there is no recycled view; otherwise the holder saved in
        // the tag is reused.
        if (view == null) {
            view = new LinearLayout(this.context);
            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full list width, and
            // its height comes from its content.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
            ((LinearLayout) view).setLayoutParams(lp);
            final int height = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_channel_item_height"));
            final int margin = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_channelId_margin_left"));
            final int menuIconHeight = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_menu_margin_top"));
            holder = new ChannelViewHolder2();
            holder.container = new FrameLayout(this.context);
            // The container spans the full width and has a fixed item height taken from resources.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-1, height);
            holder.container.setLayoutParams(lp2);
            holder.titleView = new TextView(this.context);
            holder.titleView.setPadding(margin, 0, margin, 0);
            holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
            // A single line with horizontal scrolling and MARQUEE ellipsizing lets a long title
            // scroll instead of wrapping. A TextView runs its marquee only while selected, which
            // the hover handler below toggles.
            holder.titleView.setSingleLine();
            holder.titleView.setHorizontallyScrolling(true);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.playingIcon = new ImageView(this.context);

            // The icon is a square sized by the menu dimension, centred vertically at the right
            // edge with the same margin as the title.
            lp2 = new FrameLayout.LayoutParams(menuIconHeight, menuIconHeight);
            lp2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            lp2.rightMargin = margin;

            holder.playingIcon.setLayoutParams(lp2);
            holder.playingIcon.setImageResource(ResHelper.getDrawableResIDByName(this.context, "rotate_player_video_playing_icon"));
            // The title is added before the icon, so in the FrameLayout the icon draws on top of
            // the text.
            holder.container.addView(holder.titleView);
            holder.container.addView(holder.playingIcon);
            ((LinearLayout) view).addView(holder.container);
            view.setTag(holder);
        } else {
            holder = (ChannelViewHolder2) view.getTag();
        }
        this.bindView(view, holder, i);
        return view;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Hover enter marks the view selected and hover exit clears it, which drives selector
        // drawables and the title marquee. False is returned in every case, so the event is never
        // consumed.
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
