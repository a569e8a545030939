/*
 * Task that ends the splash state, then starts the main page if the ad step is not yet processed,
 * and otherwise goes home.
 */
package com.lanvenex.video.activity;

/**
 * 主页，关闭闪屏的任务
 */
class MainSplashTimeoutRunnable implements Runnable {
  final MainActivity activity;

  MainSplashTimeoutRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.isShowingSplash = false;
    if (!activity.isADProcessed) {
      activity.startMainPage();
      return;
    }
    activity.goHome();
  }
}
