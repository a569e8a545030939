/*
 * Broadcast receiver that acts only on splash_update_action: it reads the current stop-service
 * setting from SplashUtils and stores it on the main activity.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.splash.SplashUtils;

/**
 * 主页，闪屏信息更新的广播接收器
 */
class MainSplashUpdateReceiver extends BroadcastReceiver {
  final MainActivity activity;

  MainSplashUpdateReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("splash_update_action")) {
      TVCommonLog.d("MainActivity", "mSplashUpdateReceiver SPLASH_UPDATE_ACTION");
      boolean stopServiceStatus = SplashUtils.getInstance().isStopServiceEnabled();

      // The main page starts only on a change from stopped to not stopped while the ad step is
      // unprocessed, for example a stored true and a read false. The new value is saved after this
      // check so that the check sees the old one.
      if (!activity.isADProcessed && activity.isAppStopService && !stopServiceStatus) {
        activity.startMainPage();
      }
      activity.isAppStopService = stopServiceStatus;
    }
  }
}
