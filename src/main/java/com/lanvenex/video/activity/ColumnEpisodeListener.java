/*
 * Handles paging and item clicks for a column's episode list in the player activity. loadPage
 * stores the pending-play flag and the wanted page index, then asks the activity to load the
 * column's detail; VideoDetailResponseHandler checks that same mIsPendingPlay flag when it merges
 * pages. onItemClicked picks a video from the intent's videoList extra and plays it if it differs
 * from the current one and its playStatus is 0. Otherwise it shows a tip. In both cases it leaves
 * the player menu shown and focused.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.widget.AdapterView;

import java.util.ArrayList;

class ColumnEpisodeListener implements EpisodePageListener{

    final PlayerActivity activity;

    ColumnEpisodeListener(PlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void loadPage(int pageIndex, boolean needRepeat) {
        TVCommonLog
                .i("PlayerActivity",
                        "column full video contiue play loading for pageIndex = "
                                + pageIndex);
        activity.mIsPendingPlay = needRepeat;
        activity.mRequestPageIndex = pageIndex;
        activity.loadVideoDetail(activity.mColumnId, "", null, "");
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        boolean processed = false;
        ArrayList<Video> videos = activity.getIntent().getParcelableArrayListExtra("videoList");
        if (videos != null && !videos.isEmpty()) {
            // Out-of-range positions are clamped. With 5 videos, -1 becomes 0 and 9 becomes 4, and
            // since the list is non-empty, get cannot go out of bounds.
            if (position < 0)
                position = 0;
            if (position > videos.size() - 1)
                position = videos.size() - 1;
            Video item = videos.get(position);
            if (!TextUtils.equals(item.vid, activity.mVideoView.getVid())) {
                // 不包含鉴权失败视频
                if (item.playStatus == 0) {
                    activity.onHidePreviewTips();
                    //重置预览
                    activity.mPreviewTipsEnabled = true;
                    //重置MenuTips
                    activity.mAllowMenuTips = true;
                    // 保存试看位置
                    if (activity.mIsTrailerModel)
                        activity.saveTrailerPosition(position, 0);
                    activity.playVideoAt(videos, position);
                    processed = true;
                } else {
                    String tips = null;
                    // The video's own tips text is used; the generic source-error string is used
                    // only when that text is null or empty.
                    if (TextUtils.isEmpty(item.tips)) {
                        tips = activity.getResources().getString(
                                ResHelper.getStringResIDByName(activity,
                                        "video_player_error_av_src"));
                    } else {
                        tips = item.tips;
                    }
                    activity.showToastTipsTop(tips);
                }
                if (activity.mVideoView != null)
                    activity.mVideoView.reportEventWithType("PlayerActivity",
                            "event_player_selections_item_clicked", null, "click");
            } else {
                // Clicking the video that is already playing just closes an open menu, and the
                // click still counts as processed.
                if (activity.mVideoView.isMenuShowing()) {
                    activity.mVideoView.toggleMenu();
                }
                processed = true;
            }
            // After any handled click, including the toggle above, the menu is shown again and
            // then given focus so remote keys reach it.
            if (processed && !activity.mVideoView.isMenuShowing()) {
                activity.mVideoView.showMenu();
            }
            if (activity.mVideoView.isMenuShowing()) {
                activity.mVideoView.getMenuView().requestFocus();
            }
        }
    }
}
