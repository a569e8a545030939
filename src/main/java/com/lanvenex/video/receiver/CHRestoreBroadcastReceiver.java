/*
 * Logs each broadcast it receives and, when the intent is non-null, its action; it performs no
 * other work.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;

public class CHRestoreBroadcastReceiver extends BroadcastReceiver
{
    private static final String TAG = "CHRestoreBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        TVCommonLog.i(TAG,"onReceive---------------");
        // A null intent is logged only by the line above and then dropped before getAction is
        // read.
        if(intent == null)
            return ;
        String action = intent.getAction();
        TVCommonLog.i(TAG,"onReceive action:"+action);
    }

} //class CHRestoreBroadcastReceiver
