/*
 * Runs the app's main Cocos2d-x activity: it boots the native engine, routes launch and new
 * intents into in-app jumps, drives the shared status bar and tears the app down on exit. onCreate
 * publishes the instance through the static g_instance and mContext, reads the launch intent to
 * decide between open-jump and home mode, optionally shows the splash, binds the upgrade service
 * and registers receivers and per-page status bar layouts. Once the engine reports readiness,
 * onCocos2dInitFinished and notifyHomeInit start statistics, the status bar and initOther, with
 * the timing depending on open-jump mode and CPU core count. Deep links pass through jump and
 * doJumpAction into OpenJumpAction. Exit requests go through terminateAppImpl, which picks a
 * dialog, a move to background or exitApp. exitApp stops services and ends the process.
 */
package com.lanvenex.video;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;
import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.statusbarbase.server.control.StatusbarParamCreator;
import com.lanvenex.statusbarbase.server.control.StatusbarParamUtils;
import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.app.JumpAction;
import com.lanvenex.utils.guid.GUIDUtils;
import com.lanvenex.utils.guid.GUIDUtils.OnGuidChangedListener;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.md5.MD5;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.aidl.UpgradeCallbackStub;
import com.lanvenex.video.aidl.UpgradeService2;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.activity.ChildrenHistoryPubActivity;
import com.lanvenex.video.activity.FeedBackNewActivity;
import com.lanvenex.video.activity.PlayerActivity;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.projection.ProjectionHelper;
import com.paster.util.JsonUtil;
import com.tencent.httpproxy.api.TencentDownloadProxy;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.easyndk.AndroidNDKHelper;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.projection.ProjectionApi;
import com.tencent.qqlive.utils.OmgIdUtils;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlive.utils.RenderTimeUtil;
import com.tencent.qqlive.utils.VoiceControlHelper;
import com.tencent.qqlive.utils.easteregg.EasterEggDetector;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.accountcenter.AccountCenterProxy;
import com.tencent.qqlivetv.frameManager.ActionValueMap;
import com.tencent.qqlivetv.frameManager.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.advertisement.TVADUtil;
import com.tencent.qqlivetv.model.carousel.CarouselPlayerManager;
import com.tencent.qqlivetv.model.device.DeviceFunctionManager;
import com.tencent.qqlivetv.model.license.LicenseAccountManager;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpParser;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.splash.SplashUtils;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.ProjectionReceiverManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.plugincenter.loader.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;
import com.tencent.qqlivetv.plugincenter.model.PluginPreferences;
import com.tencent.qqlivetv.startup.AppStartProxy;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.utils.H5DialogHelper;
import com.tencent.qqlivetv.utils.H5PageUrlCallback;
import com.tencent.qqlivetv.utils.TVExitDialogHelper;
import com.tencent.qqlivetv.widget.AutoDismissDialog;
import com.tencent.qqlivetv.widget.DialogParams;
import com.tencent.qqlivetv.widget.H5DialogCallback;
import com.tencent.qqlivetv.widget.H5LoadCallback;
import com.tencent.qqlivetv.widget.KeyEventCallback;
import com.tencent.qqlivetv.widget.TVExitDialog;
import com.tencent.qqlivetv.widget.TVH5RecommendDialog;
import com.tencent.qqlivetv.widget.TabItem;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.utility.AppInfo;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for voice scenes, GUID changes, splash-window destruction and engine callbacks; several
 * static fields are shared with static helpers and native code, so the single live instance set in
 * onCreate is assumed throughout.
 */
public class QQLiveTV extends Cocos2dxActivity implements ISceneListener, OnGuidChangedListener, OnSplashWindowDestroyListener, Cocos2dxHelper.CustomCallback
{
  public static final String ACTION_ID = "action_id";
  private static final String AUTO_UPGRADE_PACKAGE_NAME = "com.lanvenex.autoupgrade";
  private static final String BROADCAST_VIP_COIN = "tencent_video_app_vipcoin";
  public static final String CAN_PROCESS_MESSAGE_RESULT = "com.lanvenex.message.center.CAN_PROCESS_MESSAGE_RESULT";
  public static final String CAN_PROCESS_VIDEO_MESSAGE = "com.lanvenex.message.center.CAN_PROCESS_VIDEO_MESSAGE";
  /**
   * Delay in milliseconds (5 s) for an upgrade check.
   */
  private static final int CHECK_UPGRADE_DELAY = 5000;
  /**
   * One day in milliseconds: 24 * 60 * 60 * 1000 = 86400000.
   */
  private static final int CHECK_UPGRADE_INTERVAL = 86400000;
  private static final int GET_GUID = 10001;
  private static final int GET_GUID_SUCCEED = 10002;
  private static final int GET_UPGRADE_INFO = 10004;
  private static final int GET_VIP_GROWTH = 10005;
  private static final int GET_VIP_INFO = 10003;
  /**
   * One minute in milliseconds.
   */
  private static final int GUID_GET_INTERVAL = 60000;
  /**
   * checkGUID compares guidRequestCount against the same value 3 as a literal.
   */
  private static final int GUID_REQUEST_MAX_COUNT = 3;
  private static final int LAUNCH_AN_APPLICATION = 998;
  private static final int LAUNCH_LIVE_ACTIVITY = 999;
  private static final String MTA_PUBLISH_FIELD_CHANGE_ACTION = "com.tencent.mta.change";
  private static final String MUSIC_PACKAGE_NAME = "com.lanvenex.music";
  public static final int REQUEST_CODE_LOGIN = 101;
  public static final int REQUEST_CODE_LOGIN4K = 103;
  public static final int REQUEST_CODE_PAY = 100;
  public static final String STATUSBAR_ENTER_VCOIN = "com.lanvenex.statusbar.ENTER_VCOIN";
  public static final String STATUSBAR_SWITCH_ACTIVITY_ACTION = "statusbar_switch_activity_action";
  /**
   * Values of mStayFlag: doJumpAction turns 2 into 0 or 1, and onActivityResult goes home for 1 or
   * terminates for any other value.
   */
  public static final int STAY_FLAG_DEFAULT = 0;
  public static final int STAY_FLAG_VIDEO_HOME = 1;
  public static final int STAY_FLAG_VIDEO_TIPS = 2;
  private static final String TAG = "QQLiveTV";
  public static final String UPDATE_VCOIN_MESSAGE = "com.lanvenex.message.center.UPDATE_VCOIN_MESSAGE";
  /**
   * doJumpAction and updateUserInfo treat bid type 3 specially: it never yields VIP tips, a VIP
   * icon or an end-time lookup.
   */
  private static final int VIP_BID_SPORT_TYPE = 3;
  /**
   * Editor for mtaPreferences, created only in onCreate on the two platform tags it checks; while
   * it is null, updateMTAPublicField does nothing.
   */
  private static SharedPreferences.Editor edit = null;
  /**
   * Assigned in onCreate; static helpers such as settingNetwork and showNetWorkDialog dereference
   * it, so they must not run before onCreate.
   */
  public static QQLiveTV g_instance = null;
  /**
   * checkGUID stops requesting once this count reaches 3.
   */
  static int guidRequestCount = 0;
  /**
   * Set by doJumpAction when the pull-from value is "15100" and the action is not 4;
   * terminateAppImpl then shows the back dialog instead of exiting, and onActivityResult launches
   * the external music intent.
   */
  public static boolean isNeedTipBackMusic = false;
  private static boolean isSplashLoadSuccess = false;
  private static boolean is_go_to_froceground = false;
  private static AudioManager mAudioManager_;
  /**
   * Holds the activity itself from onCreate, so getContext returns null before that.
   */
  static Context mContext = null;
  /**
   * Dismissed and cleared in onDestroy.
   */
  static AutoDismissDialog mNetworkDialog = null;
  /**
   * Set in onDestroy and read through isQQLiveTVDestroyed.
   */
  private static boolean mIsQQLiveTVDestroyed = false;
  private static AlertDialog mUpdateDialog;
  /**
   * Upgrade strategy tag read in onCreate; "0" triggers an immediate checkUpgrade when the service
   * reference is already set.
   */
  static String mUpgradeTag = "";
  /**
   * Holds the MTA fields guid, openid_type, openid, qua and scaleflg; created only for the two
   * platform tags checked in onCreate.
   */
  private static SharedPreferences mtaPreferences;
  /**
   * Set once by onCocos2dInitFinished; jump and onQuery return early until then, and
   * updateUserInfo and initOther skip account-dependent work.
   */
  public static boolean s_Cocos2dInitFinished = false;
  /**
   * Registered in initOther for the ENTER_AD and SHOW_AD status bar actions, and unregistered in
   * onDestroy.
   */
  private BroadcastReceiver adReceiver = new AdStatusBarReceiver(this);
  AutoDismissDialog backMusicDialog = null;
  TVExitDialog dialog = null;
  /**
   * Copied from the persisted "isJumpFromAD" flag in onCreate, which is reset at once so it
   * applies to one launch only; it suppresses the splash and forces doJumpAction in initOther.
   */
  private boolean isJumpFromAd;
  private String isJumpTo;
  private int isJumpType;
  /**
   * True only between onResume (when the own status bar is ready) and onPause;
   * statusbarActivitySwitch posts the show task only while it is true.
   */
  boolean isShowStatusBar = false;
  /**
   * When true, onResume posts RotatePlayerTask; callRotatePlayer clears it.
   */
  boolean mCheckRotate = false;
  /**
   * Gets the first look at every key event in dispatchKeyEvent and can consume it.
   */
  private EasterEggDetector mEasterEggsHelper = new EasterEggDetector();
  H5DialogCallback mExitH5PageLoadListener = null;
  H5LoadCallback mExitH5VisibilityListener = null;
  TVH5RecommendDialog mExitRecommendH5Dailog = null;
  TabItem mExitRecommendH5PageData = null;
  private Feedback mFeedback;
  H5PageUrlCallback mH5UrlResultListener = null;
  TVH5RecommendDialog mHomeStartH5Dialog = null;
  private KeyEventCallback mHomeStartH5KeyBackListener = null;
  private H5DialogCallback mHomeStartH5PageListener = null;
  private H5PageUrlCallback mHomeStartH5UrlResListener = null;
  private H5LoadCallback mHomeStartH5VisibilityListener = null;
  TabItem mHomeStartRecommendH5PageData = null;
  /**
   * Cleared in onStop when the app leaves the foreground; onResume sets it again and reports the
   * return to the foreground.
   */
  private boolean mIsActive = true;
  /**
   * Taken from SplashUtils in onCreate; while true, doJumpAction ignores every intent.
   */
  private boolean mIsAppStopService = false;
  /**
   * Set in onStop and cleared on open jumps; onResume then starts the home frame (id 4) when the
   * native frame stack is empty.
   */
  private boolean mIsCanGoHome = false;
  boolean mIsCheckUpgrade = false;
  boolean mIsFirstNetworkChange = true;
  /**
   * True when the jump came from this package itself; passed to OpenJumpAction.doAction and to the
   * stay-flag decision.
   */
  public boolean mIsFromVideo = false;
  public boolean mIsGoHomePage = false;
  /**
   * True when the current intent carries a jump action; open-jump mode shows the splash and runs
   * initStatusbar and initOther as soon as the engine is ready instead of after home init.
   */
  public boolean mIsOpenJump = false;
  /**
   * OnQQSplashWindowDestroy skips the rotate-player check when the splash was clicked.
   */
  private boolean mIsSplashClicked = false;
  /**
   * Guards initStatusbar so the proxy is configured only once, and lets onResume know the status
   * bar is ready.
   */
  private boolean mIsStatusBarInitFinished = false;
  /**
   * Set by exitApp so that onStop does not report a background transition while the app is
   * closing.
   */
  private boolean mIsTerminatingApp = false;
  /**
   * Set when jump handles a stack-switch intent so that the next onResume skips its home or
   * terminate logic once; onResume clears it.
   */
  private boolean mIsNativeActivityStackToolsOnNewIntent = false;
  /**
   * onStart compares it with mOnStopTimestamp to decide whether to show the splash again.
   */
  private long mOnStartTimestamp = 0L;
  private long mOnStopTimestamp = 0L;
  /**
   * Common statistics properties; the same object starts the "app_use_time" timer in
   * onCocos2dInitFinished and ends it in exitApp.
   */
  private Properties mProps = new Properties();
  QQSplashWindow mQQSplashWindow;
  /**
   * Registered for connectivity changes in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver mReceiver = new NetworkChangeReceiver(this);
  String mRoundPlayId = "";
  String mRotateCmsName = "";
  private Scene mScene;
  /**
   * Registered for SCREEN_OFF in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver mScreenReceiver = new AdEventCallback(this);
  Intent mSearchBackIntent = null;
  /**
   * One of the STAY_FLAG values; decides whether finishing an open jump returns to home (1) or
   * ends the app.
   */
  public int mStayFlag = 0;
  private BroadcastReceiver mSwitchReceiver = new StatusbarSwitchReceiver(this);
  /**
   * Main-thread handler that carries the delayed start-up tasks, toasts and status bar show task.
   */
  Handler mUIHandler = new MainMessageHandler(this);
  UpgradeCallbackStub mUpgradeCallback = new UpgradeCallbackImpl(this);
  /**
   * Upgrade service binder; every call on it is guarded by a null check and a catch.
   */
  UpgradeService2 mUpgradeService;
  /**
   * Used by bindUpgradeService and unbound in both exitApp and onDestroy.
   */
  private ServiceConnection mUpgradeConncetion = new UpgradeServiceConnection(this);
  /**
   * onStart treats a set value like a return from the background and then clears it.
   */
  boolean mIsScreenOff = false;
  /**
   * Set by updateUserInfo to the bid type of the user's active VIP, and 0 otherwise.
   */
  int userVipbid = 0;
  BroadcastReceiver searchReceiver = new SearchReceiver(this);
  BroadcastReceiver vipTabReceiver = new VipTabReceiver(this);
  BroadcastReceiver vcoinReceiver = new VcoinStatusReceiver(this);
  /**
   * The same instance is posted by statusbarActivitySwitch and removed in onPause, so a pending
   * show is cancelled when the activity pauses.
   */
  Runnable showStatusbarRunnable = new StatusBarShowTask(this);

