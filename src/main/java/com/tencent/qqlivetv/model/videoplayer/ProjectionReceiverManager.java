/*
 * Lazily created singleton that owns one ControlReceiver and registers it on the application
 * context for the three projection actions. It also keeps the current projection id as static
 * state. register and unregister must be paired, because unregistering a receiver that is not
 * registered throws IllegalArgumentException. Registering on the application context makes the
 * receiver outlive the activity passed in.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

public class ProjectionReceiverManager {
  private static ProjectionReceiverManager instance = null;
  private static String projectionId = "";
  private BroadcastReceiver receiver = new ControlReceiver(this);

  private ProjectionReceiverManager() { }

  public static final ProjectionReceiverManager getInstance() {
    // Created on the first call and kept for the life of the process.
    if (instance == null) {
      instance = new ProjectionReceiverManager();
    }
    return instance;
  }

  public static String getProjectionId() {
    return projectionId;
  }

  public static void setProjectionId(String projectionId) {
    // "0" is stored as empty, so an empty check means no projection; null is stored as null.
    if (TextUtils.equals("0", projectionId)) {
      ProjectionReceiverManager.projectionId = "";
    } else {
      ProjectionReceiverManager.projectionId = projectionId;
    }
  }

  private void registerReceiver2(Context activity) {
    IntentFilter filter = new IntentFilter();
    filter.addAction("control_play");
    filter.addAction("projection_add_member");
    filter.addAction("projection_qrcode_data");

    // From API 33, dynamic receivers must declare whether they are exported. RECEIVER_NOT_EXPORTED
    // stops other apps from delivering these actions, which matches the package check in
    // ControlReceiver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      activity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      activity.getApplicationContext().registerReceiver(receiver, filter);
    }
  }

  private void unregisterReceiver2(Context activity) {
    activity.getApplicationContext().unregisterReceiver(receiver);
  }

  public void register(Context activity) {
    registerReceiver2(activity);
  }

  public void unregister(Context activity) {
    unregisterReceiver2(activity);
  }
}
