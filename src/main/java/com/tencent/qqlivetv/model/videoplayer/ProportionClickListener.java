/*
 * Applies a display-proportion choice taken from the clicked view's tag. Choosing the current
 * proportion just reopens the menu. Otherwise, and only when a player exists, it stores the tag in
 * mProportion and sets the player's axes through getProportionType. It then marks the item as
 * selected, reopens the menu and rebuilds the watermark view for the player.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ProportionClickListener implements View.OnClickListener {
    final QQVODView view;

    ProportionClickListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TVCommonLog.i("QQVODView", "### OnItemClickListener proportion:" + v.getTag());
        if (TextUtils.equals(v.getTag().toString(), view.getProportion())) {
            view.showMenu();
            return;
        }

        if (view.mTVK_IMediaPlayer != null) {
            view.mProportion = v.getTag().toString();
            view.mTVK_IMediaPlayer.setXYaxis(view.getProportionType(view.mProportion));
            view.mMenuView.selectProportionItem(v);
            view.showMenu();
            if (view.mProportion == "player_menu_proportion_full_screen") {
                view.reportFullscreenClick();
            }
            // The watermark is rebuilt after setXYaxis, so it is made with the new proportion
            // already applied.
            view.makeWaterMaskView(view.mTVK_IMediaPlayer);
        }
    }
}
