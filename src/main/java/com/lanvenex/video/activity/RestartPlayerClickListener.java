/*
 * Dialog button handler that relaunches PlayerActivity with a copy of the current intent extras,
 * after writing the playing vid into them as "video_id" when it is not empty. It neither dismisses
 * the dialog nor finishes this activity.
 */
package com.lanvenex.video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

class RestartPlayerClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity mActivity;

    RestartPlayerClickListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String vid = mActivity.mVideoView.getVid();
        if (!TextUtils.isEmpty(vid))
            mActivity.getIntent().putExtra("video_id", vid);
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        intent.putExtras(mActivity.getIntent().getExtras());
        mActivity.startActivity(intent);

    }

}
