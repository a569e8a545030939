/*
 * Gathers and sends the app's analytics events through WDKService.trackCustomEvent, and keeps in
 * static fields the shared context they all draw on: cached device and install identifiers, the
 * current page trail (page id, referring page, step count), the pull-from channel, a per-session
 * UUID and the last show/click tupe strings. Flat events get their common keys from
 * setCommonParams or setRenderTimeParams. Structured events start as a StatEvent from
 * getInitedStatData, are decorated by setUniformStatData and are sent by reportUAStream, and many
 * report methods emit both forms for one occurrence. setApplicationContext has to run first,
 * because most report paths return early without a context. setCocos2dInitFinished(true) opens a
 * new session and enables the StatProxy calls and account fields that check that flag.
 * saveCrashInfo leaves a crash marker in shared preferences that the next reportAppStart reads,
 * reports and clears.
 */
package com.tencent.qqlivetv.model.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.app.PackageUtil;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.mid.api.MidService;
import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * All members are static, so every caller shares one page trail, one session id and one set of
 * cached identifiers for the whole process.
 */
public class StatUtil {
    private static final String TAG = "StatUtil";

    /**
     * Key under which reportEagleEye looks up the client IP in the Cocos2dx key/value store when
     * s_Ip is still empty.
     */
    static public final String IP_KEY = "client_ip";
    /**
     * Both version keys live in the default shared preferences, and reportAppInstalledEvent
     * compares them with the installed package to tell a first install, an upgrade or a plain
     * restart apart.
     */
    public static final String VERSION_NAME_SP_KEY = "version_name";//用于获取当前安装的版本号用于统计信息上报。
    public static final String VERSION_CODE_SP_KEY = "version_code";//用于获取当前安装的版本号用于统计信息上报。
    /**
     * The REPORTSTART keys form a small record in the "Cocos2dxPrefsFile" preferences:
     * saveCrashInfo writes all six, and reportAppStart reads them when the type key is non-zero
     * and then removes only the type key.
     */
    public static final String REPORTSTART_KEY_TYPE = "reportstart_type";
    public static final String REPORTSTART_KEY_CRASHTYPE = "reportstart_crashtype";
    public static final String REPORTSTART_KEY_VERSION = "reportstart_version";
    public static final String REPORTSTART_KEY_BUILD = "reportstart_build";
    public static final String REPORTSTART_KEY_CODE = "reportstart_code";
    public static final String REPORTSTART_KEY_PLUGININFO = "reportstart_plugininfo";
    /**
     * The entrance and charge keys below are the property names that the login and charge report
     * methods in this class write.
     */
    public static final String PARAM_KEY_ACTIVITY_ID = "activity_id";
    public static final String PARAM_KEY_URL = "url";
    public static final String PARAM_KEY_CID = "cid";
    public static final String PARAM_KEY_ENTRANCE = "entrance";
    public static final String PARAM_KEY_CHARGE_PAGE_FROM = "charge_from";
    public static final String PARAM_KEY_CHARGE_PAGE_VIP_TYPE = "vip_type";
    public static final String PARAM_KEY_CHARGE_PAGE_CHARGE_MONTH = "charge_month";
    public static final String PARAM_KEY_CHARGE_PAGE_CHARGE_TYPE = "charge_type";
    public static final String PARAM_KEY_TIMESPAN = "timespan";
    public static final String PARAM_KEY_UPGRADE_CURRENT_VERSION = "current_version";
    public static final String PARAM_KEY_UPGRADE_TARGET_VERSION = "target_version";
    public static final String PARAM_KEY_UPGRADE_TIMECOST = "timecost";
    public static final String PARAM_KEY_UPGRADE_STATUS_CODE = "status_code";

    public static final String REPORTEAGLE_SUBMODEL_VIPSHOP = "GetVipShop";
    public static final String REPORTEAGLE_SUBMODEL_VIPINFO = "GetVipInfo";
    public static final String REPORTEAGLE_SUBMODEL_PLAYERSDK = "PlayerSDK";
    public static final String REPORTEAGLE_SUBMODEL_AUTH = "Authenticate";
    public static final String REPORTEAGLE_SUBMODEL_LOGIN = "Login";
    public static final String REPORTEAGLE_SUBMODEL_BXBKCHANEL = "BXBKChanel";
    public static final String REPORTEAGLE_SUBMODEL_BXBKVIDEO = "BXBKVideo";
    public static final String REPORTEAGLE_SUBMODEL_GETPLAYINFO = "GetPlayInfo";
    public static final String REPORTEAGLE_SUBMODEL_MATCHINFO = "MatchInfo";
    public static final String REPORTEAGLE_SUBMODEL_CHARGE = "Charge";
    public static final String REPORTEAGLE_SUBMODEL_COPYRIGHT = "copyRight";
    public static final String REPORTEAGLE_SUBMODEL_ROTATECHANNEL = "rotateChannelList";
    public static final String REPORTEAGLE_SUBMODEL_ROTATEVIDEO = "rotateNextVideo";
    public static final String REPORTEAGLE_SUBMODEL_LIVEPLAYER = "livePlayer";
    public static final String REPORTEAGLE_SUBMODEL_VODPLAYER = "vodPlayer";
    public static final String REPORTEAGLE_SUBMODEL_CAROUSEPLAYER = "carouselPlayer";
    public static final String REPORTEAGLE_SUBMODEL_PROJECTPLAYER = "projectPlayer";
    public static final String REPORTEAGLE_SUBMODEL_MOVIECOMING = "movieComing";
    public static final String REPORTEAGLE_SUBMODEL_SEARCHRESULT = "searchResult";
    public static final String REPORTEAGLE_SUBMODEL_ROTATEPLAYER = "rotatePlayer";
    public static final String REPORTEAGLE_SUBMODEL_MATCHPLAYER = "matchPlayer";
    public static final String REPORTEAGLE_SUBMODEL_HTTPDNS = "httpdns";

    public static final String REPORTEAGLE_SUBMODEL_PLUGIN = "Plugin";

    public static final String PLAYERSDK_INVALID_VINFO_REQUEST = "invalid_vinfo_request";
    public static final String PLAYERSDK_INVALID_VINFO_RETURN = "invalid_vinfo_return";
    public static final String PLAYERSDK_INVALID_VINFO_EXCEPTION = "invalid_vinfo_exception";

    public static final String PULL_FROM_KEY = "pull_from";
    /**
     * Initial value of s_PullFrom, and the value that resetPageSetp restores, so a report always
     * carries some pull_from even before setPullFrom is called.
     */
    public static final String DEFAULT_PULL_FROM = "10000";//普通用户默认新用户渠道号
    public static final String PAGE_ID_PLAYER_ACTIVITY = "PlayerActivity";
    public static final String PAGE_ID_CHARGE_ACTIVITY = "ChargeActivity";
    public static final String PAGE_ID_LOGIN_ACTIVITY = "LoginActivity";
    public static final String PAGE_ID_ACCOUNT_LOGIN_ACTIVITY = "AccountLoginActivity";
    public static final String PAGE_ID_H5_PAGE_ACTIVITY = "H5PageActivity";
    public static final String PAGE_ID_CHARGE_FOR_MULTI_VIP_ACTIVITY = "ChargeForMultiVIPActivity";
    public static final String PAGE_ID_FEED_BACK_ACTIVITY = "FeedBackActivity";
    public static final String PAGE_ID_FEED_BACK_NEW_ACTIVITY = "FeedBackNewActivity";
    public static final String PAGE_ID_SELNOLIX_TV_ACTIVITY = "SelnolixTVActivity";
    public static final String PAGE_ID_IMAGE_SLIDE_ACTIVITY = "ImageSlideActivity";
    public static final String PAGE_ID_LIVE_PLAYER_ACTIVITY = "LivePlayerActivity";//直播页面
    public static final String PAGE_ID_LOCAL_PLAYER_ACTIVITY = "LocalPlayerActivity";//本地播放页面

