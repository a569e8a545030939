/*
 * Runnable that ControlReceiver posts to the GL thread. It forwards the intent's QR string and
 * name extras to the native sync helper unchanged, passing null for any extra that is absent.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Intent;

import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

class ProjectionQRCodeTask implements Runnable {

  final ControlReceiver receiver;
  final Intent intent;


  ProjectionQRCodeTask(ControlReceiver receiver, Intent intent) {
    this.receiver = receiver;
    this.intent = intent;
  }

  @Override
  public void run() {
    AndroidNDKSyncHelper.setProjectionQRCodeImpl(intent.getStringExtra("qr_string"),
            intent.getStringExtra("qr_name"));
  }
}
