/*
 * Restarts projection when a play-state broadcast is addressed to this app's own package;
 * broadcasts with no package or another package are ignored.
 */
package com.lanvenex.video.projection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PlayStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if( !TextUtils.isEmpty(intent.getPackage()) && intent.getPackage().equals(context.getPackageName())) {
          ProjectionHelper.startProjection();
      }
    }
}
