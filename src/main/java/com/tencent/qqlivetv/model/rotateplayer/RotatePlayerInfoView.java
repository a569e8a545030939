/*
 * Shows a channel name and the title of the video now playing, using views inflated from a layout
 * resource found by name. Both constructors run initViews, which keeps the context and looks up
 * the three child views. setVideoInfo then fills the two texts. When a tag string is given, it
 * also narrows the channel name so there is room beside it. The play-time view is looked up but
 * never written here.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;

public class RotatePlayerInfoView extends RelativeLayout {
    private TextView channelNameView;
    private View playTimeView;
    private TextView curVideoNameView;
    /**
     * Set in initViews; setVideoInfo reads resources and dimensions through it, so it must be set
     * before that call.
     */
    Context context;

    public RotatePlayerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RotatePlayerInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(context, "layout_rotate_player_infoview"), this, true);
        this.channelNameView = (TextView) findViewById(ResHelper.getIdResIDByName(context, "channel_name"));
        this.curVideoNameView = (TextView) findViewById(ResHelper.getIdResIDByName(context, "cur_video_name"));
        this.playTimeView = findViewById(ResHelper.getIdResIDByName(context, "video_play_time"));
    }

    /**
     * Only the channel title and the current video title reach the screen. The id, tag, next title
     * and start time are logged, and the tag only decides the name's width. Every call builds
     * fresh layout params for the name view, so a width set by an earlier call never carries over.
     */
    public void setVideoInfo(String channelIdStr, String ChannelTitle, String channelTagStr, String curVideoTitle, String nextVideoTitie, String videoStartTimeStr) {
        String mChannelIdStr = channelIdStr;
        String mChannelTitle = ChannelTitle;
        String mChannelTagStr = channelTagStr;
        String mCurVideoTitle = curVideoTitle;
        String mNextVideoTitie = nextVideoTitie;
        String mVideoStartTimeStr = videoStartTimeStr;
        TVCommonLog.i("RotatePlayerInfoView", "mChannelIdStr＝" + mChannelIdStr + ",mChannelTitle＝" + mChannelTitle + ",mChannelTagStr＝" + mChannelTagStr + ",mCurVideoTitle＝" + mCurVideoTitle + ",mNextVideoTitie＝" + mNextVideoTitie + ",mVideoStartTimeStr＝" + mVideoStartTimeStr);
        if (!TextUtils.isEmpty(mChannelTagStr)) {
            float textTitleSize;
            float textTagSize;
            Paint textPaint = new Paint();
            // Title and tag are measured at two text sizes taken from dimension resources, in
            // pixels, so the sum below compares like units with the other dimensions.
            textPaint.setTextSize(this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "rotate_player_36sp")));
            textTitleSize = textPaint.measureText(mChannelTitle);
            textPaint.setTextSize(this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "rotate_player_20sp")));
            textTagSize = textPaint.measureText(mChannelTagStr);
            float mChannelNameWidth = this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "rotate_player_channel_info_name_width"));
            float mChannelNameMarginLeft = this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "rotate_player_channelName_margin_left"));
            float mChannelTagLeftPadding = this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "rotate_player_vip_tag_padding"));
            LinearLayout.LayoutParams paramsVipTip = new LinearLayout.LayoutParams(this.channelNameView.getLayoutParams());
            paramsVipTip.height = -2;
            // Shrink the channel name so that the name and the tag fit into the available width
            if (((((textTitleSize + textTagSize) + mChannelNameMarginLeft) + (2.0f * mChannelTagLeftPadding)) + 10.0f > mChannelNameWidth)) {
                paramsVipTip.width = (int) ((((mChannelNameWidth - textTagSize) - mChannelNameMarginLeft) - (2.0f * mChannelTagLeftPadding)) - 10.0f);
            } else {
                // -2 is wrap content: the name takes its natural width whenever everything fits.
                paramsVipTip.width = -2;
            }
            this.channelNameView.setLayoutParams(paramsVipTip);
        } else {
            // With no tag, the name wraps its content in both directions, which undoes any
            // narrowing from an earlier call.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.channelNameView.getLayoutParams());
            lp.height = -2;
            lp.width = -2;
            this.channelNameView.setLayoutParams(lp);
        }
        this.channelNameView.setText(mChannelTitle);
        this.curVideoNameView.setText(mCurVideoTitle);
    }
}
