/*
 * Shows two VIP hint lines, a main tip and an extra tip, in views inflated from a layout resource
 * found by name.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;

public class RotatePlayerVipTipsView extends RelativeLayout{
    private TextView extraTipsView;
    private TextView tipsView;

    public RotatePlayerVipTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RotatePlayerVipTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(ResHelper.getLayoutResIDByName(context, "layout_rotate_player_vip_tips"), this, true);
        this.tipsView = (TextView) findViewById(ResHelper.getIdResIDByName(context, "rotate_player_vip_tips_text"));
        this.extraTipsView = (TextView) findViewById(ResHelper.getIdResIDByName(context, "rotate_player_vip_tips_extra_text"));
    }

    /**
     * Logs both strings, then sets them as given. A null or empty string leaves that line blank.
     */
    public void setTips(String vipTips, String vipTipsExtra) {
        TVCommonLog.i("RotatePlayerVipTipsView", "mVipTipsStr＝" + vipTips + ",mVipTipsExtraStr＝" + vipTipsExtra);
        this.tipsView.setText(vipTips);
        this.extraTipsView.setText(vipTipsExtra);
    }
}