    /**
     * These levels are the level argument of reportEagleEye, which sends them as decimal text, for
     * example "4" for EM_ERROR_LEVEL_ERROR.
     */
    public static final int EM_ERROR_LEVEL_DEBUG = 1;///<一般调试用很少出现
    public static final int EM_ERROR_LEVEL_INFO = 2 ;///<用于记录正常流程,一般浏览足迹
    public static final int EM_ERROR_LEVEL_WARNING =3;///<用于当前操作失败，但是可继续向下浏览的警告信息
    public static final int EM_ERROR_LEVEL_ERROR =4 ;///<错误，表示一个失败操作，但是可以自然恢复或用户可以主动去干预
    public static final int EM_ERROR_LEVEL_FATAL = 5;///<严重，一个流程完全错误，无法恢复


    ///////////////////////////////////获取统计信息基础参数相关////////////////////////////////////////////////
    private static String QUA = null;
    /**
     * QUA, GUID and APK_NAME are filled lazily on first use by the parameter builders; an empty
     * value counts as missing, so a failed lookup is retried on the next report.
     */
    private static String GUID = null;
    private static String APK_NAME = null;
    /**
     * Set only by setApplicationContext; while it is null, reportCustomEvent, reportUAStream, the
     * KV tracking methods and reportAppInstalledEvent log an error and send nothing.
     */
    private static Context sAppContext = null;

    // 设置COCOS相关数据是否初始化完成
    private static boolean sCocos2dInitFinished = false;

    //设置及上报埋点相关基础参数
    private static String s_PageId = "";
    /**
     * Page trail: setPageId shifts the current page into s_RefPageId before storing the new one,
     * and resetPageSetp clears both.
     */
    private static String s_RefPageId = "";
    /**
     * Tupe trail for show and click actions, kept by setTupeImp; s_PreviousTupe always holds the
     * value s_CurrentTupe had before the last show or click.
     */
    private static String s_CurrentTupe = "";
    private static String s_PreviousTupe = "";
    /**
     * Written only for elementShow actions, so element exposures never disturb the
     * current/previous tupe pair.
     */
    private static String s_reportTupe = "";
    private static String s_PullFrom = DEFAULT_PULL_FROM;
    /**
     * Number of accepted setPageId calls since the last resetPageSetp; it is sent as text in the
     * page_step property.
     */
    private static int s_PageStep = 0;
    /**
     * Null until refreshAppSession first runs, and every builder reports it as an empty string
     * until then.
     */
    private static String s_Session = null;
    /**
     * Both MAC addresses are looked up once and reused; an empty lookup result is retried on the
     * next call.
     */
    private static String s_EthMac = "";
    private static String s_WifiMac = "";
    /**
     * Resolved once by setRenderTimeParams and then reused, so a later switch between ethernet and
     * wifi is not reflected in render-time reports.
     */
    private static String s_NetType = "";
    /**
     * Cached from the Cocos2dx store on the first reportEagleEye call that finds it empty.
     */
    private static String s_Ip = "";


    /**
     * Any call, whether it passes true or false, also starts a fresh session with its sequence
     * reset to 0 through refreshAppSession.
     */
    public static void setCocos2dInitFinished(boolean s_Cocos_Init_Finished) {
        sCocos2dInitFinished = s_Cocos_Init_Finished;
        refreshAppSession();
    }

    public static String getCurrentTupe (){
        return s_CurrentTupe;
    }

    public static String getPreviousTupe (){
        return s_PreviousTupe;
    }


    /**
     * Adds the common identity, page-trail and version keys to the caller's props in place;
     * reportCustomEvent runs it on every flat event, so any caller value under the same key is
     * overwritten.
     */
    public static void setCommonParams(Properties props) {
        if (TextUtils.isEmpty(QUA)) {
            QUA = Cocos2dxHelper.getTvAppQUA(true);
        }
        if (TextUtils.isEmpty(GUID)) {
            GUID = Cocos2dxHelper.getGUID();
        }
        if (TextUtils.isEmpty(APK_NAME) && sAppContext != null) {
            APK_NAME = sAppContext.getPackageName();
        }
        if (TextUtils.isEmpty(s_EthMac)) {
            s_EthMac = QQLiveUtils.getEth0MacAddress(sAppContext);
        }

        // Account keys come first; with Cocos2d not yet initialised, or with no account, they are
        // written as empty strings.
        setSNMProperties(props);
        props.put("guid", GUID != null ? GUID : "");
        String omgId = Cocos2dxHelper.getOmgId();
        props.put("omg_id", omgId == null ? "" : omgId);
        String omgBizId = Cocos2dxHelper.getOmgBizId();
        props.put("omg_biz_id", omgBizId == null ? "" : omgBizId);
        props.put("qua", QUA != null ? QUA : "");
        props.put("apk_name", APK_NAME != null ? APK_NAME : "");
        props.put("page_step", s_PageStep + "");
        props.put("page_id", s_PageId != null ? s_PageId : "");
        props.put("ref_page_id", s_RefPageId != null ? s_RefPageId : "");
        props.put("pull_from", s_PullFrom != null ? s_PullFrom : "");
        props.put("eth_mac", s_EthMac != null ? s_EthMac : "");
        props.put("app_session", s_Session != null ? s_Session : "");
        // The sequence is read from StatProxy only after Cocos2d initialisation; before that the
        // key is left out entirely rather than sent empty.
        if (sCocos2dInitFinished)
            props.put("app_session_sequence", StatProxy.getAppSequence());

        //regist pt,用于区分渠道包信息的标示
        props.put("pt",Cocos2dxHelper.getPt());
        //channel id
        props.put("channel_id", Integer.toString(Cocos2dxHelper.getChannelID()));
        // A four-part version is split into a three-part version and a build number, e.g.
        // "5.2.0.1007" gives version "5.2.0" and version_build "1007"; with three parts or fewer
        // the string is kept whole and the build is "0".
        String version = Cocos2dxHelper.getAppVersion();
        String build_num = "0";
        String[] version_build = version.split("\\.");
        if (version_build.length > 3) {
            build_num = version_build[3];
            version = version_build[0] + "." + version_build[1] + "." + version_build[2];
        }
        props.put("version", version);
        props.put("version_build", build_num);
        props.put("version_code", Integer.toString(Cocos2dxHelper.getAppVersionCode()));
        TVCommonLog.d(TAG, "s_PageStep = " + s_PageStep);
    }

    /**
     * A new random UUID marks a new app session; StatProxy receives the same id and restarts its
     * sequence counter at 0, so sequences count from the start of each session.
     */
    public static void refreshAppSession() {
        s_Session = UUID.randomUUID().toString();
        StatProxy.setAppSession(s_Session);
        StatProxy.setAppSequence(0);
    }

    /**
     * Returns the page trail and pull-from channel to their start state; reportAppGoBackground
     * calls it after its own reports, so the background event still carries the last page.
     */
    public static void resetPageSetp() {
        TVCommonLog.i(TAG, "resetPageSetp~");
        s_PageStep = 0;
        s_RefPageId = "";
        s_PageId = "";
        s_PullFrom = DEFAULT_PULL_FROM;
        if (sCocos2dInitFinished)
            StatProxy.resetPageStep();
    }


