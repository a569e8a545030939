/*
 * Holds process-wide settings for the server environment, license tag and video domain, and builds
 * the host names of the video, film, live, ncgi and log services from them. mSverEnv starts from
 * the app run environment and can be refreshed from ServerEnvUtils. initConfig has to run before
 * the domain getters, since until then the publish domain is empty and they return bare prefixes.
 */
package com.tencent.qqlive.utils;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GlobalCompileConfig
{
  public static final String APP_NAME = "tv.video.kj";
  private static final String TAG = "GlobalCompileConfig";
  private static String licenseTag = "";
  /**
   * Stores the ordinal, not the enum: 0 test, 1 prerelease, 2 release, matching the ordinal()
   * checks below.
   */
  public static int mSverEnv = SERVER_ENV.fromValue(Cocos2dxHelper.getAppRunEnv()).ordinal();
  private static String videoPublishDomain = "";
  
  public static String getCommonDomain()
  {
    // With publish domain D this gives play.D in every environment; before initConfig it is just
    // play. with a trailing dot.
    return "play." + videoPublishDomain;
  }
  
  public static String getFilmDomain()
  {
    // Only the test environment uses the p30 host; prerelease and release both get film.play.D.
    if (mSverEnv == SERVER_ENV.SERVER_ENV_TEST.ordinal()) {
      return "p30." + getCommonDomain();
    }
    return "film." + getCommonDomain();
  }
  
  public static String getLicenseTag()
  {
    return licenseTag;
  }
  
  public static String getLiveDomain()
  {
    return "live." + getCommonDomain();
  }
  
  public static String getNcgiDomain()
  {
    return "ncgi." + getCommonDomain();
  }
  
  public static String getNewLogDomain()
  {
    String videoDomain = getVideoDomain();
    // Keeps everything from the first dot onward: test 1.D becomes tvlog.D, while in release D =
    // a.b becomes tvlog.b; a domain with no dot is returned unchanged.
    int dotIndex = videoDomain.indexOf(".");
    String logDomain = videoDomain;
    if (dotIndex >= 0)
    {
      logDomain = videoDomain.substring(dotIndex);
      logDomain = "tvlog" + logDomain;
    }
    return logDomain;
  }
  
  public static int getSverEnv()
  {
    // Refreshes the cached value on each call, so later domain getters follow the latest
    // environment.
    mSverEnv = ServerEnvUtils.getServerEnv().ordinal();
    return mSverEnv;
  }
  
  /**
   * The scheme of the urls that go to the video domain over https: https, or the SECURE_SCHEME
   * setting of config.ini where the content server speaks another one.
   */
  public static String getSecureScheme()
  {
    return Cocos2dxHelper.getPrPt().getProperty("SECURE_SCHEME", "https");
  }

  public static String getVideoDomain()
  {
    String prefix = "";
    // Test adds 1., prerelease 2., release nothing, so D becomes 1.D, 2.D or D.
    if (mSverEnv == SERVER_ENV.SERVER_ENV_TEST.ordinal()) {
      prefix = "1.";
    } else if (mSverEnv == SERVER_ENV.SERVER_ENV_PRERELEASE.ordinal()) {
      prefix = "2.";
    }
    return prefix + videoPublishDomain;
  }
  
  public static void initConfig()
  {
    // Domain flag 1 forces the fixed sarft tag; any other flag takes the tag from Cocos2dxHelper.
    if (1 == Cocos2dxHelper.getCurrentDomainFlag()) {
      licenseTag = "sarft";
    } else {
      licenseTag = Cocos2dxHelper.getLicenseTag();
    }
    TVCommonLog.i(TAG, "getLicenseTag:" + licenseTag);
    videoPublishDomain = Cocos2dxHelper.getVideoDomain();
    TVCommonLog.i(TAG, "videoPublishDomain:" + videoPublishDomain);
  }
  
  public static void initSverEnv()
  {
    mSverEnv = ServerEnvUtils.getServerEnv().ordinal();
  }
  
  public static boolean isDebugVersion()
  {
    if ((mSverEnv != SERVER_ENV.SERVER_ENV_PRERELEASE.ordinal())
        && (mSverEnv != SERVER_ENV.SERVER_ENV_TEST.ordinal())) {
      return false;
    }
    return true;
  }
  
  public static boolean isLogEnable()
  {
    // Logging stays on unless the setting is exactly "0", so a null setting also enables it.
    return !"0".equals(Cocos2dxHelper.getDebugLog());
  }
  
  public static native void setSverEnv(int env);

  public static enum SERVER_ENV
  {
      SERVER_ENV_TEST,
      SERVER_ENV_PRERELEASE,
      SERVER_ENV_RELEASE;

      public static SERVER_ENV fromValue(int i)
      {
          // Any value other than 0, 1 or 2 falls back to release.
          switch(i)
          {
          case 0:
              return SERVER_ENV_TEST;

          case 1:
              return SERVER_ENV_PRERELEASE;

          case 2:
              return SERVER_ENV_RELEASE;
          }
          return SERVER_ENV_RELEASE;
      }
  }
}
