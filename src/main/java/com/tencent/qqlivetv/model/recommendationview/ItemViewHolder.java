/*
 * Holds the subviews of one recommendation item, found by resource name in the inflated item
 * layout. Which views are looked up depends on the adapter's video type. Short videos get a
 * duration text; other types get four corner stubs, the tag strip and the content container. The
 * fields for the other branch stay null, which bindItem relies on when it checks tagList. The
 * adapter's context must already be set, since every lookup goes through it.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.SimpleHorizentalListView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    final RecommendationAdapter adapter;

    TextView titleView;
    TVImageView picView;
    SimpleHorizentalListView tagList;
    ViewStub topLeftStub;
    ViewStub topRightStub;
    ViewStub bottomLeftStub;
    ViewStub bottomRightStub;
    TextView durationView;
    FrameLayout contentContainer;
    /**
     * Not set here; createItemHolder assigns the item view after construction, and bindItem
     * attaches the focus and click listeners to it.
     */
    public View rootView;

    public ItemViewHolder(RecommendationAdapter adap, View itemView) {
        super(itemView);
        adapter = adap;
        picView = (TVImageView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "pic"));
        titleView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "title"));
        if (adapter.videoType == RecommendationView.VideoType.SHORT_VIDEO) {
            durationView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "duration"));
        } else {
            topLeftStub = (ViewStub) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "pic_left_top"));
            topRightStub = (ViewStub) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "pic_right_top"));
            bottomLeftStub = (ViewStub) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "pic_left_bottom"));
            bottomRightStub = (ViewStub) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "pic_right_bottom"));
            tagList = (SimpleHorizentalListView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "square_tag_list"));
            contentContainer = (FrameLayout) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "content_container"));
        }
    }
}
