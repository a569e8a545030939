/*
 * Runs the launch screen: it shows a logo, asks the ad SDK for a splash ad, then hands off to the
 * splash manager and finally opens the home activity. onCreate picks the path. In stop-service
 * mode it goes straight to startMainPage, and otherwise it calls requestSplashAd, whose ad
 * callbacks (onStart, onEnd, onJump, onNonAd) lead to startMainPage or goHome. Shared flags record
 * whether an ad was shown, is still on screen or was clicked. goHome reads them to decide whether
 * to launch home, what ad data to pass and which exit animation to use.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.model.SplashCover;
import com.tencent.qqlive.utils.RenderTimeUtil;
import com.tencent.qqlivetv.model.advertisement.SplashADShowImpl;
import com.tencent.qqlivetv.model.advertisement.SplashADShowListener;
import com.tencent.qqlivetv.model.advertisement.TVADData;
import com.tencent.qqlivetv.model.advertisement.TVADUtil;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.splash.SplashLoadListener;
import com.tencent.qqlivetv.model.splash.SplashManager;
import com.tencent.qqlivetv.model.splash.SplashUtils;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.startup.AppStartProxy;
import com.tencent.qqlivetv.utils.NetworkBootstrap;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.ISplashAd;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MainActivity extends Activity implements SplashADShowImpl,
        SplashLoadListener {
    /**
     * Splash display times in seconds; onSplashManagerLoad clamps the splash manager's minimum
     * show time to the 2–10 range and falls back to 3 outside it.
     */
    public static final int SPLASH_SHOW_DEFAULT = 3; // 3s
    public static final int SPLASH_SHOW_VALID_MAX = 10; // 10s
    public static final int SPLASH_SHOW_VALID_MIN = 2; // 2s
    private static final String TAG = "MainActivity";

    /**
     * Filled from the ad in onStart and read by goHome and onDestroy to pass the ad's banner
     * parameters and time onward.
     */
    private TVADData adData;
    private SplashADShowListener splashListener;
    SplashCover splashManager;

    private BroadcastReceiver updateReceiver;

    /**
     * Set when an ad started (onStart) or none was offered (onNonAd), cleared when the ad is
     * clicked (onJump); gates passing ad data and choosing the exit animation.
     */
    boolean isADProcessed;

    // 停止服务时：不请求开屏广告，返回键直接退出应用
    boolean isAppStopService;

    /**
     * A ViewStub can be inflated only once, so this guards repeated onStart calls and lets later
     * calls reuse splashContainer.
     */
    boolean isMainViewContainerInflated;
    private boolean isClickToJump;
    boolean isShowingSplash;
    private boolean isBackToFront;
    Handler handler;
    Runnable delayedJumpTask;
    ViewStub splashStub;
    View splashContainer;
    View logoView;
    /**
     * True while the ad view is on screen; goHome returns without doing anything until onEnd or
     * onJump clears it.
     */
    boolean isAdShowing;

    public MainActivity() {
        splashManager = null;
        // Both helpers hold this activity and are created up front so onCreate can register the
        // receiver and onSplashManagerLoad can post the task.
        delayedJumpTask = new MainSplashTimeoutRunnable(this);
        updateReceiver = new MainSplashUpdateReceiver(this);
        splashListener = null;
        adData = null;
        isAppStopService = false;
        isMainViewContainerInflated = false;
        isADProcessed = false;
        isShowingSplash = false;
        isBackToFront = false;
        isClickToJump = false;
        isAdShowing = false;
    }

    /**
     * Leaves the launch screen. The receiver is unregistered before finishing so broadcasts stop
     * reaching this activity. The home activity is started only if this launch did not come from a
     * back-to-front intent, no clicked ad is jumping elsewhere, and home is not already on top.
     */
    final void goHome() {
        TVCommonLog
                .i(TAG,
                        "goHome: mIsAppStopService=" + this.isAppStopService
                                + ", mIsBackToFront=" + this.isBackToFront
                                + ", mIsClickToJump=" + this.isClickToJump
                                + ", mIsADProcessed=" + this.isADProcessed
                                + ", misADShowing=" + this.isAdShowing);
        if (isAdShowing)
            return;
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(updateReceiver);
        boolean isTopActivity = BaseActivity.isTopActivity(this, QQLiveTV.class.getName());
        if (!isBackToFront && !isClickToJump && !isTopActivity) {
            Intent intent = new Intent(this, QQLiveTV.class);
            // Ad parameters ride along only when an ad was processed and its data exists; with no
            // ad the extras carry just the action id.
            intent.putExtra("action_id", 4);
            if (isADProcessed) {
                TVADData tvaddata = adData;
                if (tvaddata != null) {
                    intent.putExtra("ad_params", tvaddata.getJsonString());
                    intent.putExtra("ad_time", adData.mTime);
                }
            }
            if (!isOpenGLESSupported()) {
                Toast.makeText(this, "您的设备不支持OpenGLES，暂时无法使用该应用。", Toast.LENGTH_SHORT)
                        .show();
            } else {
                startActivity(intent);
            }
        }
        // The else pairs with the inner if, so with an ad processed the exit uses the ad-out
        // animation when a banner path exists and the plain splash-out one otherwise; with no ad
        // processed, the default transition is kept.
        finish();
        if (isADProcessed)
            if (adData != null && !TextUtils.isEmpty(adData.mPath))
                overridePendingTransition(
                        ResHelper.getAnimResIDByName(this, "splash_in"),
                        ResHelper.getAnimResIDByName(this, "splash_ad_out"));
            else
                overridePendingTransition(
                        ResHelper.getAnimResIDByName(this, "splash_in"),
                        ResHelper.getAnimResIDByName(this, "splash_out"));
    }

    /**
     * Caches the detection result in the Cocos2dx key store. A stored -1 (missing) triggers
     * detection and saves 1 or 0, a stored 1 returns true, and any other stored value returns
     * false without detecting again.
     */
    private boolean isOpenGLESSupported() {
        int support_opengles_res = Cocos2dxHelper.getIntegerForKey(
                "support_opengl_type", -1);
        boolean result = false;
        if (support_opengles_res == -1) {
            result = detectOpenGLES();
            Cocos2dxHelper.setIntegerForKey("support_opengl_type",
                    result ? 1 : 0);
        } else if (support_opengles_res == 1) {
            result = true;
        }
        return result;
    }

    /**
     * Called from onStart before the ad view is added, so the logo does not sit behind the ad.
     */
    final void hideLogo() {
        logoView.setVisibility(View.GONE);
    }

    /**
     * Reports the device's OpenGL ES version as a stat event, then treats the device as
     * unsupported when the configuration info is null or its required GL ES version is 0.
     */
    private boolean detectOpenGLES() {
        ActivityManager mActivityManager = null;
        mActivityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo mConfigurationInfo = mActivityManager
                .getDeviceConfigurationInfo();
        if (mConfigurationInfo != null) {
            TVCommonLog.i(TAG, "OpenGL Version of this device is : "
                    + mConfigurationInfo.getGlEsVersion());
            Properties properties = new Properties();
            properties.put("opengles_version",
                    mConfigurationInfo.getGlEsVersion());
            try {
                StatUtil.reportCustomEvent("common_opengles_version", properties);
                StatEvent statEvent = StatUtil.getInitedStatData();
                statEvent
                        .setEventInfo(
                                UniformStatConstants.Page.PAGE_MAIN_ACTIVITY.name,
                                null, null,
                                "event_common_opengles_version", null, null);
                StatUtil.setUniformStatData(statEvent, properties,
                        PathManager.getInstance().toJsonString(), null, null);
                StatUtil.reportUAStream(statEvent);
            } catch (Exception e) {
                TVCommonLog.e(TAG, "reportCustomEvent common_opengles_version err1");
            } catch (Throwable e) {
                TVCommonLog.e(TAG, "reportCustomEvent common_opengles_version err2");
            } 

            if (mConfigurationInfo.reqGlEsVersion == 0) {
                TVCommonLog.e(
                        TAG,
                        "This device cannot use opengles, the opengles version is" +
                                +mConfigurationInfo.reqGlEsVersion);
                return false;
            }
        } else {
            TVCommonLog
                    .e(TAG,
                            "This device cannot use opengles,fetched device info is null");
            return false;
        }
        return true;
    }

    /**
     * The listener is reused across calls and re-bound to this activity each time; onDestroy
     * unbinds it so late SDK callbacks do not reach a destroyed activity.
     */
    final void requestSplashAd() {
        TVCommonLog.i(TAG, "requestSplashAd. mIsAppStopService="
                + isAppStopService);
        if (splashListener == null) {
            splashListener = new SplashADShowListener();
        }
        splashListener.setSplashADShowImpl(this);
        AdManager.getAdUtil().requestSplashAd(splashListener, this);
    }

    /**
     * Common continuation after the ad phase (onEnd, onNonAd) or directly from onCreate in
     * stop-service mode.
     */
    void startMainPage() {
        SplashManager.getInstance().showSplash(
                new MainSplashResponseListener(this));
    }

    /**
     * May return null when no ad logo bitmap is available; the size is logged only for debugging.
     */
    @Override
    public Bitmap getSplashLogo() {
        Bitmap bitmap = TVADUtil.getAdLogo(this);
        if (bitmap == null)
            TVCommonLog.i(TAG, "getSplashLogo.bmp is null.");
        else
            TVCommonLog.i(TAG,
                    (new StringBuilder())
                            .append("getSplashLogo.bmp is not null.")
                            .append("width=").append(bitmap.getWidth())
                            .append(",").append("height=")
                            .append(bitmap.getHeight()).toString());
        return bitmap;
    }

    /**
     * Outside stop-service mode the back key is ignored, so the user cannot dismiss the launch
     * screen; in that mode the process is exited outright.
     */
    @Override
    public void onBackPressed() {
        if (isAppStopService) {
            finish();
            System.exit(0);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResHelper
                .getLayoutResIDByName(this, "layout_main_activity"));
        TVCommonLog
                .i(TAG,
                        "======================================== [APP Start] ========================================");
        RenderTimeUtil.startReportTimeTag("APPSTART", null);
        // Reset on every launch; only onJump sets it to true, so a stale value from an earlier run
        // cannot mark this launch as coming from an ad.
        Cocos2dxHelper.setBoolForKey("isJumpFromAD", false);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("splash_update_action");
        LocalBroadcastManager localbroadcastmanager = LocalBroadcastManager
                .getInstance(getApplicationContext());
        localbroadcastmanager.registerReceiver(updateReceiver, intentfilter);
        // A back-to-front launch suppresses starting home in goHome and instead forwards ad data
        // in onDestroy.
        isBackToFront = getIntent().getBooleanExtra("is_back_to_front", false);
        handler = new Handler();
        logoView = findViewById(ResHelper.getIdResIDByName(this, "logo"));
        splashStub = (ViewStub) findViewById(ResHelper.getIdResIDByName(this,
                "splash_layout"));
        // The ad SDK must be initialised and given this activity before requestSplashAd asks it
        // for an ad.
        NetworkBootstrap.initAdSdk(this);
        AdManager.getAdUtil().updateActivity(this);
        isAppStopService = SplashUtils.getInstance().isStopServiceEnabled();
        if (isAppStopService) {
            startMainPage();
            return;
        } else {
            requestSplashAd();
            return;
        }

    }

    @Override
    protected void onDestroy() {
        // Detaching both listeners prevents splash or ad callbacks from touching views of a
        // finished activity.
        if (splashListener != null)
            splashListener.setSplashADShowImpl(null);
        SplashManager.getInstance().setLoadListener(null);
        // When returning to front, goHome skipped launching home, so the ad's banner parameters go
        // to the status bar proxy instead.
        if (isBackToFront && isADProcessed && adData != null) {
            String adParams = adData.getJsonString();
            StatusBarControlProxy.getInstance().showAdvertisement(getPackageName(), adParams, adData.mTime);
        }
        super.onDestroy();
    }

    @Override
    public void onEnd(boolean flag) {
        TVCommonLog.i(TAG, "requestSplashAd onEnd");
        isShowingSplash = false;
        isAdShowing = false;
        startMainPage();
    }

    /**
     * User clicked the ad: the click is reported and goHome runs immediately without waiting for
     * the splash timer.
     */
    @Override
    public void onJump() {
        TVCommonLog.i(TAG, "requestSplashAd onJump.");
        isShowingSplash = false;
        isADProcessed = false;
        isAdShowing = false;
        if (adData != null) {
            Properties properties = adData.getADProps();
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfoWithName("QQLiveTV", "module_splash", null,
                    null, null, null, "ad_splash_click");
            StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(),
                    "click", adData.getJumpTo());
            StatUtil.reportUAStream(statEvent);
            // Any non-zero open-scheme type marks the click as jumping elsewhere, so goHome
            // finishes without starting the home activity.
            if (adData.mType != 0)
                isClickToJump = true;
        }
        // 跳转到QQLiveTV时，设置KEY
        Cocos2dxHelper.setBoolForKey("isJumpFromAD", true);
        goHome();
    }

    /**
     * No ad to show; marking the ad as processed lets goHome still use the splash-out animation.
     */
    @Override
    public void onNonAd() {
        TVCommonLog.i(TAG, "requestSplashAd onNonAd");
        isADProcessed = true;
        startMainPage();
    }

    /**
     * Schedules the timed exit once the splash content loaded. A non-zero status or a missing
     * splashManager stops here with no timer posted.
     */
    @Override
    public void onSplashManagerLoad(int nLoadStatus) {
        TVCommonLog.i(TAG, "onSplashManagerLoad.mIsShowingSplash="
                + isShowingSplash + ",LoadStatus=" + nLoadStatus);
        if (nLoadStatus != 0 || splashManager == null) {
            isShowingSplash = false;
            return;
        }
        int nMinshowtime = splashManager.getMinShowTime();
        // Example: a min show time of 15 or 1 becomes 3, while 5 stays 5 and posts a 5000 ms
        // delay.
        if (nMinshowtime < SPLASH_SHOW_VALID_MIN
                || nMinshowtime > SPLASH_SHOW_VALID_MAX)
            nMinshowtime = SPLASH_SHOW_DEFAULT;
        TVCommonLog.i(TAG,
                (new StringBuilder()).append("onSplashManagerLoad.mintime=")
                        .append(nMinshowtime).toString());
        if (nMinshowtime <= 0) {
            isShowingSplash = false;
            return;
        }
        // In stop-service mode no timer is posted and the stat reports -1 as the timespan.
        if (!isAppStopService)
            handler.postDelayed(delayedJumpTask, nMinshowtime * 1000);
        Properties properties = new Properties();
        properties.put("url", splashManager.getUrl());
        if (isAppStopService)
            nMinshowtime = -1;
        properties.put("timespan", nMinshowtime);
        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfo(
                UniformStatConstants.Page.PAGE_QQ_LIVE_TV.name,
                UniformStatConstants.Module.MODULE_SPLASH.name,
                null, null, null, null);
        StatUtil.setUniformStatData(statEvent, properties, null, "show",
                null);
        StatUtil.reportUAStream(statEvent);
    }

    /**
     * The ad SDK hands over a ready view; this replaces the logo with it inside the inflated stub,
     * filling the container (-1 is MATCH_PARENT).
     */
    @Override
    public void onStart(View view, ISplashAd spladvertisement) {
        TVCommonLog.i(TAG, "requestSplashAd onStart");
        // Status 2 is sent to the start manager before any view work.
        AppStartProxy.getStartManager(getApplicationContext()).setStatus(2);
        if (splashStub != null) {
            hideLogo();
            ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(-1,
                    -1);
            if (!isMainViewContainerInflated) {
                splashContainer = splashStub.inflate();
                isMainViewContainerInflated = true;
            }
            ((LinearLayout) splashContainer).removeAllViews();
            ((LinearLayout) splashContainer).addView(view, layoutparams);
            isShowingSplash = false;
            isADProcessed = true;
            isAdShowing = true;
            if (adData == null)
                adData = new TVADData();
            // Copies the ad's banner path, open-scheme type and data, id and lifetimes into adData
            // for goHome and onDestroy.
            adData.mPath = spladvertisement.getBannerPath();
            adData.mType = spladvertisement.getOpenSchemeType();
            adData.mAction = spladvertisement.getOpenSchemeData();
            adData.mOid = spladvertisement.getOid();
            adData.mTime = spladvertisement.getBannerTimelife();
            adData.mSplashTime = spladvertisement.getTimelife();
            // With neither a banner path nor an action there is nothing to show later, so the
            // banner time is zeroed before it is passed on.
            if (TextUtils.isEmpty(adData.mPath)
                    && TextUtils.isEmpty(adData.mAction))
                adData.mTime = 0;
            TVCommonLog
                    .i(TAG,
                            (new StringBuilder())
                                    .append("requestSplashAd onStart.path=")
                                    .append(adData.mPath)
                                    .append(",type=")
                                    .append(adData.mType)
                                    .append(",action=")
                                    .append(adData.mAction)
                                    .append(",oid=")
                                    .append(adData.mOid)
                                    .append(",time=")
                                    .append(adData.mTime)
                                    .toString());
            // Reports an ad-show stat event built from the copied ad properties.
            Properties properties = adData.getADProps();
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfoWithName("QQLiveTV", "module_splash", null,
                    null, null, null, "ad_splash_show");
            StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(),
                    "show", "");
            StatUtil.reportUAStream(statEvent);
        }
    }
}
