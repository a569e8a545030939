/*
 * Implements MultiScreenManager's start-player callback by building one explicit PlayerActivity
 * intent from the request's arguments and starting it from the given context. No state is kept
 * between calls.
 */
package com.tencent.qqlivetv.model.multiscreen;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.activity.PlayerActivity;

/**
 * Opens the VOD player on a phone's play request: its cover, video, definition, episode index and
 * start position (ms).
 */
public class MultiScreenPlayerStarter implements MultiScreenManager.IStartPlayerListener {

    private static final String TAG = "MultiScreenPlayerStarter";

    @Override
    public void startPlayer(Context context, String cid, String vid, String definition, int pos, int playPos) {
        TVCommonLog.i(TAG, "startPlayer: cid = " + cid + ", vid = " + vid + ", playPos = " + playPos);
        // CLEAR_TOP makes a PlayerActivity already in the task receive this intent and finishes
        // the activities above it, instead of stacking a second player.
        Intent intent = new Intent(context, PlayerActivity.class);
        // The request comes to the service, so the player gets a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PlayerActivity.INTENT_EXTRA_COVER_ID, cid);
        intent.putExtra(PlayerActivity.INTENT_EXTRA_VIDEO_ID, vid);
        intent.putExtra(PlayerActivity.INTENT_EXTRA_VIDEO_DEFINITION, definition);
        // pos goes under the current-position key and playPos under the start-position key. The
        // player reads each one by its own key.
        intent.putExtra(PlayerActivity.INTENT_EXTRA_CURRENT_POSTION, pos);
        intent.putExtra(PlayerActivity.INTENT_EXTRA_START_POSITION, playPos);
        context.startActivity(intent);
    }
}
