/*
 * Shows the title and start time of the next video, plus an optional detail hint. initViews finds
 * the three text views, and setNextVideoTips fills them and logs the values.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;

public class RotatePlayerNextVideoTipsView extends RelativeLayout {
    private TextView detailTipsView;
    private TextView nameView;
    private TextView startTimeView;

    public RotatePlayerNextVideoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RotatePlayerNextVideoTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(context, "layout_rotate_player_next_video_tips"), this, true);
        this.startTimeView = (TextView) findViewById(ResHelper.getIdResIDByName(context, "next_video_tips_start_time"));
        this.nameView = (TextView) findViewById(ResHelper.getIdResIDByName(context, "next_video_tips_name"));
        this.detailTipsView = (TextView) findViewById(ResHelper.getIdResIDByName(context, "tv_show_detail_tips"));
    }

    /**
     * Both texts are always set. The hint's visibility changes only when the layout has the detail
     * view, so a layout without it still works. showDetailTips selects VISIBLE (0) or GONE (8).
     */
    public void setNextVideoTips(String nextVideoTitle, String videoStartTimeStr, boolean showDetailTips) {
        TVCommonLog.i("RotatePlayerNextVideoTipsView", "mNextVideoTitle＝" + nextVideoTitle + ",mVideoStartTimeStr＝" + videoStartTimeStr + " showDetailTips = " + showDetailTips);
        this.startTimeView.setText(videoStartTimeStr);
        this.nameView.setText(nextVideoTitle);
        if (this.detailTipsView == null) {
            return;
        }
        if (showDetailTips) {
            this.detailTipsView.setVisibility(0);
        } else {
            this.detailTipsView.setVisibility(8);
        }
    }
}
