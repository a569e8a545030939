/*
 * Central static helper for the Java side of a cocos2d-x TV app. Most settings are looked up the
 * same way: first a non-empty value from the "commoncfgmanager" shared preferences, then a
 * property from the config.ini asset, which getPrPt parses once and caches. Getters store the
 * result in a static field. The helper also builds device and version identification strings (the
 * Q-UA query value and upgrade URL suffixes), keeps key/value pairs in the Cocos2dxPrefsFile
 * preferences, and forwards audio, accelerometer, dialog, toast and broadcast calls. init (or at
 * least setContext) must run first, because nearly every method reads sContext without a null
 * check.
 */
package org.cocos2dx.lib;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.android.tv.KKCommonManager;
import com.ralsadex.deviceinfo.TDeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxHelper
{
  private static final String TAG = "Cocos2dxHelper";
  
  /**
   * Holds the last result of either getDomain overload; it is overwritten on every call.
   */
  private static String mDomain = "";
  /**
   * -1 means channel.ini has not been read yet; once getChannelID has read it, the value (parsed
   * or the default 10009) is kept for the life of the process.
   */
  public static int mChannelID = -1;
  public static String mCorpTag;
  public static final String APP_INTEGRATE_TYPE_FULL = "0";
  public static final String APP_INTEGRATE_TYPE_MINI = "1";
  public static String sAppIntegrateType = "";
  public static final String CHILD_MODE_TAG = "children_mode";
  public static final String IS_APP_VERSION = "is_app_version";
  public static final String IS_APP_VERSION_VALUE = "is_app_version_value";
  public static final String NEED_DATABASE_MIGRATION = "need_database_migration";
  public static final String OTT_FLAG = "ott_flag";
  public static final String AUTH_FLAG = "auth_flag";
  public static final String AUTH_FLAG_VALUE = "auth_flag_value";
  public static final String DEVICE_CAPABILITY = "device_capability";
  public static final String IS_FIRST_INSTALL = "is_first_install";
  public static final String P2P_USE_SERVICE = "p2p_use_service";
  public static final String P2P_MAX_MEMORY = "p2p_max_memory";
  public static final String FUTURE_TV_SN = "future_tv_sn";
  public static final String FUTURE_TV_SN_REPORT_RESULT = "future_tv_sn_report_result";
  public static final String LICENSE_TAG = "license_tag";
  public static final String SAVED_VERSION_CODE = "saved_version_code";
  public static final String SAVED_FORMER_VERSION_CODE = "saved_former_version_code";
  
  public static final String LICENSE_ACCOUNT = "license_account";
  public static final String SAVED_VERSION_NAME = "saved_version_name";
  private static final String TENCENT_ROM = "ro.tencent.tvrom";
  private static final String SELNOLIX_ROM = "selnolix.version";
  public static final int VROM_TYPE_THIRD_PARTY = 0;
  public static final int VROM_TYPE_TENCENT = 1;
  public static final int VROM_TYPE_SELNOLIX = 2;
  public static final int VROM_TYPE_SYVOVIO = 3;
  public static final int VROM_TYPE_PHILIPS = 4;
  public static final int VROM_TYPE_SHARP = 5;
  public static final int VROM_TYPE_TCL = 6;
  public static final int VROM_TYPE_SKYWORTH_COOL = 7;
  /**
   * Last plain Q-UA string built by getTvAppQUA(pr, pt, false); while it is empty,
   * getTvAppQUA(boolean) builds a new one.
   */
  private static String qua = "";
  /**
   * Last URL-encoded Q-UA string built with needEncode true; it is cached and checked the same way
   * as qua.
   */
  private static String encodeQua = "";
  /**
   * Parsed config.ini shared by every getPrPt caller; it is reused only when it has at least one
   * entry, so a failed or empty load is retried on the next call.
   */
  private static Properties cfgProperties = null;
  
  /**
   * -1 until getVRomType has classified the ROM; after that the cached number is returned without
   * probing again.
   */
  public static int mVRomType = -1;
  /**
   * -1 means unresolved; getAppRunEnv replaces it with a config manager value on every call, and
   * with the config.ini value only while it is still -1.
   */
  public static int sAppRunEnv = -1;
  /**
   * Loaded by initSharepreferenceData (null when never saved) and changed by saveServerEvn.
   */
  public static String serverEvn = "";

  public static final String LICENSE_TAG_CIBNTV = "cibntv";
  public static final String LICENSE_TAG_SARFT = "sarft";
  public static final String LICENSE_TAG_CNRTV = "cnr";
  public static final String LICENSE_TAG_SNM = "snm";
  public static final String LICENSE_TAG_ICNTV = "icntv";

  public static final String AUTHENTICATION = "tv_authentication";
  public static final String AUTHENTICATION_KEY = "open";
  public static final String AUTH_DIALOG_FLAG = "is_need_future_auth";
  public static final String IS_NEED_FUTURE_AUTH = "is_need_future_auth";
  public static final int CHANNEL_ID_DEFAULT = 10009;
  public static final String DOMAIN_CHOOSE_FLAG = "DOMAIN_CHOOSE_FLAG";
  public static final String DOMAIN_CURRENT_FLAG = "DOMAIN_CURRENT_FLAG";
  public static final String EXITTAG_NODIALOG_EXIT = "1";
  public static final String EXITTAG_NODIALOG_NOEXIT = "2";
  public static final String EXTEND_COOKIE = "extend_cookie";
  public static final String GUID = "guid";
  public static final String GUID_SECRET = "guid_secret";
  public static final String GUID_REQUEST_STRATEGY_SELF_STRING = "self";
  public static final String GUID_REQUEST_STRATEGY_SERVICE_STRING = "service";
  public static final String GUID_REQUEST_STRATEGY_TAG_STRING = "GUID_REQUEST_STRATEGY_TAG";
  public static final String IOT_CFG_LICENSE = "IOT_CFG_LICENSE";
  public static final String IOT_CFG_ONOFF = "IOT_CFG_ONOFF";
  public static final String IOT_CFG_PID = "IOT_CFG_PID";
  public static final String IS_CORP_APP = "1";
  public static final String KT_EXTEND = "kt_extend";
  public static final String OMG_BIZ_ID = "omg_biz_id";
  public static final String OMG_ID = "omg_id";
  public static final String PACKAGE_NAME_COOPERATE = "1";
  public static final String PACKAGE_NAME_DEFAULT = "0";
  public static final String SERVER_ENV_PREFS_ID = "serverEvn";
  public static final String PT_APP = "APP";
  public static final String PT_CH = "CH";
  public static final String PT_CHIQ = "CHIQ";
  public static final String PT_ICNAPP = "ICNAPP";
  public static final String PT_JD = "JD";
  public static final String PT_KK = "KK";
  public static final String PT_SELNOLIX = "SELNOLIX";
  public static final String PT_KT = "KT";
  public static final String PT_PVS = "PVS";
  public static final String PT_SWCO = "SWCO";
  public static final String PT_TCL = "TCL";
  public static final String PT_WEBOX = "WEBOX";

  public static final String PREFS_NAME = "Cocos2dxPrefsFile";

  // application run mode :corperation sign
  public static final int CORP_FLAG = 0;
  public static final int APP_FLAG = 1;
  // === use non decrypted flag
  public static final int EXCUTE_NOT_DECRYPT = 0;
  public static final int EXCUTE_BOTH_CRYPT = 1;
  public static final int EXCUTE_DECRYPT = 2;
  public static final int DOMAIN_CHOOSE_DEFAULT = 1;
  public static final int DOMAIN_CHOOSE_LICENSE = 2;
  
  public static final int IS_MINI_VERSION = 1;
  /**
   * Filled from ApplicationInfo in init; it stays null before init.
   */
  private static String sPackageName = null;
  private static AssetManager sAssetManager;
  /**
   * Supplies the media player platform string on demand; it may stay null, and
   * getMediaPlayerPlatform checks for that.
   */
  private static CustomCallback sCustomCallback = null;
  public static String sDefinition4kTag = "";
  public static String sDebugLog = "";
  public static String sUpDownVol = "";
  private static boolean sTranslucent = false;
  private static String sPR = "";
  private static String sPT = "";
  /**
   * null means "not yet read from preferences"; an empty string counts as loaded, so the
   * preferences are not read again.
   */
  private static String mOmgId = null;
  private static String mOmgBizId = null;
  /**
   * Last result of getIsSupportWifiSettings, recomputed on each call.
   */
  private static String mIsSupportWifiSettings = null;
  
  public static final String EXITTAG_SHOWDIALOG_EXIT = "0";
  /**
   * Empty and -1 (next field) mark the version name and code as not yet read from PackageManager;
   * getAppVersion and getAppVersionCode fill them lazily.
   */
  private static String mVersionName = "";
  private static int mVersionCode = -1;
  private static String sPackageTag = "";
  
  /**
   * The music, sound and accelerometer objects are created only in init; the forwarding methods
   * below use them without null checks.
   */
  private static Cocos2dxMusic sCocos2dMusic;
  private static Cocos2dxSound sCocos2dSound;
  private static String sFileDirectory;
  private static String sDefaultRWX;
  private static Cocos2dxAccelerometer sCocos2dxAccelerometer;
  /**
   * Remembers whether the game asked for the accelerometer, so onResume and onPause can restart or
   * stop the sensor to match.
   */
  private static boolean sAccelerometerEnabled;
  /**
   * Package-private so the anonymous Runnables posted to the main looper can reach it through the
   * class name.
   */
  static Context sContext = null;
  private static Cocos2dxHelperListener sCocos2dxHelperListener;
  /**
   * Receives the edit-text dialog result as UTF-8 bytes; setEditTextDialogResult calls it on the
   * GL thread.
   */
  static native void nativeSetEditTextDialogResult(byte[] pBytes);
  private static native void nativeSetApkPath(String pApkPath);
  
  /**
   * -2 means not yet loaded, which is kept apart from -1, the value stored or defaulted when
   * nothing was saved.
   */
  private static int sSavedVersionCode = -2;

  /**
   * Uses the same -2 / -1 convention as sSavedVersionCode, for the former version code.
   */
  private static int sSavedFormerVersionCoed = -2;

  /**
   * null means not yet loaded; an empty string is a valid loaded value.
   */
  private static String sSavedVersionName = null;
  
  public static String requestGuidStrategyTag = null;
  
  /**
   * -1 means unresolved; isGetGuidFromRomProp then caches 0 or 1 for the rest of the process.
   */
  private static int getGuidFromRomFlag = -1;
  
  public static String slicenseTag = "";
  
  public static String sAddWebsocketWithAndroidSDK = "";
  
  public static String sStatusbarStrategyTag = "";
  public static String sMessageStrategyTag = "";
  public static String sMessageStatusBarShowStrategyTag = "";
  public static String sH5DispatchTag = "";

  /**
   * -1 means not read; getCurrentDomainFlag loads it from preferences with a default of 2.
   */
  public static int m_currentDomainFlag = -1;
  /**
   * -1 means not read; getDomainChooseFlag triggers initSharepreferenceData to load it.
   */
  public static int m_domainChooseFlag = -1;

  /**
   * A single Toast and two inflated views (text-only and icon plus text) are reused across
   * showToast calls instead of being rebuilt each time.
   */
  private static Toast mToast = null;
  private static View mTextView = null;
  private static View mIconView = null;

  /**
   * Reads a boolean system property through reflection on the hidden SystemProperties class; any
   * failure is logged and gives false, not bDefault.
   */
  private static boolean getBooleanValue(String key, boolean bDefault)
  {
    try
    {
    	Class systemProperties = Class.forName("android.os.SystemProperties");
    	Method methodGet = systemProperties.getDeclaredMethod("getBoolean", new Class[] { String.class, boolean.class });
    	boolean bReturn = false;
    	Object boolObj = methodGet.invoke(systemProperties, new Object[] { key, Boolean.valueOf(bDefault) });
    	bReturn = ((Boolean) boolObj);
    	return bReturn;
    }
    catch (Exception e)
    {
    	Log.e("Cocos2dxHelper", "Exception: " + e.getMessage());
    }
    return false;
  }
  
  /**
   * String version of the reflective property read; a failure gives an empty string rather than
   * sDefault.
   */
  private static String getStringValue(String key, String sDefault)
  {
    try
    {
      Class systemProperties = Class.forName("android.os.SystemProperties");
      Method methodGet = systemProperties.getDeclaredMethod("get", new Class[] { String.class, String.class });
      String sReturn = "";
      Object boolObj = methodGet.invoke(systemProperties, new Object[] { key, sDefault });
      sReturn = (String) boolObj;
      return sReturn;
    }
    catch (Exception e)
    {
    	Log.e("Cocos2dxHelper", "Exception: " + e.getMessage());
    }
    return "";
  }
  
  /**
   * Returns true only when the ROM flag property reads "true" in any letter case; a missing
   * property defaults to "false", and a reflection error also gives false.
   */
  public static boolean isTencentVRom() {
    try {
      Class systemProperties = Class.forName("android.os.SystemProperties");
      Method methodGet = systemProperties.getDeclaredMethod("get", new Class[] { String.class, String.class });
      String sReturn = (String)methodGet.invoke(systemProperties, new Object[] { "ro.tencent.tvrom", "false" });
      return (sReturn == null) ? false : ((sReturn.equalsIgnoreCase("true")) ? true : false);
    } catch (Exception e) {
    	e.printStackTrace(); } 
    return false;
  }
  
  /**
   * Classifies the ROM into one of the VROM_TYPE numbers; the first probe that matches wins, in
   * this order: four system properties (types 2, 4, 5, 7), the device-info client type (6), the
   * ROM flag property (1), the device name (3), and otherwise 0.
   */
  public static int getVRomType()
  {
    // The result is computed once; later calls only log and return the cached number.
    if (mVRomType < 0)
    {
    	try
    	{
    		Class systemProperties = Class.forName("android.os.SystemProperties");
    		Method methodGet = systemProperties.getDeclaredMethod("get", new Class[] { String.class, String.class });
    		String mTVConfig = "";
    		mTVConfig =	(String) methodGet.invoke(systemProperties, new Object[] { "selnolix.version", "" });
    		if (!TextUtils.isEmpty(mTVConfig))
    		{
    			// This property is tested first, so a device that would also match a later probe
    			// is still reported as type 2.
    			mVRomType = 2;
    		}
    		else
    		{
    			mTVConfig = (String) methodGet.invoke(systemProperties, new Object[] { "ro.build.TPV.BRAND", "" });
    			if (!TextUtils.isEmpty(mTVConfig))
    			{
    				mVRomType = 4;
    			}
    			else
    			{
    				mTVConfig = (String) methodGet.invoke(systemProperties, new Object[] { "ro.sharp.modulename", "" });
    				if (!TextUtils.isEmpty(mTVConfig))
    				{
    					mVRomType = 5;
    				}
    				else
    				{
    					mTVConfig = (String) methodGet.invoke(systemProperties, new Object[] { "ro.build.skytype", "" });
    					if (!TextUtils.isEmpty(mTVConfig))
    					{
    						mVRomType = 7;
    					}
    					else
    					{
    						// The device-info library may be absent or fail at link time, which is
    						// why Throwable is caught too; either way the device string falls back
    						// to empty.
    						String device = "";
    						try
    						{
    							TDeviceInfo tdeviceInfo = TDeviceInfo.getInstance();
    							int projectId = tdeviceInfo.getProjectID();
    							device = tdeviceInfo.getClientType(projectId);
    						}
    						catch (Exception e)
    						{
    							device = "";
    						}
    						catch (Throwable e)
    						{
    							device = "";
    						}
    						// Compared case-insensitively by lower-casing first, so a client type
    						// such as "TCL-xxx" also matches.
    						if ((!TextUtils.isEmpty(device)) && (device.toLowerCase().startsWith("tcl")))
    						{
    							mVRomType = 6;
    						}
    						else if (isTencentVRom())
    						{
    							mVRomType = 1;
    						}
    						else if ("SyvoVio".equalsIgnoreCase(Build.DEVICE))
    						{
    							mVRomType = 3;
    						}
    						else
    						{
    							mVRomType = 0;
    						}
    					}
    				}
    			}
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		if (isTencentVRom()) {
    			mVRomType = 1;
    		} else if ("SyvoVio".equalsIgnoreCase(Build.DEVICE)) {
    			mVRomType = 3;
    		} else {
    			mVRomType = 0;
    		}
    	}
    }
    Log.i("Cocos2dxHelper", "getVRomType, mVRomType=" + mVRomType);
    return mVRomType;
  }
  
  /**
   * First lookup tier for nearly every setting getter; it reads the private "commoncfgmanager"
   * preferences through sContext, which must already be set.
   */
  public static String getConfigFromComCfgMng(String key, String defaultValue)
  {
    String value = sContext.getSharedPreferences("commoncfgmanager", 0).getString(key, defaultValue);
    // an empty JSON object stored by the config manager means "not configured"
    if (TextUtils.equals(value, "{}")) {
      return defaultValue;
    }
    return value;
  }
  
  /**
   * Pattern shared by the getters below: a non-empty config manager value wins; otherwise the
   * config.ini property is used. The result goes into a static field but is recomputed on every
   * call, so later config changes are picked up.
   */
  public static String getAppKey()
  {
    String appKeyStr = getConfigFromComCfgMng("APPKEY", "");
    if (!TextUtils.isEmpty(appKeyStr)) {
      sAppkey = appKeyStr;
    } else {
      sAppkey = getPrPt().getProperty("APPKEY", "");
    }
    return sAppkey;
  }
  
  /**
   * A config manager value is parsed and overrides the field on every call, but config.ini is read
   * only while the field is still -1; with neither source set the result is 3.
   */
  public static int getAppRunEnv()
  {
    String runEnv = getConfigFromComCfgMng("APP_RUN_ENV", "");
    if (!TextUtils.isEmpty(runEnv)) {
      sAppRunEnv = Integer.parseInt(runEnv);
    }
    if (sAppRunEnv == -1) {
      sAppRunEnv = Integer.parseInt(getPrPt().getProperty("APP_RUN_ENV", "3"));
    }
    return sAppRunEnv;
  }
  
  /**
   * Same two-tier lookup as getAppKey; the result is also kept in the public sBeaconAppKey.
   */
  public static String getBeaconAppKey()
  {
	    String appKeyStr = getConfigFromComCfgMng("BEACON_APP_KEY", "");
	    if (!TextUtils.isEmpty(appKeyStr)) {
	      sBeaconAppKey = appKeyStr;
	    } else {
	      sBeaconAppKey = getPrPt().getProperty("BEACON_APP_KEY", "");
	    }
	    return sBeaconAppKey;
  }
  
  /**
   * A domain flag of 2 selects the primary key and any other flag selects the *_DEFAULT key; the
   * same flag steers both the config manager and the config.ini lookup. Example: with flag 1,
   * BEACON_POLICY_HOST_DEFAULT is read from both tiers.
   */
  public static String getBeaconPolicyDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("BEACON_POLICY_HOST", "");
    } else {
      url = getConfigFromComCfgMng("BEACON_POLICY_HOST_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sBeaconPolicyDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sBeaconPolicyDoamin = tempProperties.getProperty("BEACON_POLICY_HOST", "");
      } else {
        sBeaconPolicyDoamin = tempProperties.getProperty("BEACON_POLICY_HOST_DEFAULT", "");
      }
    }
    return sBeaconPolicyDoamin;
  }
  
  /**
   * Same flag-based choice between the primary and *_DEFAULT keys as getBeaconPolicyDomain, for
   * the log host.
   */
  public static String getBeaconLogDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("BEACON_LOG_HOST", "");
    } else {
      url = getConfigFromComCfgMng("BEACON_LOG_HOST_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sBeaconLogDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sBeaconLogDoamin = tempProperties.getProperty("BEACON_LOG_HOST", "");
      } else {
        sBeaconLogDoamin = tempProperties.getProperty("BEACON_LOG_HOST_DEFAULT", "");
      }
    }
    return sBeaconLogDoamin;
  }
  
  /**
   * Two-tier lookup with an empty default; the result is stored in sBoxId.
   */
  public static String getBoxId()
  {
    String appKeyStr = getConfigFromComCfgMng("BOXID", "");
    if (!TextUtils.isEmpty(appKeyStr)) {
      sBoxId = appKeyStr;
    } else {
      sBoxId = getPrPt().getProperty("BOXID", "");
    }
    return sBoxId;
  }
  
  /**
   * Stores into slicenseTag, which is a separate field from sLicenseTag set by setLicenseTag.
   */
  public static String getLicenseTag()
  {
    String licstr = getConfigFromComCfgMng("LICENSE_TAG", "");
    if (!TextUtils.isEmpty(licstr)) {
      slicenseTag = licstr;
    } else {
      slicenseTag = getPrPt().getProperty("LICENSE_TAG", "");
    }
    return slicenseTag;
  }
  
  /**
   * Writes sLicenseTag, the value getCommonUrlSuffix appends as "licence".
   */
  public static void setLicenseTag(String tag)
  {
    sLicenseTag = tag;
  }
  
  /**
   * With neither source set the exit tag is "0", the same value as EXITTAG_SHOWDIALOG_EXIT.
   */
  public static String getExitTag()
  {
    String exitTag = getConfigFromComCfgMng("EXIT_TAG", "");
    if (!TextUtils.isEmpty(exitTag)) {
      sExitTag = exitTag;
    } else {
      sExitTag = getPrPt().getProperty("EXIT_TAG", "0");
    }
    return sExitTag;
  }
  
  /**
   * Defaults to "0"; getCommonUrlSuffix appends this value as pkg_tag.
   */
  public static String getPackageTag()
  {
    String styleStr = getConfigFromComCfgMng("PACKAGE_TAG", "");
    if (!TextUtils.isEmpty(styleStr)) {
      sPackageTag = styleStr;
    } else {
      sPackageTag = getPrPt().getProperty("PACKAGE_TAG", "0");
    }
    return sPackageTag;
  }
  
  /**
   * Only a config.ini value of "1" is checked: it becomes "0" when the auto-upgrade package is not
   * installed. A config manager value is returned as it is.
   */
  public static String getUpgradeStrategyTag()
  {
    String updelay = getConfigFromComCfgMng("UPGRADE_STRATEGY_TAG", "");
    if (!TextUtils.isEmpty(updelay)) {
      sUpgradeStrategyTag = updelay;
    } else {
      sUpgradeStrategyTag = getPrPt().getProperty("UPGRADE_STRATEGY_TAG", "");
      if ((TextUtils.equals(sUpgradeStrategyTag, "1")) && 
        (!isIntalledAutoUpgradeApp(sContext))) {
        sUpgradeStrategyTag = "0";
      }
    }
    return sUpgradeStrategyTag;
  }
  
  /**
   * Two-tier lookup for the personal-center menu list, with an empty default.
   */
  public static String getPerCenterMenu()
  {
    String menuLst = getConfigFromComCfgMng("PerCenterShowList", "");
    if (!TextUtils.isEmpty(menuLst)) {
      sPerCenterMenu = menuLst;
    } else {
      sPerCenterMenu = getPrPt().getProperty("PerCenterShowList", "");
    }
    return sPerCenterMenu;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "0".
   */
  public static String getVoiceControlTag()
  {
    String voice = getConfigFromComCfgMng("VOICE_CONTROL_TAG", "");
    if (!TextUtils.isEmpty(voice)) {
      sVoiceControlTag = voice;
    } else {
      sVoiceControlTag = getPrPt().getProperty("VOICE_CONTROL_TAG", "0");
    }
    return sVoiceControlTag;
  }
  
  /**
   * A config manager value is parsed on every call and overrides the field. Once the field holds
   * anything other than -1, config.ini is no longer read. An unparsable config.ini value leaves
   * the result at -1.
   */
  public static int getVolumeTag()
  {
    String VolumeConfig = getConfigFromComCfgMng("VOLOME_ADJUST", "");
    if (!TextUtils.isEmpty(VolumeConfig)) {
      sVolumeTag = Integer.parseInt(VolumeConfig);
    }
    if (sVolumeTag != -1) {
      return sVolumeTag;
    }
    String defaultVolumeConfig = getPrPt().getProperty("VOLOME_ADJUST", "0");
    try
    {
      sVolumeTag = Integer.parseInt(defaultVolumeConfig);
    }
    catch (NumberFormatException e)
    {
      Log.i("Cocos2dxHelper", "getVolumeTag NumberFormatException: " + e.getMessage());
    }
    return sVolumeTag;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "0".
   */
  public static String getDebugLog()
  {
    String dbLog = getConfigFromComCfgMng("DEBUG_LOG", "");
    if (!TextUtils.isEmpty(dbLog)) {
      sDebugLog = dbLog;
    } else {
      sDebugLog = getPrPt().getProperty("DEBUG_LOG", "0");
    }
    return sDebugLog;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "1001".
   */
  public static String getVipPlatform()
  {
    String vipstr = getConfigFromComCfgMng("VIPPLATFORM", "");
    if (!TextUtils.isEmpty(vipstr)) {
      sVipPlatform = vipstr;
    } else {
      sVipPlatform = getPrPt().getProperty("VIPPLATFORM", "1001");
    }
    return sVipPlatform;
  }
  
  /**
   * Returns 0 when both tiers are empty or the text is not an integer; nothing is cached. Example:
   * "64" gives 64.
   */
  public static int getPlayerDownloaderMaxUseMemory()
  {
	  int maxMemory = 0;
	  
	  String maxMemoryStr = getConfigFromComCfgMng("PLAYER_DOWNLOADER_MAX_USE_MEMORY", "");
	  if (TextUtils.isEmpty(maxMemoryStr))
	  {
		  maxMemoryStr = getPrPt().getProperty("PLAYER_DOWNLOADER_MAX_USE_MEMORY", "");
	  }
	  
	  if (!TextUtils.isEmpty(maxMemoryStr))
	  {
		  try
		  {
			  maxMemory = Integer.valueOf(maxMemoryStr);
		  }
		  catch (Exception e)
		  {
		  }
	  }
	  
	  return maxMemory;
  }
  
  /**
   * Returns the in-memory value only; it stays "" until initSharepreferenceData or saveServerEvn
   * sets it.
   */
  public static String getServerEvn()
  {
    return serverEvn;
  }
  
  /**
   * Updates memory and the "serverEvn" preference, which initSharepreferenceData reads back on a
   * later start.
   */
  public static void saveServerEvn(String serverEvnString)
  {
    serverEvn = serverEvnString;
    setStringForKey("serverEvn", serverEvnString);
  }
  
  /**
   * Parses player_sdk_config.ini into a new Properties object on every call, with no caching; a
   * missing or unreadable asset gives an empty or partly filled result instead of an exception.
   */
  public static Properties getSdkConfig()
  {
    Properties s = new Properties();
    InputStream in = null;
    InputStream is = null;
    try
    {
      is = sContext.getAssets().open("player_sdk_config.ini");
      in = is;
      s.load(is);
    }
    catch (Exception e)
    {
      in = is;
      e.printStackTrace();
    }
    finally
    {
      if (null != in) {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return s;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "0".
   */
  public static String getDefinition4kTag()
  {
    String _4kstr = getConfigFromComCfgMng("DEFINITION_4k_FLAG", "");
    if (!TextUtils.isEmpty(_4kstr)) {
      sDefinition4kTag = _4kstr;
    } else {
      sDefinition4kTag = getPrPt().getProperty("DEFINITION_4k_FLAG", "0");
    }
    return sDefinition4kTag;
  }
  
  /**
   * Flag-based choice between VIDEO_DOMAIN and VIDEO_DOMAIN_DEFAULT, as in getBeaconPolicyDomain.
   */
  public static String getVideoDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("VIDEO_DOMAIN", "");
    } else {
      url = getConfigFromComCfgMng("VIDEO_DOMAIN_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sVideoDomain = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sVideoDomain = tempProperties.getProperty("VIDEO_DOMAIN", "");
      } else {
        sVideoDomain = tempProperties.getProperty("VIDEO_DOMAIN_DEFAULT", "");
      }
    }
    return sVideoDomain;
  }
  
  /**
   * Unlike the other getters, this one caches: once a non-empty domain is found, neither tier is
   * read again for the rest of the process.
   */
  public static String getMatchWebDomain()
  {
    if (TextUtils.isEmpty(sMatchWebDomain)) {
      sMatchWebDomain = getConfigFromComCfgMng("MATCHWEB_DOMAIN", "");
    }
    if (TextUtils.isEmpty(sMatchWebDomain)) {
      sMatchWebDomain = getPrPt().getProperty("MATCHWEB_DOMAIN", "");
    }
    return sMatchWebDomain;
  }
  
  /**
   * Flag-based choice between the primary and *_DEFAULT log-report URL keys.
   */
  public static String getLogReportDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("LOGREPORT_URL", "");
    } else {
      url = getConfigFromComCfgMng("LOGREPORT_URL_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sLogReportDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sLogReportDoamin = tempProperties.getProperty("LOGREPORT_URL", "");
      } else {
        sLogReportDoamin = tempProperties.getProperty("LOGREPORT_URL_DEFAULT", "");
      }
    }
    return sLogReportDoamin;
  }
  
  /**
   * Two-tier lookup with an empty default.
   */
  public static String getMTAAppId()
  {
    String styleStr = getConfigFromComCfgMng("MTA_APP_ID", "");
    if (!TextUtils.isEmpty(styleStr)) {
      sMTAAppId = styleStr;
    } else {
      sMTAAppId = getPrPt().getProperty("MTA_APP_ID", "");
    }
    return sMTAAppId;
  }
  
  public static String getMTAAppKey()
  {
    String styleStr = getConfigFromComCfgMng("MTA_APP_KEY", "");
    if (!TextUtils.isEmpty(styleStr)) {
      sMTAAppKey = styleStr;
    } else {
      sMTAAppKey = getPrPt().getProperty("MTA_APP_KEY", "");
    }
    return sMTAAppKey;
  }
  
  /**
   * Flag-based choice between the primary and *_DEFAULT MTA host keys, as in
   * getBeaconPolicyDomain.
   */
  public static String getMTADomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("MTA_HOST", "");
    } else {
      url = getConfigFromComCfgMng("MTA_HOST_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sMtaDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sMtaDoamin = tempProperties.getProperty("MTA_HOST", "");
      } else {
        sMtaDoamin = tempProperties.getProperty("MTA_HOST_DEFAULT", "");
      }
    }
    return sMtaDoamin;
  }
  
  public static String getMTALogDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("MTA_LOG_HOST", "");
    } else {
      url = getConfigFromComCfgMng("MTA_LOG_HOST_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sMtaLogDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sMtaLogDoamin = tempProperties.getProperty("MTA_LOG_HOST", "");
      } else {
        sMtaLogDoamin = tempProperties.getProperty("MTA_LOG_HOST_DEFAULT", "");
      }
    }
    return sMtaLogDoamin;
  }
  
  public static String getMTAMidDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("MTA_MID_HOST", "");
    } else {
      url = getConfigFromComCfgMng("MTA_MID_HOST_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sMtaMidDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sMtaMidDoamin = tempProperties.getProperty("MTA_MID_HOST", "");
      } else {
        sMtaMidDoamin = tempProperties.getProperty("MTA_MID_HOST_DEFAULT", "");
      }
    }
    return sMtaMidDoamin;
  }
  
  /**
   * Flag-based choice between the primary and *_DEFAULT crash host keys.
   */
  public static String getCrashDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("CRASH_HOST", "");
    } else {
      url = getConfigFromComCfgMng("CRASH_HOST_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sCrashDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sCrashDoamin = tempProperties.getProperty("CRASH_HOST", "");
      } else {
        sCrashDoamin = tempProperties.getProperty("CRASH_HOST_DEFAULT", "");
      }
    }
    return sCrashDoamin;
  }
  
  /**
   * Flag-based choice between the primary and *_DEFAULT connection host keys.
   */
  public static String getTmsdkConnDomain()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("TMSSDK_CON_HOST", "");
    } else {
      url = getConfigFromComCfgMng("TMSSDK_CON_HOST_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sTmsdkConnDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sTmsdkConnDoamin = tempProperties.getProperty("TMSSDK_CON_HOST", "");
      } else {
        sTmsdkConnDoamin = tempProperties.getProperty("TMSSDK_CON_HOST_DEFAULT", "");
      }
    }
    return sTmsdkConnDoamin;
  }
  
  /**
   * Flag-based choice between the primary and *_DEFAULT TCP server address keys.
   */
  public static String getTmsdkTcpServerDoamin()
  {
    String url = "";
    int domainFlag = getCurrentDomainFlag();
    if (domainFlag == 2) {
      url = getConfigFromComCfgMng("TMSSDK_TCP_SERVER_ADDRESS", "");
    } else {
      url = getConfigFromComCfgMng("TMSSDK_TCP_SERVER_ADDRESS_DEFAULT", "");
    }
    if (!TextUtils.isEmpty(url))
    {
      sTmsdkTcpServerDoamin = url;
    }
    else
    {
      Properties tempProperties = getPrPt();
      if (domainFlag == 2) {
        sTmsdkTcpServerDoamin = tempProperties.getProperty("TMSSDK_TCP_SERVER_ADDRESS", "");
      } else {
        sTmsdkTcpServerDoamin = tempProperties.getProperty("TMSSDK_TCP_SERVER_ADDRESS_DEFAULT", "");
      }
    }
    return sTmsdkTcpServerDoamin;
  }
  
  public static String getUseThirdpartyPaySdk()
  {
    String useOutPaySdkStr = getConfigFromComCfgMng("USE_OUT_PAY_SDK", "");
    if (!TextUtils.isEmpty(useOutPaySdkStr)) {
      useOutPaySdk = useOutPaySdkStr;
    } else {
      useOutPaySdk = getPrPt().getProperty("USE_OUT_PAY_SDK", "");
    }
    return useOutPaySdk;
  }
  
  /**
   * Two-tier lookup; unlike the neighbouring SDK switches, the config.ini default is "no" rather
   * than empty.
   */
  public static String getUseSkyWorthPaySdk()
  {
    String useSkyworthPaySdkStr = getConfigFromComCfgMng("USE_SKYWORTH_PAY_SDK", "");
    if (!TextUtils.isEmpty(useSkyworthPaySdkStr)) {
      useSkyWorthPaySdk = useSkyworthPaySdkStr;
    } else {
      useSkyWorthPaySdk = getPrPt().getProperty("USE_SKYWORTH_PAY_SDK", "no");
    }
    return useSkyWorthPaySdk;
  }
  
  public static String getUseMagnifierSDK()
  {
    String useMagnifierSdkStr = getConfigFromComCfgMng("USE_MAGNIFIER_SDK", "");
    if (!TextUtils.isEmpty(useMagnifierSdkStr)) {
      useMagnifierSdk = useMagnifierSdkStr;
    } else {
      useMagnifierSdk = getPrPt().getProperty("USE_MAGNIFIER_SDK", "");
    }
    return useMagnifierSdk;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "service".
   */
  public static String getStatusbarStrategyTag()
  {
    String statusbarStr = getConfigFromComCfgMng("STATUSBAR_STRATEGY_TAG", "");
    if (!TextUtils.isEmpty(statusbarStr)) {
      sStatusbarStrategyTag = statusbarStr;
    } else {
      sStatusbarStrategyTag = getPrPt().getProperty("STATUSBAR_STRATEGY_TAG", "service");
    }
    return sStatusbarStrategyTag;
  }
  
  public static String getMessageStrategyTag()
  {
    String messageStr = getConfigFromComCfgMng("MESSAGE_STRATEGY_TAG", "");
    if (!TextUtils.isEmpty(messageStr)) {
      sMessageStrategyTag = messageStr;
    } else {
      sMessageStrategyTag = getPrPt().getProperty("MESSAGE_STRATEGY_TAG", "service");
    }
    return sMessageStrategyTag;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "1".
   */
  public static String getMessageStatusShowStrategyTag()
  {
    String showStr = getConfigFromComCfgMng("STATUSBAR_MESSAGE_SHOW_STRATEGY_TAG", "");
    if (!TextUtils.isEmpty(showStr)) {
      sMessageStatusBarShowStrategyTag = showStr;
    } else {
      sMessageStatusBarShowStrategyTag = getPrPt().getProperty("STATUSBAR_MESSAGE_SHOW_STRATEGY_TAG", "1");
    }
    return sMessageStatusBarShowStrategyTag;
  }
  
  /**
   * Returns the app's private internal files directory and logs it at error level on every call.
   */
  public static String getAppFlashPath()
  {
    File dir = sContext.getFilesDir();
    Log.e("Cocos2dxHelper", "getAppFlashPath:" + dir.getAbsolutePath());
    return dir.getAbsolutePath();
  }
  
  /**
   * Recomputes PR on every call and overwrites sPR, so a value set through setPR lasts only until
   * the next getPr.
   */
  public static String getPr()
  {
    String pr = getConfigFromComCfgMng("PR", "");
    if (!TextUtils.isEmpty(pr)) {
      sPR = pr;
    } else {
      sPR = getPrPt().getProperty("PR", "");
    }
    return sPR;
  }
  
  /**
   * Recomputes PT the same way and overwrites sPT.
   */
  public static String getPt()
  {
    String pt = getConfigFromComCfgMng("PT", "");
    if (!TextUtils.isEmpty(pt)) {
      sPT = pt;
    } else {
      sPT = getPrPt().getProperty("PT", "");
    }
    return sPT;
  }
  
  /**
   * Builds the shared query suffix. The Q-UA part is URL-encoded as a whole so that its own '&'
   * and '=' stay inside one value, while the other values are appended unencoded. The result looks
   * like "Q-UA=QV%3D1...&guid=...&omg_id=...&omg_biz_id=...&licence=...&pkg_tag=0".
   */
  public static String getCommonUrlSuffix()
  {
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("Q-UA=").append(getTvAppQUA(getPr(), getPt(), true));
    strBuilder.append("&guid=").append(getGUID());
    strBuilder.append("&omg_id=").append(getOmgId());
    strBuilder.append("&omg_biz_id=").append(getOmgBizId());
    strBuilder.append("&licence=").append(sLicenseTag);
    strBuilder.append("&pkg_tag=").append(getPackageTag());
    return strBuilder.toString();
  }
  
  public static String getMediaPlayerReleasePolicy()
  {
    String rstatefulStr = getConfigFromComCfgMng("MEDIAPLAYER_RELEASE_POLICY", "");
    if (!TextUtils.isEmpty(rstatefulStr)) {
      sMediaPlayerReleasePolicy = rstatefulStr;
    } else {
      sMediaPlayerReleasePolicy = getPrPt().getProperty("MEDIAPLAYER_RELEASE_POLICY", "");
    }
    return sMediaPlayerReleasePolicy;
  }
  
  /**
   * Stores the cached version name followed directly by the code, for example "5.2.0" and 1003
   * give "5.2.01003". If getAppVersion and getAppVersionCode have not run yet, the stored text is
   * "-1".
   */
  public static void SaveIsFirstInstall()
  {
    setStringForKey("is_first_install", mVersionName + mVersionCode);
  }
  
  public static String getCgiPreloadTag()
  {
    String cgiPreload = getConfigFromComCfgMng("CGI_PRELOAD_TAG", "");
    if (!TextUtils.isEmpty(cgiPreload)) {
      sCgiPreloadTag = cgiPreload;
    } else {
      sCgiPreloadTag = getPrPt().getProperty("CGI_PRELOAD_TAG", "1");
    }
    return sCgiPreloadTag;
  }
  
  public static String getDefPreloadTag()
  {
    String defPreload = getConfigFromComCfgMng("DEF_PRELOAD_TAG", "");
    if (!TextUtils.isEmpty(defPreload)) {
      sDefPreloadTag = defPreload;
    } else {
      sDefPreloadTag = getPrPt().getProperty("DEF_PRELOAD_TAG", "0");
    }
    return sDefPreloadTag;
  }
  
  /**
   * Returns 0 when both tiers are empty or the text is not an integer.
   */
  public static int getSplashConfigType()
  {
    String type = getConfigFromComCfgMng("SPLASH_CONFIG", "");
    if (TextUtils.isEmpty(type)) {
      type = getPrPt().getProperty("SPLASH_CONFIG", "");
    }
    if ((type != null) && (!type.isEmpty())) {
      try
      {
        return Integer.valueOf(type);
      }
      catch (Exception e)
      {
        return 0;
      }
    }
    return 0;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "1".
   */
  public static String getCustomAppTag()
  {
    String customStr = getConfigFromComCfgMng("CUSTOM_APP_TAG", "");
    if (!TextUtils.isEmpty(customStr)) {
      sCustomAppTag = customStr;
    } else {
      sCustomAppTag = getPrPt().getProperty("CUSTOM_APP_TAG", "1");
    }
    return sCustomAppTag;
  }
  
  /**
   * Returns what SaveIsFirstInstall stored, or "" when it has never been called; callers can
   * compare it with the current version.
   */
  public static String getIsFirstInstall()
  {
    return getStringForKey("is_first_install", "");
  }
  
  /**
   * Asks the callback only while the cached value is empty, so an empty answer makes the next call
   * ask again.
   */
  public static String getMediaPlayerPlatform()
  {
    if ((TextUtils.isEmpty(sMediaPlayerPlatform)) && (sCustomCallback != null)) {
      sMediaPlayerPlatform = sCustomCallback.getMediaPlayerPlatform();
    }
    return sMediaPlayerPlatform;
  }
  
  /**
   * False when there is no context or no active network; otherwise it reports whether the active
   * network is available.
   */
  public static boolean isNetworkAvailable()
  {
    if (sContext != null)
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)sContext.getSystemService("connectivity");
      
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetInfo != null) {
        return activeNetInfo.isAvailable();
      }
    }
    return false;
  }
  
  /**
   * Resolution order: the cached value, then a stored device_capability of 0 or more (returned
   * without caching), then the two config tiers, then the memory heuristic. A non-numeric config
   * value gives 1.
   */
  public static int getEconomicMemoryPolicy()
  {
    if (sEconomicMemoryPolicy != -1) {
      return sEconomicMemoryPolicy;
    }
    int deviceCapability = getIntegerForKey("device_capability", -1);
    if (deviceCapability >= 0) {
      return deviceCapability;
    }
    String memPolicy = getConfigFromComCfgMng("ECONOMIC_MEMORY_POLICY", "");
    if (TextUtils.isEmpty(memPolicy)) {
      memPolicy = getPrPt().getProperty("ECONOMIC_MEMORY_POLICY", "");
    }
    if (TextUtils.isEmpty(memPolicy)) {
      sEconomicMemoryPolicy = getMemoryPolicy();
    } else {
      try
      {
        sEconomicMemoryPolicy = ((Integer) Integer.valueOf(memPolicy));
      }
      catch (NumberFormatException e)
      {
    	sEconomicMemoryPolicy = 1;
        Log.i("Cocos2dxHelper", "NumberFormatException");
      }
    }
    return sEconomicMemoryPolicy;
  }
  
  /**
   * Reads only the first line of the channel.ini asset, which must have the form
   * "CHANNEL=<digits>". Example: "CHANNEL=10120" gives 10120, while "CHANNEL= 12" fails the digits
   * check because of the space and gives 10009.
   */
  public static int getChannelID()
  {
    // Without a context the default is returned but not cached, so a later call made after init
    // can still read the file.
    if (sContext == null) {
      return 10009;
    }
    if (mChannelID >= 0) {
      return mChannelID;
    }
    InputStream is = null;
    BufferedReader reader = null;
    AssetManager am = null;
    // The default is stored before reading, so a missing file or a malformed line leaves 10009
    // cached.
    mChannelID = 10009;
    am = sContext.getAssets();
    try
    {
      is = am.open("channel.ini");
      reader = new BufferedReader(new InputStreamReader(is));
      String line = reader.readLine();
      if (!TextUtils.isEmpty(line)) {
    	  if (line.contains("CHANNEL="))
    	  {
    		  // Keeps everything after the first '='.
    		  line = line.substring(line.indexOf("=") + 1);
    		  if ((!TextUtils.isEmpty(line)) && (TextUtils.isDigitsOnly(line)))
    		  {
    			  String channelID = line.trim();
    			  try
    			  {
    				  mChannelID = Integer.parseInt(channelID);
    			  }
    			  catch (NumberFormatException e)
    			  {
    				  Log.e("Cocos2dxHelper", "NameNotFoundException: " + e);
    			  }
    		  }
    	  }
      }
    }
    catch (IOException ex)
    {
      Log.e("Cocos2dxHelper", "NameNotFoundException: " + ex);
    }
    finally
    {
      if (is != null) {
        try
        {
          is.close();
        }
        catch (IOException ex)
        {
          Log.e("Cocos2dxHelper", "NameNotFoundException: " + ex);
        }
      }
      if (reader != null) {
        try
        {
          reader.close();
        }
        catch (IOException ex)
        {
          Log.e("Cocos2dxHelper", "NameNotFoundException: " + ex);
        }
      }
    }
    return mChannelID;
  }
  
  /**
   * A -1 flag triggers initSharepreferenceData, which also reloads serverEvn, mGUID and
   * mGuidSecret from preferences and overwrites their in-memory values.
   */
  public static int getDomainChooseFlag()
  {
    if (m_domainChooseFlag == -1) {
      initSharepreferenceData();
    }
    return m_domainChooseFlag;
  }
  
  public static void saveDomainChooseFlag(int domainFlag)
  {
    m_domainChooseFlag = domainFlag;
    setIntegerForKey("DOMAIN_CHOOSE_FLAG", domainFlag);
  }
  
  /**
   * Defaults to 2 when never saved, so the domain getters read the primary (non-DEFAULT) keys
   * unless DOMAIN_CURRENT_FLAG says otherwise.
   */
  public static int getCurrentDomainFlag()
  {
    if (m_currentDomainFlag == -1) {
      m_currentDomainFlag = getIntegerForKey("DOMAIN_CURRENT_FLAG", 2);
    }
    return m_currentDomainFlag;
  }
  
  public static void setCurrentDomainFlag(int domainFlag)
  {
    m_currentDomainFlag = domainFlag;
    setIntegerForKey("DOMAIN_CURRENT_FLAG", domainFlag);
  }
  
  /**
   * Counts sysfs entries named "cpu" plus one digit (cpu0 to cpu9); it returns 1 when the
   * directory cannot be listed.
   */
  public static int getCPUNumCores()
  {
    class CpuFilter
      implements FileFilter
    {
      CpuFilter() {}
      
      public boolean accept(File pathname)
      {
        if (Pattern.matches("cpu[0-9]", pathname.getName())) {
          return true;
        }
        return false;
      }
    }
    int result = 1;
    try
    {
      File dir = new File("/sys/devices/system/cpu/");
      File[] files = dir.listFiles(new CpuFilter());
      if (files != null)
      {
        result = files.length;
        Log.d("Cocos2dxHelper", "CPU Count: " + result);
      }
    }
    catch (Exception e)
    {
      Log.e("Cocos2dxHelper", "CPU Count: Failed. " + e.toString());
    }
    return result;
  }
  
  /**
   * totalMem is in kB. Below 716800 (700 MB) the policy is 2; below 1048576 (1 GB) with at most
   * two cores it is also 2; anything else, including an unreadable total of 0, gives 1. Example:
   * 900000 kB with four cores gives 1.
   */
  private static int getMemoryPolicy()
  {
    int policy = 1;
    int totalMem = getTotalMemory();
    if (totalMem > 0) {
      if (totalMem < 716800) {
        policy = 2;
      } else if ((totalMem < 1048576) && (getCPUNumCores() <= 2)) {
        policy = 2;
      }else if (totalMem > 1572864) {
          policy = 1;
		}
    }
    return policy;
  }
  
  /**
   * Two-tier lookup for DOMAIN; the result is also kept in mDomain.
   */
  public static String getDomain()
  {
    String mDomainFromComCfg = getConfigFromComCfgMng("DOMAIN", "");
    if (!TextUtils.isEmpty(mDomainFromComCfg)) {
      mDomain = mDomainFromComCfg;
    } else {
      mDomain = getPrPt().getProperty("DOMAIN", "");
    }
    return mDomain;
  }
  
  /**
   * The parameter reaches only getPrPt, and a config.ini cache that is already filled is returned
   * whatever context is passed; the config manager tier still goes through the static context.
   */
  public static String getDomain(Context sContext)
  {
    String mDomainFromComCfg = getConfigFromComCfgMng("DOMAIN", "");
    if (!TextUtils.isEmpty(mDomainFromComCfg)) {
      mDomain = mDomainFromComCfg;
    } else {
      mDomain = getPrPt(sContext).getProperty("DOMAIN", "");
    }
    return mDomain;
  }
  
  /**
   * Parses the second whitespace-separated field of the first /proc/meminfo line, for example
   * "MemTotal:  2048000 kB" gives 2048000. Read or parse errors give 0.
   */
  public static int getTotalMemory()
  {
    int totalMemory = 0;
    FileReader fr = null;
    BufferedReader br = null;
    try
    {
      fr = new FileReader("/proc/meminfo");
      br = new BufferedReader(fr, 8192);
      
      String line = br.readLine();
      if (!TextUtils.isEmpty(line)) {
        totalMemory = Integer.valueOf(line.split("\\s+")[1]).intValue();
      }
    }
    catch (IOException e)
    {
      Log.e("Cocos2dxHelper", "getTotalMemory IOException: " + e.toString());
    }
    catch (NumberFormatException e)
    {
      Log.e("Cocos2dxHelper", "getTotalMemory NumberFormatException: " + e.toString());
    }
    finally
    {
      try
      {
        if (fr != null) {
          fr.close();
        }
        if (br != null) {
          br.close();
        }
      }
      catch (IOException e)
      {
        Log.e("Cocos2dxHelper", "getTotalMemory close IOException: " + e.toString());
      }
    }
    return totalMemory;
  }
  
  /**
   * Looks up the package's version name once and caches it; any failure returns "0" without
   * caching, so a later call tries again.
   */
  public static String getAppVersion()
  {
    try
    {
      if (TextUtils.isEmpty(mVersionName)) {
        mVersionName = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
      }
      return mVersionName;
    }
    catch (NameNotFoundException e)
    {
      Log.e("Cocos2dxHelper", "NameNotFoundException: " + e);
    }
    catch (NullPointerException e)
    {
      Log.e("Cocos2dxHelper", "NullPointerException: " + e);
    }
    catch (RuntimeException e)
    {
      Log.e("Cocos2dxHelper", "RuntimeException: " + e);
    }
    return "0";
  }
  
  public static void gameNativeRequest(String Argument) {}
  
  /**
   * Returns only the language code of the default locale, for example "zh" or "en", without the
   * country.
   */
  public static String getCurrentLanguage()
  {
    Locale cl = Locale.getDefault();
    String language = cl.getLanguage();
    return language;
  }
  
  /**
   * Caches the version code after the first lookup; failures return 0 and are not cached.
   */
  public static int getAppVersionCode()
  {
    try
    {
      if (-1 == mVersionCode) {
        mVersionCode = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionCode;
      }
      return mVersionCode;
    }
    catch (NameNotFoundException e)
    {
      Log.e("exception", "NameNotFoundException: " + e);
    }
    catch (NullPointerException e)
    {
      Log.e("Cocos2dxHelper", "NullPointerException: " + e);
    }
    return 0;
  }
  
  public static String getBoxModel()
  {
    return Build.MODEL;
  }
  
  public static void installNewApk(String apkPath)
  {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
    
    intent.addFlags(268435456);
    sContext.startActivity(intent);
  }
  
  /**
   * enableAccelerometer, setAccelerometerInterval and disableAccelerometer need the accelerometer
   * object that init creates.
   */
  public static void enableAccelerometer()
  {
    sAccelerometerEnabled = true;
    sCocos2dxAccelerometer.enable();
  }
  
  public static void setAccelerometerInterval(float interval)
  {
    sCocos2dxAccelerometer.setInterval(interval);
  }
  
  public static void disableAccelerometer()
  {
    sAccelerometerEnabled = false;
    sCocos2dxAccelerometer.disable();
  }

  /**
   * With external storage mounted and writable, that directory is used; mounted but not writable
   * returns the previous sFileDirectory (init's internal directory); not mounted uses the internal
   * files directory. The chosen path is stored in sFileDirectory.
   */
  public static String getCocos2dxWritablePath()
  {
    Log.e("qqlivetv", "cocos2dx default : " + sFileDirectory + ' ' + sDefaultRWX);
    String state = Environment.getExternalStorageState();
    try
    {
      File dir = null;
      if ("mounted".equals(state))
      {
        dir = Environment.getExternalStorageDirectory();
        Log.e("qqlivetv", "Environment.MEDIA_MOUNTED :" + dir.getAbsolutePath() + " R:" + dir.canRead() + " W:" + dir.canWrite());
        if (!dir.canWrite()) {
          return sFileDirectory;
        }
      }
      else
      {
        dir = sContext.getFilesDir();
      }
      Log.e("qqlivetv", "App use:" + dir.getAbsolutePath() + " R:" + dir.canRead() + " W:" + dir.canWrite());
      
      sFileDirectory = dir.getAbsolutePath();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    return sFileDirectory;
  }
  
  /**
   * Once a non-empty GUID is cached it is returned at once. Otherwise, under the self strategy,
   * only the "guid" preference is read; under the service strategy the sources are tried in order:
   * a system property, the own preference, then the auto-upgrade package's preferences. An empty
   * result is not cached, so the next call tries all sources again.
   */
  public static String getGUID()
  {
    if (sContext == null) {
      return "";
    }
    if (!TextUtils.isEmpty(mGUID)) {
      return mGUID;
    }
    if (isRequestGuidBySelf())
    {
      mGUID = getStringForKey("guid", "");
    }
    else
    {
      try
      {
        	Class systemProperties = Class.forName("android.os.SystemProperties");
        	Method methodGet = systemProperties.getDeclaredMethod("get", new Class[] { String.class, String.class });
        	String sReturn = "";
        	Object boolObj;
        	boolObj = methodGet.invoke(systemProperties, new Object[] { "persist.sys.tencent.guid", "" });

        	sReturn = (String) boolObj;
        	mGUID = sReturn;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // The string "invalid" is treated the same as a missing GUID at every fallback step.
      if ((TextUtils.isEmpty(mGUID)) || ("invalid".equals(mGUID))) {
        mGUID = getStringForKey("guid", "");
      }
      if ((TextUtils.isEmpty(mGUID)) || ("invalid".equals(mGUID)))
      {
        mGUID = getAuoupgradeValue(sContext, "box_guid", "");
        if (!TextUtils.isEmpty(mGUID)) {
          // A GUID taken from the auto-upgrade package is copied into this app's own preferences,
          // so later lookups find it there first.
          setStringForKey("guid", mGUID);
        }
      }
    }
    return mGUID;
  }
  
  /**
   * Changes only the in-memory value; nothing is written to preferences.
   */
  public static void updateGUID(String guid)
  {
    mGUID = guid;
  }
  
  /**
   * Mirrors getGUID for the GUID secret, but it has no sContext check, so the preference lookups
   * need sContext to be set. The system property default here is "invalid", which the fallback
   * treats as missing.
   */
  public static String getGUIDToken()
  {
    if (!TextUtils.isEmpty(mGuidSecret)) {
      return mGuidSecret;
    }
    if (isRequestGuidBySelf())
    {
      mGuidSecret = getStringForKey("guid_secret", "");
    }
    else
    {
      try
      {
        	Class systemProperties = Class.forName("android.os.SystemProperties");
        	Method methodGet = systemProperties.getDeclaredMethod("get", new Class[] { String.class, String.class });
        	String sReturn = "";
        	Object boolObj;
        	boolObj = methodGet.invoke(systemProperties, new Object[] { "persist.sys.tencent.securguid", "invalid" });

        	sReturn = (String) boolObj;
        	mGuidSecret = sReturn;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if ((TextUtils.isEmpty(mGuidSecret)) || ("invalid".equals(mGuidSecret))) {
        mGuidSecret = getStringForKey("guid_secret", "");
      }
      if ((TextUtils.isEmpty(mGuidSecret)) || ("invalid".equals(mGuidSecret)))
      {
        mGuidSecret = getAuoupgradeValue(sContext, "box_guid_secret", "");
        if (!TextUtils.isEmpty(mGuidSecret)) {
          setStringForKey("guid_secret", mGuidSecret);
        }
      }
    }
    return mGuidSecret;
  }
  
  /**
   * Changes only the in-memory secret; nothing is persisted.
   */
  public static void updateGUIDToken(String guidToken)
  {
    mGuidSecret = guidToken;
  }
  
  /**
   * Reads the preference once and then serves the cached value until setOmgId replaces it.
   */
  public static String getOmgId()
  {
    if (null != mOmgId) {
      return mOmgId;
    }
    mOmgId = getStringForKey("omg_id", "");
    return mOmgId;
  }
  
  /**
   * Sets the in-memory value only; the "omg_id" preference is left unchanged.
   */
  public static void setOmgId(String omgId)
  {
    mOmgId = omgId;
  }
  
  /**
   * Same load-once caching as getOmgId, for the business id.
   */
  public static String getOmgBizId()
  {
    if (null != mOmgBizId) {
      return mOmgBizId;
    }
    mOmgBizId = getStringForKey("omg_biz_id", "");
    return mOmgBizId;
  }
  
  public static void setOmgBizId(String omgBizId)
  {
    mOmgBizId = omgBizId;
  }
  
  /**
   * Reads the android_id setting through Settings.System; the result may be null when the setting
   * is absent.
   */
  public static String getDeviceID()
  {
    if (sContext == null) {
      return "";
    }
    String deviceID = Settings.System.getString(sContext.getContentResolver(), "android_id");
    
    return deviceID;
  }
  
  /**
   * Builds a new object with fixed literal fields; nothing in it comes from the device or the app.
   */
  public static JSONObject toJsonObject()
  {
    JSONObject sendJson = new JSONObject();
    try
    {
      sendJson.put("systemflag", 0);
      sendJson.put("appname", "adb");
      sendJson.put("packagename", "dfadf");
      sendJson.put("versionname", "dfdf1");
      sendJson.put("versioncode", 4);
    }
    catch (JSONException localJSONException) {}
    return sendJson;
  }
  
  /**
   * Formats the display size as width*height, for example "1920*1080"; it returns an empty string
   * without a context.
   */
  public static String getScreenResolution()
  {
    String resolution = null;
    if (sContext == null) {
      return "";
    }
    DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
    int screenWidth = dm.widthPixels;
    int scrrenHeight = dm.heightPixels;
    resolution = String.valueOf(screenWidth) + "*" + String.valueOf(scrrenHeight);
    return resolution;
  }
  
  /**
   * Converts the density factor to dots per inch using the 160 dpi baseline, for example a density
   * of 2.0 gives 320; it returns -1 without a context, window manager or display.
   */
  public static int getDPI()
  {
    if (sContext != null)
    {
      DisplayMetrics metrics = new DisplayMetrics();
      WindowManager windowManager = (WindowManager)sContext.getSystemService("window");
      if (windowManager != null)
      {
        Display display = windowManager.getDefaultDisplay();
        if (display != null)
        {
          display.getMetrics(metrics);
          return (int)(metrics.density * 160.0F);
        }
      }
    }
    return -1;
  }
  
  public static String getDeviceModel()
  {
    return Build.MODEL;
  }

  /**
   * Builds the Q-UA string from version, channel, screen, OS and device fields. Example: version
   * "5.2.0.1003" becomes VN=5.2.0 and VN_BUILD=1003, while a three-part version keeps VN_BUILD=0.
   * pr and pt are appended unencoded, and DV, MD, BD and MF come already URL-encoded from their
   * getters.
   */
  public static String getTvAppQUA(String pr, String pt, boolean needEncode)
  {
	  String sdkVersion = "";
	  String buildnumber = "0";

	  sdkVersion = getAppVersion();
	  int channelId = getChannelID();
	  String[] vn = sdkVersion.split("\\.");
	  if (vn.length > 3)
	  {
		  buildnumber = vn[3];
		  sdkVersion = vn[0] + "." + vn[1] + "." + vn[2];
	  }

	  String screenResolution = getScreenResolution();
	  StringBuilder sdkVersionBuilder = new StringBuilder();
	  sdkVersionBuilder.append("QV=1");
	  sdkVersionBuilder.append("&PR=").append(pr);
	  sdkVersionBuilder.append("&PT=").append(pt);

	  Log.d("Cocos2dxHelper", "pr: " + pr + ", pt: " + pt);

	  sdkVersionBuilder.append("&CHID=").append(channelId);
	  // Snapshot of only the QV, PR, PT and CHID part, returned if UTF-8 encoding fails part-way.
	  String defaultQua = sdkVersionBuilder.toString();
	  try
	  {
		  String resolution = URLEncoder.encode(screenResolution, "UTF-8");
		  sdkVersionBuilder.append("&RL=").append(resolution);
		  String appversion = URLEncoder.encode(sdkVersion, "UTF-8");
		  sdkVersionBuilder.append("&VN=").append(appversion);
		  int versioncode = getAppVersionCode();
		  sdkVersionBuilder.append("&VN_CODE=").append(versioncode);
		  String sysversion = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
		  sdkVersionBuilder.append("&SV=").append(sysversion);
		  String device = getDevice();
		  sdkVersionBuilder.append("&DV=").append(device);
		  sdkVersionBuilder.append("&VN_BUILD=").append(buildnumber);
		  String model = getModel();
		  sdkVersionBuilder.append("&MD=").append(model);
		  String board = getBoard();
		  sdkVersionBuilder.append("&BD=").append(board);
		  String manufacturer = getManufacturer();
		  sdkVersionBuilder.append("&MF=").append(manufacturer);
		  // The media player platform is added only when PR is exactly "VIDEO".
		  if ("VIDEO".equals(pr))
		  {
			  String mediaPlayerPlatform = getMediaPlayerPlatform();
			  sdkVersionBuilder.append("&TVKPlatform=").append(mediaPlayerPlatform);
		  }
		  // The finished string is encoded once more so that it fits as a single query value, for
		  // example "QV=1&PR=VIDEO" becomes "QV%3D1%26PR%3DVIDEO"; only this call's kind of cache
		  // (encodeQua or qua) is overwritten.
		  if (needEncode)
		  {
			  encodeQua = URLEncoder.encode(sdkVersionBuilder.toString());
			  Log.i("Cocos2dxHelper", "qua: " + encodeQua + ".");
			  return encodeQua;
		  }
		  qua = sdkVersionBuilder.toString();
		  Log.i("Cocos2dxHelper", "qua: " + qua + ".");
		  return qua;
	  }
	  catch (UnsupportedEncodingException e)
	  {
		  e.printStackTrace();
		  Log.i("Cocos2dxHelper", "exception qua: " + qua + ".");
		  return defaultQua;
	  }
  }
  
  /**
   * Encodes and caches the board once. For ROM types above 0 a vendor-specific board string is
   * used when one is available; otherwise Build.BOARD is used.
   */
  public static String getBoard()
  {
    if (TextUtils.isEmpty(sBoard))
    {
      String board = "";
      int vRomType = getVRomType();
      if ((vRomType > 0) && (sContext != null))
      {
        board = getCollDeviceBD(sContext, vRomType);
        if (!TextUtils.isEmpty(board))
        {
          try
          {
            sBoard = URLEncoder.encode(board, "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
          }
          return sBoard;
        }
      }
      try
      {
        sBoard = URLEncoder.encode(Build.BOARD, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
    return sBoard;
  }
  
  /**
   * The source depends on the ROM type: type 6 uses the device-info client type, type 2 the
   * platform manager, type 4 the model property (read only when a TV id property is set), type 7
   * and type 3 one property each. Types 1 and 5 always get an empty string, which sends getBoard
   * to Build.BOARD.
   */
  private static String getCollDeviceBD(Context context, int vromType)
  {
    String device = "";
    if (vromType == 6)
    {
      try
      {
        TDeviceInfo tdeviceInfo = TDeviceInfo.getInstance();
        int projectId = tdeviceInfo.getProjectID();
        device = tdeviceInfo.getClientType(projectId);
      }
      catch (Exception e)
      {
        device = "";
      }
      catch (Throwable e)
      {
        device = "";
      }
    }
    else if (vromType == 2)
    {
      try
      {
        KKCommonManager km = KKCommonManager.getInstance(context);
        device = km.getPlatform();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        device = "";
      }
    }
    else if (vromType == 4)
    {
      String tvId = getSystemStringValue("ktc.customer.tvid", "");
      if (!TextUtils.isEmpty(tvId)) {
        device = getSystemStringValue("ro.product.model", "");
      }
    }
    else if (vromType == 7)
    {
      device = getSystemStringValue("ro.build.skymodel", "");
    }
    else if (vromType == 3)
    {
      device = getSystemStringValue("ro.build.firmwaretag", "");
    }
    if (!TextUtils.isEmpty(device)) {
      return device;
    }
    return "";
  }
  
  /**
   * URL-encodes Build.DEVICE once and caches it.
   */
  public static String getDevice()
  {
    if (TextUtils.isEmpty(sDevice))
    {
      try
      {
        sDevice = URLEncoder.encode(Build.DEVICE, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      return sDevice;
    }
    return sDevice;
  }
  
  /**
   * Type 4 uses the TV id property, types 5 and 7 their module properties, and type 2 the platform
   * manager's type; any other type or an empty value gives an empty string, which sends getModel
   * to Build.MODEL.
   */
  private static String getCollDeviceMD(Context context, int vromType)
  {
    String model = "";
    if (vromType == 4)
    {
      String tvId = getSystemStringValue("ktc.customer.tvid", "");
      model = tvId;
    }
    else if (vromType == 5)
    {
      String model_s = getSystemStringValue("ro.sharp.modulename", "");
      model = model_s;
    }
    else if (vromType == 7)
    {
      String model_s = getSystemStringValue("ro.build.skytype", "");
      model = model_s;
    }
    else if (vromType == 2)
    {
      try
      {
        KKCommonManager km = KKCommonManager.getInstance(context);
        model = km.getType();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        model = "";
      }
    }
    if (!TextUtils.isEmpty(model)) {
      return model;
    }
    return "";
  }
  
  /**
   * Public form of the reflective property read; any failure prints the stack trace and returns an
   * empty string rather than sDefault.
   */
  public static String getSystemStringValue(String key, String sDefault)
  {
    try
    {
    	Class systemProperties = Class.forName("android.os.SystemProperties");
    	Method methodGet;
    	methodGet = systemProperties.getDeclaredMethod("get", new Class[] { String.class, String.class });

    	String sReturn = "";

    	Object boolObj = methodGet.invoke(systemProperties, new Object[] { key, sDefault });
    	sReturn = (String) boolObj;
    	return sReturn;
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    return "";
  }
  
  /**
   * Same resolution and caching as getBoard, but using getCollDeviceMD with Build.MODEL as the
   * fallback.
   */
  public static String getModel()
  {
    if (TextUtils.isEmpty(sModel))
    {
      String model = "";
      int vRomType = getVRomType();
      if ((vRomType > 0) && (sContext != null))
      {
        model = getCollDeviceMD(sContext, vRomType);
        if (!TextUtils.isEmpty(model))
        {
          try
          {
            sModel = URLEncoder.encode(model, "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
          }
          return sModel;
        }
      }
      try
      {
        sModel = URLEncoder.encode(Build.MODEL, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      return sModel;
    }
    return sModel;
  }
  
  /**
   * URL-encodes Build.MANUFACTURER once and caches it.
   */
  public static String getManufacturer()
  {
    if (TextUtils.isEmpty(sManu))
    {
      try
      {
        sManu = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      return sManu;
    }
    return sManu;
  }
  
  /**
   * Returns the cached string of the requested kind when one exists. Otherwise it resolves PR and
   * PT like getPr and getPt, but with sPR and sPT as the config.ini defaults and without writing
   * back to those fields.
   */
  public static String getTvAppQUA(boolean needEncode)
  {
    if ((needEncode) && (!encodeQua.equals(""))) {
      return encodeQua;
    }
    if ((!needEncode) && (!qua.equals(""))) {
      return qua;
    }
    Properties s = getPrPt();
    String pr = getConfigFromComCfgMng("PR", "");
    if (TextUtils.isEmpty(pr)) {
      pr = s.getProperty("PR", sPR);
    }
    String pt = getConfigFromComCfgMng("PT", "");
    if (TextUtils.isEmpty(pt)) {
      pt = s.getProperty("PT", sPT);
    }
    return getTvAppQUA(pr, pt, needEncode);
  }
  
  /**
   * Uses the last-modified time of the installed APK file in seconds since the epoch; any failure
   * gives 0.
   */
  public static long getAppInstallTime()
  {
    PackageManager packageManager = sContext.getPackageManager();
    try
    {
      ApplicationInfo appInfo = packageManager.getApplicationInfo(sContext.getPackageName(), 0);
      
      long time = new File(appInfo.sourceDir).lastModified() / 1000L;
      return time;
    }
    catch (NameNotFoundException e)
    {
      Log.e("Cocos2dxHelper", "NameNotFoundException: " + e);
    }
    catch (Exception localException) {}
    return 0L;
  }
  
  /**
   * Opens the auto-upgrade package's context with flag 2 (CONTEXT_IGNORE_SECURITY) and reads its
   * preferences with mode 5 (world-readable plus multi-process). If the package is missing or the
   * read fails, defaltvalue is returned.
   */
  public static String getAuoupgradeValue(Context context, String key, String defaltvalue)
  {
    try
    {
      return context.createPackageContext("com.lanvenex.autoupgrade", 2).getSharedPreferences("autoupgrade_pref", 5).getString(key, defaltvalue);
    }
    catch (Exception e)
    {
    	Log.i("Cocos2dxHelper", "com.lanvenex.autoupgrade is not exsit!");
    }
    return defaltvalue;
  }
  
  /**
   * Formats the current time in the device's default time zone, for example "2000-01-02 03:04:05".
   */
  public static String getDateTime()
  {
    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    Date tick = new Date(System.currentTimeMillis());
    String dateTime = dateformat.format(tick);
    Log.d("Cocos2dxHelper", "getDateTime: : " + dateTime);
    return dateTime;
  }
  
  public static String getHostFromUrl(String url)
  {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String host = Uri.parse(url).getHost();
    // without a scheme there is no host, so take everything before the first path separator
    if ((TextUtils.isEmpty(host)) && (url.contains("/"))) {
      return url.substring(0, url.indexOf("/", 1));
    }
    return host;
  }
  
  /**
   * Performs a blocking name lookup, so it should not run on the main thread; an unknown host
   * gives an empty string.
   */
  public static String getHostIp(String host)
  {
    try
    {
      InetAddress address = InetAddress.getByName(host);
      if (address != null) {
        return address.getHostAddress();
      }
      return "";
    }
    catch (UnknownHostException e)
    {
      return "";
    }
  }
  
  /**
   * Flag 1 shows the wifi icon, flag 2 the wifi-error icon, a larger flag hides the icon, and 0 or
   * below uses the text-only layout. The shared Toast and views are built on first use; layouts
   * and ids are looked up by name, so renaming those resources breaks this method. It touches
   * views, so it must run on the main thread, which the other overloads ensure.
   */
  public static void showToast(Context context, String tip, int flag)
  {
    if ((tip == null) || (tip.length() <= 0) || (context == null))
    {
    	Log.i("Cocos2dxHelper", "showToast3. param is null.");
    	return;
    }
    ViewHolder holder = null;
    if (mToast == null)
    {
      mToast = new Toast(context);
      // Duration 1 is LENGTH_LONG, and gravity 87 is BOTTOM combined with FILL_HORIZONTAL, so the
      // toast spans the bottom edge.
      mToast.setDuration(1);
      
      mToast.setGravity(87, 0, 0);
    }
    if (flag > 0)
    {
      if (mIconView == null)
      {
        holder = new ViewHolder();
        LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        int layoutId = getLayoutResIDByName(context, "toast_icon_layout");
        mIconView = mLayoutInflater.inflate(layoutId, null);
        int id = getIdResIDByName(context, "toast_icon");
        holder.mIconView = ((ImageView)mIconView.findViewById(id));
        
        id = getIdResIDByName(context, "toast_textview");
        holder.mTipView = ((TextView)mIconView.findViewById(id));
        mIconView.setTag(holder);
      }
      else
      {
        // Reuses the holder stored as a tag on the first inflation instead of searching the view
        // again.
        holder = (ViewHolder)mIconView.getTag();
      }
    }
    else if (mTextView == null)
    {
      holder = new ViewHolder();
      LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
      
      int layoutId = getLayoutResIDByName(context, "toast_layout");
      mTextView = mLayoutInflater.inflate(layoutId, null);
      int id = getIdResIDByName(context, "toast_textview");
      holder.mTipView = ((TextView)mTextView.findViewById(id));
      mTextView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)mTextView.getTag();
    }
    if (holder != null)
    {
      if (flag > 0) {
        mToast.setView(mIconView);
      } else {
        mToast.setView(mTextView);
      }
      if (holder.mIconView != null)
      {
        if (flag == 1) {
          holder.mIconView.setImageResource(getDrawableResIDByName(context, "toast_wifi"));
        } else if (flag == 2) {
          holder.mIconView.setImageResource(getDrawableResIDByName(context, "toast_wifi_wrong"));
        } else {
          // Visibility 8 is GONE, which frees the icon's space for a flag greater than 2.
          holder.mIconView.setVisibility(8);
        }
      }
      if (holder.mTipView != null) {
        holder.mTipView.setText(tip);
      } else {
    	Log.e("Cocos2dxHelper", "showToast3.can not find textview.");
      }
    }
    else
    {
    	Log.e("Cocos2dxHelper", "showToast3.holder is null.");
    }
    mToast.show();
  }
  
  /**
   * Posts to the main looper so it can be called from any thread; the int is passed on as the icon
   * flag of the three-argument overload.
   */
  public static void showToast(final String message, final int durationMils)
  {
    if (sContext == null)
    {
    	Log.e("Cocos2dxHelper", "showToast2.context is null.");
    }
    else
    {
      Handler uiHandler = new Handler(sContext.getMainLooper());
      uiHandler.post(new Runnable()
      {
        public void run()
        {
          Cocos2dxHelper.showToast(Cocos2dxHelper.sContext, message, durationMils);
        }
      });
    }
  }
  
  /**
   * Creates a new short (duration 0) system toast on the main thread each time, separate from the
   * shared styled toast.
   */
  public static void showToast(final String message)
  {
    if (sContext == null)
    {
    	Log.e("Cocos2dxHelper", "showToast.context is null.");
    }
    else
    {
      Handler uiHandler = new Handler(sContext.getMainLooper());
      uiHandler.post(new Runnable()
      {
        public void run()
        {
          Log.d("Cocos2dxHelper", "showToast: " + message);
          Toast toast = Toast.makeText(Cocos2dxHelper.sContext, message, 0);
          toast.show();
        }
      });
    }
  }
  
  /**
   * Starts an activity by action string from the main thread with the new-task flag; if no
   * activity handles the action, the exception is printed and nothing else happens.
   */
  public static void startActivity(final String activityName)
  {
    if (sContext == null)
    {
    	Log.e("Cocos2dxHelper", "startActivity.context is null.");
    }
    else
    {
      Handler uiHandler = new Handler(sContext.getMainLooper());
      uiHandler.post(new Runnable()
      {
        public void run()
        {
          Intent intent = new Intent(activityName);
          intent.addFlags(268435456);
          try
          {
            Cocos2dxHelper.sContext.startActivity(intent);
          }
          catch (ActivityNotFoundException e)
          {
            e.printStackTrace();
          }
        }
      });
    }
  }
  
  /**
   * Sends a broadcast whose action is the given string, posted to the main looper.
   */
  public static void sendBroadcast(final String message)
  {
    if (sContext == null)
    {
    	Log.e("Cocos2dxHelper", "sendBroadcast.context is null.");
    }
    else
    {
      Handler uiHandler = new Handler(sContext.getMainLooper());
      uiHandler.post(new Runnable()
      {
        public void run()
        {
          Cocos2dxHelper.sContext.sendBroadcast(new Intent(message));
        }
      });
    }
  }
  
  /**
   * Broadcasts a fixed red-dot action from the main thread; without a context it logs and returns.
   */
  public static void changeRedDotState()
  {
    if (sContext == null) {
    	Log.e("Cocos2dxHelper", "sendBroadcast.context is null.");
    	return;
    }
    Handler uiHandler = new Handler(sContext.getMainLooper());
    uiHandler.post(new Runnable()
    {
      public void run()
      {
        Cocos2dxHelper.sContext.sendBroadcast(new Intent("com.lanvenex.video.CHANGE_RED_DOT_STATE"));
      }
    });
  }
  
  /**
   * All preference helpers use the Cocos2dxPrefsFile file with mode 4 (MODE_MULTI_PROCESS), so
   * other processes' writes are re-read. The setters use commit, which writes synchronously before
   * returning.
   */
  public static void setIntegerForKey(String key, int value)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    Editor editor = pref.edit();
    editor.putInt(key, value);
    editor.commit();
  }
  
  public static int getIntegerForKey(String key, int defaultValue)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    return pref.getInt(key, defaultValue);
  }
  
  public static void setBoolForKey(String key, boolean value)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    Editor editor = pref.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }
  
  public static boolean getBoolForKey(String key, boolean defaultValue)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    return pref.getBoolean(key, defaultValue);
  }
  
  public static void setFloatForKey(String key, float value)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    Editor editor = pref.edit();
    editor.putFloat(key, value);
    editor.commit();
  }
  
  public static float getFloatForKey(String key, float defaultValue)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    return pref.getFloat(key, defaultValue);
  }
  
  /**
   * Stored as a float, so precision is lost: 0.1 comes back from getDoubleForKey as
   * 0.10000000149011612.
   */
  public static void setDoubleForKey(String key, double value)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    Editor editor = pref.edit();
    editor.putFloat(key, (float)value);
    editor.commit();
  }
  
  public static double getDoubleForKey(String key, double defaultValue)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    return pref.getFloat(key, (float)defaultValue);
  }
  
  public static void setStringForKey(String key, String value)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    Editor editor = pref.edit();
    editor.putString(key, value);
    editor.commit();
  }
  
  public static String getStringForKey(String key, String defaultValue)
  {
    SharedPreferences pref = sContext.getSharedPreferences("Cocos2dxPrefsFile", 4);
    return pref.getString(key, defaultValue);
  }
  
  public static void setChildMode(int flag)
  {
    setIntegerForKey("children_mode", flag);
  }
  
  /**
   * Defaults to 1, so a device where setChildMode was never called reports child mode as on.
   */
  public static boolean isChildMode()
  {
    int ret = getIntegerForKey("children_mode", 1);
    if (ret == 1) {
      return true;
    }
    return false;
  }
  
  public static void setNeedDatabaseMigration(boolean needMigration)
  {
    setBoolForKey("need_database_migration", needMigration);
  }
  
  /**
   * Defaults to true until setNeedDatabaseMigration(false) has been stored.
   */
  public static boolean isNeedDatabaseMigration()
  {
    return getBoolForKey("need_database_migration", true);
  }
  
  /**
   * Caches 1 when PT is "KK" or the ROM flag property is true, and 0 otherwise; the result does
   * not change during the process.
   */
  public static boolean isGetGuidFromRomProp()
  {
      if (getGuidFromRomFlag == -1)
      {
          boolean isKk = TextUtils.equals(getPt(), "KK");
          boolean tvRom = getBooleanValue("ro.tencent.tvrom", false);
    	  if (!isKk && !tvRom)
    	  {
    		  getGuidFromRomFlag = 0;
    	  }
    	  else
    	  {
    		  getGuidFromRomFlag = 1;
    	  }
      }
      
      if (1 == getGuidFromRomFlag)
      {
    	  return true;
      }
      else
      {
    	  return false;
      }
  }
  
  private static int installAutoUpgradeAppStatus = -1;
  
  /**
   * Checks once whether the auto-upgrade package is installed and caches the answer for the life
   * of the process.
   */
  public static boolean isIntalledAutoUpgradeApp(Context context)
  {
    if (-1 == installAutoUpgradeAppStatus)
    {
      // Set to 0 before the lookup so that a NameNotFoundException leaves "not installed" cached.
      installAutoUpgradeAppStatus = 0;
      try
      {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lanvenex.autoupgrade", 0);
        if ((null != packageInfo) && (!TextUtils.isEmpty(packageInfo.packageName))) {
          installAutoUpgradeAppStatus = 1;
        }
      }
      catch (NameNotFoundException e)
      {
        e.printStackTrace();
      }
    }
    if (1 == installAutoUpgradeAppStatus) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns false only when the strategy is "service" and the auto-upgrade package is installed;
   * every other combination, including a missing context, means the app gets the GUID by itself.
   */
  public static boolean isRequestGuidBySelf()
  {
    if ("service".equals(getRequestGuidType()))
    {
      if ((sContext != null) && (isIntalledAutoUpgradeApp(sContext))) {
        return false;
      }
      return true;
    }
    return true;
  }
  
  /**
   * Two-tier lookup; the config.ini default is "service". The result is kept in
   * requestGuidStrategyTag.
   */
  public static String getRequestGuidType()
  {
    String requestGuidType = getConfigFromComCfgMng("GUID_REQUEST_STRATEGY_TAG", "");
    if (!TextUtils.isEmpty(requestGuidType)) {
      requestGuidStrategyTag = requestGuidType;
    } else {
      requestGuidStrategyTag = getPrPt().getProperty("GUID_REQUEST_STRATEGY_TAG", "service");
    }
    return requestGuidStrategyTag;
  }
  
  public static int getSavedVersionCode()
  {
    if (sSavedVersionCode == -2) {
      sSavedVersionCode = getIntegerForKey("saved_version_code", -1);
    }
    return sSavedVersionCode;
  }
  
  /**
   * Writes to preferences only when the code changes, so repeated calls with the same value cost
   * nothing.
   */
  public static void setSavedVersionCode(int versionCode)
  {
    if (sSavedVersionCode != versionCode)
    {
      sSavedVersionCode = versionCode;
      setIntegerForKey("saved_version_code", versionCode);
    }
  }
  
  public static int getSavedFormerVersionCode()
  {
    if (sSavedFormerVersionCoed == -2) {
      sSavedFormerVersionCoed = getIntegerForKey("saved_former_version_code", -1);
    }
    return sSavedFormerVersionCoed;
  }
  
  /**
   * Same change-only write as setSavedVersionCode, for the former version code.
   */
  public static void setSavedFormerVersionCode(int versionCode)
  {
    if (sSavedFormerVersionCoed != versionCode)
    {
      sSavedFormerVersionCoed = versionCode;
      
      setIntegerForKey("saved_former_version_code", versionCode);
    }
  }
  
  public static String getSavedVersionName()
  {
    if (sSavedVersionName == null) {
      sSavedVersionName = getStringForKey("saved_version_name", "");
    }
    return sSavedVersionName;
  }
  
  /**
   * Ignores null and unchanged names; any other name updates both memory and preferences.
   */
  public static void setSavedVersionName(String versionName)
  {
    if ((versionName != null) && (!versionName.equals(sSavedVersionName)))
    {
      sSavedVersionName = versionName;
      setStringForKey("saved_version_name", versionName);
    }
  }
  
  public static boolean isTranslucent()
  {
    return sTranslucent;
  }
  
  public static void setTranslucent(boolean isTranslucent)
  {
    sTranslucent = isTranslucent;
  }
  
  /**
   * The value lasts only until the next getPr call, which recomputes sPR from configuration.
   */
  public static void setPR(String sPR)
  {
    Cocos2dxHelper.sPR = sPR;
  }
  
  public static void setPT(String sPT)
  {
    Cocos2dxHelper.sPT = sPT;
  }
  
  /**
   * This and the audio methods below forward directly to the music and sound objects created by
   * init.
   */
  public static float getBackgroundMusicVolume()
  {
    return sCocos2dMusic.getBackgroundVolume();
  }
  
  public static float getEffectsVolume()
  {
    return sCocos2dSound.getEffectsVolume();
  }
  
  public static Properties getPrPt()
  {
    return getPrPt(sContext);
  }
  
  /**
   * Returns the cached config.ini when it has entries. Otherwise it tries to decrypt the asset
   * through a reflectively loaded decryption helper, and on any failure, such as the helper class
   * being absent, loads the asset again as plain text. When both attempts fail, the empty cache is
   * returned and the next call tries again.
   */
  public static Properties getPrPt(Context sContext)
  {
    InputStream is = null;
    InputStream realIn = null;
    if ((null != cfgProperties) && (!cfgProperties.isEmpty())) {
      return cfgProperties;
    }
    cfgProperties = new Properties();
    try
    {
      is = sContext.getAssets().open("config.ini");
      Class des3 = Class.forName("com.tencent.qqlive.utils.Des3Utils");
      Object des3Object = des3.newInstance();
      Method dmethod = des3.getMethod("decrypt", new Class[] { InputStream.class, Integer.class });
      // mCryptValue (1) is passed to the helper's decrypt method together with the raw asset
      // stream.
      realIn = (InputStream)dmethod.invoke(des3Object, new Object[] { is, Integer.valueOf(mCryptValue) });
      
      cfgProperties.load(realIn);
    }
    catch (Exception e)
    {
      // fall back to reading the config as plain text
      try
      {
        is = sContext.getAssets().open("config.ini");
        cfgProperties.load(is);
      }
      catch (Exception e2)
      {
        e2.printStackTrace();
      }
    }
    finally
    {
      if (realIn != null) {
        try
        {
          realIn.close();
        }
        catch (IOException e1)
        {
          Log.e("Cocos2dxHelper", "realIn closed failed");
        }
      }
      if (is != null) {
        try
        {
          is.close();
        }
        catch (IOException e1)
        {
          Log.e("Cocos2dxHelper", "is closed failed");
        }
      }
    }
    return cfgProperties;
  }
  
  /**
   * Removes colons and dots from the address, for example "00:11:22:33:44:55" becomes
   * "001122334455". Without connection info a random UUID is returned, which differs on each call.
   */
  public static String getWifiMacAddress()
  {
    WifiManager wifi = (WifiManager)sContext.getSystemService("wifi");
    
    WifiInfo info = wifi.getConnectionInfo();
    if ((info == null) || (info.getMacAddress() == null)) {
      return UUID.randomUUID().toString();
    }
    String macAddress = info.getMacAddress().replace(":", "").replace(".", "");
    
    return macAddress;
  }
  
  /**
   * Starts from the package name and replaces it with the name of the running process whose pid
   * matches this one; any failure keeps the package name.
   */
  public static String getProcessName(Context context)
  {
    String processName = getPackageName();
    try
    {
      int pid = android.os.Process.myPid();
      ActivityManager am = (ActivityManager)context.getSystemService("activity");
      if (am != null)
      {
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        if ((info != null) && (info.size() > 0)) {
          for (ActivityManager.RunningAppProcessInfo appProcessInfo : info) {
            if (appProcessInfo.pid == pid)
            {
              Log.i("Cocos2dxHelper", "getCurProcessName processName : " + appProcessInfo.processName);
              processName = appProcessInfo.processName;
            }
          }
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return processName;
  }
  
  /**
   * Without a context, a fixed package name literal is returned.
   */
  public static String getPackageName()
  {
    String result = "com.lanvenex.video";
    if (sContext != null) {
      result = sContext.getPackageName();
    }
    return result;
  }
  
  public static int getSdkVersion()
  {
    try
    {
      return Build.VERSION.SDK_INT;
    }
    catch (NumberFormatException e)
    {
      Log.e("Cocos2dxHelper", "NameNotFoundException: " + e);
    }
    return 0;
  }
  
  /**
   * Each char is cast to a byte, keeping only its low 8 bits, so text outside Latin-1 hashes
   * differently than it would as UTF-8. The digest is written as 32 lowercase hex digits, and
   * bytes below 16 get a leading zero, for example 0x0a becomes "0a".
   */
  static String string2MD5(String str)
  {
    MessageDigest messageDigest = null;
    try
    {
      messageDigest = MessageDigest.getInstance("MD5");
    }
    catch (Exception e)
    {
      Log.e("Cocos2dxHelper", "string2MD5: " + e);
      return "";
    }
    char[] charArray = str.toCharArray();
    byte[] byteArray = new byte[charArray.length];
    for (int i = 0; i < charArray.length; i++) {
      byteArray[i] = ((byte)charArray[i]);
    }
    byte[] md5Bytes = messageDigest.digest(byteArray);
    
    StringBuffer hexValue = new StringBuffer();
    for (int i = 0; i < md5Bytes.length; i++)
    {
      int val = md5Bytes[i] & 0xFF;
      if (val < 16) {
        hexValue.append("0");
      }
      hexValue.append(Integer.toHexString(val));
    }
    return hexValue.toString();
  }
  
  /**
   * Flag 65536 is MATCH_DEFAULT_ONLY, so only activities that accept the default category count.
   */
  public static boolean isWifiSettingsAvailable()
  {
    Intent queryIntent = new Intent("android.settings.WIFI_SETTINGS");
    List<ResolveInfo> resolveinfos = sContext.getPackageManager().queryIntentActivities(queryIntent, 65536);
    int size = resolveinfos.size();
    if (size > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Opens the system wifi settings; if no activity handles them, the exception is swallowed.
   */
  public static void gotoWifiSettings()
  {
    Intent it = new Intent("android.settings.WIFI_SETTINGS");
    try
    {
      sContext.startActivity(it);
    }
    catch (ActivityNotFoundException localActivityNotFoundException) {}
  }
  
  /**
   * Returns the IPv4 address as the int WifiInfo provides, or 0 without connection info.
   */
  public static int getWifiIpAddress()
  {
    WifiManager wifiManager = (WifiManager)sContext.getSystemService("wifi");
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    if (wifiInfo == null) {
      return 0;
    }
    return wifiInfo.getIpAddress();
  }
  
  public static boolean isBackgroundMusicPlaying()
  {
    return sCocos2dMusic.isBackgroundMusicPlaying();
  }
  
  public static void preloadBackgroundMusic(String path)
  {
    sCocos2dMusic.preloadBackgroundMusic(path);
  }
  
  public static void playBackgroundMusic(String path, boolean isLoop)
  {
    sCocos2dMusic.playBackgroundMusic(path, isLoop);
  }
  
  public static void resumeBackgroundMusic()
  {
    sCocos2dMusic.resumeBackgroundMusic();
  }
  
  public static void pauseBackgroundMusic()
  {
    sCocos2dMusic.pauseBackgroundMusic();
  }
  
  public static void stopBackgroundMusic()
  {
    sCocos2dMusic.stopBackgroundMusic();
  }
  
  public static void rewindBackgroundMusic()
  {
    sCocos2dMusic.rewindBackgroundMusic();
  }
  
  public static void setBackgroundMusicVolume(float volume)
  {
    sCocos2dMusic.setBackgroundVolume(volume);
  }
  
  public static void preloadEffect(String path)
  {
    sCocos2dSound.preloadEffect(path);
  }
  
  public static int playEffect(String path, boolean isLoop)
  {
    return sCocos2dSound.playEffect(path, isLoop);
  }
  
  public static void resumeEffect(int soundId)
  {
    sCocos2dSound.resumeEffect(soundId);
  }
  
  public static void pauseEffect(int soundId)
  {
    sCocos2dSound.pauseEffect(soundId);
  }
  
  public static void stopEffect(int soundId)
  {
    sCocos2dSound.stopEffect(soundId);
  }
  
  public static void setEffectsVolume(float volume)
  {
    sCocos2dSound.setEffectsVolume(volume);
  }
  
  public static void unloadEffect(String path)
  {
    sCocos2dSound.unloadEffect(path);
  }
  
  public static void pauseAllEffects()
  {
    sCocos2dSound.pauseAllEffects();
  }
  
  public static void resumeAllEffects()
  {
    sCocos2dSound.resumeAllEffects();
  }
  
  public static void stopAllEffects()
  {
    sCocos2dSound.stopAllEffects();
  }
  
  /**
   * Releases both audio objects; the music and sound methods should not be used afterwards.
   */
  public static void end()
  {
    sCocos2dMusic.end();
    sCocos2dSound.end();
  }
  
  /**
   * Re-enables the sensor only if the game had enabled it, keeping the sensor in step with the
   * activity lifecycle.
   */
  public static void onResume()
  {
    if (sAccelerometerEnabled) {
      sCocos2dxAccelerometer.enable();
    }
  }
  
  public static void onPause()
  {
    if (sAccelerometerEnabled) {
      sCocos2dxAccelerometer.disable();
    }
  }
  
  /**
   * Kills this process at once; no cleanup such as end runs first.
   */
  public static void terminateProcess()
  {
    android.os.Process.killProcess(android.os.Process.myPid());
  }
  
  public static String getCocos2dxPackageName()
  {
    return sPackageName;
  }
  
  public static Context getContext()
  {
    return sContext;
  }
  
  /**
   * Replaces only the context; the audio, accelerometer and asset fields still come from init.
   */
  public static void setContext(Context sc)
  {
    sContext = sc;
  }
  
  public static AssetManager getAssetManager()
  {
    return sAssetManager;
  }
  
  /**
   * What the app's launcher activity answers for the helper.
   */
  public interface CustomCallback
  {
    /**
     * A non-empty answer is cached by getMediaPlayerPlatform and sent in Q-UA as TVKPlatform when
     * PR is "VIDEO".
     */
    String getMediaPlayerPlatform();
  }
  
  public static void setCustomCallback(CustomCallback cc)
  {
    sCustomCallback = cc;
  }
  
  public static Cocos2dxHelperListener getCocos2dxHelperListener()
  {
    return sCocos2dxHelperListener;
  }
  
  /**
   * Must run before the rest of the helper is used. It stores the context and listener, records
   * the internal files path and its read/write state, passes the APK path to native code (any
   * Throwable there is only printed), then creates the accelerometer, music and sound objects and
   * gives the context to Cocos2dxBitmap.
   */
  public static void init(Context context, Cocos2dxHelperListener listener)
  {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    sContext = context;
    sCocos2dxHelperListener = listener;
    sPackageName = applicationInfo.packageName;

    sFileDirectory = context.getFilesDir().getAbsolutePath();
    sDefaultRWX = "R: " + context.getFilesDir().canRead() + " W: " + context.getFilesDir().canWrite();
    try
    {
      nativeSetApkPath(applicationInfo.sourceDir);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    sCocos2dxAccelerometer = new Cocos2dxAccelerometer(context);
    sCocos2dMusic = new Cocos2dxMusic(context);
    sCocos2dSound = new Cocos2dxSound(context);
    sAssetManager = context.getAssets();
    Cocos2dxBitmap.setContext(context);
  }
  
  /**
   * Delegates to the listener passed to init, which must not be null.
   */
  private static void showDialog(String pTitle, String pMessage)
  {
    sCocos2dxHelperListener.showDialog(pTitle, pMessage);
  }
  
  private static void showEditTextDialog(String pTitle, String pMessage, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength)
  {
    sCocos2dxHelperListener.showEditTextDialog(pTitle, pMessage, pInputMode, pInputFlag, pReturnType, pMaxLength);
  }
  
  /**
   * Converts the text to UTF-8 before switching threads, then hands the bytes to native code on
   * the GL thread through the listener.
   */
  public static void setEditTextDialogResult(String pResult)
  {
    try
    {
      final byte[] bytesUTF8 = pResult.getBytes("UTF8");
      sCocos2dxHelperListener.runOnGLThread(new Runnable()
      {
        public void run()
        {
          Cocos2dxHelper.nativeSetEditTextDialogResult(bytesUTF8);
        }
      });
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException) {}
  }
  
  /**
   * Opening the asset is the existence test; the stream is closed in finally, and a missing file
   * prints a stack trace and returns false.
   */
  public static boolean isAssetFileExist(String fileName)
  {
    InputStream is = null;
    try
    {
      is = sContext.getResources().getAssets().open(fileName);
      return true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (is != null) {
        try
        {
          is.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return false;
  }
  
  /**
   * Uses mode 0 where the other helpers use 4. It loads the domain-choose flag (default 2) and
   * serverEvn (default null), and overwrites the in-memory GUID and secret with the stored ones.
   */
  public static void initSharepreferenceData()
  {
    SharedPreferences preferences = sContext.getSharedPreferences("Cocos2dxPrefsFile", 0);
    
    m_domainChooseFlag = preferences.getInt("DOMAIN_CHOOSE_FLAG", 2);
    serverEvn = preferences.getString("serverEvn", null);
    
    mGUID = preferences.getString("guid", "");
    mGuidSecret = preferences.getString("guid_secret", "");
  }
  
  /**
   * These resource lookups search by name in the app's own package and return 0 when no resource
   * of that type and name exists.
   */
  public static int getRawResIDByName(Context context, String resName)
  {
    String packageName = context.getPackageName();
    int resId = context.getResources().getIdentifier(resName, "raw", packageName);
    return resId;
  }
  
  public static int getStringResIDByName(Context context, String resName)
  {
    String packageName = context.getPackageName();
    int resId = context.getResources().getIdentifier(resName, "string", packageName);
    return resId;
  }
  
  public static int getIdResIDByName(Context context, String resName)
  {
    String packageName = context.getPackageName();
    int resId = context.getResources().getIdentifier(resName, "id", packageName);
    return resId;
  }
  
  public static int getLayoutResIDByName(Context context, String resName)
  {
    String packageName = context.getPackageName();
    int resId = context.getResources().getIdentifier(resName, "layout", packageName);
    return resId;
  }
  
  public static int getDimenResIDByName(Context context, String resName)
  {
    String packageName = context.getPackageName();
    int resId = context.getResources().getIdentifier(resName, "dimen", packageName);
    return resId;
  }
  
  public static int getDrawableResIDByName(Context context, String resName)
  {
    String packageName = context.getPackageName();
    int resId = context.getResources().getIdentifier(resName, "drawable", packageName);
    return resId;
  }
  
  public static int getColorResIDByName(Context context, String resName)
  {
    String packageName = context.getPackageName();
    int resId = context.getResources().getIdentifier(resName, "color", packageName);
    return resId;
  }
  
  /**
   * Builds the upgrade query suffix, for example
   * "appver=5.2.0&market_id=10009&install_time=...&guid=...". Values before the try block are
   * appended unencoded; sysver, device and lang are URL-encoded, and an encoding failure leaves
   * out the entries not yet appended.
   */
  public static String getComUrlSufForUpgrade()
  {
    String mAppVersion = getAppVersion();
    int mChannelId = getChannelID();
    long mAppInstallTime = getAppInstallTime();
    String mGUID = getGUID();
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("appver=").append(mAppVersion);
    strBuilder.append("&market_id=").append(mChannelId);
    strBuilder.append("&install_time=").append(mAppInstallTime);
    strBuilder.append("&guid=").append(mGUID);
    strBuilder.append("&omg_id=").append(getOmgId());
    strBuilder.append("&omg_biz_id=").append(getOmgBizId());
    try
    {
      String sysversion = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
      strBuilder.append("&sysver=").append(sysversion);
      String device = URLEncoder.encode(Build.MODEL, "UTF-8");
      strBuilder.append("&device=").append(device);
      String language = URLEncoder.encode(Locale.getDefault().getLanguage(), "UTF-8");
      
      strBuilder.append("&lang=").append(language);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return strBuilder.toString();
  }
  
  /**
   * Two-tier lookup with an empty default; the result is kept in mIsSupportWifiSettings.
   */
  public static String getIsSupportWifiSettings()
  {
    String issupportwifi = getConfigFromComCfgMng("IS_SUPPORT_WIFI_SETTINGS", "");
    if (!TextUtils.isEmpty(issupportwifi)) {
      mIsSupportWifiSettings = issupportwifi;
    } else {
      mIsSupportWifiSettings = getPrPt().getProperty("IS_SUPPORT_WIFI_SETTINGS", "");
    }
    return mIsSupportWifiSettings;
  }
  
  /**
   * Mode value passed to the decryption helper in getPrPt.
   */
  private static int mCryptValue = 1;
  private static String sVipPlatform = "";
  public static final int P2P_MAX_MEMORY_512M = 30;
  public static final int P2P_MAX_MEMORY_1G = 80;
  public static final int P2P_MAX_MEMORY_ABOVE_1G = 100;
  public static final int P2P_MAX_MEMORY_768M = 80;
  public static final int ECONOMIC_MEMORY_1G = 1;
  public static final int ECONOMIC_MEMORY_512M = 2;
  /**
   * Shared GUID cache: getGUID and updateGUID write it, and initSharepreferenceData overwrites it
   * from preferences.
   */
  public static String mGUID = "";
  /**
   * Shared secret cache, written the same way by getGUIDToken, updateGUIDToken and
   * initSharepreferenceData.
   */
  public static String mGuidSecret = "";
  private static int mPlatform = 8;
  private static String sAppkey = "";
  private static String sBoxId = "";
  public static String sBeaconAppKey = "";
  private static String sMtaDoamin = "";
  private static String sMtaLogDoamin = "";
  private static String sMtaMidDoamin = "";
  private static String sCrashDoamin = "";
  private static String sBeaconPolicyDoamin = "";
  private static String sBeaconLogDoamin = "";
  private static String sCustomAppTag = "";
  private static String sLogReportDoamin = "";
  private static String sTmsdkConnDoamin = "";
  private static String sTmsdkTcpServerDoamin = "";
  public static String sVideoDomain = "";
  public static String sDefPreloadTag = "";
  public static String sMediaPlayerPlatform = "";
  private static String sLicenseTag = "";
  public static String sMatchWebDomain = "";
  public static String sPerCenterMenu = "";
  public static String sVoiceControlTag = "";
  /**
   * -1 means unresolved; getVolumeTag reads config.ini only while it holds this value.
   */
  public static int sVolumeTag = -1;
  private static String sBoard = "";
  private static String sModel = "";
  private static String sManu = "";
  private static String useOutPaySdk = "";
  private static String useSkyWorthPaySdk = "";
  private static String useMagnifierSdk = "";
  public static String sCgiPreloadTag = "";
  public static String sMediaPlayerReleasePolicy = "";
  
  private static String sDevice = "";
  private static String sExitTag = "";
  public static String sMTAAppId = "";
  public static String sMTAAppKey = "";
  public static String sUpgradeStrategyTag = "";
  /**
   * -1 means not computed; a stored device_capability value is returned without filling this
   * cache.
   */
  private static int sEconomicMemoryPolicy = -1;
  
}
