/*
 * On an auth refresh broadcast, rebuilds the player's TVK_UserInfo from the current cookie and VIP
 * state and hands it to mVideoView. If the broadcast follows a playback error (mIsFromOnError), it
 * then goes one of two ways. An expired account gets the re-login dialog. A still-valid login
 * relaunches PlayerActivity with the current extras, updated with the playing vid.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

class AuthRefreshReceiver extends BroadcastReceiver {
    final PlayerActivity mActivity;

    AuthRefreshReceiver(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TVCommonLog.i("PlayerActivity", "mAuthRefreshReceiver onReceive");

        // A new object is built every time, so fields set on the previous one are not carried
        // over.
        mActivity.mUserInfo = new TVK_UserInfo();
        mActivity.setPlayerCookie(mActivity.mUserInfo);
        mActivity.mUserInfo.setVip(VipManagerProxy.isVip());
        mActivity.mVideoView.setUserInfo(mActivity.mUserInfo);

        if (mActivity.mIsFromOnError) {
            // The flag is cleared before branching, so one error leads to at most one dialog or
            // restart. If neither account check holds, nothing more happens.
            mActivity.mIsFromOnError = false;
            if (AccountProxy.isExpired()) {
                mActivity.showAuthRefreshDialog(context);
            } else if (AccountProxy.isLoginNotExpired()) {
                String vid = mActivity.mVideoView.getVid();
                if (!TextUtils.isEmpty(vid))
                    mActivity.getIntent().putExtra("video_id", vid);
                Intent restart = new Intent(mActivity, PlayerActivity.class);
                restart.putExtras(mActivity.getIntent().getExtras());
                mActivity.startActivity(restart);
            }
        }
    }

}
