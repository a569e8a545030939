/*
 * Holds the views of one timeline row, looked up by resource name through the adapter's context.
 * It forwards clicks on the container and focus changes on the whole row to the adapter's
 * listener, together with the position last bound to this row. Focus changes also drive the
 * adapter's focus highlight on the container.
 */
package com.tencent.qqlivetv.model.selectandsee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;

public class TimelineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnFocusChangeListener {

    public TVImageView picture;
    public TextView titleText;
    public TextView durationText;
    public TextView hoverText;
    public LinearLayout container;
    public TextView timeView;
    /**
     * Written by TimelineAdapter.bindItem on every bind and reported to the listener.
     */
    public int position;
    final TimelineAdapter adapter;

    public TimelineViewHolder(TimelineAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        container = (LinearLayout) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "id_layout_video_container"));
        picture = (TVImageView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "id_tvImageView_pic"));
        titleText = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "id_tv_title"));
        durationText = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "id_tv_duration"));
        this.hoverText = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "id_tv_hover"));
        this.timeView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "id_layout_time_line_timeView"));
        // Clicks are taken from the container, while focus is tracked on the root item view.
        this.container.setOnClickListener(this);
        itemView.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The highlight is applied whether or not a listener is set.
        if (adapter.focusHighlight != null) {
            adapter.focusHighlight.onItemFocused(container, hasFocus);
        }
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemFocus(v, hasFocus, position);
        }
    }
}