  /**
   * Native methods of this class need these libraries, so they are loaded when the class is
   * initialised, before any instance exists.
   */
  static
  {
    isNeedTipBackMusic = false;
    PluginLoader.loadUpdateLibrary("qqlivetv", "libqqlivetv.so");
    System.loadLibrary("gif");
  }

  private void addBackGroundView()
  {
    // Posts to the UI handler so the work runs on the main thread rather than on the caller's
    // thread.
    this.mUIHandler.post(new BackgroundLoadTask(this));
  }

  final boolean bindUpgradeService()
  {
    try
    {
      // The intent is limited to this app's own package, so the bind stays within this package.
      Intent localIntent = new Intent("com.lanvenex.video.UPGRADE");
      localIntent.setPackage(getPackageName());
      // Flag 1 is BIND_AUTO_CREATE, which creates the service if it is not running; a false result
      // or an exception makes onCreate retry after 3 s.
      return bindService(localIntent, this.mUpgradeConncetion, 1);
    }
    catch (Exception localException)
    {
      TVCommonLog.e("QQLiveTV", "bindUpgradeService Exception = " + localException.getMessage());
      return false;
    }
  }

  final void checkForceUpgrade()
  {
    boolean bool = false;
    try
    {
      // Reads the upgrade package's preferences through its package context (flag 2 ignores
      // security, mode 4 is multi-process); the key is this app's package name, and any failure,
      // such as a missing package, leaves the flag false.
      SharedPreferences localSharedPreferences = QQLiveApplication.getAppContext().createPackageContext("com.lanvenex.autoupgrade", 2).getSharedPreferences("upgrade_shared_reference", 4);
      String str = QQLiveApplication.getAppContext().getPackageName();
      bool = localSharedPreferences.getBoolean(str, false);
    }
    catch (Exception localException)
    {
      TVCommonLog.i("QQLiveTV", "upgrade not exist");
    }
    // Only a stored true value triggers the force-upgrade broadcast; otherwise the method just
    // logs.
    if (bool)
    {
      Intent localIntent2 = new Intent();
      localIntent2.setAction("com.lanvenex.autoupgrade.Force_Upgrade");
      QQLiveApplication.getAppContext().sendBroadcast(localIntent2);
      TVCommonLog.i("QQLiveTV", "start Force_Upgrade!!!");
      return;
    }
    TVCommonLog.i("QQLiveTV", "forceUpgrade is false");
  }

