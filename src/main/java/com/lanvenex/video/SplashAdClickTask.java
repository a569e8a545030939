/*
 * Handles a click on the splash ad. It clears the splash and ad flags and asks the window to
 * destroy the splash. When ad data is present, it also reports an ad-click stat with the ad's
 * properties and jump target.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

class SplashAdClickTask implements Runnable {
    final QQSplashWindow window;

    SplashAdClickTask(QQSplashWindow qqsplashwindow) {

        window = qqsplashwindow;
    }

    public void run() {
        window.mIsShowingSplash = false;
        window.mIsShowAd = false;
        window.checkDestroySplash(false, true);
        if (window.mStatusbarAdData != null) {
            Properties properties = window.mStatusbarAdData.getADProps();
            StatEvent statevent = StatUtil.getInitedStatData();
            statevent.setEventInfoWithName("QQLiveTV", "module_splash", null, null, null, null, "ad_splash_click");
            StatUtil.setUniformStatData(statevent, properties, PathManager.getInstance().toJsonString(), "click", window.mStatusbarAdData.getJumpTo());
            StatUtil.reportUAStream(statevent);
            // Only for ad type 0 does a jump action also interrupt the user guide, after the click
            // has been reported.
            if (window.mStatusbarAdData.mType == 0)
                (new OpenJumpAction(null)).interruptUserGuideImpl();
        }
    }
}
