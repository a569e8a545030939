/*
 * Runnable that, when run, asks the status bar proxy singleton to show the main simple-search
 * status parameters for the package of the activity given at construction.
 */
package com.lanvenex.video.activity;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.statusbarbase.server.control.StatusbarParamUtils;

/**
 * 基础页面，显示状态栏
 */
class BaseBackStatusBarRunnable implements Runnable {
  final BaseBackActivity activity;
  BaseBackStatusBarRunnable(BaseBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    StatusBarControlProxy.getInstance().showStatusParams(activity.getPackageName(),
            StatusbarParamUtils.getMainSimpleSearchParam());
  }
}
