/*
 * Runnable that ControlReceiver posts to the GL thread. It parses the intent's "member" extra as a
 * JSON list of TvBindPhoneInfo and passes the list to the native sync helper.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Intent;

import com.google.gson.Gson;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

import java.util.ArrayList;

class ProjectionMemberTask implements Runnable {

  final ControlReceiver receiver;
  final Intent intent;


  ProjectionMemberTask(ControlReceiver receiver, Intent intent) {
    this.receiver = receiver;
    this.intent = intent;
  }

  @Override
  public void run() {
    ArrayList<TvBindPhoneInfo> result = new Gson().fromJson(intent.getStringExtra("member"), new MemberListTypeToken(this).getType());
    // Gson returns null for a null or empty JSON string, so a missing extra skips the native call.
    if (null != result) {
      AndroidNDKSyncHelper.setProjectionMemberDataImpl(result);
    }
  }
}
