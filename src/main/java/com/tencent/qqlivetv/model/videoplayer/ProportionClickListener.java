package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Handles a click on an aspect-ratio menu item. The tag holds the proportion key.
 */
class ProportionClickListener implements View.OnClickListener {
    final QQVODView view;

    ProportionClickListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TVCommonLog.i("QQVODView", "### OnItemClickListener proportion:" + v.getTag());
        if (TextUtils.equals(v.getTag().toString(), view.getMenuProportionKey())) {
            view.showMenu();
            return;
        }

        // Without a media player the new proportion is neither stored nor selected in the menu.
        if (view.mTVK_IMediaPlayer != null) {
            view.mMenuProportion = v.getTag().toString();
            view.mTVK_IMediaPlayer.setXYaxis(view.getMenuProportionIndex(view.mMenuProportion));
            view.mMenuView.selectProportion(v);
            view.showMenu();
            if (view.mMenuProportion == "player_menu_proportion_full_screen") {
                view.reportFullscreenClick();
            }
            // The watermark is refreshed after the axis change.
            view.refreshWaterMask(view.mTVK_IMediaPlayer);
        }
    }
}
