/*
 * Dialog button handler that opens the H5 login page for an auth refresh. It passes the activity's
 * intent extras, with the current vid written in, and then dismisses mAuthRefreshDialog.
 */
package com.lanvenex.video.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanvenex.video.h5.H5Helper;

class AuthRefreshLoginClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity mActivity;

    AuthRefreshLoginClickListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String vid = mActivity.mVideoView.getVid();
        // An empty vid keeps whatever "video_id" the intent already held.
        if (!TextUtils.isEmpty(vid))
            mActivity.getIntent().putExtra("video_id", vid);
        H5Helper.startH5PageLoginForAuthRefresh(mActivity, "", mActivity.getIntent().getExtras());
        mActivity.mAuthRefreshDialog.dismiss();
    }

}