    /**
     * 返回app内部自定义的采样点统计信息统一数据
     */
    public static StatEvent getInitedStatData() {

        // The properties map is created here so that setUniformStatData can later putAll into it
        // without a null check.
        StatEvent StatData = new StatEvent();
        StatData.extraInfo.properties = new Properties();

        if (TextUtils.isEmpty(QUA)) {
            QUA = Cocos2dxHelper.getTvAppQUA(true);
        }
        if (TextUtils.isEmpty(GUID)) {
            GUID = Cocos2dxHelper.getGUID();
        }
        if (TextUtils.isEmpty(APK_NAME) && sAppContext != null) {
            APK_NAME = sAppContext.getPackageName();
        }
        if (TextUtils.isEmpty(s_EthMac)) {
            s_EthMac = QQLiveUtils.getEth0MacAddress(sAppContext);
        }
        if (TextUtils.isEmpty(s_WifiMac)) {
            s_WifiMac = QQLiveUtils.getWifiMacAddr(sAppContext);
        }

        // The timestamp uses the device's default time zone; the CHINA locale only fixes how the
        // numeric pattern is formatted.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String currentTime = timeFormat.format(new Date(System.currentTimeMillis()));


        CommonInfo commonInfo = StatData.commonInfo;

        commonInfo.apkName = APK_NAME != null ? APK_NAME : "";
        commonInfo.ethMac = s_EthMac != null ? s_EthMac : "";
        commonInfo.wifiMac = s_WifiMac;
        commonInfo.guid = GUID != null ? GUID : "";
        commonInfo.pullFrom = s_PullFrom != null ? s_PullFrom : "";
        commonInfo.qua = QUA != null ? QUA : "";
        // Before Cocos2d initialisation appSequence is left at whatever StatEvent's CommonInfo
        // starts with.
        if (sCocos2dInitFinished)
            commonInfo.appSequence = StatProxy.getAppSequence();
        commonInfo.appSession = s_Session != null ? s_Session : "";
        commonInfo.timestamp = currentTime;
        String omgId = Cocos2dxHelper.getOmgId();
        String omgBizId = Cocos2dxHelper.getOmgBizId();
        commonInfo.omgId = omgId == null ? "" : omgId;
        commonInfo.omgBizId = omgBizId != null ? omgBizId : "";
        String license_account = Cocos2dxHelper.getStringForKey("license_account", "");
        StatData.commonInfo.licenseAccount = license_account;

        AccountItem accountItem = QQLiveUtils.getAccountItem();
        // Account fields are copied only after Cocos2d initialisation; each login kind fills its
        // own subset, ktUserid for "qq", ktUserid plus vuserid and vuSession for "ph", vuserid and
        // vuSession for "vu".
        if (sCocos2dInitFinished && accountItem != null) {
            commonInfo.openId = accountItem.openId;
            commonInfo.ktLogin = accountItem.ktLogin;
            commonInfo.mainLogin = accountItem.mainLogin;
            TVCommonLog.i(TAG, "getInitedStatData kt login:" + accountItem.ktLogin);
            if (TextUtils.equals("qq", accountItem.ktLogin)) {
                commonInfo.ktUserid = accountItem.ktUserid;
            } else if (TextUtils.equals("ph", accountItem.ktLogin)) {
                commonInfo.ktUserid = accountItem.ktUserid;
                commonInfo.vuserid = accountItem.vuserid;
                commonInfo.vuSession = accountItem.vuSession;
            } else if (TextUtils.equals("vu", accountItem.ktLogin)) {
                commonInfo.vuserid = accountItem.vuserid;
                commonInfo.vuSession = accountItem.vuSession;
            }
        } else {
            // Without initialisation or an account, openId, mainLogin, ktUserid, vuserid and
            // vuSession are set to empty strings.
            commonInfo.openId = "";
            commonInfo.mainLogin = "";
            commonInfo.ktUserid = "";
            commonInfo.openId = "";
            commonInfo.vuserid = "";
            commonInfo.vuSession = "";
        }

        //regist pt,用于区分渠道包信息的标示
        commonInfo.pt = Cocos2dxHelper.getPt();

        commonInfo.channelId = Integer
                .toString(Cocos2dxHelper.getChannelID());

        // Same split as in setCommonParams: "5.2.0.1007" becomes version "5.2.0" with build
        // "1007", while "5.2.0" keeps build "0".
        String version = Cocos2dxHelper.getAppVersion();
        String buildNum = "0";
        String[] versionStrings = version.split("\\.");
        if (versionStrings.length > 3) {
            buildNum = versionStrings[3];
            version = versionStrings[0] + "." + versionStrings[1] + "."
                    + versionStrings[2];
        }

        commonInfo.version = version;
        commonInfo.versionBuild = buildNum;
        commonInfo.versionCode = Integer.toString(Cocos2dxHelper
                .getAppVersionCode());

        return StatData;
    }

    /**
     * Example: starting from a reset trail, setPageId("A") leaves page A, ref "" and step 1, and a
     * following setPageId("B") leaves page B, ref A and step 2. Empty or null ids are ignored and
     * leave the trail unchanged.
     */
    public static void setPageId(String pageId, boolean reportSession) {

        if (!TextUtils.isEmpty(pageId)) {
            s_RefPageId = s_PageId;
            s_PageId = pageId;
            s_PageStep++;
            TVCommonLog.i(TAG, "setPageId: " + pageId + ", refPageId = " + s_RefPageId + "s_PageStep = " + s_PageStep);
            // The local trail is always updated, but StatProxy hears about the page only when the
            // caller asks for it and Cocos2d is initialised.
            if (reportSession && sCocos2dInitFinished)
                StatProxy.setPageId(pageId);
        }

    }

    /**
     * An empty or null value is rejected with an error log and the previous channel stays in
     * effect.
     */
    public static void setPullFrom(String pullFrom) {
        if (!TextUtils.isEmpty(pullFrom)) {
            TVCommonLog.i(TAG, "setPullFrom: " + pullFrom);
            s_PullFrom = pullFrom;
            if (sCocos2dInitFinished)
                StatProxy.setPullFrom(pullFrom);
        } else {
            TVCommonLog.e(TAG, "setPullFrom: param is INVALID!");
        }
    }

    /**
     * Must be called before reporting; the stored context is passed to every WDKService call and
     * preference lookup in this class.
     */
    public static void setApplicationContext(Context context) {
        sAppContext = context;
    }


