/*
 * A RelativeLayout that shows a text bubble with an arrow above a given horizontal position.
 * onFinishInflate finds the content and arrow children by id name, and readAttributes reads a
 * pixel offset from styled attributes. showPrompt then places both children from an x coordinate,
 * shifted by that offset and clamped to the layout width, and setPromptVisible shows or hides them
 * together. showPrompt needs inflation to have finished, since it uses both child views.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;

public class PromptRelativeLayout extends RelativeLayout {
    private TextView contentView = null;
    /**
     * Pixel offset read from the styled attribute, 0 when it is absent; it is added to both left
     * margins in showPrompt.
     */
    private float offset;
    private ImageView arrowView = null;

    public PromptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, ResHelper.getStyleableIntArrayByName(context, "EpisoePrompt"));
        if (array != null) {
            this.offset = (float) array.getDimensionPixelSize(ResHelper.getSytleableResIDByName(context, "EpisoePrompt"), 0);
            array.recycle();
        }
    }

    /**
     * Empty or null text only hides the prompt. Otherwise the arrow is centred on locationX, never
     * left of the offset, and the bubble is centred but clamped. With offset 0, a layout width of
     * 400, a bubble width of 200 and x 350, the centred left is 250; only 50 px remain on the
     * right, less than 100, so left becomes 400 - 200 = 200.
     */
    public void showPrompt(int locationX, String content) {
        if (TextUtils.isEmpty(content)) {
            setPromptVisible(false);
            return;
        }
        // Both children stay hidden while margins and text change; setPromptVisible(true) shows
        // them again and requestLayout applies the new margins.
        setPromptVisible(false);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.arrowView.getLayoutParams();
        param.leftMargin = ((int) this.offset) + Math.max(locationX - (param.width / 2), 0);
        LayoutParams params2 = (LayoutParams) this.contentView.getLayoutParams();
        int left = (locationX - (params2.width / 2)) + ((int) this.offset);
        if (left < 0) {
            left = 0;
        } else if (getWidth() - locationX < params2.width / 2) {
            left = getWidth() - params2.width;
        }
        params2.leftMargin = left;
        this.contentView.setText(content);
        setPromptVisible(true);
        requestLayout();
    }

    /**
     * Only INVISIBLE children are shown and only VISIBLE ones are hidden, so a child set to GONE
     * keeps that state.
     */
    public void setPromptVisible(boolean visible) {
        if (visible) {
            if (this.contentView.getVisibility() == 4) {
                this.contentView.setVisibility(0);
            }
            if (this.arrowView.getVisibility() == 4) {
                this.arrowView.setVisibility(0);
                return;
            }
            return;
        }
        if (this.contentView.getVisibility() == 0) {
            this.contentView.setVisibility(4);
        }
        if (this.arrowView.getVisibility() == 0) {
            this.arrowView.setVisibility(4);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentView = (TextView) findViewById(ResHelper.getIdResIDByName(getContext(), "player_menu_episode_prompt_content"));
        this.arrowView = (ImageView) findViewById(ResHelper.getIdResIDByName(getContext(), "player_menu_episode_prompt_arrow"));
    }
}
