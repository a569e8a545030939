package com.tencent.qqlive.easyndk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvenex.icon.IconDownloadManager;
import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.statusbarbase.server.control.StatusbarParamUtils;
import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.ralsadex.deviceinfo.TDeviceInfo;
import com.tencent.qqlive.projection.ProjectionApi;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.report.ReportCollector;
import com.tencent.qqlivetv.startup.AppStartProxy;
import com.tencent.qqlivetv.utils.QRCodeUtils;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AndroidNDKSyncHelper {
    
    /**
     * Cached CGI preload decision; -2 until isSupportCgiPreload first resolves it. After that, 1
     * and 0 answer directly, and any other value falls through to the Cocos CGI preload tag on
     * every call.
     */
    static int m_iCgiPreloadTag = -2;
    /**
     * Cached definition preload flag from common config; -2 until isSupportDefPreload reads it
     * once. Values other than 1 and 0 defer to the Cocos def preload tag.
     */
    static int m_iDefPreloadTag = -2;
    /**
     * Cached VOD finish threshold; -2 until getVodFinishThresholdConfig first runs, after which it
     * is always a positive value.
     */
    static int m_iVodFinishThreshold = -2;

    /**
     * Set by setContext. While null, the status-bar methods log and return early and
     * setDafaultPlayer skips its preference writes.
     */
    static Context mContext = null;
    static String TAG = "AndroidNDKSyncHelper";
    /**
     * Maps a left icon id to a status-bar parameter string. It is filled by addStatusBarItemMap,
     * where the first value stored for a key wins, and read by setStatusBarShowParam.
     */
    private static HashMap<String, String> mStatusBarItemMap = new HashMap();
    /**
     * Last status-bar parameter chosen, reused by showStatusBar; when empty, showStatusBar falls
     * back to the video main parameter.
     */
    private static String mLastStatusBarShowParam = "";
    /**
     * While false, setStatusBarShowParam only records the chosen parameter and does not push it to
     * the status bar.
     */
    private static boolean isQQSplashPlayEnd = false;

    /**
     * Reads "openflag" of the "cgi_preload_config" common config; reached only through
     * getCgiPreloadTagImpl from isSupportCgiPreload.
     */
    private static int getCgiPreloadTag(){
        int value = CommonCfgManager.getIntCommonCfgWithFlag("cgi_preload_config", "openflag");
        TVCommonLog.i(TAG, "getCgiPreloadTag  value:" + value);
        return value;
    }

    private static native void notifyCocosResumeFocus();

    /**
     * Catching Throwable as well as Exception also covers errors such as UnsatisfiedLinkError when
     * the native symbol is not bound, so the failure is only logged.
     */
    public static void notifyCocosResumeFocusImpl() {
        try {
            notifyCocosResumeFocus();
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }

        catch (Throwable e)
        {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    private static int getDefPreloadTag(){
        int value = CommonCfgManager.getIntCommonCfgWithFlag("def_preload_config", "openflag");
        TVCommonLog.i(TAG, "getDefPreloadTag  value:" + value);
        return value;
    }

    private static int getVodFinishThreshold() {
        int isCanSend = CommonCfgManager.getIntCommonCfgWithFlag("vod_finish_threshold", "threshold");
        TVCommonLog.i(TAG, "getVodFinishThreshold  value:" + isCanSend);
        return isCanSend;
    }

    /**
     * iSuccess codes come from LongPollAppResponseHandler: 1 when the poll answered "ok", 2 on
     * failure or any other message, and 3 when the value was null or came from cache.
     */
    private static native void notifyNoCopyRightQRCode(int iSuccess, String strTag);

    /**
     * Same guard pattern as notifyCocosResumeFocusImpl: any Throwable from the JNI call is logged
     * and swallowed.
     */
    public static void notifyNoCopyRightQRCodeImpl(final int iSuccess, final String strTag) {
        try {
        	notifyNoCopyRightQRCode(iSuccess, strTag);
        }
        catch (Exception e)
        {
        	TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }
        
        catch (Throwable e)
        {
        	TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }
    private static native void setProjectionQRCode(String url,String imgPath);

    /**
     * Passes the projection QR URL and image path to native code, logging instead of throwing on
     * failure.
     */
    public static void setProjectionQRCodeImpl(final String url,final String imgPath) {
        try {
            setProjectionQRCode(url,imgPath);
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }

        catch (Throwable e)
        {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    private static native void setProjectionMemberData(ArrayList<TvBindPhoneInfo> updateTvBindPhoneInfo);

    /**
     * Forwards the bound-phone list to native code; the list object itself is passed as-is.
     */
    public static void setProjectionMemberDataImpl(final ArrayList<TvBindPhoneInfo> tvBindPhoneInfo) {
        try {
            setProjectionMemberData(tvBindPhoneInfo);
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }

        catch (Throwable e)
        {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    /**
     * Current video type, taken from the PathManager index that setVideoType writes.
     */
    public static int getVideoType() {
        return PathManager.getInstance().getIndex();
    }

    /**
     * Returns 0 when PathManager throws, so callers always get a value.
     */
    public static int getVideoTypeImpl() {
        try {
            return getVideoType();
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }

        catch (Throwable e)
        {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
        return 0;
    }

    /**
     * VIP state as tracked by PathManager.
     */
    public static int getPersonStatus() {
        return PathManager.getInstance().getVipState();
    }

    /**
     * Returns 0 if reading the VIP state throws.
     */
    public static int getPersonStatusImpl() {
        try {
            return getPersonStatus();
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }

        catch (Throwable e)
        {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
        return 0;
    }

    /**
     * JSON form of the recorded page path; the same string is attached as "path_ext" in
     * reportCustomEvent.
     */
    public static String getUserRoutes() {
        return PathManager.getInstance().toJsonString();
    }

    /**
     * Returns an empty string if serialising the path throws.
     */
    public static String getUserRoutesImpl() {
        try {
            return getUserRoutes();
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }

        catch (Throwable e)
        {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
        return "";
    }

    /**
     * Must be called before the status-bar methods and setDafaultPlayer, which otherwise do
     * nothing.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Looks up the watch-history record for the cover and returns its vid, or "" when no record
     * exists.
     */
    public static String getPlayerEpisodeList(String coverId) {
        VideoInfo videoInfo = HistoryRecordFacade.findHistory(coverId);
        String info = "";
        if(videoInfo != null) {
            info = videoInfo.v_vid;
        }
        return info;
    }

    /** 点播结束阈值，未配置或不大于0时取20 */
    public static int getVodFinishThresholdConfig()
    {
        // Config is read only on the first call; because a non-positive result is replaced by 20
        // below, the field never returns to -2. For example, a config value of 0 is cached as 20
        // for all later calls.
        if (m_iVodFinishThreshold == -2)
        {
            m_iVodFinishThreshold = getVodFinishThreshold();
            TVCommonLog.i(TAG, "### getVodFinishThresholdConfig get m_iVodFinishThreshold:" + m_iVodFinishThreshold);
        }

        if (m_iVodFinishThreshold <= 0) {
            m_iVodFinishThreshold = 20;
        }

        TVCommonLog.i(TAG, "### getVodFinishThresholdConfig get getVodFinishThreshold:" + m_iVodFinishThreshold);
        return m_iVodFinishThreshold;
    }

    /**
     * True only when the platform string matches the one checked here and the device client type
     * contains the model substring below. If fetching the client type throws, it stays "", so the
     * contains test fails and the method returns false.
     */
    public static boolean isSupportNetworkSetting(){
        if(Cocos2dxHelper.getPt().equals("TCL")){
            String clienttype = "";
            try{
                TDeviceInfo deviceinfo = TDeviceInfo.getInstance();
                clienttype = deviceinfo.getClientType(deviceinfo.getProjectID());
            }catch(Exception e){
                TVCommonLog.e(TAG, "isSupportNetworkSetting tcl get clienttype err1.");
            }catch(Throwable e){
                TVCommonLog.e(TAG, "isSupportNetworkSetting tcl get clienttype err2.");
            }
            TVCommonLog.i(TAG, "isSupport4kDefinition tcl clienttype:" + clienttype);
            if (clienttype.contains("TCL-CN-MS828")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decision order: a stored "is_support_4k" of 0 or 1 overrides everything. Otherwise a Cocos
     * 4k tag of "0" or "1" decides directly, and tag "2" means decide by device model. Any other
     * tag, or tag "2" on a platform not covered below, gives false.
     */
    public static boolean isSupport4kDefinition(){
        int ext = Cocos2dxHelper.getIntegerForKey("is_support_4k", -1);
        if(ext == 0){
            return false;
        }else if(ext == 1){
            return true;
        }

        if(Cocos2dxHelper.getDefinition4kTag().equals("0")){
            return false;
        }else if(Cocos2dxHelper.getDefinition4kTag().equals("1")){
            return true;
        }else if(Cocos2dxHelper.getDefinition4kTag().equals("2")){
            // For these two platform strings, or VRom type 3, the firmware tag read from the
            // ro.build.firmwaretag system property is mapped to a board label, and only some
            // labels enable 4K.
            if(Cocos2dxHelper.getPt().equals("CH") || (Cocos2dxHelper.getPt().equals("CHIQ")) || (3 == Cocos2dxHelper.getVRomType())){
                String channelFlagShort = "";
                channelFlagShort = Cocos2dxHelper.getSystemStringValue("ro.build.firmwaretag", "");

                // Stays "UNKNOW" for unrecognised firmware tags. Tags mapped to the two labels not
                // accepted at the check below also end up returning false.
                String channelFlag = "UNKNOW";
                if("ZLM60HiS2".equalsIgnoreCase(channelFlagShort) || "ZLM60HiS".equalsIgnoreCase(channelFlagShort)){
                    channelFlag = "MTK5508";
                }else if("ZLS58Gi".equalsIgnoreCase(channelFlagShort) || "ZLS58Gi4X".equalsIgnoreCase(channelFlagShort) || "ZLS58GiH".equalsIgnoreCase(channelFlagShort)){
                    channelFlag = "MST638";
                }else if("ZLM50HiS".equalsIgnoreCase(channelFlagShort)){
                    channelFlag = "MTK5327";
                }else if("ZLS59GiQ2".equalsIgnoreCase(channelFlagShort) || "ZLS59GiD".equalsIgnoreCase(channelFlagShort)){
                    channelFlag = "MST628";
                }else if("ZLM66HiP".equalsIgnoreCase(channelFlagShort)
                        || "ZLM65HiS".equalsIgnoreCase(channelFlagShort)
                        || "ZLM65HiS2".equalsIgnoreCase(channelFlagShort)
                        || "ZLM65HiS3".equalsIgnoreCase(channelFlagShort)){
                    channelFlag = "Other4KBoard";
                }

                if(channelFlag.equalsIgnoreCase("MTK5508") || channelFlag.equalsIgnoreCase("MST638") || ("Other4KBoard".equalsIgnoreCase(channelFlag))){
                    return true;
                }else{
                    return false;
                }
            }
            if(Cocos2dxHelper.getPt().equals("TCL")){
                String clienttype = "";
                try{
                    TDeviceInfo deviceinfo = TDeviceInfo.getInstance();
                    clienttype = deviceinfo.getClientType(deviceinfo.getProjectID());
                }catch(Exception e){
                    TVCommonLog.e(TAG, "isSupport4kDefinition tcl get clienttype err1.");
                }catch(Throwable e){
                    TVCommonLog.e(TAG, "isSupport4kDefinition tcl get clienttype err2.");
                }
                // Trimmed because the comparison below requires an exact, case-insensitive match
                // of the whole client type, unlike the substring test in isSupportNetworkSetting.
                clienttype = clienttype.trim();
                TVCommonLog.i(TAG, "isSupport4kDefinition tcl clienttype:" + clienttype);
                if(clienttype.equalsIgnoreCase("TCL-CN-MS828C-C1-UD")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828C-C1-UDG")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828C-C1-CUD")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828-P1-UD")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828C-C1-CU")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828C-C2-CUG")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828-A620U-UDM")
                    || clienttype.equalsIgnoreCase("ROWA-CN-MS828-U5000-UD")
                    || clienttype.equalsIgnoreCase("ROWA-CN-MS828C-XU2000-SCUD")
                    || clienttype.equalsIgnoreCase("TSB-CN-MS828C-U7600C-UD")
                    || clienttype.equalsIgnoreCase("TSB-CN-MS828-U6600C-UDM")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828-E5800A-UDT")
                    || clienttype.equalsIgnoreCase("TCL-CN-MS828C-C1-UDJ")
                    ||clienttype.equalsIgnoreCase("TCL-CN-MS828C-C1-UDGJ")){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isSupportSwitchDefLogin()
    {
        // Defaults to 1, so the feature is on unless the stored key explicitly holds another
        // value.
        int ext = Cocos2dxHelper.getIntegerForKey("switchdef_login_flag", 1);
        if(ext == 1){
            return true;
        }
        else{
            return false;
        }
    }

    public static boolean isSupportTrailerLoopPlay()
    {
        // Defaults to 1; any stored value other than 1 disables trailer loop play.
        int ext = Cocos2dxHelper.getIntegerForKey("trailer_loop_support", 1);
        if(ext == 1){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * A cached config flag of 1 or 0 decides directly. Any other value, such as one meaning "not
     * configured", defers to the Cocos def preload tag, which must be "1" for true.
     */
    public static boolean isSupportDefPreload(){
        if(m_iDefPreloadTag == -2){
            m_iDefPreloadTag = getDefPreloadTag();
            TVCommonLog.i(TAG, "### isSupportDefPreload get getDefPreloadTag m_iDefPreloadTag:" + m_iDefPreloadTag);
        }
        if(m_iDefPreloadTag == 1){
            return true;
        }
        if(m_iDefPreloadTag == 0){
            return false;
        }
        if(Cocos2dxHelper.getDefPreloadTag().equals("1")){
            return true;
        }
        return false;
    }

    /**
     * Pushes the parameters first and then shows the bar, so the bar appears with the last chosen
     * item or, if none was chosen, with the video main parameter.
     */
    public static void showStatusBar() {
        if (mContext == null) {
            TVCommonLog.e(TAG, "mContext=null, need init first!");
            return;
        }
        if (TextUtils.isEmpty(mLastStatusBarShowParam)) {
            StatusBarControlProxy.getInstance().showStatusParams(mContext.getPackageName(), StatusbarParamUtils.getVideoMainParam());
        } else {
            StatusBarControlProxy.getInstance().showStatusParams(mContext.getPackageName(), mLastStatusBarShowParam);
        }
        StatusBarControlProxy.getInstance().showStatusBar(mContext.getPackageName(), "");
    }

    /**
     * leftIconId is not used; the focus request always carries an empty second argument.
     */
    public static void focusStatusBar(String leftIconId) {
        if (mContext == null) {
            TVCommonLog.e(TAG, "mContext=null, need init first!");
            return;
        }
        TVCommonLog.d(TAG, "focusStatusBar");
        StatusBarControlProxy.getInstance().focusStatusBar(mContext.getPackageName(), "");
    }

    /**
     * Marks Cocos initialisation as complete in TvCommonSyncHelper.
     */
    public static void resetStatusbarInitOKState() {
        TvCommonSyncHelper.setCocosInitOk(true);
    }

    /**
     * For an id with no stored value, the default main parameter is shown at once, whether or not
     * the splash has ended, and mLastStatusBarShowParam keeps its old value. For a known id, the
     * value is remembered and pushed only if the splash has ended; otherwise showStatusBar applies
     * it later.
     */
    public static void setStatusBarShowParam(String leftIconId) {
        if (mContext == null) {
            TVCommonLog.e(TAG, "mContext=null, need init first!");
            return;
        }
        if (TextUtils.isEmpty(mStatusBarItemMap.get(leftIconId))) {
            TVCommonLog.e(TAG, "key[" + leftIconId + "]'s Value=null, return!");
            StatusBarControlProxy.getInstance().showStatusParams(mContext.getPackageName(), StatusbarParamUtils.getVideoMainParam());
            return;
        }
        Log.d(TAG, "setStatusBarShowParam, key[" + leftIconId + "]");
        mLastStatusBarShowParam = mStatusBarItemMap.get(leftIconId);
        if (isQQSplashPlayEnd) {
            StatusBarControlProxy.getInstance().showStatusParams(mContext.getPackageName(), mStatusBarItemMap.get(leftIconId));
        }
    }

    /**
     * Only gates future setStatusBarShowParam calls. Setting it to true does not replay a
     * parameter recorded earlier; showStatusBar does that.
     */
    public static void setQQSplashPlayEndFlg(boolean flag) {
        isQQSplashPlayEnd = flag;
    }

    /**
     * Stores the argument itself as the status-bar parameter, without looking it up in
     * mStatusBarItemMap.
     */
    public static void setDefaultStatusBarParam(String leftIconId) {
        mLastStatusBarShowParam = leftIconId;
    }
    
    /**
     * Answers false outright when the economic memory policy is 2 or higher, and the cache is
     * filled only inside this branch. A stored "IsPreloadFlag" of 0 or 1 wins; the default of 2
     * falls back to the common config. For example, preflag 2 and config -1 cache -1, and the
     * Cocos CGI tag then decides on each call.
     */
    public static boolean isSupportCgiPreload(){
        if(Cocos2dxHelper.getEconomicMemoryPolicy() < 2){
            if(m_iCgiPreloadTag == -2){
                int preflag = Cocos2dxHelper.getIntegerForKey("IsPreloadFlag", 2);
                TVCommonLog.i(TAG, "m_iCgiPreloadTag = "+ m_iCgiPreloadTag +",preflag = "+ preflag);
                if (preflag == 0) {
                    m_iCgiPreloadTag = 0;
                }else if (preflag == 1 ) {
                    m_iCgiPreloadTag = 1;
                }else {
                    m_iCgiPreloadTag = getCgiPreloadTagImpl();
                    TVCommonLog.e(TAG, "### isSupportCgiPreload get getCgiPreloadTag m_iCgiPreloadTag:" + m_iCgiPreloadTag);
                }
            }
            if(m_iCgiPreloadTag == 1){
                return true;
            }
            if(m_iCgiPreloadTag == 0){
                return false;
            }

            if (TextUtils.equals(Cocos2dxHelper.getCgiPreloadTag(), "1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the UI thread. tag must be a decimal integer string. Before issuing the request it
     * cancels queued requests tagged with tag minus one, and the new LongPollRequestHandler tags
     * itself with tag. So a call with tag "5" cancels the poll sent with tag "4", and the next
     * call with "6" will cancel this one.
     */
    public static void sendLongPollNoCopyRightRequest(final String coverId,final String url, final String tag) {
    	    	
    	QQLiveTV.getInstance().runOnUiThread(new Runnable() {       	           
	        @Override  
	        public void run() {
	        	// The response handler carries the same tag, so native code can match the
	        	// notifyNoCopyRightQRCode result to this request.
	        	LongPollAppResponseHandler handler = new LongPollAppResponseHandler();
	        	handler.setTag(tag);
	        	int iTag = Integer.valueOf(tag) - 1;	        	
	        	GlobalManager.getInstance().getRequestQueue().cancelAll(String.valueOf(iTag));
	        	GlobalManager.getInstance().getAppEngine().get(new LongPollRequestHandler(tag, url, coverId), handler);
	        }
    	});
    }

    /**
     * Returns false when there is no activity or it is finishing; otherwise returns whether
     * NativeActivityStackTools could pop back to the frame.
     */
    public static boolean startBackIntentActivity(final String frameKey,final boolean isMax){
        QQLiveTV qqliveTV = QQLiveTV.getInstance();
        if(qqliveTV != null && !qqliveTV.isFinishing()){
            boolean bSuccess = NativeActivityStackTools.getInstance().popToFrame(qqliveTV, frameKey,isMax);
            return bSuccess;
        }

        return false;
    }

    /**
     * Registers the frame key on the UI thread; does nothing when the activity instance is absent.
     */
    public static void sendbackFramekeyCreated(final String frameKey){
        if(QQLiveTV.getInstance() == null){
            return;
        }
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TVCommonLog.i(TAG,"sendbackFramekeyCreated:" + frameKey);
                NativeActivityStackTools.getInstance().setFrameKey(frameKey);
            }
        });
    }

    /**
     * Removes the frame from the native activity stack on the UI thread; the log line runs even
     * when no activity exists.
     */
    public static void sendbackFramekeyDestroyed(final String frameKey){
        TVCommonLog.i(TAG,"sendbackFramekeyDestroyed:" + frameKey);
        if(QQLiveTV.getInstance() == null){
            return;
        }
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeActivityStackTools.getInstance().removeFrame(frameKey);
            }
        });
    }

    /**
     * Broadcast limited to this app's package by setPackage, asking for projection QR-code data.
     */
    public static void getProjectionInfo(){
        Intent intent = new Intent("com.tencent.projection.get_qrcode_data");
        intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        QQLiveApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Package-restricted broadcast requesting the projection member list.
     */
    public static void getProjectionMemberData(){
        Intent intent = new Intent("com.tencent.projection.get_member_data");
        intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        QQLiveApplication.getAppContext().sendBroadcast(intent);
    }

    public static void startProjectionConnect(){
        ProjectionApi.connect(QQLiveApplication.getAppContext());
    }

    /**
     * Serialises a TvBindPhoneInfo with only the guid and nick set to JSON through Gson, and sends
     * it as the "member" extra of the package-restricted delete broadcast.
     */
    public static void deleteMultiScreenData(String phoneGuid,String qQNick){
        Intent intent = new Intent(BROADCAST_REQUEST_DEL_MEMBER);
        TvBindPhoneInfo member = new TvBindPhoneInfo();
        member.phoneGuid=phoneGuid;
        member.qqNick=qQNick;
        Gson gson = new Gson();
        String memberStr = gson.toJson(member);
        intent.putExtra("member", memberStr);
        intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        QQLiveApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * 获取平台名
     */
    public static String getVipPlatform() {
        // Passes mContext as-is, so it relies on setContext having run.
        String platform = AppStartProxy.getStartManager(mContext).getSourceName();
        TVCommonLog.i(TAG,"getVipPlatform ="+platform);
        return platform;
    }

    /**
     * The report methods below only forward their arguments to ReportCollector.
     */
    public static void sendReportEnterCatalogCH(String catalogId) {
    	ReportCollector.getInstance().reportCatalog(catalogId);
    }

    public static void sendReportEnterDetailPageCH(String coveId) {
    	ReportCollector.getInstance().reportDetailEnter(coveId);
    }
    
    public static void sendReportSearchVideoCH(String coveId, int type) {
    	ReportCollector.getInstance().reportSearch(coveId, type);
    }

    public static void sendReportAddVideoFavCH(String coveId) {
    	ReportCollector.getInstance().reportFavAdd(coveId);
    }

    public static void sendReportRemoveVideoFavCH(String coveId) {
    	ReportCollector.getInstance().reportFavRemove(coveId);
    }

    private static int getCgiPreloadTagImpl() {
        return getCgiPreloadTag();
    }

    /**
     * Never returns null: a missing icon path becomes "".
     */
    public static String getIconSkin(String coreID){
        String skinPath = IconDownloadManager.getInstance().getIconPath(coreID);
        if(skinPath == null) {
            // 无皮肤路径时返回空字符串
            skinPath = "";
        }
        return skinPath;
    }

    /**
     * Produces a new random UUID on every call.
     */
    public static String getUUID(){
        return  UUID.randomUUID().toString();
    }

    /**
     * Broadcast action used by deleteMultiScreenData.
     */
    private static final String BROADCAST_REQUEST_DEL_MEMBER = "request_projection_del_member";

    /**
     * Ignores an empty key or value. An existing key is never overwritten, so the first value
     * registered for an icon id stays in effect.
     */
    public static void addStatusBarItemMap( String key, String value) {
        if (!TextUtils.isEmpty(key) && !mStatusBarItemMap.containsKey(key)) {
            if (!TextUtils.isEmpty(value)) {
                TVCommonLog.d(TAG, "addStatusBarItemMap Key[" + key + "], value[" + value + "]");
                mStatusBarItemMap.put(key, value);
            }
        }
    }

    public static void reportCustomEvent(String valueMap) {
        if (TextUtils.isEmpty(valueMap)) {
            return;
        }
        if (QQLiveTV.getInstance() == null) {
            return;
        }
        Properties properties = parseProperty(valueMap);
        String eventId = properties.getProperty("event_id");
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        properties.remove("event_id");
        reportCustomEvent(eventId, properties);
    }

    /**
     * The report runs on the UI thread and the given Properties object is changed in place by the
     * added path and common fields. A null properties argument sends only the single event. The
     * actions click, show and elementShow also record tupe and send a second, shared event.
     */
    public static void reportCustomEvent(final String eventId, final Properties properties) {
        if (QQLiveTV.getInstance() == null)
            return;
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (properties == null) {
                    Properties originProperties = new Properties();
                    originProperties.setProperty("path_ext", PathManager.getInstance().toJsonString());
                    originProperties.setProperty("path", PathManager.getInstance().getPathOriginal());
                    StatUtil.setCommonParams(originProperties);
                    StatService.trackCustomKVEvent(QQLiveTV.getContext(), eventId, originProperties);
                } else {
                    properties.setProperty("path_ext", PathManager.getInstance().toJsonString());
                    properties.setProperty("path", PathManager.getInstance().getPathOriginal());
                    StatUtil.setCommonParams(properties);
                    StatService.trackCustomKVEvent(QQLiveTV.getContext(), eventId, properties);

                    // The second event name depends on the action: click, show and elementShow
                    // each map to their own aggregate event id, and all other actions send nothing
                    // extra.
                    String action = properties.getProperty("action", "");
                    if (TextUtils.equals(action, "click") || TextUtils.equals(action, "show") || TextUtils.equals(action, "elementShow"))
                    {
                        StatUtil.recordAndSetTupe(properties);
                        if (TextUtils.equals(action, "click"))
                        {   // 针对所有视频点击事件
                            TVCommonLog.d(TAG, "AndroidNDKSync reportUAStream: action click!" +
                                    ", tupe: " + properties.getProperty("tupe") +
                                    ", ref_tupe: " + properties.getProperty("ref_tupe"));
                            StatService.trackCustomKVEvent(QQLiveTV.getContext(), "tv_video_action_click", properties);
                        }
                        else if (TextUtils.equals(action, "show"))
                        {   // 针对所有页面曝光事件
                            TVCommonLog.d(TAG, "AndroidNDKSync reportUAStream: action show!" +
                                    ", tupe: " + properties.getProperty("tupe") +
                                    ", ref_tupe: " + properties.getProperty("ref_tupe"));
                            StatService.trackCustomKVEvent(QQLiveTV.getContext(), "tv_video_page_show", properties);
                        }
                        else if (TextUtils.equals(action, "elementShow"))
                        {   // 针对所有元素曝光事件
                            TVCommonLog.d(TAG, "AndroidNDKSync reportUAStream: action element_show!" +
                                    ", tupe: " + properties.getProperty("tupe") +
                                    ", ref_tupe: " + properties.getProperty("ref_tupe"));
                            StatService.trackCustomKVEvent(QQLiveTV.getContext(), "tv_video_element_show", properties);
                        }
                    }
                }
            }
        });
    }

    public static Properties parseProperty(String x) {
        Properties ret = new Properties();
        if (TextUtils.isEmpty(x)) {
            return ret;
        }
        String[] array = x.split("\\$\\$");
        for (String p : array) {
            if (!TextUtils.isEmpty(p)) {
                String key = null;
                String value = null;
                String[] vsArray = p.split("@@");
                if (vsArray.length == 1) {
                    key = vsArray[0];
                    value = null;
                } else if (vsArray.length == 2) {
                    key = vsArray[0];
                    value = vsArray[1];
                } else {
                    TVCommonLog.e(TAG, "error array length: " + vsArray.length);
                }
                if (key != null) {
                    ret.put(key, value == null ? "" : value);
                }
            }
        }
        return ret;
    }

    /**
     * Decodes the bytes with the platform default charset before parsing.
     */
    public static Properties parseProperty(byte[] x) {
        return parseProperty(new String(x));
    }

    /**
     * Path updates are applied on the UI thread and dropped if no activity instance exists. type
     * is converted with PathType.fromValue.
     */
    public static void addPath(final int type, final String frameKey, final String name, final String ext) {
        TVCommonLog.i(TAG, "addPath:" + type + "->" + frameKey + "->" + name + "->" + ext);
        if (QQLiveTV.getInstance() == null) {
            return;
        }
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PathManager.getInstance().addOrUpdate(frameKey, name, PathType.fromValue(type), ext);
            }
        });
    }

    /**
     * Removes the frame's entry from the recorded path on the UI thread.
     */
    public static void removePath(final String frameKey) {
        if (QQLiveTV.getInstance() == null) {
            return;
        }
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PathManager.getInstance().removeFrame(frameKey);
            }
        });
    }

    /**
     * Sets the PathManager index that getVideoType later returns.
     */
    public static void setVideoType(final int type) {
        if (QQLiveTV.getInstance() == null) {
            return;
        }
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PathManager.getInstance().setIndex(type);
            }
        });
    }

    /**
     * Toggles PathManager's extended-path flag on the UI thread.
     */
    public static void setExtPullFlag(final boolean enable) {
        if (QQLiveTV.getInstance() == null) {
            return;
        }
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PathManager.getInstance().setExtEnabled(enable);
            }
        });
    }

    /**
     * Any Throwable from scheduling is logged and swallowed.
     */
    public static void setExtPullFlagImpl(final boolean enable) {
        try {
            setExtPullFlag(enable);
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        }
        catch (Throwable e)
        {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    public static void addPathPageName(final String frameKey, final String pageName) {
        if (QQLiveTV.getInstance() == null) {
            return;
        }
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PathManager.getInstance().setPageName(frameKey, pageName);
            }
        });
    }

    /**
     * Clears every recorded path entry on the UI thread.
     */
    public static void destroyPathRecorder() {
        QQLiveTV.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PathManager.getInstance().clear();
            }
        });
    }

    /**
     * Any Throwable thrown while posting the clear is logged, not propagated.
     */
    public static void destroyPathRecorderImpl() {
        try {
            destroyPathRecorder();
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    /**
     * Stores the player choice in the "<package>_PlayerChoice" preferences under "player_choice"
     * from a background AsyncTask: 0 stores auto, 1 stores system, 2 stores self, and any other
     * index writes nothing. Writes are skipped when mContext is null. commit is synchronous, but
     * it runs off the calling thread.
     */
    public static void setDafaultPlayer(final int index)
    {
        AsyncTask<Integer, Integer, String> asyncTask = new AsyncTask<Integer, Integer, String>() {
            @Override
            protected String doInBackground(Integer... params) {
                int dif_index = index;
                // 12019、10020 渠道强制使用系统播放器
                if (12019 == Cocos2dxHelper.getChannelID() || 10020 == Cocos2dxHelper.getChannelID())
                {
                    TVCommonLog.i(TAG, "### setDafaultPlayer" + " index:" + index + ", CHJJ force to " + "PLAYER_CHOICE_SYSTEM.");
                    dif_index = 1;
                }
                switch(dif_index) {
                    case 0:
                        TVCommonLog.i(TAG, "setDafaultPlayer: PLAYER_CHOICE_AUTO!");
                        if (mContext != null) {
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName() + "_PlayerChoice"
                                    , Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString("player_choice", "auto").commit();
                        }
                        break;
                    case 1:
                        TVCommonLog.i(TAG, "setDafaultPlayer: PLAYER_CHOICE_SYSTEM!");
                        if (mContext != null) {
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName() + "_PlayerChoice"
                                    , Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString("player_choice", "system").commit();
                        }
                        break;
                    case 2:
                        TVCommonLog.i(TAG, "setDafaultPlayer: PLAYER_CHOICE_SELF!");
                        if (mContext != null) {
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName() + "_PlayerChoice"
                                    , Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString("player_choice", "self").commit();
                        }
                        break;
                }
                return null;
            }
        };
        asyncTask.execute(new Integer[0]);
    }

    /**
     * False when there is no connectivity service, no active network, the network is unavailable,
     * or its state is anything but CONNECTED.
     */
    public static boolean isNetworkAvailable(){
        final ConnectivityManager connManager = (ConnectivityManager) QQLiveApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) return false;
        NetworkInfo network = connManager.getActiveNetworkInfo();
        if (network != null && network.isAvailable()) {
            return (network.getState() == NetworkInfo.State.CONNECTED);
        }
        return false;
    }

    /**
     * Renders url as a 600x600 QR code and writes it as JPEG at quality 80 to a fixed
     * "nocopyrightQR.jpg" in the app files directory, deleting any previous file first, so each
     * call replaces the last image. Returns the path, or "" if compression fails or an exception
     * occurs.
     */
    public static String getNoCopyRightQRCodePath(String url){
        TVCommonLog.i(TAG , "AndroidNDKSyncHelper.getNoCopyRightQRCodePath url=" + url);
        String filePath = QQLiveApplication.getAppContext().getFilesDir().getAbsolutePath()+ File.separator + "nocopyrightQR"+".jpg";
        TVCommonLog.i(TAG,"getNoCopyRightQRCodePath ="+filePath);
        OutputStream os = null;
        File file = new File(filePath);

        if(file.exists()) {
            file.delete();
            TVCommonLog.i(TAG , "AndroidNDKSyncHelper.getNoCopyRightQRCodePath file.delete();");
        }
        try {
            file.createNewFile();
            final Bitmap bm = QRCodeUtils.createQRCode(600, 600, url);
            os = new FileOutputStream(file);
            if(bm != null && !bm.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                TVCommonLog.e(TAG, "getNoCopyRightQRCodePath bm.compress err.");
                filePath = "";
            }
        }
        catch (Exception e)
        {
            TVCommonLog.e(TAG, "getNoCopyRightQRCodePath err.");
            filePath = "";
        }
        finally {
            // The stream is closed in finally so the file handle is released even when encoding
            // fails.
            if(os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "getNoCopyRightQRCodePath OutputStream close IOException.");
                }
            }
        }
        return filePath;
    }


    /**
     * Same rendering as getNoCopyRightQRCodePath, but to a different fixed file in the files
     * directory. It also returns "" when createQRCode yields no bitmap.
     */
    public static String getQRCodePath(String url){
        TVCommonLog.i(TAG,"AndroidNDKSyncHelper.getQRCodePath url="+url);
        String filePath = QQLiveApplication.getAppContext().getFilesDir().getAbsolutePath()+ File.separator+".jpg";
        TVCommonLog.i(TAG,"getQRCodePath ="+filePath);
        OutputStream os = null;
        try {
            File file = new File(filePath);
            if(file.exists()){
                file.delete();
                TVCommonLog.i(TAG,"AndroidNDKSyncHelper.getQRCodePath file.delete();");
            }
            file.createNewFile();
            final Bitmap bm = QRCodeUtils.createQRCode(600,600,url);
            os = new FileOutputStream(file);
            if(bm != null) {
            	boolean isOk = bm.compress(Bitmap.CompressFormat.JPEG, 80, os);
            	if (!isOk) {
            		TVCommonLog.e(TAG, "getQRCodePath bm.compress err.");
                    filePath = "";
            	}
            }else {
                TVCommonLog.e(TAG, "getQRCodePath bm.compress err.");
                filePath = "";
            }
        }catch (Exception e){
            TVCommonLog.e(TAG, "getQRCodePath err.");
            filePath = "";
        }
        finally {
            if(os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    TVCommonLog.e(TAG, "os closed failed");
                }
            }
        }
        return filePath;
    }
}
