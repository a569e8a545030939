/*
 * Splash callback that stores the delivered cover on the main activity and logs whether it is
 * null, along with the splash and ad flags. It then posts a MainSplashShowRunnable to the
 * activity's handler, so the display work runs there. The cover may be null, and the runnable
 * handles that case.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.SplashCover;
import com.tencent.qqlivetv.model.splash.SplashShowCallback;

/**
 * 主页，闪屏获取响应的回调
 */
class MainSplashResponseListener implements SplashShowCallback {
  final MainActivity activity;

  MainSplashResponseListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCoverReady(SplashCover splash) {
    activity.splashManager = splash;
    TVCommonLog.i("MainActivity", "showSplash mShowingSplash is null=" + (activity.splashManager == null)
      + ", mIsShowingSplash=" + activity.isShowingSplash + ", mIsADProcessed=" + activity.isADProcessed
      + ", misADShowing=" + activity.isAdShowing);
    activity.handler.post(new MainSplashShowRunnable(this));
  }
}