    /* 上报相关 */
    public static void reportAppStart(String crashinfo) {

        // Sends a single "tv_video_start" event; when the previous run left a crash marker, the
        // version fields describe the crashed build rather than the running one.
        String version = "";
        String build = "";
        String code = "";
        String plugin_info = "";
        String crashtype = "";
        TVCommonLog.i(TAG, "reportAppStart");
        if (TextUtils.isEmpty(QUA)) {
            QUA = Cocos2dxHelper.getTvAppQUA(true);
        }
        if (TextUtils.isEmpty(GUID)) {
            GUID = Cocos2dxHelper.getGUID();
        }
        if (TextUtils.isEmpty(s_EthMac)) {
            s_EthMac = QQLiveUtils.getEth0MacAddress(sAppContext);
        }
        // type stays 0 without a context, so the normal-start branch below is used.
        int type = 0;
        if (sAppContext != null) {
            SharedPreferences prefrences = sAppContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            type = prefrences.getInt(REPORTSTART_KEY_TYPE, 0);
            // A non-zero type means saveCrashInfo ran before the last exit; its stored crash type,
            // version, build, code and plugin info replace the defaults.
            if (type != 0) {//crash
                crashtype = prefrences.getString(REPORTSTART_KEY_CRASHTYPE, "");
                version = prefrences.getString(REPORTSTART_KEY_VERSION, "");
                build = prefrences.getString(REPORTSTART_KEY_BUILD, "");
                code = prefrences.getString(REPORTSTART_KEY_CODE, "");
                plugin_info = prefrences.getString(REPORTSTART_KEY_PLUGININFO, "");

                // Removing only the type key is enough to make the next start report as normal,
                // because the other saved values are read only when type is non-zero; commit
                // writes synchronously before the report goes out.
                SharedPreferences.Editor editor = prefrences.edit();
                editor.remove(REPORTSTART_KEY_TYPE);
                editor.commit();
            }
        }

        // On a normal start the caller's crashinfo is sent as plugin_info and the full version
        // string is kept, e.g. "5.2.0.1007" is sent whole with build "1007", unlike
        // setCommonParams which trims it.
        if (type == 0) {
            plugin_info = crashinfo;
            version = Cocos2dxHelper.getAppVersion();
            build = "0";
            String[] version_build = version.split("\\.");
            if (version_build.length > 3) {
                build = version_build[3];
            }
            code = Integer.toString(Cocos2dxHelper.getAppVersionCode());
        }

        Properties props = new Properties();
        props.put("guid", GUID != null ? GUID : "");
        props.put("qua", QUA != null ? QUA : "");
        props.put("pt", Cocos2dxHelper.getPt());
        props.put("channel_id", Integer.toString(Cocos2dxHelper.getChannelID()));
        props.put("app_session", s_Session != null ? s_Session : "");
        props.put("eth_mac", s_EthMac != null ? s_EthMac : "");
        props.put("type", Integer.toString(type));
        props.put("crashtype", crashtype != null ? crashtype : "");
        props.put("version", version);
        props.put("version_build", build);
        props.put("version_code", code);
        props.put("plugin_info", plugin_info != null ? plugin_info : "");


        // Without a context all the work above is done but nothing is sent.
        if (sAppContext != null) {
            WDKService.trackCustomEvent(sAppContext, "tv_video_start", props);
        }
    }

    /**
     * Entry point for flat events; it rejects an empty id or a missing context, and mutates the
     * caller's props by adding the common keys before sending.
     */
    public static void reportCustomEvent(String eventId, Properties props) {
        if (TextUtils.isEmpty(eventId)) {
            TVCommonLog.e(TAG, "reportCustomeEvent: eventId is null or empty!");
            return;
        }

        if (sAppContext == null) {
            TVCommonLog.e(TAG, "reportCustomEvent: sAppContext is null!");
            return;
        }

        if (props == null) {
            props = new Properties();
        }

        // Because props is filled in place, a caller that reuses the same Properties afterwards
        // sees all the common keys added here.
        setCommonParams(props);
        WDKService.trackCustomEvent(sAppContext, eventId, props);
    }

    /**
     * Uses the lighter render-time key set (identity, session, network type and time) instead of
     * the page-trail keys of setCommonParams.
     */
    public static void reportRenderTimeEvent(Properties props) {
        if (sAppContext == null) {
            TVCommonLog.e(TAG, "reportRenderTimeEvent: sAppContext is null!");
            return;
        }

        if (props == null) {
            props = new Properties();
        }

        setRenderTimeParams(props);
        WDKService.trackCustomEvent(sAppContext, "tv_video_render_time", props);
    }

    /**
     * Sends a StatEvent once under the generic stream id and, for click, show and elementShow
     * actions, a second time under an action-specific id with the same properties.
     */
    public static void reportUAStream(StatEvent data) {
        if (sAppContext == null) {
            TVCommonLog.e(TAG, "reportUAStream: sAppContext is null!");
            return;
        }

        if (data == null) {
            TVCommonLog.e(TAG, "reportUAStream: data is null!");
            return;
        }

        // The StatEvent is flattened to Properties by its own toProperties, so which keys are sent
        // depends on what setUniformStatData and getInitedStatData put into it.
        Properties props = data.toProperties();
        WDKService.trackCustomEvent(sAppContext, "tv_video_uastream", props);

        // A null result skips only the action-specific dispatch below; the generic event has
        // already been handed to WDKService.
        if (props == null) {
            TVCommonLog.e(TAG, "reportUAStream: props is null!");
            return;
        }

        // Any other action value, including none, produces only the generic event.
        String action = props.getProperty("action");
        if (TextUtils.equals(action, "click")) {
            // 上报点击行为
            WDKService.trackCustomEvent(sAppContext, "tv_video_action_click", props);

        } else if (TextUtils.equals(action, "show")) {
            // 上报页面浏览行为
            WDKService.trackCustomEvent(sAppContext, "tv_video_page_show", props);

        } else if (TextUtils.equals(action, "elementShow")) {
            // 上报Element浏览(曝光)行为
            WDKService.trackCustomEvent(sAppContext, "tv_video_element_show", props);

        }
    }

    /**
     * Marks the start of a timed key/value event; pair it with trackCustomEndKVEvent using the
     * same eventId. No common keys are added here.
     */
    public static void trackCustomBeginKVEvent(String eventId, Properties props) {
        if (TextUtils.isEmpty(eventId)) {
            TVCommonLog.e(TAG, "trackCustomBeginKVEvent: eventId is null or empty!");
            return;
        }

        if (sAppContext == null) {
            TVCommonLog.e(TAG, "trackCustomBeginKVEvent: sAppContext is null!");
            return;
        }

        if (props == null) {
            props = new Properties();
        }


        WDKService.trackCustomBeginKVEvent(sAppContext, eventId, props);
    }

    /**
     * Ends the timed event opened by trackCustomBeginKVEvent with the same eventId; like the begin
     * call it sends props as given, with no common keys added.
     */
    public static void trackCustomEndKVEvent(String eventId, Properties props) {
        if (TextUtils.isEmpty(eventId)) {
            TVCommonLog.e(TAG, "trackCustomEndKVEvent: eventId is null or empty!");
            return;
        }

        if (sAppContext == null) {
            TVCommonLog.e(TAG, "trackCustomEndKVEvent: sAppContext is null!");
            return;
        }

        if (props == null) {
            props = new Properties();
        }


        WDKService.trackCustomEndKVEvent(sAppContext, eventId, props);
    }

