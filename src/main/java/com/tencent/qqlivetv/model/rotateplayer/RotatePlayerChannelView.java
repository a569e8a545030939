/*
 * Combines a channel list view and a video list view and wires them together through listener
 * objects built around this view. Channel and video data are copied into new lists before being
 * handed to the child views. An empty video list switches the video view to its loading state
 * instead. Hover and touch events are reported to an optional PlaybackControlCallback before
 * normal handling.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lanvenex.utils.ui.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class RotatePlayerChannelView extends RelativeLayout {
    PlaybackControlCallback touchListener = null;
    public KeyEventHandler videoItemListener;
    private AdapterView.OnItemClickListener videoClickListener;
    private AdapterView.OnItemClickListener channelClickListener;
    public KeyHandler channelSelectListener;
    RotatePlayerChannelListView channelListView;
    RotatePlayerVideoListView videoListView;
    ChannelViewCallback videoSelectListener;

    public RotatePlayerChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePlayerChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The four listeners exist before the child views are inflated. They are attached to the
        // children only when data arrives through setChannels or setVideos.
        this.channelClickListener = new ChannelClickListener(this);
        this.channelSelectListener = new ChannelViewKeyListener(this);
        this.videoClickListener = new ChannelSelectListener(this);
        this.videoItemListener = new ChannelViewFocusKeyListener(this);
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(context, "layout_rotate_player_channel"), this, true);
        // The inflated layout must hold a RotatePlayerChannelListView and a
        // RotatePlayerVideoListView under these ids.
        this.channelListView = (RotatePlayerChannelListView) findViewById(ResHelper.getIdResIDByName(context, "rotate_player_channel_list_view"));
        this.videoListView = (RotatePlayerVideoListView) findViewById(ResHelper.getIdResIDByName(context, "rotate_player_video_list_view"));
    }

    /**
     * Scrolls both lists to their selected rows, then gives focus to the channel list.
     */
    public void refreshFocus() {
        this.channelListView.scrollToPosition(this.channelListView.getSelectedPosition());
        this.videoListView.scrollToPosition(this.videoListView.getSelectedPosition());
        this.channelListView.requestFocus();
    }

    public void setSelectedChannel(int channelIndex) {
        this.channelListView.setSelectedPosition(channelIndex);
    }

    public void setChannels(int selectedChannelIndex, ArrayList<RotatePlayerChannelInfo> channels) {
        // A null or empty list is ignored, keeping the previous channels and listeners.
        if (channels != null && channels.size() > 0) {
            // Copying keeps later changes to the caller's list out of the child view.
            ArrayList<RotatePlayerChannelInfo> data = new ArrayList();
            data.addAll(channels);
            this.channelListView.setChannels(selectedChannelIndex, data);
            this.channelListView.setOnChannelClickListener(this.channelClickListener);
            this.channelListView.setChannelSelectListener(this.channelSelectListener);
        }
    }

    public void setVideos(int selectedVideoIndex, List<RotateVideo> videos) {
        // With no videos, the loading state is shown, and the old list and listeners stay in
        // place.
        if (videos == null || videos.size() <= 0) {
            this.videoListView.setLoadingState(true, true);
            return;
        }
        // Clears the loading state before the new list is set.
        this.videoListView.setLoadingState(false, false);
        ArrayList<RotateVideo> data = new ArrayList();
        data.addAll(videos);
        this.videoListView.setVideoList(selectedVideoIndex, data);
        this.videoListView.setItemClickListener(this.videoClickListener);
        this.videoListView.setListener(this.videoItemListener);
    }

    public void setVideoSelectListener(ChannelViewCallback listener) {
        this.videoSelectListener = listener;
    }

    public void setTouchListener(PlaybackControlCallback listener) {
        this.touchListener = listener;
    }

    public void setSelectedVideo(int videoIndex) {
        this.videoListView.setSelectedPosition(videoIndex);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Reports the interaction before dispatch, whether or not a child handles the event.
        if (this.touchListener != null) {
            this.touchListener.onUserInteraction();
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A ViewGroup's onTouchEvent sees only touches that no child consumed, so only those are
        // reported here.
        if (this.touchListener != null) {
            this.touchListener.onUserInteraction();
        }
        return super.onTouchEvent(event);
    }
}
