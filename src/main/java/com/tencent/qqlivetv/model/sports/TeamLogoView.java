/*
 * Shows a team logo with its name beneath it in a LinearLayout. The constructor reads the logo
 * size, text size, colour and top margin from XML. The logo and name views are created lazily on
 * the first updateDefaultData or updateView call, replacing any existing children, and are reused
 * after that. The setters only change stored values that are read when those views are built, so
 * they take effect only before the first update.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;

/**
 * 包含队logo和队名的控件
 */

public class TeamLogoView extends LinearLayout {
    private static final String TAG = "TeamLogoView";
    private TVImageView mLogoView;
    private TextView mLogoNameView;
    /**
     * Kept so the lazily created children can be built outside the constructor.
     */
    private Context mContext;


    private int mLogoWidth;
    private int mLogoHeight;
    private int mLogoTextColor;
    private float mLogoTextSize;
    private int mLogoTextMarginTop;

    private TeamInfo mTeamInfo;

    public TeamLogoView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;

        TypedArray teamLogoAttr = context.obtainStyledAttributes(attr,
                R.styleable.TeamLogoView);

        // Attribute indices: 0 width and 1 height (default 0 px), 2 text size in pixels (default
        // 12), 3 text colour (default black), 4 name top margin (default 5 px).
        mLogoWidth = teamLogoAttr.getDimensionPixelOffset(0, 0);
        mLogoHeight = teamLogoAttr.getDimensionPixelOffset(1, 0);
        mLogoTextSize = teamLogoAttr.getDimension(2, 12);

        mLogoTextColor = teamLogoAttr.getColor(3, Color.BLACK);

        mLogoTextMarginTop = teamLogoAttr.getDimensionPixelSize(4, 5);

        teamLogoAttr.recycle();
    }

    private View getLogoNameView() {
        mLogoNameView = new TextView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = mLogoTextMarginTop;
        mLogoNameView.setLayoutParams(lp);
        TVCommonLog.d(TAG, "textSize->" + mLogoTextSize);
        // The stored size is already in pixels, so the pixel unit keeps it from being scaled a
        // second time as scaled pixels.
        mLogoNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLogoTextSize);
        mLogoNameView.setTextColor(mLogoTextColor);
        mLogoNameView.setGravity(Gravity.CENTER);
        return mLogoNameView;
    }

    private ImageView getLogoView() {

        mLogoView = new TVImageView(mContext);
        LayoutParams lp = new LayoutParams(mLogoWidth,
                mLogoHeight);

        mLogoView.setLayoutParams(lp);
        mLogoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return mLogoView;
    }

    /**
     * Placeholder state: the name is cleared and the default drawable is registered; no URL load
     * is started here.
     */
    private void updateDefaultViews(Drawable drawable) {
        if (mLogoNameView != null) {
            mLogoNameView.setText("");
        }

        if (mLogoView != null) {
            mLogoView.setDefaultImageDrawable(drawable);
        }
    }

    private void updateViews() {
        if (mLogoNameView != null) {
            // mTeamInfo is non-null here, because updateView returns on null before assigning it
            // and is the only caller.
            mLogoNameView.setText(mTeamInfo.getTeamName());
        }
        if (mLogoView != null) {

            mLogoView.setImageUrl(mTeamInfo.getTeamLogo(), GlobalManager.getInstance().getImageLoader());
        }
    }

    public void setLogoTextColor(int logoTextColor) {
        this.mLogoTextColor = logoTextColor;
    }

    public void setLogoTextSize(float logoTextSize) {
        this.mLogoTextSize = logoTextSize;
    }

    public void setLogoWH(int logoWidth, int logoHeight) {
        mLogoWidth = logoWidth;
        mLogoHeight = logoHeight;
    }

    public void updateDefaultData(Drawable drawable) {

        // Both views are null only before the first build; removing children first also drops any
        // declared in XML.
        if (mLogoView == null && mLogoNameView == null) {
            removeAllViewsInLayout();
            addView(getLogoView());
            addView(getLogoNameView());
        }
        updateDefaultViews(drawable);

    }

    /**
     * A null info is ignored, keeping the team shown before.
     */
    public void updateView(TeamInfo info) {

        if (info == null) {
            return;
        }

        mTeamInfo = info;

        if (mLogoView == null && mLogoNameView == null) {
            removeAllViewsInLayout();
            addView(getLogoView());
            addView(getLogoNameView());
        }
        updateViews();
    }
}