    /**
     * Reports an error as a flat "video_error_feedback" event and as a structured
     * "event_video_error_feedback" stream event; level is meant to be one of the EM_ERROR_LEVEL
     * constants.
     */
    public static void reportEagleEye(
            Context context,
            int level,//错误的级别
            String pageId,// pageid
            int sta,
            int code,
            String errmsg) {


        String version = PackageUtil.getVersion(context);
        String openId = "";

        // The IP is read once from the Cocos2dx store and reused; if the stored value is empty it
        // is looked up again on the next error.
        if (TextUtils.isEmpty(s_Ip)){
            s_Ip = Cocos2dxHelper.getStringForKey(StatUtil.IP_KEY, "");
        }
        // The business tag joins a fixed prefix, the channel pt and the page, using the current
        // page when pageId is null; e.g. pt "x" and page "PlayerActivity" give
        // "ktcp_video.x.PlayerActivity".
        String bussiness = "ktcp_video." + Cocos2dxHelper.getPt() + "."+(pageId == null ? s_PageId:pageId);
        if (QQLiveUtils.getAccountItem() != null) {
            openId = QQLiveUtils.getAccountItem().openId;
        }
        // The generic field slots are filled with specific data: srcfile carries the openId,
        // srcline the error code and func the app version name.
        Properties props = new Properties();
        props.put("sBiz", bussiness);
        props.put("sOp", "");
        props.put("level", "" + level);
        props.put("iSta", "" + sta);
        props.put("srcfile", openId);
        props.put("srcline", "" + code);
        props.put("func", version == null ? "" : version);
        props.put("sIp", s_Ip);
        props.put("pname", Cocos2dxHelper.getPackageName());

        // errmsg is a query-style string of key=value pairs joined by "&"; the domain, ip and key
        // slots are sent empty and row and box as -1.
        StringBuilder errInfomationString = new StringBuilder();
        errInfomationString.append("errtype=" + sta);
        errInfomationString.append("&errcode=" + code);
        errInfomationString.append("&time=" + System.currentTimeMillis());
        errInfomationString.append("&guid=" + Cocos2dxHelper.getGUID());
        errInfomationString.append("&qua=" + Cocos2dxHelper.getTvAppQUA(false));
        errInfomationString.append("&domain=");
        errInfomationString.append("&ip=");
        errInfomationString.append("&row=-1");
        errInfomationString.append("&box=-1");
        errInfomationString.append("&key=");
        errInfomationString.append("&des=" + (errmsg == null ? "" : errmsg));

        props.put("errmsg", errInfomationString.toString());

        TVCommonLog.i(TAG, "sBiz == " + bussiness);
        TVCommonLog.i(TAG, "level == " + level);
        TVCommonLog.i(TAG, "iSta == " + sta);
        TVCommonLog.i(TAG, "errmsg == " +errInfomationString.toString());

        // reportCustomEvent adds the common keys to props first, so the same props then passed to
        // setUniformStatData already contain them when they are copied into the stream event.
        reportCustomEvent("video_error_feedback", props);
        // The stream event is built after the flat one, so its timestamp is taken at this point.
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfo(null, null, null, "event_video_error_feedback", null, null);
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);


    }

    /**
     * Each upgrade stage builds the stream event first and then sends the flat event;
     * setUniformStatData adds page keys to a non-null props, and those keys then travel with the
     * flat event too.
     */
    public static void reportUpgradeStarted(Properties props) {
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfoWithName(null, null, null, null, null, null, "upgrade_started");
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);
        reportCustomEvent("upgrade_started", props);
    }

    /**
     * Same two-event pattern as reportUpgradeStarted, named for the point where an upgrade is
     * found to be needed.
     */
    public static void reportUpgradeNeedUpgrade(Properties props) {
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfoWithName(null, null, null, null, null, null, "upgrade_need_upgrade");
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);
        reportCustomEvent("upgrade_need_upgrade", props);
    }

    /**
     * Same two-event pattern, sent when the upgrade tips are shown.
     */
    public static void reportUpgradeShowTips(Properties props) {
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfoWithName(null, null, null, null, null, null, "upgrade_show_tips");
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);
        reportCustomEvent("upgrade_show_tips", props);
    }

    /**
     * Same two-event pattern, sent once the upgrade package has been downloaded.
     */
    public static void reportUpgradeDownloadFinished(Properties props) {
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfoWithName(null, null, null, null, null, null, "upgrade_download_finished");
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);
        reportCustomEvent("upgrade_download_finished", props);
    }

    /**
     * Same two-event pattern, sent when the upgrade has finished.
     */
    public static void reportUpgradeFinished(Properties props) {
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfoWithName(null, null, null, null, null, null, "upgrade_finished");
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);
        reportCustomEvent("upgrade_finished", props);
    }

    /**
     * Decorates a StatEvent with path, custom properties, page trail, action, tupe and jump
     * target; null or empty optional arguments leave the matching fields as they were.
     */
    public static void setUniformStatData(StatEvent data, Properties props, String path, String action, String jumpto) {
        if (null == data) {
            TVCommonLog.e(TAG, "setUniformStatElement: UniformStatData is null!");
            return;
        }

        /*设置path相关参数*/
        if (!TextUtils.isEmpty(path)) {
            data.path = path;
        }


        /* 设置自定义埋点数据 */
        if (null == props) {
            props = new Properties();
        }
        // Page-trail keys are written into props itself, so a caller's props object gains
        // page_step, page_id and ref_page_id as a side effect.
        props.put("page_step", s_PageStep + "");
        props.put("page_id", s_PageId != null ? s_PageId : "");
        props.put("ref_page_id", s_RefPageId != null ? s_RefPageId : "");
        // The copy into extraInfo happens here, so keys that recordAndSetTupe adds to props
        // afterwards reach the caller's props but not extraInfo; the event carries them through
        // data.tupe and data.refTupe instead.
        data.extraInfo.properties.putAll(props);
        /* 设置专区上报相关参数 */
        if (!TextUtils.isEmpty(action)) {
            data.actionInfo.action = action;
            // Tupe tracking applies only to the three stream actions; any other action is stored
            // but leaves the tupe fields untouched.
            if (TextUtils.equals(action, "click") || TextUtils.equals(action, "show") || TextUtils.equals(action, "elementShow")) {
                if (data.eventInfo != null && !TextUtils.isEmpty(data.eventInfo.page))
                    recordAndSetTupe(data.eventInfo, data.actionInfo.action, props, jumpto);
                // The tupe fields are set from the static trail even when no page was given and
                // the trail was not advanced, so they then repeat the last recorded show or click.
                data.tupe = s_CurrentTupe;
                data.refTupe = s_PreviousTupe;
            }

        }
        // A non-empty jumpto sets the jump target even when no action is given.
        if (!TextUtils.isEmpty(jumpto)) {
            data.actionInfo.jumpTo = jumpto;
        }

    }

    /**
     * Builds the tupe string from the event's page, module, sub-module and positions and records
     * it under the given action.
     */
    public static void recordAndSetTupe(EventInfo eventInfo, String action, Properties props, String jumpto) {
        if (null == eventInfo) {
            return;
        }
        String tupeData = element2Tupe(eventInfo.page, eventInfo.module, eventInfo.subModule, eventInfo.position, eventInfo.subPosition);
        setTupeImp(props, action, jumpto, tupeData);
    }

    /**
     * Variant for flat events: the element coordinates, action and jumpto are all read from props,
     * with missing keys read as empty strings, and the result is written back into the same props.
     */
    public static void recordAndSetTupe(Properties props) {
        if (null == props) {
            return;
        }
        String page = props.getProperty("page", "");
        String module = props.getProperty("module", "");
        String sub_module = props.getProperty("sub_module", "");
        String position = props.getProperty("position", "");
        String sub_posotion = props.getProperty("sub_position", "");
        String tupeData = element2Tupe(page, module, sub_module, position, sub_posotion);

        String action = props.getProperty("action", "");
        String jumpto = props.getProperty("jumpto", "");
        setTupeImp(props, action, jumpto, tupeData);
    }

    /**
     * show and click move the current tupe into the previous slot before storing the new one,
     * while elementShow only records an exposure. The jumpto argument does not affect the result.
     */
    private static void setTupeImp(Properties props, String action, String jumpto, String tupeData) {
        String tupe = "";
        // Example: show(X) then click(Y) leaves current Y and previous X, and a later
        // elementShow(Z) still reports ref_tupe X.
        if (TextUtils.equals(action, "show")) {//保存page相关tupe数据
            s_PreviousTupe = s_CurrentTupe;
            s_CurrentTupe = tupeData;
            tupe = s_CurrentTupe;
        } else if (TextUtils.equals(action, "elementShow")) {//保存Element相关tupe数据
            // Exposure tupes go to s_reportTupe only, so they never become the previous tupe of a
            // later show or click.
            s_reportTupe = tupeData;
            tupe = s_reportTupe;
        } else if (TextUtils.equals(action, "click")) {//保存click相关tupe数据
            s_PreviousTupe = s_CurrentTupe;
            s_CurrentTupe = tupeData;
            tupe = s_CurrentTupe;
        }

        // For any other action tupe is "", but ref_tupe is still written with the previous tupe.
        props.put("tupe", tupe);
        props.put("ref_tupe", s_PreviousTupe);
    }

    /**
     * An empty page yields "", which means no element; a null module or position is appended as
     * the text "null".
     */
    public static String element2Tupe(String page, String module, String sub_module, String position, String sub_position) {
        if (TextUtils.isEmpty(page)) {
            return "";
        }
        StringBuffer tupeTst = new StringBuffer();
        // Example: page "home", module "rec", sub_module "", position "3", sub_position "" give
        // "page=home&module=rec&sub_module=&position=3&sub_position=".
        tupeTst.append("page").append("=").append(page).append("&")
                .append("module").append("=").append(module).append("&")
                .append("sub_module").append("=").append(sub_module).append("&")
                .append("position").append("=").append(position).append("&")
                .append("sub_position").append("=").append(sub_position);
        return tupeTst.toString();
    }

    /**
     * The error code is stored as an Integer object rather than text; the common keys are added by
     * reportCustomEvent.
     */
    public static void reportBossOmgIdError(int errorCode) {
        Properties props = new Properties();
        props.put("errorCode", errorCode);
        reportCustomEvent("boss_omgid_error", props);
    }

    /**
     * Splits the request URL into domain and CGI name, then reports one access-quality sample both
     * as a stream event and as a flat event.
     */
    public static void reportCgiAccessQuality(String url, String cgi_svr_ip, int cgi_http_code,
                                              int cgi_return_code, int cgi_data_len, int cgi_connect_cost,
                                              int cgi_transfer_cost, int cgi_op_type, String cgi_referer, int cgi_ptrate,
                                              int cgi_retry_flag, int cgi_retry_step, int cgi_module_id) {

        String cgi_domain = "";
        String cgi_name = "";

        if (TextUtils.isEmpty(url)) {
            TVCommonLog.e(TAG, "reportCgiAccessQuality, URL is empty!");
            return;
        }

        final String domainSeparator = "://";
        final String cgiSeparator = "/";
        final String preParamSeparator = "?";

        int pos1 = url.indexOf(domainSeparator);
        if (pos1 == -1) {
            TVCommonLog.e(TAG, "reportCgiAccessQuality, domain \"" + domainSeparator + "\" NOT found!");
            return;
        }

        int pos2 = url.indexOf(cgiSeparator, pos1 + domainSeparator.length());
        if (pos2 == -1) {
            TVCommonLog.e(TAG, "reportCgiAccessQuality, domain \"" + cgiSeparator + "\" NOT found!");
            return;
        }

        cgi_domain = url.substring(pos1 + domainSeparator.length(), pos2);

        // lastIndexOf scans the whole URL, so the CGI name is the segment after the final "/", cut
        // at the first "?" that follows it.
        int pos3 = url.lastIndexOf(cgiSeparator);
        if (pos3 == -1) {
            TVCommonLog.e(TAG, "reportCgiAccessQuality, cgiName \"" + cgiSeparator + "\" NOT found!");
            return;
        }

        int pos4 = url.indexOf(preParamSeparator, pos3 + cgiSeparator.length());
        if (pos4 == -1) {
            cgi_name = url.substring(pos3 + cgiSeparator.length());
        } else {
            cgi_name = url.substring(pos3 + cgiSeparator.length(), pos4);
        }

        TVCommonLog.d(TAG, "Domain = " + cgi_domain + ", cgiName = " + cgi_name);
        // An empty domain or name is only logged; the sample is still reported.
        if (TextUtils.isEmpty(cgi_domain) || TextUtils.isEmpty(cgi_name)) {
            TVCommonLog.e(TAG, "domain or cgiName empty, url = " + url);
        }

        Properties props = new Properties();
        props.put("cgi_svr_ip", cgi_svr_ip);
        props.put("cgi_module_id", cgi_module_id + "");
        props.put("cgi_domain", cgi_domain);
        props.put("cgi_name", cgi_name);
        props.put("cgi_referer", cgi_referer);
        props.put("cgi_retry_flag", cgi_retry_flag + "");
        props.put("cgi_retry_step", cgi_retry_step + "");
        props.put("cgi_connect_costtime", cgi_connect_cost + "");
        props.put("cgi_transfer_costtime", cgi_transfer_cost + "");
        props.put("cgi_data_len", cgi_data_len + "");
        props.put("cgi_retcode", cgi_return_code + "");
        props.put("cgi_http_code", cgi_http_code + "");
        props.put("cgi_ptrate", cgi_ptrate + "");
        props.put("cgi_op_type", cgi_op_type + "");

        // The stream event goes first; setUniformStatData adds the page-trail keys to props, so
        // the flat event below carries them too.
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfo(null, null, null, "cgi_access_quality", null, null);
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);

        // guid and qua are written here from the cached values, and reportCustomEvent writes the
        // same keys again through setCommonParams.
        props.put("guid", GUID != null ? GUID : "");
        props.put("qua", QUA != null ? QUA : "");
        reportCustomEvent("cgi_access_quality", props);
    }

    /**
     * Flat-only variant of the access-quality report for H5 pages: only the domain is parsed from
     * the URL, the full URL goes in cgi_referer, and the fields without a measurement are sent as
     * empty or 0.
     */
    public static void reportH5Quality(String url, String cgi_svr_ip, int cgi_http_code,
                                       int cgi_connect_cost, int cgi_transfer_cost, int cgi_ptrate, int cgi_retry_flag, int cgi_retry_step) {

        String cgi_domain = "";
        String cgi_name = "";

        if (TextUtils.isEmpty(url)) {
            TVCommonLog.e(TAG, "reportH5Quality, URL is empty!");
            return;
        }

        final String domainSeparator = "://";
        final String cgiSeparator = "/";

        int pos1 = url.indexOf(domainSeparator);
        if (pos1 == -1) {
            TVCommonLog.e(TAG, "reportH5Quality, domain \"" + domainSeparator + "\" NOT found!");
            return;
        }

        int pos2 = url.indexOf(cgiSeparator, pos1 + domainSeparator.length());
        if (pos2 == -1) {
            TVCommonLog.e(TAG, "reportH5Quality, domain \"" + cgiSeparator + "\" NOT found!");
            return;
        }

        // Uses the same domain parsing as reportCgiAccessQuality, so a URL without "://" or
        // without a following "/" is dropped.
        cgi_domain = url.substring(pos1 + domainSeparator.length(), pos2);

        // H5 content uses a fixed cgi name
        cgi_name = "get_h5_content";

        if (TextUtils.isEmpty(cgi_domain) || TextUtils.isEmpty(cgi_name)) {
            TVCommonLog.e(TAG, "domain or cgiName empty, url = " + url);
        }

        // The key set matches reportCgiAccessQuality, which lets both reports share the
        // "cgi_access_quality" event id.
        Properties props = new Properties();
        props.put("cgi_svr_ip", cgi_svr_ip);
        props.put("cgi_module_id", "");
        props.put("cgi_domain", cgi_domain);
        props.put("cgi_name", cgi_name);
        props.put("cgi_referer", url);
        props.put("cgi_retry_flag", cgi_retry_flag + "");
        props.put("cgi_retry_step", cgi_retry_step + "");
        props.put("cgi_connect_costtime", cgi_connect_cost + "");
        props.put("cgi_transfer_costtime", cgi_transfer_cost + "");
        props.put("cgi_data_len", 0 + "");
        props.put("cgi_retcode", 0 + "");
        props.put("cgi_http_code", cgi_http_code + "");
        props.put("cgi_ptrate", cgi_ptrate + "");
        props.put("cgi_op_type", "");

        reportCustomEvent("cgi_access_quality", props);
    }

    /**
     * The VIP type and month are stored as Integer objects while the charge source and type stay
     * strings.
     */
    public static void reportChargePageLoaded(String iChargeFrom, String iChargeType, int iVipType, int iChargeMonth) {
        Properties props = new Properties();
        props.put(StatUtil.PARAM_KEY_CHARGE_PAGE_FROM, iChargeFrom);
        props.put(StatUtil.PARAM_KEY_CHARGE_PAGE_CHARGE_TYPE, iChargeType);
        props.put(StatUtil.PARAM_KEY_CHARGE_PAGE_VIP_TYPE, iVipType);
        props.put(StatUtil.PARAM_KEY_CHARGE_PAGE_CHARGE_MONTH, iChargeMonth);
        reportCustomEvent("paycharge_page_load_finished", props);
    }

    /**
     * A null cid is sent as an empty string.
     */
    public static void reportOneCoverCid(String cid) {
        Properties props = new Properties();
        props.put("cid", cid == null ? "" : cid);
        reportCustomEvent("open_one_cover_cid", props);
    }

    /**
     * Sends the stream event "event_login_succeed" tagged with the page id, then the flat
     * "login_succeed" event; the entrance value comes from the enum.
     */
    public static void reportLoginSucceed(String iPageId, LoginPageEntrance iEntrance) {
        Properties props = new Properties();
        props.put(StatUtil.PARAM_KEY_ENTRANCE, iEntrance.getValue());

        StatEvent StatData = getInitedStatData();
        StatData.setEventInfo(iPageId, null, null, "event_login_succeed", null, null);
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);

        reportCustomEvent("login_succeed", props);
    }

    /**
     * Boolean form of the same report: true maps to "detail_page" and false to "account_page", the
     * same strings as the first two LoginPageEntrance values.
     */
    public static void reportLoginSucceed(String iPageId, boolean bFromDetailPage) {
        Properties props = new Properties();
        String entrance;
        if (bFromDetailPage) {
            entrance = "detail_page";
        } else {
            entrance = "account_page";
        }
        props.put(StatUtil.PARAM_KEY_ENTRANCE, entrance);

        StatEvent StatData = getInitedStatData();
        StatData.setEventInfo(iPageId, null, null, "event_login_succeed", null, null);
        setUniformStatData(StatData, props, null, null, null);
        reportUAStream(StatData);

        reportCustomEvent("login_succeed", props);
    }

    /**
     * Carries no fields of its own; every key comes from setCommonParams.
     */
    public static void reportLoginPageLoaded() {
        Properties props = new Properties();
        reportCustomEvent("paylogin_page_load_finished", props);
    }

    /**
     * As in reportChargePageLoaded, the values are stored as Integer objects.
     */
    public static void reportChargeVipSucceed(int iVipType, int iChargeMonth) {
        Properties props = new Properties();
        props.put(StatUtil.PARAM_KEY_CHARGE_PAGE_VIP_TYPE, iVipType);
        props.put(StatUtil.PARAM_KEY_CHARGE_PAGE_CHARGE_MONTH, iChargeMonth);
        reportCustomEvent("paycharge_vip_succeed", props);
    }

    /**
     * Decides whether this launch is a first install or an upgrade by comparing the installed
     * package with the version code and name stored by the previous launch, stores the current
     * ones, and reports when needed.
     */
    public static void reportAppInstalledEvent() {
        if (sAppContext == null) {
            TVCommonLog.e(TAG, "reportAppInstalledEvent: sAppContext is null!");
            return;
        }

        // -1 means no version code has ever been stored, which is treated as a first install.
        int previousVersionCode = PreferenceManager.getDefaultSharedPreferences(sAppContext).getInt(VERSION_CODE_SP_KEY, -1);
        int currentVersionCode = PackageUtil.getVersionCode(sAppContext);
        boolean bFirstInstall = false;
        boolean bShouldReport = false;

        // A higher version code is enough for an upgrade; an equal or lower one falls through to
        // the version-name checks.
        if (previousVersionCode == -1) {
            //第一次安装
            bFirstInstall = true;
            bShouldReport = true;
            TVCommonLog.i(TAG, "reportAppInstalledEvent: first install");
        } else if (currentVersionCode > previousVersionCode) {
            //升级
            bFirstInstall = false;
            bShouldReport = true;
            TVCommonLog.i(TAG, "reportAppInstalledEvent: upgrade");
        }


        // Version names are compared only when the code check found nothing, which covers builds
        // whose code did not change.
        String currentVersionName = PackageUtil.getVersion(sAppContext);
        String previousVersionName = PreferenceManager.getDefaultSharedPreferences(sAppContext).getString(VERSION_NAME_SP_KEY, "");

        // An empty stored name reports as an upgrade rather than a first install, because a stored
        // version code already exists at this point.
        if (!bShouldReport) {
            if (TextUtils.isEmpty(previousVersionName)) {
                bFirstInstall = false;
                bShouldReport = true;
                TVCommonLog.i(TAG, "reportAppInstalledEvent: prevVersionName is empty!");
            } else if (!TextUtils.isEmpty(currentVersionName)) {
                String[] previous_version_string = previousVersionName.split("\\.");
                String[] current_version_string = currentVersionName.split("\\.");

                // More dot-separated segments count as an upgrade, e.g. "5.2" to "5.2.1".
                if (current_version_string.length > previous_version_string.length) {
                    TVCommonLog.i(TAG, "reportAppInstalledEvent: versionName updated [" + previousVersionName + "] --> [" + currentVersionName + "]");
                    bFirstInstall = false;
                    bShouldReport = true;
                } else if (current_version_string.length == previous_version_string.length) {
                    // With equal segment counts the first segment where the current value is
                    // larger triggers the report, e.g. "5.2.3" to "5.2.4" at the third segment; a
                    // non-numeric segment is read as 0.
                    for (int i = 0; i < current_version_string.length; i++) {
                        int pre = 0;
                        int cur = 0;
                        try {
                            pre = Integer.parseInt(previous_version_string[i]);
                        } catch (NumberFormatException e) {
                        }

                        try {
                            cur = Integer.parseInt(current_version_string[i]);
                        } catch (NumberFormatException e) {
                        }

                        if (cur > pre) {
                            TVCommonLog.i(TAG, "reportAppInstalledEvent: versionName updated [" + previousVersionName + "] --> [" + currentVersionName + "]");
                            bFirstInstall = false;
                            bShouldReport = true;
                            break;
                        }
                    }
                }
            }
        }


        // The stored code and name are updated whether or not a report is sent, so the next launch
        // compares against this one.
        if (currentVersionCode != previousVersionCode) {
            PreferenceManager.getDefaultSharedPreferences(sAppContext).edit().putInt(VERSION_CODE_SP_KEY, currentVersionCode).commit();
        }

        // An empty current name is never stored, which keeps the previous name for the next
        // comparison.
        if (!TextUtils.isEmpty(currentVersionName) && !TextUtils.equals(previousVersionName, currentVersionName)) {
            PreferenceManager.getDefaultSharedPreferences(sAppContext).edit().putString(VERSION_NAME_SP_KEY, currentVersionName).commit();
        }


        // The flat event goes first, so setCommonParams has already filled props before
        // setUniformStatData copies it into the stream event's extraInfo.
        if (bShouldReport) {
            Properties props = new Properties();
            props.put("type", bFirstInstall ? "first_install" : "upgrade");
            props.put("version", PackageUtil.getVersion(sAppContext));
            // dv carries the device id from MidService and ch the channel id as text.
            props.put("dv", MidService.getMid(sAppContext));
            props.put("ch", "" + Cocos2dxHelper.getChannelID());

            reportCustomEvent("app_installed", props);
            StatEvent StatData = getInitedStatData();
            StatData.setEventInfo(null, null, null, "event_app_installed", null, null);
            StatData.getEventInfo().type = bFirstInstall ? "first_install" : "upgrade";

            setUniformStatData(StatData, props, null, null, null);
            reportUAStream(StatData);

        }
    }

    /**
     * Unlike the background report, the stream event here does not go through setUniformStatData,
     * so its extraInfo has no page-trail keys.
     */
    public static void reportAppGoForeground() {
        reportCustomEvent("app_foreground", null);
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfo(null, null, null, "event_app_foreground", null, null);
        reportUAStream(StatData);

    }

    /**
     * Sends the flat and stream background events while the page trail is still intact, and only
     * then clears it.
     */
    public static void reportAppGoBackground() {
        reportCustomEvent("app_background", null);
        StatEvent StatData = getInitedStatData();
        StatData.setEventInfo(null, null, null, "event_app_background", null, null);
        setUniformStatData(StatData, null, null, null, null);
        reportUAStream(StatData);

        // Clearing the trail here means the next page opened after returning starts again at step
        // 1 with no referring page.
        resetPageSetp();
    }


    /**
     * Records crash details for the next reportAppStart; it must run before the process exits, and
     * it writes nothing without a context.
     */
    public static void saveCrashInfo(String crashtype, String plugin_info) {
        String version = "";
        String build = "0";
        String code = "";

        // Uses the same "Cocos2dxPrefsFile" file and keys that reportAppStart reads.
        if (sAppContext != null) {
            SharedPreferences prefrences = sAppContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            if (prefrences != null) {
                SharedPreferences.Editor editor = prefrences.edit();
                if (editor != null) {
                    version = Cocos2dxHelper.getAppVersion();
                    String[] version_build = version.split("\\.");
                    if (version_build.length > 3) {
                        build = version_build[3];
                    }
                    code = Integer.toString(Cocos2dxHelper.getAppVersionCode());

                    editor.putString(REPORTSTART_KEY_VERSION, version);
                    editor.putString(REPORTSTART_KEY_BUILD, build);
                    editor.putString(REPORTSTART_KEY_CODE, code);
                    // A type of 1 is the marker reportAppStart checks; commit writes
                    // synchronously, so the record is on disk before this method returns.
                    editor.putInt(REPORTSTART_KEY_TYPE, 1);
                    editor.putString(REPORTSTART_KEY_CRASHTYPE, crashtype);
                    editor.putString(REPORTSTART_KEY_PLUGININFO, plugin_info);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Fills props in place with identity, session, network type and a timestamp;
     * reportRenderTimeEvent calls it, and it adds no page-trail or version keys.
     */
    public static void setRenderTimeParams(Properties props) {
        if (TextUtils.isEmpty(QUA)) {
            QUA = Cocos2dxHelper.getTvAppQUA(true);
        }
        if (TextUtils.isEmpty(GUID)) {
            GUID = Cocos2dxHelper.getGUID();
        }
        if (TextUtils.isEmpty(APK_NAME) && sAppContext != null) {
            APK_NAME = sAppContext.getPackageName();
        }
        // Anything other than a connected ethernet link is recorded as "wifi"; without a context
        // the value stays empty and is sent as "".
        if (TextUtils.isEmpty(s_NetType) && sAppContext != null) {
            s_NetType = QQLiveUtils.isEthernetConnected(sAppContext) ? "ethernet" : "wifi";
        }

        // Same timestamp format as getInitedStatData, in the device's default time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String currentTime = timeFormat.format(new Date(System.currentTimeMillis()));


        setSNMProperties(props);
        props.put("guid", GUID != null ? GUID : "");
        String omgId = Cocos2dxHelper.getOmgId();
        props.put("omg_id", omgId == null ? "" : omgId);
        String omgBizId = Cocos2dxHelper.getOmgBizId();
        props.put("omg_biz_id", omgBizId == null ? "" : omgBizId);
        props.put("qua", QUA != null ? QUA : "");
        props.put("apk_name", APK_NAME != null ? APK_NAME : "");

        props.put("app_session", s_Session != null ? s_Session : "");
        props.put("net_type", s_NetType);
        props.put("time", currentTime);

    }

    /**
     * Hands a non-empty account id to WDKService.reportQQ; an empty id is ignored without a log,
     * while a missing context is logged.
     */
    public static void reportAccountId(String accountId) {
        if (sAppContext == null) {
            TVCommonLog.e(TAG, "reportAccountId: sAppContext is null!");
            return;
        }

        if (TextUtils.isEmpty(accountId)) {
            return;
        }

        // 上报登录账号
        WDKService.reportQQ(sAppContext, accountId);
    }

    /**
     * Flat-event counterpart of the account block in getInitedStatData, shared by setCommonParams
     * and setRenderTimeParams.
     */
    private static void setSNMProperties(Properties props) {
        String license_account = Cocos2dxHelper.getStringForKey("license_account", "");
        props.put("license_account", license_account);

        AccountItem accountItem = QQLiveUtils.getAccountItem();
        // Each login kind adds only its own id keys; keys for the other kinds are not written, so
        // a reused props keeps any earlier values under them.
        if (sCocos2dInitFinished && accountItem != null) {
            props.put("openid", accountItem.openId);
            props.put("kt_login", accountItem.ktLogin);
            props.put("main_login", accountItem.mainLogin);
            TVCommonLog.i(TAG, "initData kt login:" + accountItem.ktLogin);
            if (TextUtils.equals("qq", accountItem.ktLogin)) {
                props.put("kt_userid", accountItem.ktUserid);
            } else if (TextUtils.equals("ph", accountItem.ktLogin)) {
                props.put("kt_userid", accountItem.ktUserid);
                props.put("vuserid", accountItem.vuserid);
                props.put("vusession", accountItem.vuSession);
            } else if (TextUtils.equals("vu", accountItem.ktLogin)) {
                props.put("vuserid", accountItem.vuserid);
                props.put("vusession", accountItem.vuSession);
            }
        } else {
            props.put("kt_login", "");
            props.put("main_login", "");
            props.put("openid", "");

            props.put("kt_userid", "");
            props.put("vuserid", "");
            props.put("vusession", "");
        }
    }

    /**
     * Adds session and page context for status-bar reports; a path, when given, replaces the three
     * page-trail keys.
     */
    public static void addUniDataForStatusbar(Properties props, String path) {
        if (props == null) {
            props = new Properties();
        }
        // openid is always sent empty by this method.
        String openId = "";
        props.put("openid", openId);
        props.put("pull_from", s_PullFrom != null ? s_PullFrom : "");
        props.put("app_session", s_Session != null ? s_Session : "");
        // Unlike setCommonParams, the sequence is read without checking Cocos2d initialisation and
        // is stored as a Long object.
        long sequenceLong = StatProxy.getAppSequence();
        props.put("app_session_sequence", sequenceLong);
        // Either the path or the page-trail keys are written, never both in one call.
        if (!TextUtils.isEmpty(path)) {
            props.put("path", path);
        } else {
            props.put("page_step", s_PageStep + "");
            props.put("page_id", s_PageId != null ? s_PageId : "");
            props.put("ref_page_id", s_RefPageId != null ? s_RefPageId : "");
        }
    }

    /**
     * Skips the write when props is null or the key or value is empty, so an empty value never
     * overwrites an existing one.
     */
    public static void putProperty(Properties props, String key, String value) {
        if (null != props && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            props.put(key, value);
    }

    /**
     * 登录页面入口枚举类型，（用于上报统计）
     */
    public enum LoginPageEntrance {
        /**
         * Each constant carries the entrance string that reportLoginSucceed sends under the
         * "entrance" key.
         */
        LOGIN_PAGE_ENTRANCE_DETAIL("detail_page"),
        LOGIN_PAGE_ENTRANCE_ACCOUNT("account_page"),
        LOGIN_PAGE_ENTRANCE_ACYIVITY("activity_page"),
        ;

        public String value;

        private LoginPageEntrance(String value) {
            this.value = value;
        }

        /**
         * Package-private, so code outside this package reads the public value field instead.
         */
        String getValue() {
            return this.value;
        }
    }
}
