/*
 * Reacts to focus changes on a recommendation item. For long videos it moves the dark background
 * between the title container and the title text. It shows the item's tag strip only while the
 * item is focused, then passes the change on to the adapter's focus highlight. Views are found by
 * resource name inside the item view, and a missing title container or tag list is skipped.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.SimpleHorizentalListView;

class ItemFocusListener implements View.OnFocusChangeListener {

        final RecommendationAdapter adapter;

        ItemFocusListener(RecommendationAdapter adap) {
            super();
            adapter = adap;
        }

        public void onFocusChange(View itemView, boolean b) {
            View titleContainer = itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "title_container"));
            TextView titleView = (TextView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "title"));
            SimpleHorizentalListView tagList = (SimpleHorizentalListView) itemView.findViewById(ResHelper.getIdResIDByName(adapter.context, "square_tag_list"));

            // When focused, the whole title container gets black_transparent_90 and the title's
            // own background is cleared; when unfocused, only the title gets text_mask_1h.
            // titleView must exist whenever the container does.
            if (adapter.videoType == RecommendationView.VideoType.LONG_VIDEO && titleContainer != null) {
                if (b) {
                    // setBackground needs API 16, so older releases use setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16) {
                        titleContainer.setBackgroundDrawable(adapter.context.getResources().getDrawable(ResHelper.getDrawableResIDByName(adapter.context, "black_transparent_90")));
                        titleView.setBackgroundDrawable(null);
                    } else {
                        titleContainer.setBackground(adapter.context.getResources().getDrawable(ResHelper.getDrawableResIDByName(adapter.context, "black_transparent_90")));
                        titleView.setBackgroundDrawable(null);
                    }

                } else {
                    if (Build.VERSION.SDK_INT < 16) {
                        titleView.setBackgroundDrawable(adapter.context.getResources().getDrawable(ResHelper.getDrawableResIDByName(adapter.context, "text_mask_1h")));
                        titleContainer.setBackgroundDrawable(null);
                    } else {
                        titleView.setBackground(adapter.context.getResources().getDrawable(ResHelper.getDrawableResIDByName(adapter.context, "text_mask_1h")));
                        titleContainer.setBackgroundDrawable(null);
                    }
                }

            }

            // An empty strip, such as the one bound for a video without sub-items, keeps its
            // visibility unchanged.
            if (tagList != null && tagList.getAdapter() != null && tagList.getAdapter().getCount() > 0) {
                tagList.setVisibility(b ? View.VISIBLE : View.GONE);
            }

            if (adapter.focusHighlight != null) {
                adapter.focusHighlight.onItemFocused(itemView, b);
            }
        }
    }