  final void checkGUID()
  {
    // Registered before any request so that a fetched GUID reaches onGuidChanged.
    GUIDUtils.setOnGuidChangedListener(this);
    if (!GUIDUtils.isNeedRequestGUIDWithCallback(QQLiveApplication.getAppContext()))
    {
      String str1 = Cocos2dxHelper.getGUID();
      TVCommonLog.i("QQLiveTV", "guid: " + str1 + " already exists, no need to request again");
      // Even when no request is needed, an empty cached GUID still registers for GUID delivery.
      if (TextUtils.isEmpty(str1))
        GUIDUtils.registerReceiveGuid(QQLiveApplication.getAppContext());
      if ((Cocos2dxHelper.getPt().equals("CH")) || (Cocos2dxHelper.getPt().equals("CHIQ")))
        updateMTAPublicField("guid", Cocos2dxHelper.getGUID());
      // With a GUID present, the license is requested when no account is stored, or cleared and
      // re-requested when the stored license tag differs from the current one; for example, stored
      // tag "a" and current tag "b" clear the account.
      if (!TextUtils.isEmpty(str1))
        if (TextUtils.isEmpty(Cocos2dxHelper.getStringForKey("license_account", ""))){
          LicenseAccountManager.getInstance(getApplicationContext()).requestLicense();
        }else {
          String str2 = Cocos2dxHelper.getStringForKey("license_tag", "");
          String str3 = Cocos2dxHelper.getLicenseTag();
          if (!TextUtils.equals(str2, str3)){
            Cocos2dxHelper.setStringForKey("license_account", "");
            LicenseAccountManager.getInstance(getApplicationContext()).requestLicense();
          }
        }
    }
    else {
      // A new GUID is needed, so any stored license account is invalidated first.
      Cocos2dxHelper.setStringForKey("license_account", "");
      if (guidRequestCount >= 3)
      {
        TVCommonLog.i("QQLiveTV", "guidRequestCount >= GUID_REQUEST_MAX_COUNT");
        return;
      }
      else {
        // Relies on mContext from onCreate; with no active available network, this call does not
        // request and nothing here schedules a retry.
        ConnectivityManager localConnectivityManager = (ConnectivityManager)mContext.getSystemService("connectivity");
        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()))
        {
          // The GUID fetch starts after 500 ms through the UI handler.
          this.mUIHandler.postDelayed(new GuidThreadLauncher(this), 500L);
        }else {
          TVCommonLog.i("QQLiveTV", "network unavailable");
        }
      }
    }
  }

  final native void clearStackWhenMoveBack();

  private void destroySplashWindow()
  {
    if (this.mQQSplashWindow != null)
      this.mQQSplashWindow.destroySplashContent();
  }

  private void doJumpAction(Intent intent)
  {
    TVCommonLog.i("QQLiveTV", "doJumpAction,begin.intent=" + intent);
    // Null intents and the stop-service mode end the jump here.
    if ((intent == null) || (this.mIsAppStopService))
      return ;

    String str2 = intent.getDataString();
    TVCommonLog.d("QQLiveTV", "doJumpAction.jumpString=" + str2);
    // On the two platform tags, an open-jump intent with no data string, no native frames and a
    // channel other than 10028 is forced to the home action; the other cases only rewrite the
    // pay-channel link.
    if ((Cocos2dxHelper.getPt().equals("CH")) || (Cocos2dxHelper.getPt().equals("CHIQ")))
      if ((Cocos2dxHelper.getChannelID() == 10028) || (!TextUtils.isEmpty(str2)) || (!this.mIsOpenJump) || (getFrameSize() != 0))
      {
        if ((str2 != null) && (str2.indexOf("action=3") != -1) && (str2.indexOf("channel_code=hollywood_pay") != -1))
        {
          str2 = "tenvideo2://?action=4&tab_id=pay";
          TVCommonLog.i("QQLiveTV", "### doJumpAction, hollywood_pay change to vip_tab.");
        }
      }else{
          str2 = "tenvideo2://?action=4";
          TVCommonLog.i("QQLiveTV", "doJumpAction, jump to home");
      }

    OpenJumpAction localObject;
    // Parsing order: the data URL first; then the "action" extra; then only the two listed intent
    // actions; any other intent yields no jump.
    if (TextUtils.isEmpty(str2))
    {
      String str1 = intent.getStringExtra("action");
      TVCommonLog.d("QQLiveTV", "OpenJump::doJumpAction for tcl, action type= " + str1);
      if (TextUtils.isEmpty(str1))
      {
        String str3 = intent.getAction();
        if (TextUtils.isEmpty(str3))
          return;
        if (("com.tv.tcl.open.detail".equals(str3)) || ("com.tv.ktcp.sync.open.detail".equals(str3)))
          localObject = OpenJumpParser.parseIntent(this, intent);
        else
          localObject = null;
      }
      else {
        localObject = OpenJumpParser.parseIntent(this, intent);
      }
    }else {
      localObject = OpenJumpParser.parseUrl(this, str2);
    }
    if (localObject == null)
    {
      TVCommonLog.i("QQLiveTV", "doJumpAction.action=null");
      return ;
    }
    String str4 = intent.getStringExtra("from_package_name");
    TVCommonLog.i("QQLiveTV", "pull from pkgName=" + str4);
    // The jump counts as internal only when from_package_name equals this package; this changes
    // the stay-flag choice below and is passed to doAction.
    if ((str4 != null) && (str4.equals(getPackageName())))
      this.mIsFromVideo = true;
    else
      this.mIsFromVideo = false;
    // Parsing records the pull-from source that getPullFrom returns next.
    new JumpAction(this).parse(intent, "tenvideo2");
    String isBackMusic = JumpAction.getPullFrom();
    if ((isBackMusic != null) && (isBackMusic.equals("15100")) && (localObject.action_name != 4))
      isNeedTipBackMusic = true;
    else
      isNeedTipBackMusic = false;
    // Stay flag 2 is resolved here: an internal jump with frames already open keeps the user in
    // place (0); otherwise the user goes home afterwards (1).
    if (this.mStayFlag == 2)
    {
      if ((this.mIsFromVideo) && (getFrameSize() > 0))
        this.mStayFlag = 0;
      else
        this.mStayFlag = 1;
    }
    localObject.doAction(this.mIsFromVideo);
  }

  final void exitApp()
  {
    // Set first so that onStop, which the coming finish triggers, skips the background report.
    this.mIsTerminatingApp = true;
    AdManager.getAdUtil().stopADService();
    // Ends the use-time timer begun in onCocos2dInitFinished with the same properties, then
    // reports the uniform use-time event with the page path.
    StatUtil.trackCustomEndKVEvent("app_use_time", this.mProps);
    StatEvent sevent = StatUtil.getInitedStatData();
    sevent.setEventInfo(UniformStatConstants.Page.PAGE_QQ_LIVE_TV.name, null, null, "event_app_use_time", null, null);
    String mPathRecord = PathManager.getInstance().toJsonString();
    StatUtil.setUniformStatData(sevent, this.mProps, mPathRecord, null, null);
    // One platform tag and ROM type 4 get a full projection disconnect; the calls that follow run
    // on every platform.
    if (("PHILIPS".equals(Cocos2dxHelper.getPt())) || (Cocos2dxHelper.getVRomType() == 4))
      ProjectionApi.disConnect(QQLiveApplication.getAppContext());
    ProjectionHelper.stopProjection();
    ProjectionApi.disConnectWithoutAlwaysConnect(QQLiveApplication.getAppContext());
    StatusBarControlProxy.getInstance().hideStatusBar(getPackageName(), "");
    GUIDUtils.unregisterReceiveGuid(QQLiveApplication.getAppContext());
    // A stored value 0 kills the download subprocess outright; otherwise it is killed only when
    // the installed p2p plugin version is non-empty and differs from the player's current version,
    // e.g. "2.1" against "2.0", and then the player is told the app went to the background.
    if (Cocos2dxHelper.getIntegerForKey("p2p_use_service", 1) == 0)
    {
      TVCommonLog.i("QQLiveTV", "exitApp, killSubProcess P2P_USE_SERVICE: 0");
      TencentDownloadProxy.killSubProcess();
    }else
      try
      {
        String mLatestVersion = FactoryManager.getPlayManager().getCurrentVersion();
        String mCurrentP2pVsn = PluginPreferences.getInstance().getPluginVersionName("mediaplayerp2p");
        TVCommonLog.d("QQLiveTV", "exitApp: p2pVersionName = " + mLatestVersion + "currentP2pVersionName = " + mCurrentP2pVsn);
        if (!TextUtils.isEmpty(mCurrentP2pVsn) && !TextUtils.equals(mCurrentP2pVsn, mLatestVersion))
          TencentDownloadProxy.killSubProcess();
        TVCommonLog.i("QQLiveTV", "exitApp, notify p2p process appToBack");
        FactoryManager.getPlayManager().appToBack();
      }
      catch (Throwable localThrowable1)
      {
        TVCommonLog.e("QQLiveTV", "Throwable error: " + localThrowable1.getMessage());
      }
    if (this.mUpgradeService != null)
    {
      try
      {
        this.mUpgradeService.terminate();
      }
      catch (Exception localException)
      {
        TVCommonLog.e("QQLiveTV", "terminateApp " + localException.getMessage());
      }
    }
    unbindService(this.mUpgradeConncetion);
    Intent intent = new Intent("com.lanvenex.video.H5.stop_service");
    QQLiveApplication.getAppContext().sendBroadcast(intent);
    TencentDownloadProxy.deinit();
    // finish comes before the process ends, so the lifecycle callbacks are scheduled but may not
    // all run before the kill.
    finish();
    // A non-zero stored flag exits through System.exit; otherwise the process kills itself by pid.
    if (Cocos2dxHelper.getIntegerForKey("is_need_system_exit", 0) != 0)
    {
      System.exit(0);
      return;
    }
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public static Context getContext()
  {
    return mContext;
  }

  private native String getCustomEventStr();

  private native int getFrameSize();

  public static QQLiveTV getInstance()
  {
    return g_instance;
  }

  public static native String getPluginVersion();

  private native String getQuery();

  /**
   * Maps a page type to a status bar item string: 0 main, 1 simple search, 2 simple, 3 home
   * without search, 4 logo/time/search, 5 logo/time, 6 VIP common; any other value, such as the 7
   * that onCreate passes for "Search", yields an empty creator's string.
   */
  private String getStatusParam(int paramInt)
  {
    String statusParam;
    if (paramInt == 0)
        statusParam=StatusbarParamUtils.getVideoMainParam();
    else if (paramInt == 1)
        statusParam=StatusbarParamUtils.getVideoSearchSimpleParam();
    else if (paramInt == 2)
        statusParam=StatusbarParamUtils.getVideoSimpleParam();
    else if (paramInt == 3)
    {
      StatusbarParamCreator localStatusbarParamCreator2 = new StatusbarParamCreator();
      localStatusbarParamCreator2.addItem("logo");
      localStatusbarParamCreator2.addItem("time");
      localStatusbarParamCreator2.addItem("viptab");
      localStatusbarParamCreator2.addItem("vcoin");
      // The message item needs a strategy tag other than "no" and a show tag of "1"; msgshow needs
      // only the show tag.
      if (!"no".equals(Cocos2dxHelper.getMessageStrategyTag()))
              if ("1".equals(Cocos2dxHelper.getMessageStatusShowStrategyTag()))
                localStatusbarParamCreator2.addItem("message");
      if ("1".equals(Cocos2dxHelper.getMessageStatusShowStrategyTag()))
        localStatusbarParamCreator2.addItem("msgshow");
      localStatusbarParamCreator2.addItem("advertisement");
      statusParam = localStatusbarParamCreator2.toParamString();

    }else if (paramInt == 4){
        StatusbarParamCreator statusbarParamCreator3 = new StatusbarParamCreator();
        statusbarParamCreator3.addItem("logo");
        statusbarParamCreator3.addItem("time");
        statusbarParamCreator3.addItem("search");
        statusParam = statusbarParamCreator3.toParamString();
       }else if (paramInt == 5){
             StatusbarParamCreator statusbarParamCreator4 = new StatusbarParamCreator();
             statusbarParamCreator4.addItem("logo");
             statusbarParamCreator4.addItem("time");
             statusParam = statusbarParamCreator4.toParamString();
          }else if (paramInt == 6){
            statusParam=StatusbarParamUtils.getVipCommonParam();
            }else {
              StatusbarParamCreator statusbarParamCreator5 = new StatusbarParamCreator();
              statusParam = statusbarParamCreator5.toParamString();
            }

        // Message items are removed when the string is non-empty and the strategy is "no", or when
        // the show tag is "0"; a leading item drops "item&", others drop "&item", e.g.
        // "logo&time&message&advertisement" becomes "logo&time&advertisement".
        if (((!TextUtils.isEmpty(statusParam)) && ("no".equals(Cocos2dxHelper.getMessageStrategyTag()))) || ("0".equals(Cocos2dxHelper.getMessageStatusShowStrategyTag())))
        {
          if (statusParam.contains("message"))
          {
            if (statusParam.startsWith("message"))
              statusParam = statusParam.replace("message&", "");
            else
              statusParam = statusParam.replace("&message", "");
          }

          if (statusParam.contains("msgshow"))
          {
            if (statusParam.startsWith("msgshow"))
              statusParam = statusParam.replace("msgshow&", "");
            else
              statusParam = statusParam.replace("&msgshow", "");
          }

        }
        String vStatusPar = statusParam;
        // When the config closes VIP coin info, the vcoin item is removed the same way; both
        // branches return the reduced string.
        if ((statusParam.contains("vcoin")) && (!CommonCfgManager.isOpenGetVipCoinInfo()))
          if (!statusParam.startsWith("vcoin"))
          {
            vStatusPar = statusParam.replace("&vcoin", "");
            return vStatusPar;
           }else {
            vStatusPar = statusParam.replace("vcoin&", "");
          }
    return vStatusPar;
  }

  final native String getTasksJson();

  final void initOther()
  {
    if (getIntent() != null)
    {
      // The intent's jump is skipped when it came from this package, unless this launch came from
      // an ad.
      String str = getIntent().getStringExtra("from_package_name");
      TVCommonLog.i("QQLiveTV", "initOther pkgName=" + str);
      if ((str == null) || (!str.equals(getPackageName())) || (this.isJumpFromAd))
      {
        if (this.isJumpFromAd)
          this.isJumpFromAd = false;
        doJumpAction(getIntent());
      }
    }
    // Flag 128 keeps the screen on while this window is visible.
    getWindow().addFlags(128);
    // Starts the auto-upgrade and message-center services in their own packages, unless the
    // message strategy is "no".
    if (!"no".equals(Cocos2dxHelper.getMessageStrategyTag()))
    {
      Intent localIntent = new Intent();
      localIntent.setAction("auto_upgrade_start");
      localIntent.setPackage("com.lanvenex.autoupgrade");
      startService(localIntent);
      Intent localIntent2 = new Intent();
      localIntent2.setAction("message_center_start");
      localIntent2.setPackage("com.lanvenex.message.center");
      startService(localIntent2);
      Intent localIntent3 = new Intent();
      localIntent3.setAction("tencent_msg_start");
      localIntent3.setPackage("com.lanvenex.message.center");
      startService(localIntent3);
    }
    // Other receivers are registered 1 s later, off the critical start-up path.
    this.mUIHandler.postDelayed(new RegisterReceiversTask(this), 1000L);
    // Requests the exit recommendation page early; terminateAppImpl shows the H5 exit dialog only
    // once mExitRecommendH5PageData is set.
    if (H5DialogHelper.getInstance(mContext).checkSupport(false))
      loadExitRecommendH5PageUrl();
    // The magnifier SDK starts only when the debug log tag is not "0" and the SDK flag is "1";
    // catching Throwable also covers a failing native link.
    if ((!"0".equals(Cocos2dxHelper.getDebugLog())) && ("1".equals(Cocos2dxHelper.getUseMagnifierSDK())))
    {
      try
      {
        initMagnifierSdk();
      }
      catch (Exception localException)
      {
        TVCommonLog.e("QQLiveTV", "Exception error: " + localException.getMessage());
      }
      catch (Throwable localThrowable2)
      {
        TVCommonLog.e("QQLiveTV", "Throwable error: " + localThrowable2.getMessage());
      }
    }
    // With the feature on, the engine ready and no valid login, a stored uhd or fhd definition is
    // lowered to shd.
    if ((AndroidNDKSyncHelper.isSupportSwitchDefLogin()) && (s_Cocos2dInitFinished) && (!AccountProxy.isLoginNotExpired()))
    {
      String str7 = AppUtils.getSystemDefinitionSetting(mContext);
      TVCommonLog.i("QQLiveTV", "initOther def=" + str7);
      if (("uhd".equalsIgnoreCase(str7)) || ("fhd".equalsIgnoreCase(str7)))
        AppUtils.setSystemDefinitionSetting("shd", mContext);
    }
    IntentFilter localIntentFilter8 = new IntentFilter();
    localIntentFilter8.addAction("com.lanvenex.statusbar.ENTER_AD");
    localIntentFilter8.addAction("com.lanvenex.statusbar.SHOW_AD");
    registerReceiver(this.adReceiver, localIntentFilter8);
    TvCommonSyncHelper.showStatusBar();
    if (getIntent() != null)
    {
      // An ad passed in the launch intent is shown in the status bar with its ad_time duration, 0
      // when absent.
      String str3 = getIntent().getStringExtra("ad_params");
      int i = getIntent().getIntExtra("ad_time", 0);
      if (!TextUtils.isEmpty(str3))
        StatusBarControlProxy.getInstance().showAdvertisement(getPackageName(), str3, i);
    }
    TVExitDialogHelper.getInstance().initExitDialogData();
    String str4 = CommonCfgManager.getCommonCfg("splash_ad_logo");
    TVADUtil.refreshSplashLogoConfig(str4);
    // Marks start-up stage 3 once the other services are running.
    AppStartProxy.getStartManager(mContext).setStatus(3);
  }

  final void initStatusbar()
  {
    TVCommonLog.d("QQLiveTV", "initStatusbar.");
    // Runs once: it can be reached from onCocos2dInitFinished and from the delayed task of
    // notifyHomeInit.
    if (this.mIsStatusBarInitFinished)
    {
      TVCommonLog.e("QQLiveTV", "initStatusbar is init. return");
      return;
    }
    setMarqueeEnabled();
    long currTime = System.currentTimeMillis();

    StatusBarControlProxy.getInstance().addLogInf(new StatusBarLogger(this));
    StatusBarControlProxy.getInstance().addMtaReportImpl(new MtaReporter(this));
    // Configuration must reach the proxy before init, which also gets the strategy choices for own
    // status bar and own message centre.
    StatusBarControlProxy.getInstance().
    addConfig(Cocos2dxHelper.getPt(), Cocos2dxHelper.getChannelID(), Cocos2dxHelper.getLicenseTag(), Cocos2dxHelper.getVideoDomain(), Cocos2dxHelper.getGUID(), Cocos2dxHelper.getTvAppQUA(false));
    StatusBarControlProxy.getInstance().init(this, new StatusBarConnectedCallback(this, currTime), isSelfStatusBar(), isSelfMsgCenter());
    // The flag is set before the user info and vcoin pushes, and onResume uses it to know the bar
    // can be shown.
    this.mIsStatusBarInitFinished = true;
    updateUserInfo();
    updateVcoin();
  }

  private native boolean isFisrtGuid();

  public static boolean isQQLiveTVDestroyed()
  {
    return mIsQQLiveTVDestroyed;
  }

  final boolean isQQLiveTVFisrtGuid()
  {
    try
    {
      // Native call; any Exception or Throwable, including an unresolved native method, gives
      // false.
      boolean bool = isFisrtGuid();
      return bool;
    }
    catch (Exception localException)
    {
      TVCommonLog.e("QQLiveTV", "Exception error: " + localException.getMessage());
    }catch (Throwable localThrowable){
        TVCommonLog.e("QQLiveTV", "Throwable error: " + localThrowable.getMessage());
    }
    return false;
  }

  private boolean isSelfMsgCenter()
  {
          // The message centre is the app's own only when the strategy tag is exactly "self".
          if ("self".equals(Cocos2dxHelper.getMessageStrategyTag()))
            return true;
          return false;
  }

  private boolean isSelfStatusBar()
  {
        // Same rule for the status bar strategy tag; onResume only switches the bar when it is the
        // app's own.
        if ("self".equals(Cocos2dxHelper.getStatusbarStrategyTag()))
          return true;
        return false;

  }

  private void jump(Intent paramIntent)
  {
    // Intents arriving before the engine is ready are dropped, not queued.
    if (!s_Cocos2dInitFinished){
        return;
    }
    if ((paramIntent != null) && (NativeActivityStackTools.switchAction.equals(paramIntent.getAction()))){
        OpenJumpAction localOpenJumpAction = new OpenJumpAction(this);
        // Stack-switch action codes map to OpenJumpAction targets, e.g. action 1 with episode_idx
        // 3 calls gotoAlbumCover(cover_id, "3", null); unknown codes do nothing but still set the
        // flag below.
        switch (paramIntent.getIntExtra("action", 0))
        {

          case 1:
            localOpenJumpAction.gotoAlbumCover(paramIntent.getStringExtra("cover_id"), String.valueOf(paramIntent
                    .getIntExtra("episode_idx", 0)), null);
            break;
         case 3:
            localOpenJumpAction.gotoVideoList(paramIntent.getStringExtra("channel_code"), paramIntent.getStringExtra("channel_name"));
            break;

         case 6:
            localOpenJumpAction.gotoTopicDetail(paramIntent.getStringExtra("topic_id"));
            break;

         case 9:
            localOpenJumpAction.gotoSearch(null);
            break;

         case 15:
            localOpenJumpAction.gotoLiveDetailPage(paramIntent.getStringExtra("pid"));
            break;
         case 21:
            localOpenJumpAction.gotoTeamMatchList(paramIntent.getStringExtra("target_url"));
            break;
         case -100:
            localOpenJumpAction.gotoBindList(paramIntent.getIntExtra("bind_type", -1));
            break;

        }
        // Tells the next onResume that this intent was already handled here.
        this.mIsNativeActivityStackToolsOnNewIntent = true;
      }else if ((paramIntent == null) || (!"com.tencent.qqlivetv.projection.open".equals(paramIntent.getAction())) || (getIntent() == null))
      {
        if (this.dialog != null)
        {
          if (this.dialog.isShowing())
          {
            this.dialog.dismiss();
            this.dialog = null;
          }
        }
        if (this.mHomeStartH5Dialog != null)
          if (this.mHomeStartH5Dialog.isShowing())
            this.mHomeStartH5Dialog.dismiss();
        if (this.mExitRecommendH5Dailog != null)
          if (this.mExitRecommendH5Dailog.isShowing())
            this.mExitRecommendH5Dailog.dismiss();
        // Any open dialogs are closed and the native stack is cleared, so the new jump starts from
        // a clean state.
        NativeActivityStackTools.getInstance().clearStack();
        this.mIsOpenJump = OpenJumpParser.isActionJump(paramIntent);
        // Only a non-jump intent lets onResume fall back to the home frame.
        this.mIsCanGoHome = (!this.mIsOpenJump);
        if (this.mIsOpenJump)
        {
          // An open jump removes the splash and takes its stay flag from the intent.
          destroySplashWindow();
          this.mStayFlag = OpenJumpParser.parseStayFlag(paramIntent);
        }

        doJumpAction(paramIntent);
        return;
      }else {
        // A projection intent opens the player directly; the current intent is cleared so it is
        // not reused.
        FrameManager.getInstance().startProjectionPlayer(this, paramIntent);
        setIntent(null);
        return;
    }
}

  private void loadExitRecommendH5PageUrl()
  {
    // The callback is kept in a field so it stays referenced while the request is in flight;
    // request type 2 is the exit page.
    this.mH5UrlResultListener = new ExitRecommendCallback(this);
    String h5RequestUrl = H5DialogHelper.getInstance(this).buildRequestUrl(2, null, null);
    GlobalManager.getInstance().getAppEngine().get(H5DialogHelper.createPageUrlRequest(h5RequestUrl), H5DialogHelper.createPageUrlHandler(this.mH5UrlResultListener));
  }

  final void loadHomeStartRecommendH5PageUrl()
  {
    // Same as the exit request, with request type 1 for the home-start page.
    this.mHomeStartH5UrlResListener = new HomeRecommendDataCallback(this);
    String h5RequestUrl = H5DialogHelper.getInstance(mContext).buildRequestUrl(1, null, null);
    GlobalManager.getInstance().getAppEngine().get(H5DialogHelper.createPageUrlRequest(h5RequestUrl), H5DialogHelper.createPageUrlHandler(this.mHomeStartH5UrlResListener));
  }

  final native void notifyH5RecommendDialogHide(boolean paramBoolean);

  final void notifyHomeStartH5PageHide(boolean paramBoolean)
  {
    // The native notification is queued with runOnGLThread so it runs on the engine's GL thread.
    runOnGLThread(new NotifyH5RecommendHideTask(this, paramBoolean));
  }

  private void notifyUpdateUserInfo()
  {
    // The account refresh runs on a new background thread, leaving the calling thread free.
    new Thread(new UpdateAccountTask(this)).start();
  }

  final void onCocos2dInitFinished()
  {
    // From here on, jump, onQuery and the account-dependent paths are enabled.
    s_Cocos2dInitFinished = true;
    StatUtil.setCocos2dInitFinished(true);
    StatUtil.setCommonParams(this.mProps);
    // Starts the use-time timer that exitApp ends with the same properties.
    StatUtil.trackCustomBeginKVEvent("app_use_time", this.mProps);
    StatUtil.reportAppInstalledEvent();
    StatUtil.reportAppStart(PluginLoader.getLoadedVersionsJson());
    // Plugin centre start-up is delayed 500 ms.
    this.mUIHandler.postDelayed(new PluginCenterInitTask(this), 500L);
    // A projection launch intent is handled now that the engine is ready; it is cleared so it is
    // not processed again.
    if ((getIntent() != null) && ("com.tencent.qqlivetv.projection.open".equals(getIntent().getAction())))
    {
      FrameManager.getInstance().startProjectionPlayer(this, getIntent());
      setIntent(null);
    }
    // Open jumps need the status bar and services at once, since notifyHomeInit skips them;
    // otherwise only devices with more than 2 cores start the status bar here, and the rest wait
    // for notifyHomeInit.
    if (this.mIsOpenJump)
    {
          initStatusbar();
          initOther();
    }
      else {
        if (Cocos2dxHelper.getCPUNumCores() > 2)
          initStatusbar();
      }
    // An existing splash is removed at once; otherwise a task runs 500 ms later.
    if (this.mQQSplashWindow != null)
    {
      destroySplashWindow();
      return;
    }
    this.mUIHandler.postDelayed(new SplashDestroyTask(this), 500L);
  }

  final native void onExecute(String paramString, int paramInt);

  private static native void onThirdpartyPay(int paramInt, String paramString);

  final void prepareExitHomeH5Dialog()
  {
    // Built once and reused until realeaseH5RecommendDialog drops it; it dereferences
    // mExitRecommendH5PageData, which must be set first.
    if (this.mExitRecommendH5Dailog != null)
      return;
    String str = H5DialogHelper.getInstance(this).buildRequestUrl(2, null, null);
    this.mExitH5PageLoadListener = new H5RecommendPageListener(this);
    this.mExitH5VisibilityListener = new QuitDialogListener(this);
    // Title and position come from the loaded page data; the transparent dialog style is looked up
    // by name.
    this.mExitRecommendH5Dailog = new DialogParams(this, str).setStyle(ResHelper.getStyleResIDByName(mContext, "tv_h5_dialog_transparent")).setTitle(this.mExitRecommendH5PageData.getTitle()).setPosition(this.mExitRecommendH5PageData.getPosition()).build();
    this.mExitRecommendH5Dailog.setCloseListener(this.mExitH5PageLoadListener);
    this.mExitRecommendH5Dailog.setKeyEventListener(new ExitKeyListener(this));
  }

  final void prepareHomeStartH5Dialog()
  {
    // Lazily built once; needs mHomeStartRecommendH5PageData to be set.
    if (this.mHomeStartH5Dialog != null)
      return;
    TVCommonLog.i("QQLiveTV", "H5Dialog prepareHomeStartH5Dialog");
    this.mHomeStartH5KeyBackListener = new HomeStartH5KeyListener(this);
    this.mHomeStartH5VisibilityListener = new HomeStartH5StatListener(this);
    this.mHomeStartH5PageListener = new HomeStartH5PageListener(this);
    String str = H5DialogHelper.getInstance(mContext).buildRequestUrl(1, null, null);
    this.mHomeStartH5Dialog = new DialogParams(this, str).setStyle(ResHelper.getStyleResIDByName(mContext, "tv_h5_dialog_transparent")).setTitle(this.mHomeStartRecommendH5PageData.getTitle()).setPosition(this.mHomeStartRecommendH5PageData.getPosition()).build();
    this.mHomeStartH5Dialog.setCloseListener(this.mHomeStartH5PageListener);
    this.mHomeStartH5Dialog.setKeyEventListener(this.mHomeStartH5KeyBackListener);
    // The dismiss listener lets the home-start dialog report its closing, unlike the exit dialog,
    // which sets no dismiss listener.
    this.mHomeStartH5Dialog.setDismissListener(this.mHomeStartH5VisibilityListener);
  }

  private void realeaseH5RecommendDialog()
  {
    if (null != this.mExitRecommendH5Dailog)
    {
      // Dismissed before the reference is dropped, so prepareExitHomeH5Dialog builds a new dialog
      // next time.
      if (this.mExitRecommendH5Dailog.isShowing())
        this.mExitRecommendH5Dailog.dismiss();
      this.mExitRecommendH5Dailog = null;
    }
  }

  static native void refreshData();

  private void registerAppCreateAndProjectionReceiver()
  {
    ProjectionReceiverManager.getInstance().register(this);
  }

  private void registerStatusbarSwitchActivityReceiver()
  {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("statusbar_switch_activity_action");
    // Registered on the local broadcast manager; onResume sends this action through the same
    // manager.
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mSwitchReceiver, localIntentFilter);
  }

  final native void setCheckRotate(boolean paramBoolean, String paramString1, String paramString2);

  // Enables the hidden marquee fading flag of ViewConfiguration through reflection.
  private void setMarqueeEnabled()
  {
    ViewConfiguration localViewConfiguration = ViewConfiguration.get(this);
    Class localClass = localViewConfiguration.getClass();
    try
    {
      Field localField = localClass.getDeclaredField("mFadingMarqueeEnabled");
      localField.setAccessible(true);
      localField.set(localViewConfiguration, Boolean.valueOf(true));
      return;
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      localNoSuchFieldException.printStackTrace();
      return;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
      return;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
  }

  public static void settingNetwork()
  {
    TVCommonLog.i("QQLiveTV", "settingNetwork");
      String misSupportWifiSettings_tmp = "";
        String mAction = "";
          String mParams = "";
        // Reads a JSON config with "flag", "action" and "params"; when the string is empty or the
        // JSON is invalid, the flag stays -1.
        misSupportWifiSettings_tmp=Cocos2dxHelper.getIsSupportWifiSettings();
        TVCommonLog.i("QQLiveTV", "localSettings = " + misSupportWifiSettings_tmp);
        JSONObject supportWifiSettings=null;
        int misSupportWifiSettings = -1;
        int ik = 0;
    try {
       if(!TextUtils.isEmpty(misSupportWifiSettings_tmp)){
           supportWifiSettings = new JSONObject(misSupportWifiSettings_tmp);
           // optInt returns 0 when "flag" is missing, so JSON without it takes the component
           // branch.
           misSupportWifiSettings = supportWifiSettings.optInt("flag");
           mAction = supportWifiSettings.optString("action");
           mParams = supportWifiSettings.optString("params");
        }

    } catch (JSONException jsone) {
        jsone.printStackTrace();
    }
    TVCommonLog.i("QQLiveTV", "settingNetwork misSupportWifiSettings=" + misSupportWifiSettings + " mAction=" + mAction + " mParams=" + mParams);
    String[] mOperators = null;
   Intent localIntent =null;
   // -1 opens the system Wi-Fi settings.
   if (-1 == misSupportWifiSettings){
            localIntent = new Intent();
            localIntent.setAction("android.settings.WIFI_SETTINGS");
   }else if (misSupportWifiSettings == 0) {
               if ( !TextUtils.isEmpty(mAction)) {
                   mOperators = mAction.split("\\|");
                   if (mOperators.length == 2) {
                        localIntent = new Intent();
                        ComponentName cn = new ComponentName(mOperators[0], mOperators[1]);
                        localIntent.setComponent(cn);
                   } else {
                        Cocos2dxHelper.showToast("无法拉起设置页面，请到您的设备的系统设置中连接网络");
                        return;
                   }
               } else {
                      Cocos2dxHelper.showToast("无法拉起设置页面，请到您的设备的系统设置中连接网络");
                      return;
               }
          }else if (misSupportWifiSettings == 1) {
             if ( !TextUtils.isEmpty(mAction)) {
                   localIntent = new Intent();
                   localIntent.setAction(mAction);
                   if (!TextUtils.isEmpty(mParams)) {
                      String[] params = mParams.split("\\|");
                      String[] kvs = null;
                      for(ik = 0; ik < params.length; ik++) {
                              kvs = params[ik].split(":");
                         if (kvs.length == 2) {
                             localIntent.putExtra(kvs[0], kvs[1]);
                          }
                       }
                   }
              } else {
                       Cocos2dxHelper.showToast("无法拉起设置页面，请到您的设备的系统设置中连接网络");
                       return;
             }
         }

        // Any other flag value leaves the intent null and ends in the toast; a missing target
        // activity also ends in the toast.
        if (localIntent != null) {
                 try {
                    // Goes through the static instance, so it needs onCreate to have run.
                    getInstance().startActivity(localIntent);
                 } catch (ActivityNotFoundException anfe) {
                     Cocos2dxHelper.showToast("无法拉起设置页面，请到您的设备的系统设置中连接网络");
                     TVCommonLog.e("QQLiveTV", anfe.toString());
                 }
        } else {
                 try {
                    Cocos2dxHelper.showToast("无法拉起设置页面，请到您的设备的系统设置中连接网络");
                 } catch (ActivityNotFoundException anfe) {
                        Cocos2dxHelper.showToast("无法拉起设置页面，请到您的设备的系统设置中连接网络");
                        TVCommonLog.e("QQLiveTV", anfe.toString());
                  }
        }
    }

  final void showHomeStartH5Dialog()
  {
    // The dialog is shown on the UI thread, whatever thread calls this.
    runOnUiThread(new ShowHomeStartH5DialogTask(this));
  }

  public static void showNetWorkDialog()
  {
    // Static, and dereferences the instance set in onCreate.
    getInstance().runOnUiThread(new NetworkDialogTask());
  }

  private void startSplashWindow()
  {
    // Splash type 4 disables the splash; onStart checks the same value before showing it again.
    if (Cocos2dxHelper.getSplashConfigType() != 4)
    {
      this.mQQSplashWindow = new QQSplashWindow(this, this.mIsOpenJump, this.mIsAppStopService, this.mIsGoHomePage);
      // The listener makes OnQQSplashWindowDestroy run when the splash closes.
      this.mQQSplashWindow.setOnQQSplashWindowDestroyListener(this);
      this.mQQSplashWindow.show(false);
    }
  }

  final void statusbarActivitySwitch()
  {
      TVCommonLog.i("QQLiveTV", "statusbarActivitySwitch. isShowStatusBar:" + this.isShowStatusBar);
      // Nothing is posted unless the bar is marked showing; one model string gets a 2 s delay
      // instead of 1 s.
      if (this.isShowStatusBar)
      if (!"Android+TV+on+Tcl+901".equalsIgnoreCase(Cocos2dxHelper.getModel())){
          this.mUIHandler.postDelayed(this.showStatusbarRunnable, 1000L);
      }else {
          this.mUIHandler.postDelayed(this.showStatusbarRunnable, 2000L);
       }
  }

  final void terminateAppImpl(boolean paramBoolean)
  {
    // A pending back-to-music tip replaces the whole exit flow with its own dialog.
    if (isNeedTipBackMusic)
    {
        showBackApp();
        return;
    }
    // Exit tag "1" exits at once; "2" hides the bar, moves the task back and clears the native
    // stack on the GL thread; any other tag shows a dialog when asked, or exits. For example, tag
    // "" with a false argument calls exitApp.
    String str = Cocos2dxHelper.getExitTag();
    if (TextUtils.equals(str, "1"))
    {
      exitApp();

    }else {
      if (TextUtils.equals(str, "2"))
      {
        StatusBarControlProxy.getInstance().hideStatusBar(getPackageName(), "");
        moveTaskToBack(true);
        runOnGLThread(new ClearStackTask(this));
        return ;
      }
      if (paramBoolean)
      {
        // The H5 exit dialog needs H5 support and loaded page data; otherwise the native exit
        // dialog is shown.
        if ((H5DialogHelper.getInstance(mContext).isH5DialogSupported()) && (this.mExitRecommendH5PageData != null))
        {
          showExitRecommendH5Dialog();
          return;
        }
        showExitDialog();
        return;
      }
      exitApp();
    }
  }

  private void updateUserInfo()
  {
    boolean bool = false;
    String userLogo = "";
    String userNick = "";
    int userVipType = 0;
    String userVipTypeLogo = "";
    // Resets to not-VIP, so every call rebuilds the state from scratch.
    this.userVipbid = 0;
    String myTips;
    CommonCfgManager.setVipTips();
    // The default tip is the "open VIP" text; it is replaced only by the VIP branches below.
    myTips = CommonCfgManager.getOPenVipTips();
    // The account refresh starts on its own thread before the JSON below is built.
    notifyUpdateUserInfo();
    // VIP data and the user's logo and nick are read only with the engine ready and a valid login;
    // otherwise an empty, logged-out record is pushed.
    if ((s_Cocos2dInitFinished) && (AccountProxy.isLoginNotExpired()))
    {
      String vipList_json = VipManagerProxy.getVipIcon();
      TVCommonLog.i("QQLiveTV", "updateUserInfo vipInfo:" + vipList_json);
      try
      {
        JSONObject vipList = new JSONObject(vipList_json);
        if ((vipList.has("icons")) || (vipList.getJSONArray("icons") != null)) {
          JSONArray list = vipList.getJSONArray("icons");
          if ((list != null) && (list.length() > 0)) {
            // bid type used to look up the vip end time when the user is not a vip
            int bidTypeForEndTime = 0;
            // Only the first entry with channel_type 1 is examined; the loop breaks after it,
            // whatever the outcome.
            for(int i = 0; i < list.length(); ++i) {
              JSONObject vipListTmp = list.getJSONObject(i);
              if (vipListTmp.has("channel_type")) {
                int n = vipListTmp.optInt("channel_type");
                TVCommonLog.i("QQLiveTV", "updateUserInfo channelType:" + n);
                if (n == 1) {
                  if (vipListTmp.has("bidtype")) {
                    n = vipListTmp.optInt("bidtype");
                    TVCommonLog.i("QQLiveTV", "updateUserInfo bidtype:" + n + ",bidTypeforEndTime:" + n);
                    bidTypeForEndTime = n;
                    // Being VIP for a non-sport bid gives the VIP tips and the "on" icon;
                    // otherwise a non-sport bid takes the "off" icon if no logo is set yet.
                    if ((n != VIP_BID_SPORT_TYPE) && (VipManagerProxy.isVipForType(n))) {
                      TVCommonLog.i("QQLiveTV", "updateUserInfo  vip bidtype:" + n);
                      myTips = CommonCfgManager.getMyVipTips();
                      this.userVipbid = n;
                      userVipType = n;
                      if (vipListTmp.has("icon_on")) {
                        userVipTypeLogo = vipListTmp.optString("icon_on");
                        TVCommonLog.i("QQLiveTV", "updateUserInfo vipTypeLogo:" + userVipTypeLogo);
                      }
                    } else if ((n != VIP_BID_SPORT_TYPE) && (TextUtils.isEmpty(userVipTypeLogo)) && (vipListTmp.has("icon_off"))) {
                      userVipTypeLogo = vipListTmp.optString("icon_off");
                      TVCommonLog.i("QQLiveTV", "updateUserInfo icon_off  vipTypeLogo:" + userVipTypeLogo);
                    }
                  }
                  break;
                }
              }
            }

            // Without an active VIP, a sport bid keeps the open tips; any other bid, including 0
            // when no channel_type 1 entry exists, checks the end time.
            if (this.userVipbid == 0) {
              if (bidTypeForEndTime == VIP_BID_SPORT_TYPE) {
                myTips = CommonCfgManager.getOPenVipTips();
              } else {
                String endTimeStr = VipManagerProxy.getVipEndTime(bidTypeForEndTime);
                int expireTime = CommonCfgManager.getVipExpire();
                TVCommonLog.i("QQLiveTV", "updateUserInfo endtime:" + endTimeStr + ",expireTime:" + expireTime);
                if (!TextUtils.isEmpty(endTimeStr))
                  try {
                     // The end date is parsed as yyyy-MM-dd; the grace period is expireTime 30-day
                     // months, e.g. an end 40 days ago with expireTime 1 is past 30 days and gives
                     // open tips, while expireTime 2 keeps it inside 60 days and gives expired
                     // tips if the clock is past the fixed epoch-second threshold.
                     long endTime2 = new SimpleDateFormat("yyyy-MM-dd").parse(endTimeStr).getTime();
                     if (expireTime * 30 * 24 * 60 * 60 * 1000L + endTime2 < System.currentTimeMillis())
                      myTips = CommonCfgManager.getOPenVipTips();
                     else if (System.currentTimeMillis() / 1000L > 1451577600L)
                       myTips = CommonCfgManager.getMyVipTipsExpired();
                      else
                       myTips = CommonCfgManager.getOPenVipTips();
                   } catch (ParseException pex) {
                          TVCommonLog.e("QQLiveTV", "updateUserInfo endTime parse error!!");
                  }
              }
            }
          }
        }
      }catch (JSONException localJSONException) {
        TVCommonLog.e("QQLiveTV", "updateUserInfo vipinfo json error!");
      }
      userLogo = AccountProxy.getLogo();
      userNick = AccountProxy.getNick();
      bool = true;
    }

    // Builds the six fields the status bar expects and pushes them under this package name.
    JSONObject statusbarInfo = new JSONObject();
    try {

      statusbarInfo.put("userLogo", userLogo);
      statusbarInfo.put("userNick", userNick);
      statusbarInfo.put("userVipType", userVipType);
      statusbarInfo.put("userVipTypeLogo", userVipTypeLogo);
      statusbarInfo.put("userTips", myTips);
      statusbarInfo.put("userLogin", bool);
    } catch (JSONException e) {
      e.printStackTrace();
      TVCommonLog.e("QQLiveTV", "updateUserInfo json error");
    }
    TVCommonLog.i("QQLiveTV", "updateUserInfo userinfo:" + statusbarInfo.toString());
    StatusBarControlProxy.getInstance().updateUserInfo(getContext().getPackageName(), statusbarInfo.toString());

  }

  private void updateVcoin()
  {
    // Logged-out users always get 0; the first log line prints the value before it is read.
    int vcion = 0;
    if (AccountProxy.isLoginNotExpired())
    {
      TVCommonLog.d("QQLiveTV", "isLoginNotExpired updateVcoin.vcoin:" + vcion);
      vcion = VipManagerProxy.getVcoin();
    }
    else {
      TVCommonLog.d("QQLiveTV", "isExpired updateVcoin.vcoin:" + vcion);
    }
    TVCommonLog.d("QQLiveTV", "updateVcoin.vcoin:" + vcion);
    StatusBarControlProxy.getInstance().updateVcoin(getContext().getPackageName(), vcion);
  }

  @Override
  public void OnQQSplashWindowDestroy()
  {
    TVCommonLog.i("QQLiveTV", "OnQQSplashWindowDestroy. ");
    // Tells the upgrade service the splash is gone; failures are only logged.
    if (this.mUpgradeService != null)
    {
      try
      {
        this.mUpgradeService.notifySplashDestroyed();
      }
      catch (Exception localException)
      {
        TVCommonLog.e("QQLiveTV", "OnQQSplashWindowDestroy  notify " + localException.getMessage());
      }
    }
    // Uses the static instance to reach the GL thread; the home-start H5 dialog is scheduled 2 s
    // later.
    getInstance().runOnGLThread(new SplashDestroyNotifyTask(this));
    this.mUIHandler.postDelayed(new HomeStartH5DialogRunnable(this), 2000L);
    // The rotate player may start only after an unclicked splash on a normal (non-jump) launch.
    if ((!this.mIsSplashClicked) && (!this.mIsOpenJump))
      checkCallRotatePlayer();
    RenderTimeUtil.putReportTimeTagThree("APPSTART", null);
  }

  public void callActivity(int paramInt, String paramString)
  {
    TVCommonLog.i("QQLiveTV", "callActivity actionId = " + paramInt + " , extraData = " + paramString);
    // The extra data is parsed into an action map before the frame manager starts the activity for
    // actionId.
    ActionValueMap localActionValueMap = ActionValueMap.parseToMap(paramString);
    FrameManager.getInstance().startActivity(this, paramInt, localActionValueMap);
  }

  public void callRotatePlayer()
  {
    TVCommonLog.i("QQLiveTV", "callRotatePlayer.");
    // Clearing the flag first stops onResume from posting the rotate task again.
    this.mCheckRotate = false;
    FrameManager.getInstance().callRotatePlayActivity(this, this.mRoundPlayId, this.mRotateCmsName);
  }

  public void checkCallRotatePlayer()
  {
      TVCommonLog.i("QQLiveTV", "checkCallRotatePlayer.");
      String str1 = null;
      String str2 = null;
      SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
      // The rotate player starts only when the default-set preference is 1; the last CMS name and
      // round-play id, possibly null, are passed to the delayed task.
      int i = localSharedPreferences.getInt("RotateDataLogic_default_set", 0);
      str1 = localSharedPreferences.getString("rotate_last_cms_name", null);
      str2 = localSharedPreferences.getString("rotate_last_round_play_id", null);
      if (i == 1)
      {
      TVCommonLog.d("QQLiveTV", "checkCallRotatePlayer.call rotateplayer.");
        this.mUIHandler.postDelayed(new WatchtvEnterRunnable(this, str2, str1), 500L);
      }

  }

  public void childrenHistoryPub()
  {
    Intent localIntent = new Intent(this, ChildrenHistoryPubActivity.class);
    startActivity(localIntent);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    // Key events the easter-egg detector consumes never reach the engine.
    if (this.mEasterEggsHelper.tryLaunchEasterEgg(this, paramKeyEvent))
      return true;
    return super.dispatchKeyEvent(paramKeyEvent);
  }

  public void doJumpForLocal(String action)
  {
    TVCommonLog.d("QQLiveTV", "doJumpForLocal.action=" + action);
    OpenJumpAction localOpenJumpAction = OpenJumpParser.parseUrl(this, action);
    // Marks the jump as internal, so doAction receives true; a link that fails to parse does
    // nothing, but the flags stay set.
    this.mIsOpenJump = true;
    this.mIsFromVideo = true;
    if (localOpenJumpAction != null)
      localOpenJumpAction.doAction(this.mIsFromVideo);
  }

  public String earse(String paramString)
  {
    String str = "";
    // Drops the last character; null, empty and one-character input give "", e.g. "abc" gives "ab"
    // and "a" gives "".
    if ((!TextUtils.isEmpty(paramString)) && (paramString.length() > 1))
      str = paramString.substring(0, -1 + paramString.length());
    return str;
  }

  public void feedback()
  {
    Intent localIntent = new Intent(this, FeedBackNewActivity.class);
    startActivity(localIntent);
  }

  public void feedbackQRCode()
  {
    Intent localIntent = new Intent(this, FeedBackNewActivity.class);
    // Same screen as feedback, with the direct-feedback extra set.
    localIntent.putExtra("isDirectFeedBack", true);
    startActivity(localIntent);
  }

  public native String getChannelId();

  @Override
  public String getMediaPlayerPlatform()
  {
    // Reports the player platform chosen by the media player loader.
    return MediaPlayerLoadHelper.getPlatform();
  }

  public void getUpdateInfoByManual()
  {

    // A manual check does nothing while the upgrade service is not connected.
    if (this.mUpgradeService != null){
      try {
            this.mUpgradeService.getUpdateInfo();
       } catch (Exception localException) {
          TVCommonLog.e("QQLiveTV", "getUpdateInfoByManual" + localException.getMessage());
      }
    }
  }

  public void getVipCoin()
  {
    runOnUiThread(new VipCoinRunnable(this));
  }

  public void handleRequest(JSONObject paramJSONObject)
  {
  }

  public native void initMagnifierSdk();

  public void notifyAccountCenterExpired()
  {
    String openID = AccountProxy.getOpenID();
    String accessToken = AccountProxy.getAccessToken();
    // The account centre gets the open id and an MD5 hash of the access token, not the token
    // itself.
    AccountCenterProxy.getInstance(QQLiveApplication.getAppContext()).setExpired("tv.video.kj", openID, MD5.md5ForString(accessToken));
    // On the two platform tags the MTA openid is cleared, which broadcasts a change if one was
    // stored.
    if ((Cocos2dxHelper.getPt().equals("CH")) || (Cocos2dxHelper.getPt().equals("CHIQ")))
      updateMTAPublicField("openid", "");
    // Clears paid-video state and refreshes the status bar, which shows the logged-out record once
    // the login check fails; then drops kt_extend and lowers uhd/fhd definition to shd.
    FactoryManager.getPlayManager().clearChargeVideoInfo();
    updateUserInfo();
    updateVcoin();
    Cocos2dxHelper.setStringForKey("kt_extend", "");
    if (AndroidNDKSyncHelper.isSupportSwitchDefLogin())
    {
      String str = AppUtils.getSystemDefinitionSetting(mContext);
      if (("uhd".equalsIgnoreCase(str)) || ("fhd".equalsIgnoreCase(str)))
        AppUtils.setSystemDefinitionSetting("shd", mContext);
    }
  }

  public void notifyAccountCenterLogin()
  {
    TVCommonLog.d("QQLiveTV", "QQLiveTV notifyAccountCenterLogin.");
    updateUserInfo();
    updateVcoin();
  }

  public void notifyAccountCenterLogout()
  {
      // Mirrors notifyAccountCenterExpired but logs out of the account centre and also clears the
      // per-bid VIP data.
      AccountCenterProxy.getInstance(QQLiveApplication.getAppContext()).logout("tv.video.kj");
        if ((Cocos2dxHelper.getPt().equals("CH")) || (Cocos2dxHelper.getPt().equals("CHIQ")))
          updateMTAPublicField("openid", "");
        MatchCollectionHelper.clearVipForVipBid(mContext);
        FactoryManager.getPlayManager().clearChargeVideoInfo();
        updateUserInfo();
        updateVcoin();
        Cocos2dxHelper.setStringForKey("kt_extend", "");
    if (AndroidNDKSyncHelper.isSupportSwitchDefLogin())
        {
          String str = AppUtils.getSystemDefinitionSetting(mContext);
          if (("uhd".equalsIgnoreCase(str)) || ("fhd".equalsIgnoreCase(str)))
            AppUtils.setSystemDefinitionSetting("shd", mContext);
        }
}

  public void notifyCocos2dInitFinished()
  {
    TVCommonLog.i("QQLiveTV", "notifyCocos2dInitFinished!");
    // Installs the pull callback before any frame is started.
    setPullCallBack(new TasksPullCallback(this));
    // An action_id extra starts that frame directly (home, 4, when missing) and leaves open-jump
    // mode.
    if ((getIntent() != null) && (getIntent().hasExtra("action_id")))
    {
      int action_id = getIntent().getIntExtra("action_id", 4);
      this.mIsOpenJump = false;
      FrameManager.getInstance().nativeStartFrame(action_id, null, 0);
    }
    // The rest of the start-up work moves to the UI thread.
    runOnUiThread(new Cocos2dInitTask(this));
  }

  public void notifyHomeInit()
  {
    TVCommonLog.i("notifyHomeInit", "notifyHomeInit");
    RenderTimeUtil.putReportTimeTagTwo("APPSTART", null);
    // Open jumps already ran initStatusbar and initOther in onCocos2dInitFinished.
    if (!this.mIsOpenJump)
    {
      int i = 0;
      // On 2 cores or fewer, both tasks are posted with the same 3000 ms delay; the handler runs
      // equal-time messages in posting order, so the status bar starts first; more cores run
      // initOther without delay.
      if (Cocos2dxHelper.getCPUNumCores() <= 2)
      {
        i = 3000;
        this.mUIHandler.postDelayed(new InitStatusbarTask(this), 3000L);
      }
      this.mUIHandler.postDelayed(new InitOtherTask(this), i);
    }
  }

  public native void notifyPreviewComplete();

  public void notifyTargetFinish()
  {
    TVCommonLog.i("QQLiveTV", "notifyTargetFinish.");
    if (this.mQQSplashWindow != null)
      this.mQQSplashWindow.notifyTargetFinish();
  }

  public void notifyVcoinUpdate()
  {
    TVCommonLog.d("QQLiveTV", "QQLiveTV notifyVcoinUpdate.");
    updateVcoin();
  }

  public void notifyVipUpdateInfo()
  {
    TVCommonLog.d("QQLiveTV", "QQLiveTV notifyVipUpdateInfo.");
    updateUserInfo();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    TVCommonLog.d("QQLiveTV", "onActivityResult.");
    // -1 is RESULT_OK; request 1000 is handled only for successful results while in open-jump
    // mode.
    if (resultCode == -1)
    {
      switch (requestCode)
      {
      case 1000:
        Boolean open;
          if (!this.mIsOpenJump){
            break;
          }
          // A missing result intent counts as an internal return (isFromVideo true).
          if (data != null){
           open=data.getBooleanExtra("isFromVideo", true);
          }else {
            open = true;
          }
        Boolean needtip=false;
          if (data != null)
            needtip = data.getBooleanExtra("BackMusic", false) ;
         TVCommonLog.i("QQLiveTV", "onActivityResult.isFromVideo = " + open + ", needGoHome = " + needtip);
          // An internal return simply leaves open-jump mode; a back-music result leaves it and
          // loads the home frame on the GL thread.
          if (open){
           TVCommonLog.d("QQLiveTV", "onActivityResult.isFromVideo is true.");
           this.mIsOpenJump = false;
           setIntent(null);
           AndroidNDKSyncHelper.setExtPullFlagImpl(false);

          }else if (needtip){
            this.mIsOpenJump = false;
            AndroidNDKSyncHelper.setExtPullFlagImpl(false);
            runOnGLThread(new HomeFrameTask(this));
          }else {
            // Otherwise the jump is finished: the music intent is launched if pending, and stay
            // flag 1 goes home while any other value terminates.
            if (isNeedTipBackMusic)
            {
              Intent localIntent = new Intent("com.tencent.qqmusictv.open");
              localIntent.setData(Uri.parse("musictv://"));
              localIntent.addFlags(268435456);
              startActivity(localIntent);
            }
            isNeedTipBackMusic = false;
            this.mIsCanGoHome = false;
            if (this.mStayFlag == 1){
               OpenJumpAction.goHome("");
            }else {
              terminateAppImpl(false);
            }
          }
        break;
      }
    }
    // Request 1002 is checked for any result code: 101 opens a random cover, 102 goes home or
    // terminates like the case above.
    switch (requestCode)
    {
    case 1002:
      if (resultCode == 101)
      {
        this.mIsCanGoHome = false;
        new OpenJumpAction(this).onRandomOneCoverImpl();
        return ;
      }
      if (resultCode == 102)
      {
        this.mIsCanGoHome = false;
        if (this.mStayFlag == 1){
          OpenJumpAction.goHome("");
        }else {
            terminateAppImpl(false);
        }
        return ;
      }
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The statics are set first, because checkGUID, settingNetwork and other helpers read them.
    g_instance = this;
    mContext = this;
    BaseActivity.mActivityList.add(this);
     Intent intent = getIntent();
    // The ad-jump flag is read and reset at once, so it affects only this launch.
    this.isJumpFromAd = Cocos2dxHelper.getBoolForKey("isJumpFromAD", false);
    Cocos2dxHelper.setBoolForKey("isJumpFromAD", false);
    this.isJumpType = intent.getIntExtra("is_jump_type", -1);
    this.isJumpTo = intent.getStringExtra("is_jump_to");
    this.mIsAppStopService = SplashUtils.getInstance().isStopServiceEnabled();
    this.mIsGoHomePage = OpenJumpParser.isActionFourJump(getIntent());
    this.mIsOpenJump = OpenJumpParser.isActionJump(getIntent());
      // Only open-jump launches get the stay flag and the splash, and the splash is skipped after
      // an ad jump.
      if (this.mIsOpenJump)
      {
        this.mStayFlag = OpenJumpParser.parseStayFlag(getIntent());
        if (!this.isJumpFromAd)
          startSplashWindow();
      }
      // The external-pull flag is set for any intent with a non-empty action.
      if ((getIntent().getAction() != null) && (!getIntent().getAction().equals("")))
        AndroidNDKSyncHelper.setExtPullFlagImpl(true);
      else
        AndroidNDKSyncHelper.setExtPullFlagImpl(false);
    Cocos2dxHelper.setCustomCallback(this);
    registerAppCreateAndProjectionReceiver();
    registerStatusbarSwitchActivityReceiver();
    AndroidNDKSyncHelper.setExtPullFlag(this.mIsOpenJump);
    // On the two platform tags, default MTA fields are written once when "guid" is absent, and
    // scaleflg is set to 0 when missing.
    if ((Cocos2dxHelper.getPt().equals("CH")) || (Cocos2dxHelper.getPt().equals("CHIQ")))
    {
      mtaPreferences = QQLiveApplication.getAppContext().getSharedPreferences("mta_open_preferences", Context.MODE_PRIVATE);
      edit = mtaPreferences.edit();
      String gu = mtaPreferences.getString("guid", "");
      String op_type = mtaPreferences.getString("openid_type", "");
      String op = mtaPreferences.getString("openid", "");
      String qu = mtaPreferences.getString("qua", "");
      TVCommonLog.i("QQLiveTV", "guid:" + gu + ",openid_type:" + op_type + ",openid:" + op + ",qua:" + qu);
      if (!mtaPreferences.contains("guid"))
      {
        TVCommonLog.d("QQLiveTV", "QQLive TV onCreate create mta_open_preferences.");
        edit.putString("guid", "");
        edit.putString("openid_type", "qq");
        edit.putString("openid", "");
        edit.putString("qua", "");
        edit.apply();
      }
      if (!mtaPreferences.contains("scaleflg"))
      {
        edit.putInt("scaleflg", 0);
        edit.apply();
      }
    }
    this.mIsCheckUpgrade = false;
    // A failed bind is retried once after 3 s.
    if (!bindUpgradeService()){
      this.mUIHandler.postDelayed(new BindUpgradeRunnable(this), 3000L);
    }
    WDKService.trackCustomEvent(this, "onCreate", "");
    getWindow().addFlags(128);
    PluginWrapper.init(this);
    AndroidNDKHelper.SetNDKReciever(this);
    AndroidNDKSyncHelper.setContext(mContext);
    UpgradeManager.getInstance().setContext(mContext);
    mUpgradeTag = UpgradeManager.getInstance().getUpgradeStrategyTag();
    TVCommonLog.d("QQLiveTV", "UpgradeManager mUpgradeTag=" + mUpgradeTag);
    // The immediate upgrade check needs tag "0" and an already assigned service reference; it
    // marks mIsCheckUpgrade before calling.
    if ((TextUtils.equals("0", mUpgradeTag)) && (this.mUpgradeService != null)){
            try
            {
              this.mIsCheckUpgrade = true;
              this.mUpgradeService.checkUpgrade(false);
           }catch (Exception localException1){
             TVCommonLog.e("QQLiveTV", "checkUpgradeInfo " + localException1.getMessage());
            }
    }
    IconDownloadManager.getInstance().init(mContext, CoreUrls.iconUrl, Cocos2dxHelper.getTvAppQUA(true));
    IntentFilter theaderReceiver=null;
    theaderReceiver = new IntentFilter();
    // The connectivity and screen-off receivers are registered here and unregistered in onDestroy.
    theaderReceiver.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(this.mReceiver, theaderReceiver);
    theaderReceiver = new IntentFilter();
    theaderReceiver.addAction("android.intent.action.SCREEN_OFF");
    registerReceiver(this.mScreenReceiver, theaderReceiver);
    TvCommonSyncHelper.setContext(mContext);
    // The scene and feedback objects exist only with voice control enabled; onStart and onStop use
    // the scene only when it is non-null.
    if (VoiceControlHelper.isVoiceControlEnabled())
    {
      this.mScene = new Scene(this);
      this.mFeedback = new Feedback(this);
    }
    // Page names map to status bar layouts by getStatusParam type; "Search" uses 7, which falls to
    // the empty layout.
    TvCommonSyncHelper.setDefaultStatusBarParam(getStatusParam(0));
    TvCommonSyncHelper.addStatusBarItemMap("Home", getStatusParam(0));
    TvCommonSyncHelper.addStatusBarItemMap("Home_nosearch", getStatusParam(3));
    TvCommonSyncHelper.addStatusBarItemMap("Filter", getStatusParam(1));
    TvCommonSyncHelper.addStatusBarItemMap("Search", getStatusParam(7));
    TvCommonSyncHelper.addStatusBarItemMap("PersonalCenter", getStatusParam(1));
    TvCommonSyncHelper.addStatusBarItemMap("TopicList", getStatusParam(1));
    TvCommonSyncHelper.addStatusBarItemMap("Detail", getStatusParam(2));
    TvCommonSyncHelper.addStatusBarItemMap("ColumnDetail", getStatusParam(2));
    TvCommonSyncHelper.addStatusBarItemMap("HotList", getStatusParam(1));
    TvCommonSyncHelper.addStatusBarItemMap("LiveDetail", getStatusParam(2));
    TvCommonSyncHelper.addStatusBarItemMap("EntryList", getStatusParam(4));
    TvCommonSyncHelper.addStatusBarItemMap("MultiScreenDataList", getStatusParam(5));
    TvCommonSyncHelper.addStatusBarItemMap("NoCopyRight", getStatusParam(2));
    TvCommonSyncHelper.addStatusBarItemMap("vipTab", getStatusParam(6));
    // The native log level changes only when a level has been stored.
    if (!LogUploadSetting.hasLogLevel(this))
      return;
    TVCommonLog.setLevelNative(LogUploadSetting.mapLogTypeToLevel(LogUploadSetting.getLogLevel(this)));


  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    TVCommonLog.i("QQLiveTV", "onDestroy.");
    BaseActivity.mActivityList.remove(this);
    // Each unregister tolerates a receiver that was never registered, then drops the reference.
    if (this.mReceiver != null){
      try {
            unregisterReceiver(this.mReceiver);
      } catch (IllegalArgumentException iex) {}
      this.mReceiver = null;
    }

    if (this.mScreenReceiver != null)
    {
      try
      {
        unregisterReceiver(this.mScreenReceiver);
      }
      catch (IllegalArgumentException iex)
      {
      }
      this.mScreenReceiver = null;
    }
    StatusBarControlProxy.getInstance().release();
    AccountCenterProxy.getInstance(QQLiveApplication.getAppContext()).destory();
    AndroidNDKSyncHelper.destroyPathRecorderImpl();
    if (this.searchReceiver != null)
    {
      try
      {
        unregisterReceiver(this.searchReceiver);
      }
      catch (IllegalArgumentException iex)
      {
      }
      this.searchReceiver = null;
    }
    if (this.vipTabReceiver != null)
    {
      try
      {
        unregisterReceiver(this.vipTabReceiver);
      }
      catch (IllegalArgumentException iex)
      {
      }
      this.vipTabReceiver = null;
    }
    if (this.vcoinReceiver != null)
    {
      try
      {
        unregisterReceiver(this.vcoinReceiver);
      }
      catch (IllegalArgumentException iex)
      {
      }
      this.vcoinReceiver = null;
    }
    if (this.adReceiver != null)
    {
      try
      {
        unregisterReceiver(this.adReceiver);
        }catch (Exception ex) {
      }
      this.adReceiver = null;
    }
    TVExitDialogHelper.getInstance().unregisterReceiver();
    ProjectionReceiverManager.getInstance().unregister(this);
    destroySplashWindow();
    if (this.dialog != null)
    {
      if (this.dialog.isShowing())
      {
        this.dialog.dismiss();
        this.dialog = null;
      }

    }
    mIsQQLiveTVDestroyed = true;
    int size = BaseActivity.mActivityList.size();
    // The app is terminated unless the top remaining activity is a PlayerActivity; an empty list
    // also terminates.
    if ((size <= 0) || (!(BaseActivity.mActivityList.get(size - 1) instanceof PlayerActivity)))
    {
      TVCommonLog.i("QQLiveTV", "QQLiveTV terminateApp");
      if (this.mUpgradeService != null)
      {
        try
        {
          this.mUpgradeService.terminate();
        }
        catch (Exception localException2)
        {
           TVCommonLog.e("QQLiveTV", "terminateApp " + localException2.getMessage());
        }
      }
      BaseActivity.terminateApp();
    }

    MatchCollectionHelper.clearVipForVipBid(mContext);

    // The upgrade connection is unbound and any remaining dialogs are dismissed and cleared.
    unbindService(this.mUpgradeConncetion);
    if (mNetworkDialog != null)
    {
      mNetworkDialog.dismiss();
      mNetworkDialog = null;
    }
    if (this.mExitRecommendH5Dailog != null)
    {
      this.mExitRecommendH5Dailog.dismiss();
      this.mExitRecommendH5Dailog = null;
    }
    if (this.mHomeStartH5Dialog != null)
    {
      this.mHomeStartH5Dialog.dismiss();
      this.mHomeStartH5Dialog = null;
    }
  }

  @Override
  public void onExecute(Intent paramIntent)
  {
    String str1 = "index";
    // mFeedback is used without a null check; it is created in onCreate only with voice control
    // enabled.
    this.mFeedback.begin(paramIntent);
    // Only commands addressed to this class's scene are executed.
    if ((paramIntent.hasExtra("_scene")) && (paramIntent.getStringExtra("_scene").equals(getClass().getName())))
    {
      this.mFeedback.feedback("好的", 3);
      String str2 = paramIntent.getStringExtra("_command");
      int tmpIndex = -1;
      int i = tmpIndex;
      // For "episode" with action INDEX, the 1-based spoken index becomes 0-based, e.g. 3 gives 2,
      // while 0 stays 0; other commands pass -1.
      if (TextUtils.equals("episode", str2))
      {
        i = tmpIndex;
        if (TextUtils.equals("INDEX", paramIntent.getStringExtra("_action")))
        {
          i = paramIntent.getIntExtra(str1, 0);
          if (i > 0)
            i -= 1;
        }
      }
      // The command runs on the GL thread.
      runOnGLThread(new ExecuteRunnable(this, str2, i));
    }
  }

  @Override
  public void onGuidChanged(String guid, String secret, String iopType, String stateType)
  {
    TVCommonLog.d("QQLiveTV", "onGuidChanged, guid=" + guid + ", ptOfGuid=" + iopType + ", reqType=" + stateType);
    // A non-empty GUID from the "init" request is ignored; other cases report with reqType and
    // Wi-Fi MAC, empty when null.
    if ((TextUtils.isEmpty(guid)) || (!"init".equals(stateType)))
    {
      Properties localProperties = new Properties();
      String wifiMacAddr = QQLiveUtils.getWifiMacAddr(mContext);
      String reqType;
      if (stateType != null){
          reqType = stateType;
      } else {
          reqType = "";
      }
      localProperties.put("reqType", reqType);
      String wifiMac;
      if (wifiMacAddr != null){
          wifiMac = wifiMacAddr;
      } else {
          wifiMac = "";
      }
      localProperties.put("wifiMac", wifiMac);
      // A non-empty GUID is reported as an update, triggers a license request when no account is
      // stored and refreshes device functions.
      if (!TextUtils.isEmpty(guid))
      {
        TVCommonLog.e("QQLiveTV", "first get guid:" + guid);
        StatEvent sevent = StatUtil.getInitedStatData();
        sevent.setEventInfo(UniformStatConstants.Page.PAGE_QQ_LIVE_TV.name, null, null, "event_guid_update", null, null);
        StatUtil.setUniformStatData(sevent, localProperties, PathManager.getInstance().toJsonString(), null, null);
        StatUtil.reportUAStream(sevent);
        StatUtil.reportCustomEvent("guid_update", localProperties);
        if (TextUtils.isEmpty(Cocos2dxHelper.getStringForKey("license_account", "")))
          LicenseAccountManager.getInstance(getApplicationContext()).requestLicense();
        DeviceFunctionManager.getInstance().refresh();
        return;
      }
      // An empty GUID is reported, plus an extra error report when the request type is "self".
      StatUtil.reportCustomEvent("guid_empty", localProperties);
      if ("self".equals(stateType))
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "Authenticate", 1012, 1, "");
    }
 }

  @Override
  protected void onNewIntent(Intent intent)
  {
    // Marks the activity as pulled from outside before the intent is handled.
    AndroidNDKSyncHelper.setExtPullFlagImpl(true);
    if (intent != null)
    {
      String str = intent.getDataString();
      TVCommonLog.i("QQLiveTV", "onNewIntent string " + str);
    }
    // A pending force upgrade shows its prompt instead of jumping, and the current intent is kept.
    if (UpgradeManager.getInstance().isForceUpgrade())
    {
      UpgradeManager.getInstance().showForceUpgrade();
    }
    else {
        jump(intent);
        // setIntent runs after jump, so jump still sees the previous intent through getIntent.
        setIntent(intent);
      }
    super.onNewIntent(intent);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    TVCommonLog.i("QQLiveTV", "onPause.");
    // Stops any pending status bar show and detaches the bar's context.
    this.isShowStatusBar = false;
    this.mUIHandler.removeCallbacks(this.showStatusbarRunnable);
    StatusBarControlProxy.getInstance().switchContext(null);
    CarouselPlayerManager.getInstance().onPause(false);
    is_go_to_froceground = true;
  }

  @Override
  public String onQuery()
  {
    if (!s_Cocos2dInitFinished)
      return "";
    String str = getQuery();
    if (!TextUtils.isEmpty(str))
    {
      HashMap localHashMap = new HashMap();
      String[] arrayOfString = str.split("&");
      for (int i = 0; i < arrayOfString.length; i++)
      {
        String str1 = arrayOfString[i];
        String[] arrayOfString2 = str1.split(":");
        if(arrayOfString2.length == 2){
          String[] arrayOfString3 = { arrayOfString2[1] };
          localHashMap.put(arrayOfString2[0], arrayOfString3);
        }
      }
      try
      {
        return JsonUtil.makeScenceJson(getClass().getName(), localHashMap, null, null).toString();
      }catch (JSONException localJSONException)
      {
        TVCommonLog.e("QQLiveTV", localJSONException.getMessage());
        return "";
      }
    }

    return "";
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    TVCommonLog.d("QQLiveTV", "onResume.");
    // With the own status bar ready, the local switch broadcast is sent so the bar can be shown
    // again.
    if ((this.mIsStatusBarInitFinished) && (isSelfStatusBar()))
    {
      this.isShowStatusBar = true;
      Intent localIntent = new Intent("statusbar_switch_activity_action");
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
    }
    // The foreground transition is reported once per return, then the ids are re-initialised.
    if (!this.mIsActive)
    {
      TVCommonLog.i("QQLiveTV", "Go forceground!");
      this.mIsActive = true;
      BaseActivity.isActive=true;
      StatUtil.reportAppGoForeground();
      OmgIdUtils.initOmgId(getApplicationContext());
    }
    // A stack-switch launch that left no native frames ends the app; otherwise mIsCanGoHome with
    // no frames rebuilds home (frame 4); both are skipped once after jump handled a switch.
    if ((getIntent() != null) && (NativeActivityStackTools.switchAction.equals(getIntent().getAction())) && (!this.mIsNativeActivityStackToolsOnNewIntent))
    {
      if (getFrameSize() == 0)
        terminateApp(false);
    }
    else if ((this.mIsCanGoHome) && (!this.mIsNativeActivityStackToolsOnNewIntent))
    {
      this.mIsCanGoHome = false;
      if (getFrameSize() == 0)
        FrameManager.getInstance().startFrame(4, null);
    }
    CarouselPlayerManager.getInstance().onResume(true);
    if (this.mUpgradeService != null)
    {
      try
      {
        this.mUpgradeService.onResumed();
      }
      catch (Exception localException){

        localException.printStackTrace();
      }
    }
    setSearchBackIntent(null);
    this.mIsNativeActivityStackToolsOnNewIntent = false;
    // After an ad jump, the splash-click path runs with the ad target.
    if (this.isJumpFromAd)
      setSplashClick(this.isJumpFromAd, this.isJumpTo);
    if (this.mCheckRotate)
      this.mUIHandler.post(new RotatePlayerTask(this));
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    if (this.mScene != null)
      this.mScene.init(this);
    AppInfo.changeAppStatus(this);
    // The player is moved to the foreground only when the app was in the background.
    if (!BaseActivity.isActive){
        FactoryManager.getPlayManager().appToFront();
    }
    // After 600000 ms (10 minutes) or more away, the splash activity is reopened in a new task
    // (268435456 is FLAG_ACTIVITY_NEW_TASK), unless the splash type is 4; e.g. 660000 ms away
    // reopens it.
    if ((!BaseActivity.isActive) || (this.mIsScreenOff))
    {
      this.mOnStartTimestamp = System.currentTimeMillis();
      long l = this.mOnStartTimestamp - this.mOnStopTimestamp;
      TVCommonLog.d("QQLiveTV", "mOnStartTimestamp=" + this.mOnStartTimestamp + ", mOnStopTimestamp=" + this.mOnStopTimestamp + ", distance=" + l);
      if ((l >= 600000L) && (Cocos2dxHelper.getSplashConfigType() != 4))
      {
        Intent localIntent = new Intent();
        localIntent.setAction("com.tencent.qqlivetv.open.splash");
        localIntent.setFlags(268435456);
        localIntent.putExtra("is_back_to_front", true);
        startActivity(localIntent);
      }
      this.mIsScreenOff = false;
    }
  }

  @Override
  protected void onStop()
  {

      // Background work runs only when no activity of the app is in the foreground.
      if (!BaseActivity.isAppOnForeground(QQLiveApplication.getAppContext())){
          TVCommonLog.i("QQLiveTV", "onStop, on background appToBack");
          FactoryManager.getPlayManager().appToBack();
        // Economic memory policy 2 terminates the app on backgrounding and returns early, after
        // still calling super.onStop.
        if (Cocos2dxHelper.getEconomicMemoryPolicy() == 2){
          TVCommonLog.i("QQLiveTV", "512M devices, on background terminate app.");
          BaseActivity.terminateApp();
          super.onStop();
          return;
        }
          this.mIsActive=false;
          BaseActivity.isActive=false;
          if (!this.mIsTerminatingApp){
                 TVCommonLog.i("QQLiveTV", "Go background!");
                StatUtil.reportAppGoBackground();
          }
       }
      // Lets the next onResume rebuild home if the native stack was emptied meanwhile.
      this.mIsCanGoHome=true;
      if (this.mScene != null)
          this.mScene.release();
  if ((this.backMusicDialog != null) && (this.backMusicDialog.isShowing())){
      this.backMusicDialog.dismiss();
      this.backMusicDialog = null;
    }
    // The exit H5 dialog is dropped so it is rebuilt on the next exit.
    realeaseH5RecommendDialog();
    super.onStop();
    AppInfo.changeAppStatus(this);
    // The stop time is taken after super.onStop; onStart measures the absence from it.
    this.mOnStopTimestamp = System.currentTimeMillis();
    TVCommonLog.i("QQLiveTV", "mOnStopTimestamp=" + this.mOnStopTimestamp);
  }

  @Override
  public void onSurfaceCreated()
  {
    addBackGroundView();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    super.onWindowFocusChanged(hasWindowFocus);
    // Window focus changes are forwarded to the engine.
    if (hasWindowFocus)
    {
      TvCommonSyncHelper.notifyCocosResumeFocusImpl();
    }
    else {
      TvCommonSyncHelper.notifyCocosLostFocusImpl();
    }
  }

  public void receiveByte()
  {
    Toast.makeText(this, "来自于cocos2d-x的调用", Toast.LENGTH_LONG).show();
  }

  public Intent setExtraVideo(Intent paramIntent){
    try
    {
      // Native; on any Exception or Throwable the input intent is returned unchanged.
      Intent localIntent2 = setExtraVideoInfo(paramIntent);
      return localIntent2;
    }
    catch (Exception localException)
    {
      TVCommonLog.i("QQLiveTV", "setExtraVideo Exception " + localException.getMessage());
    }catch (Throwable localThrowable){
        TVCommonLog.e("QQLiveTV", "setExtraVideo throwable " + localThrowable.toString());
    }
    return paramIntent;
  }

  public native Intent setExtraVideoInfo(Intent paramIntent);

  public void setSearchBackIntent(Intent paramIntent)
  {
    this.mSearchBackIntent = paramIntent;
  }

  public void setSplashClick(boolean splashClick, String isJumpto)
  {
    TVCommonLog.d("QQLiveTV", "setSplashClick.");
    this.mIsSplashClicked = splashClick;
    // The click flag is stored, and the rotate setup for the target runs on a new thread.
    new Thread(new RotateSetupRunnable(this, isJumpto)).start();
  }

  public void setTargetLoading(boolean type){

    TVCommonLog.i("QQLiveTV", "setTargetLoading.");
    // Forwarded only while a splash window exists.
    if (this.mQQSplashWindow != null)
      this.mQQSplashWindow.setTargetLoading(type);
  }

  public void showBackApp(){
    runOnUiThread(new BackMusicExitDialogTask(this));
  }

  public void showExitDialog()
  {
    runOnUiThread(new ExitAppDialogTask(this));
  }

  public void showExitRecommendH5Dialog()
  {
    // The webview plugin is loaded first when the dialog is not built yet and the H5 plugin is
    // missing.
    if (this.mExitRecommendH5Dailog == null)
      if (!H5Helper.isH5PluginExist())
        PluginLoader.loadDexPlugin("webview");
    runOnUiThread(new ShowExitH5DialogTask(this));
  }

  public void showToast(int messageResid)
  {
    this.mUIHandler.post(new ToastTask(this, messageResid));
  }

  public void startPay(int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, String paramString3)
  {
    // Delegates with no extra bundle.
    startPay(paramInt1, paramInt2, paramString1, paramString2, paramInt3, paramString3, null);
  }

  public void startPay(int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, String paramString3, Bundle paramBundle)
  {
    // When one of the two configured third-party pay SDKs is set and the first argument is
    // positive, payment goes to native code; otherwise to the H5 pay page.
    if ((("HUAWEI".equals(Cocos2dxHelper.getUseThirdpartyPaySdk())) || ("SKYWORTH".equals(Cocos2dxHelper.getUseThirdpartyPaySdk()))) && (paramInt1 > 0))
    {
      onThirdpartyPay(paramInt1, paramString1);
      return;
    }
    H5Helper.startPay(this, paramInt1, paramInt2, paramString1, paramString2, paramInt3, paramString3, paramBundle);
  }

  public int strLength(String paramString)
  {
    int i = 0;
    // Null gives 0.
    if (paramString != null)
      i = paramString.length();
    return i;
  }

  public void terminateApp()
  {
    TVCommonLog.i("QQLiveTV", "terminateApp");
    // Terminates on the UI thread; the overload with a flag decides whether exit dialogs may show.
    runOnUiThread(new TerminateAppTask(this));
  }

  public void terminateApp(boolean checkDialog)
  {
    TVCommonLog.i("QQLiveTV", "terminateApp isCheckDialog:" + checkDialog);
    runOnUiThread(new TerminateAppWithFlagTask(this, checkDialog));
  }

  public void updateMTAPublicField(String paramString1, String field2)
  {
      TVCommonLog.i("QQLiveTV", "updateMTAPublicField mtaField:" + paramString1 + ",mtaValue:" + field2);

      // Nothing happens until onCreate has created the preferences and editor on the two platform
      // tags.
      if ((mtaPreferences != null) && (edit != null))
      {
        if (paramString1.equals("guid"))
        {
          String str2 = mtaPreferences.getString("guid", "");
          // A GUID is stored only when non-empty and different; the QUA is rewritten from PR=VIDEO
          // to PR=LAUNCHER in its URL-encoded form (%3D is '=') and a change broadcast is sent.
          if ((!field2.isEmpty()) && (!field2.equals(str2)))
          {
            String str3 = Cocos2dxHelper.getTvAppQUA(true).replaceAll("PR%3DVIDEO", "PR%3DLAUNCHER");
            TVCommonLog.i("QQLiveTV", "updateMTAPublicField qua after change:" + str3);
            edit.putString("guid", field2);
            edit.putString("openid_type", "qq");
            edit.putString("qua", str3);
            edit.apply();
            Intent localIntent = new Intent("com.tencent.mta.change");
            QQLiveApplication.getAppContext().sendBroadcast(localIntent);
            TVCommonLog.i("QQLiveTV", "updateMTAPublicField sendBroadcast notify update guid:" + field2);
          }
        }
        if (paramString1.equals("openid")){
          // Any differing openid, including "" on logout, is stored and broadcast; e.g. stored "x"
          // and new "" trigger a write.
          if (!field2.equals(mtaPreferences.getString("openid", ""))){
            edit.putString("openid", field2);
            edit.apply();
            Intent localIntent1 = new Intent("com.tencent.mta.change");
            QQLiveApplication.getAppContext().sendBroadcast(localIntent1);
            TVCommonLog.i("QQLiveTV", "updateMTAPublicField sendBroadcast notify update openid:" + field2);
          }
        }
      }
  }
}
