/*
 * Serves remote play-control and play-query broadcasts and answers each with a reply broadcast. A
 * control request is routed by its "type" and "sub_type" extras to a PlayerActivity action. It is
 * answered with the same codes and ret 0 on success, 1 otherwise. A query returns the play state,
 * duration or position in "result". Any "from" extra is recorded as the pull source first.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;

class PlayControlReceiver extends BroadcastReceiver {
    final PlayerActivity mActivity;

    PlayControlReceiver(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent mIntent) {
        String intentAction = mIntent.getAction();
        String fromSector = mIntent.getStringExtra("from");
        // The source is recorded for every broadcast that reaches this receiver, whatever its
        // action.
        if (!TextUtils.isEmpty(fromSector)) {
            StatUtil.setPullFrom(fromSector);
        } else {
            TVCommonLog.i("PlayerActivity", "mOpenReceiver from is null!");
        }

        if (TextUtils.equals("com.tencent.qqlivetv.play_control_req", intentAction)) {
            int ret = 1;
            int type = mIntent.getIntExtra("type", 0);
            int subType = mIntent.getIntExtra("sub_type", 0);

            boolean success = false;
            // Type 1 maps to togglePlayback, playPreviousEpisode or onBackKeyPressed; 2 to a
            // relative seekBy; 3 to seekTo; 4 to video and mute switches; 5 to episode choice. An
            // unknown type or sub_type leaves success false, so the reply carries ret 1.
            switch (type) {
                case 1: {
                    switch (subType) {
                        case 1:
                            success = mActivity.togglePlayback(true);
                            break;
                        case 2:
                            success = mActivity.togglePlayback(false);
                            break;
                        case 3:
                            success = mActivity.playPreviousEpisode();
                            break;
                        case 4:
                            success = mActivity.onBackKeyPressed();
                            break;
                    }
                    break;
                }
                case 2: {
                    // The same "offset" value, 0 when absent, goes to seekBy for both directions.
                    // Only the boolean differs: true for sub_type 1, false for 2.
                    int offset = mIntent.getIntExtra("offset", 0);
                    switch (subType) {
                        case 1:
                            success = mActivity.seekBy(true, offset);
                            break;
                        case 2:
                            success = mActivity.seekBy(false, offset);
                            break;
                    }
                    break;
                }
                case 3: {
                    // A missing "time" defaults to -1, and a negative value skips the seek, so the
                    // request fails. Otherwise the value is multiplied by 1000, so 90 reaches
                    // seekTo as 90000.
                    int seekTime = mIntent.getIntExtra("time", -1);
                    if (seekTime >= 0) {
                        success = mActivity.seekTo(seekTime * 1000);
                    }
                    break;
                }
                case 4: {
                    switch (subType) {
                        case 1:
                            success = mActivity.setVideoEnabled(true);
                            break;
                        case 2:
                            success = mActivity.setVideoEnabled(false);
                            break;
                        case 3:
                            success = QQLiveUtils.openMute(mActivity, true);
                            break;
                        case 4:
                            success = QQLiveUtils.openMute(mActivity, false);
                            break;
                    }
                    break;
                }
                case 5: {
                    switch (subType) {
                        case 1:
                            success = mActivity.playEpisodeBeforePrevious();
                            break;
                        case 2:
                            success = mActivity.playNextEpisode();
                            break;
                        case 3:
                            // A missing "index" extra defaults to 0.
                            int index = mIntent.getIntExtra("index", 0);
                            success = mActivity.playEpisodeAt(index);
                            break;
                    }
                    break;
                }
            }
            // send a broadcast back
            Intent rst = new Intent("com.tencent.qqlivetv.play_control_rsp");
            rst.putExtra("type", type);
            rst.putExtra("sub_type", subType);
            // ret is written as 1 first. A true success overwrites the same key with 0.
            rst.putExtra("ret", ret);
            if (success) {
                rst.putExtra("ret", 0);
            }
            mActivity.sendBroadcast(rst);
        } else if (TextUtils.equals("com.tencent.qqlivetv.play_query_req", intentAction)) {
            // An unknown query type keeps ret 1 and result 0.
            int ret = 1;
            int type = mIntent.getIntExtra("type", 0);
            int result = 0;
            switch (type) {
                case 1:
                    ret = 0;
                    result = mActivity.mVideoView.getPlayState();
                    break;

                case 2:
                    ret = 0;
                    // The cast binds before the division, so the value is narrowed to int and then
                    // divided by 1000. For example, 125500 becomes 125, and the remainder is
                    // dropped.
                    result = (int) mActivity.mVideoView.getDuration() / 1000;
                    break;
                case 3:
                    ret = 0;
                    result = (int) mActivity.mVideoView.getCurrentPosition() / 1000;
                    break;
            }

            Intent reply = new Intent("com.tencent.qqlivetv.play_query_rsp");
            reply.putExtra("type", type);
            reply.putExtra("ret", ret);
            reply.putExtra("result", result);
            mActivity.sendBroadcast(reply);
        }
    }

}
