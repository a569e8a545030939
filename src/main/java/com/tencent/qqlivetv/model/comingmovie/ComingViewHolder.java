/*
 * Holds the views of one coming-movie row and turns clicks and focus changes on its container into
 * messages for the adapter's handler, so listener code runs later rather than inside the view
 * callback. The adapter's bindItem fills the views and sets position, and each message carries
 * that position as it was when sent.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;

public class ComingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnFocusChangeListener{

    public TextView titleView;

    public TextView statusView;

    public TextView videoTypeView;

    public TextView timeView;
    
    public TVImageView poster;

    /**
     * Set by MovieComingAdapter.bindItem on every bind, so it follows the row through recycling; 0
     * until the first bind.
     */
    public int position;
    
    public ImageView timePoint;
    
    public LinearLayout itemContainer;
    
    /**
     * Duration text of the bound item, or empty when it has no videos; updateItemState rebuilds
     * the unselected status text from it.
     */
    public String itemName;
    
    final MovieComingAdapter adapter;

    public ComingViewHolder(MovieComingAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.timeView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "txt_coming_time"));
        this.poster = (TVImageView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "pic"));
        this.titleView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "title"));
        this.statusView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "duration"));
        this.videoTypeView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "video_type_text"));
        this.timePoint = (ImageView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "time_point"));
        this.itemContainer = (LinearLayout) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "item_container"));
        this.itemContainer.setOnClickListener(this);
        this.itemContainer.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = this.position;
        msg.obj = v;
        // What 2 is the click code that ComingEventHandler switches on.
        adapter.handler.sendMessage(msg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = this.position;
        // The focus flag travels in arg2 as 1 or 0 because only ints fit there.
        msg.arg2 = hasFocus ? 1:0;
        msg.obj = v;
        adapter.handler.sendMessage(msg);
    }
}
