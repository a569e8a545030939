/*
 * Supplies the rows of the channel list. Each row is built in code as a vertical LinearLayout that
 * wraps a FrameLayout holding a one-line marquee title and a top-right icon, and getView reuses
 * rows through a ChannelViewHolder kept in the view tag. setChannels swaps the backing list and
 * refreshes the list. setSelectedIndex picks which row's title gets the highlight colors, and
 * bindView fills a holder from the channel at a position. Hover enter and exit on the container
 * and title set and clear their selected state.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ChannelListAdapter extends BaseAdapter implements View.OnHoverListener {

    private Context context = null;
    private ArrayList<RotatePlayerChannelInfo> channels = null;
    /**
     * The value -1 matches no row, so every title uses the plain color until an index is set;
     * setting the index does not itself refresh the list.
     */
    private int selectedIndex = -1;

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public ChannelListAdapter(Context context) {
        this.context = context;
    }

    public void bindView(View itemView, ChannelViewHolder holder, int position) {
        // getView only reaches this when getCount is positive, which needs a non-null list; on an
        // empty list the recycled row keeps its old content.
        if (this.channels.size() > 0) {
            RotatePlayerChannelInfo data = this.channels.get(position);
            holder.titleView.setText(data.getChannelName());
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension already resolved to pixels is
            // applied unchanged.
            holder.titleView.setTextSize(0, this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "rotate_player_32sp")));
            holder.position = position;
            // The icon comes from the first entry of the channel's video list, cast to
            // ChannelExtra. It is set to GONE when that list is null or empty or the entry has no
            // image URL; otherwise it is made visible and loaded through the shared image loader.
            if (data.getVideos() == null || data.getVideos().size() <= 0 || TextUtils.isEmpty(((ChannelExtra) data.getVideos().get(0)).getImageUrl())) {
                holder.imageView.setVisibility(8);
            } else {
                holder.imageView.setVisibility(0);
                holder.imageView.setImageUrl(((ChannelExtra) data.getVideos().get(0)).getImageUrl(), GlobalManager.getInstance().getImageLoader());
            }
            // The selected row's title takes a color state list chosen by the platform string from
            // Cocos2dxHelper.getPt, with a default list for any value other than the two named
            // ones; every other row gets one fixed color.
            if (position == this.selectedIndex) {
                if ("CHIQ".equals(Cocos2dxHelper.getPt())) {
                    holder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_chiq")));
                } else if ("TCL".equals(Cocos2dxHelper.getPt())) {
                    holder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "sel_player_episode_text_playing_tcl")));
                } else {
                    holder.titleView.setTextColor(this.context.getResources().getColorStateList(ResHelper.getDrawableResIDByName(this.context, "rotate_player_text_color")));
                }
            } else {
                holder.titleView.setTextColor(-65794);
            }
            holder.container.setBackgroundColor(0);
            holder.container.setOnHoverListener(this);
            holder.titleView.setOnHoverListener(this);
        }
    }

    public void setChannels(ArrayList<RotatePlayerChannelInfo> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.channels != null ? this.channels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.channels != null ? this.channels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Holds the holder of the row most recently handled by getView; it is shared adapter state and
     * is overwritten on each call.
     */
    ChannelViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = new LinearLayout(this.context);
            ((LinearLayout) itemView).setOrientation(1);
            ((LinearLayout) itemView).setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            // textSize is used as the title's left and right padding, width sizes the square icon,
            // and itemHeight fixes the container height.
            int itemHeight = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_channel_item_height"));
            int textSize = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_channelId_margin_left"));
            int width = this.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(this.context, "rotate_player_menu_item_height"));
            this.holder = new ChannelViewHolder();
            this.holder.container = new FrameLayout(this.context);
            this.holder.container.setLayoutParams(new FrameLayout.LayoutParams(-1, itemHeight));
            this.holder.titleView = new TextView(this.context);
            this.holder.titleView.setPadding(textSize, 0, textSize, 0);
            this.holder.titleView.setGravity(16);
            this.holder.titleView.setSingleLine();
            this.holder.titleView.setHorizontallyScrolling(true);
            this.holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.holder.imageView = new TVImageView(this.context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            // 53 is Gravity.TOP | Gravity.RIGHT (48 | 5), which pins the icon to the container's
            // top-right corner over the title.
            params.gravity = 53;
            this.holder.imageView.setLayoutParams(params);
            this.holder.container.addView(this.holder.titleView);
            this.holder.container.addView(this.holder.imageView);
            ((LinearLayout) itemView).addView(this.holder.container);
            itemView.setTag(this.holder);
        } else {
            itemView = convertView;
            this.holder = (ChannelViewHolder) convertView.getTag();
        }
        bindView(itemView, this.holder, position);
        return itemView;
    }

    /**
     * Hover enter (9) selects the view and hover exit (10) clears it; returning false leaves the
     * event to other handlers.
     */
    public boolean onHover(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 9:
                v.setSelected(true);
                break;
            case 10:
                v.setSelected(false);
                break;
        }
        return false;
    }
}
