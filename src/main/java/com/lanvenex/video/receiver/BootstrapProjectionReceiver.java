/*
 * Starts projection through ProjectionHelper.startProjection on every broadcast it receives,
 * without reading the intent's action or extras.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.video.projection.ProjectionHelper;

public class BootstrapProjectionReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ProjectionHelper.startProjection();
    }
}
