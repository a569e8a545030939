/*
 * Callbacks for the H5 quit dialog. onLoadUrl reports a "show" statistics event for the player
 * page's recommend module, carrying the loaded url and the current path as JSON. onLoadStart
 * leaves the player through onBackPressed when nothing was playing, and otherwise resumes the
 * video.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.widget.H5LoadCallback;

import java.util.Properties;

class H5QuitDialogListener implements H5LoadCallback {
    final PlayerActivity mActivity;

    H5QuitDialogListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onLoadUrl(String url) {
        StatEvent evt = StatUtil.getInitedStatData(); 
        evt.setEventInfoWithName(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.name(),
                UniformStatConstants.Module.MODULE_RECOMMEND.name(), 
                null, null, null, null, "video_player_h5_quitdialog_show");
        Properties props = new Properties();
        // Properties is a Hashtable, which rejects null values, so a null url is left out of the
        // report instead of being put.
        if (url != null) props.put("url", url);
        StatUtil.setUniformStatData(evt, props, 
                PathManager.getInstance().toJsonString(), "show", null);
        StatUtil.reportUAStream(evt);
    }

    @Override
    public void onLoadStart() {
        if (!mActivity.mIsPlaying) {
            mActivity.onBackPressed();
        } else {
            mActivity.mVideoView.resume();
        }
    }

}
