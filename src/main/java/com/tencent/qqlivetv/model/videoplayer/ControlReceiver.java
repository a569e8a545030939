/*
 * Handles broadcasts addressed to this app's own package and dispatches them by action. A play
 * command opens PlayerActivity with the video and cover ids parsed from the JSON "control" extra.
 * Member-list and QR-code payloads are wrapped in tasks and handed to the QQLiveTV activity's GL
 * thread. ProjectionReceiverManager creates it and registers it with the matching action filter.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.PlayerActivity;
import com.tencent.qqlive.projection.ProjectionPlayControl;

class ControlReceiver extends BroadcastReceiver {

  final ProjectionReceiverManager owner;

  ControlReceiver(ProjectionReceiverManager owner){
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Intents with no explicit package, or aimed at another package, are dropped before the action
    // is read.
    if (TextUtils.isEmpty(intent.getPackage()) ||
            !intent.getPackage().equals(context.getPackageName())){
      return;
    }
    if (intent.getAction().equals("control_play")) {
      QQLiveTV instance = QQLiveTV.getInstance();
      // The play command runs only while the activity exists and is not finishing; otherwise it is
      // silently ignored.
      if (instance != null && !instance.isFinishing()) {
        StatusBarControlProxy.getInstance().hideStatusBar(instance.getPackageName(), "");
        ProjectionPlayControl control = new Gson().fromJson(intent.getStringExtra("control"), ProjectionPlayControl.class);
        final Intent intent0 = new Intent(instance, PlayerActivity.class);
        // CLEAR_TOP closes activities stacked above an existing player in the task instead of
        // piling a second player on top.
        intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent0.putExtra("video_id", control.getVid());
        intent0.putExtra("cover_id", control.getCid());
        instance.startActivity(intent0);
      }
    }
    else if (intent.getAction().equals("projection_add_member")) {
      QQLiveTV instance = QQLiveTV.getInstance();
      if (null != instance) {
        // Parsing and the native handoff run later on the GL thread, not on the broadcast thread.
        instance.runOnGLThread(new ProjectionMemberTask(this, intent));
      }
    } else if (intent.getAction().equals("projection_qrcode_data")) {
      QQLiveTV instance = QQLiveTV.getInstance();
      if (null != instance) {
        instance.runOnGLThread(new ProjectionQRCodeTask(this, intent));
      }
    }
  }
}
