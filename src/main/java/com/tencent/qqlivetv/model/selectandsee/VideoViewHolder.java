/*
 * Holds the views of one video tile and forwards its events to the owning VideoListAdapter. Clicks
 * go to the adapter's item listener. Focus changes go first to the focus highlighter and then to
 * that listener, each with the bound position. The adapter calls updatePlayingState to show or
 * hide the animated playing icon. Up on the first tile and down on the last tile notify the
 * adapter's edge listener with the section's subtitle.
 */
package com.tencent.qqlivetv.model.selectandsee;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.imageslide.TVImageView;

public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener
{
    public TVImageView cover;
    public TextView titleView;
    public TextView durationView;
    public ImageView playingIcon;
    public View titleContainer;
    /**
     * Index set by the adapter's bindHolder; used for listener calls and edge checks.
     */
    public int position;
    public View rootView;
    public AnimationDrawable animation;
    final VideoListAdapter owner;

    public VideoViewHolder(VideoListAdapter owner, View v)
    {
        super(v);

        this.owner = owner;

        cover = (TVImageView) this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "pic"));
        titleContainer = this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "title_container"));
        titleView = (TextView) this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "title"));
        durationView = (TextView) this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "duration"));
        playingIcon = (ImageView) this.itemView.findViewById(ResHelper.getIdResIDByName(owner.context, "icon_playing"));
        // The icon always uses the focused playing animation; its AnimationDrawable is kept for
        // start and stop.
        playingIcon.setBackgroundResource(ResHelper.getDrawableResIDByName(owner.context, "anim_selectandsee_playing_focused"));
        animation = (AnimationDrawable) playingIcon.getBackground();

        rootView = v;

        rootView.setOnClickListener(this);
        rootView.setOnFocusChangeListener(this);
        rootView.setOnKeyListener(this);
    }

    public void updatePlayingState(boolean show)
    {
        // When shown, the icon becomes visible with its animation running; otherwise the animation
        // stops and the icon hides but keeps its layout space.
        if (show)
        {
            playingIcon.setVisibility(View.VISIBLE);
            if (animation != null)
            {
                animation.start();
            }
        }
        else
        {
            if (animation != null)
            {
                animation.stop();
            }
            playingIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (owner.itemListener != null)
        {
            owner.itemListener.onItemClick(v, position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (owner.focusHighlight != null)
        {
            owner.focusHighlight.onItemFocused(v, hasFocus);
        }

        if (owner.itemListener != null)
        {
            owner.itemListener.onItemFocus(v, hasFocus, position);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_DPAD_UP:
                {
                    // First tile: report the top edge with the current section's subtitle.
                    if (0 == position && owner.pageListener != null)
                    {
                        owner.pageListener.onEdgeReached(owner.data.getSubtitle(), true);
                        return false;
                    }
                }
                break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                {
                    // Last tile, for example index 9 of 10 clips: report the bottom edge.
                    if (owner.data.getClips().size() - 1 == position && owner.pageListener != null)
                    {
                        owner.pageListener.onEdgeReached(owner.data.getSubtitle(), false);
                        return false;
                    }
                }
                break;
            }
        }

        // Never consumes the key, so normal focus movement still happens after an edge report.
        return false;
    }
}
