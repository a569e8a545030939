/*
 * Handler-posted task that either shows the splash cover stored on the main activity or, when none
 * was delivered, ends the splash. With no cover it cancels the delayed jump, empties the splash
 * container and shows the logo again, then goes home if the ad step was processed or starts the
 * main page if not. With a type-1 cover it inflates the splash stub on the first run, builds the
 * layout if the image view is missing, and hands the cover and image view to the SplashManager
 * singleton, with the activity as load listener.
 */
package com.lanvenex.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.splash.SplashManager;

/**
 * 主页，展示闪屏的任务
 */
class MainSplashShowRunnable implements Runnable {
  final MainSplashResponseListener splashListener;

  MainSplashShowRunnable(MainSplashResponseListener listener) {
    splashListener = listener;
  }

  @Override
  public void run() {
    // The activity is reached through the listener that posted this task, so both read and write
    // the same splash fields.
    final MainActivity activity = splashListener.activity;

    if (activity.splashManager == null) {
      //splash cover响应结束，没有cover展示
      if (activity.isShowingSplash) {
        activity.handler.removeCallbacks(activity.delayedJumpTask);
        if (activity.splashContainer != null) {
          ((LinearLayout) activity.splashContainer).removeAllViews();
          activity.logoView.setVisibility(View.VISIBLE);
        }
      }
      if (activity.isADProcessed) {
        activity.goHome();
      } else {
        activity.startMainPage();
      }
      return;
    }

    // A cover of any other type, or a missing stub, leaves the screen unchanged and triggers no
    // navigation.
    if (activity.splashManager.getType() == 1 && activity.splashStub != null) {

      // The flag makes the stub inflate only on the first run; later runs reuse the stored
      // splashContainer.
      if (!activity.isMainViewContainerInflated) {
        activity.splashContainer = activity.splashStub.inflate();
        activity.isMainViewContainerInflated = true;
      }
      if (activity.splashContainer == null || activity.handler == null) {
        return;
      }

      activity.hideLogo();
      activity.isShowingSplash = true;
      ImageView imageView = (ImageView) activity.splashContainer.findViewById(ResHelper.getIdResIDByName(activity, "splash_cover_img"));
      // If the container has no cover image view, its children are replaced by layout_splash
      // filling it at match-parent size, and the lookup is repeated.
      if (imageView == null) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(activity).inflate(ResHelper.getLayoutResIDByName(activity, "layout_splash"), null);
        ((LinearLayout) activity.splashContainer).removeAllViews();
        ((LinearLayout) activity.splashContainer).addView(contentView, lp);

        imageView = (ImageView) activity.splashContainer.findViewById(ResHelper.getIdResIDByName(activity, "splash_cover_img"));
      }
      SplashManager.getInstance().setLoadListener(activity);
      SplashManager.getInstance().setSplashImage(activity.splashManager, imageView, activity.handler);
    }
  }
}
