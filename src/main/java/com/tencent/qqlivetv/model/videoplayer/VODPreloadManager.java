/*
 * Keeps one shared media player and a list of next-video preload tasks, so that a video's play
 * data can be requested ahead of real playback and reused when the same request comes back.
 * Callers store a request (vid, definition, positions, charge flag) through the notify methods,
 * which post work to the main looper, or through addPreloadTask, which registers the vid with the
 * play manager and queues a holder for it. OpenMediaPlayer builds login and play info from those
 * stored fields and opens a freshly created player, marking the preload as running and starting
 * its 20-minute clock. isUsePreloadCgi later compares a real play request against that stored
 * snapshot (vid, definition, account, VIP flag, age) to decide whether the preloaded result can be
 * used. The listener objects built once in the constructor are attached in createMediaPlayer and
 * detached in releaseMediaplayer, and the player, the state fields and the queue all live in the
 * single instance returned by getInstance.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.startup.AppStartProxy;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the request snapshot used for comparison and the live player, so the compare methods
 * and the open path must read the same fields.
 */
public class VODPreloadManager {

    private static final String TAG = "VODPreloadManager";

    /**
     * Filled on the first getInstance call; being public, other code can also read or replace it
     * directly.
     */
    public static VODPreloadManager mInstance = null;

    /**
     * Set true only at the end of a successful OpenMediaPlayer; cleared by releaseMediaplayer and
     * by setPlayState(PLAYER_INIT). getPreloadVid and isPreloading report through it.
     */
    private boolean mIsPreloading = false;
    /**
     * One-shot flag: setCancelPreloadFlag sets it, and the next isUsePreloadCgi call consumes it,
     * returning false once and resetting it; releaseRelatedData also resets it.
     */
    private boolean mIsCancelPreload = false;
    /**
     * Wall-clock milliseconds of the last open or addPreloadTask; -1 means none, which
     * isPreloadTimeout treats as already timed out.
     */
    private long mPreloadTime = -1;
    private String mAccessToken;
    private String mOpenID;
    private String mCid;
    private String mNextVid;
    private boolean misVip;
    /**
     * Account snapshot taken when a request is made, compared by isUserInfoChange; a null account
     * at request time leaves the previous snapshot in place.
     */
    private AccountInfo mAccountItem;
    /**
     * Bound to the main looper, so everything the notify methods post runs on the main thread
     * rather than on the caller's thread.
     */
    private Handler mUIHandler;
    private TVK_IMediaPlayer mTVK_IMediaPlayer;

    /**
     * Set to PLAYER_INIT when a player is created or released and to PLAYER_OPEN after
     * openMediaPlayer; other values arrive only through setPlayState.
     */
    PlayState mPlayState;

    /**
     * Public original-logo flag and rectangle; this class writes none of them except resetting the
     * show flag in releaseRelatedData.
     */
    public boolean mIsOrigLogoShow = false;
    public int mOrigLogoXaxis = 0;
    public int mOrigLogoYaxis = 0;
    public int mOrigLogoWidth = 0;
    public int mOrigLogoHeight = 0;

    /**
     * Request parameters shared by the open and preload paths; notify methods and addPreloadTask
     * overwrite them, and clearPreloadInfo resets them to null, 0, -1 and false.
     */
    String mDefinition;
    boolean mIsNeedCharge;
    String mVid;
    public int mExtra;
    int mStartPos;
    int mEndPos;
    int mPlayId = -1;
    /**
     * Public and not filled in this class; releaseRelatedData resets it to null.
     */
    public TVK_NetVideoInfo mVideoInfo = null;

    //preload next vid data queue
    private ArrayList<PlayerInfoHolder> mPreLoadData = new ArrayList<>();

    //callback begin
    private TVK_IMediaPlayer.OnPreAdListener mViewOnPreAdListener;
    /**
     * Each listener is built once with this manager and reattached to every new player, so
     * replacing the player never needs new listener objects.
     */
    private TVK_IMediaPlayer.OnVideoPreparingListener mOnVideoPreparingListener;
    private TVK_IMediaPlayer.OnVideoPreparedListener mOnVideoPreparedListener;
    private TVK_IMediaPlayer.OnNetVideoInfoListener mOnNetVideoInfoListener;
    private TVK_IMediaPlayer.OnInfoListener mOnInfoListener;
    private TVK_IMediaPlayer.OnErrorListener mOnErrorListener;
    private TVK_IMediaPlayer.OnLogoPositonlistener logoListener;
    //callback end

    private VODPreloadManager() {
        // Starts in PLAYER_INIT so getPlayState has a value before any player exists.
        mPlayState = PlayState.PLAYER_INIT;

        mOnErrorListener = new PreloadErrorListener2(this);
        mViewOnPreAdListener = new PreloadAdListener(this);
        mOnVideoPreparingListener = new VodPreparingListener(this);
        mOnVideoPreparedListener = new VodPreparedListener(this);
        mOnNetVideoInfoListener = new VodNetVideoInfoListener(this);
        mOnInfoListener = new PreloadInfoListener(this);
        logoListener = new PreloadLogoListener(this);

        // The main looper is taken from the application context, so the handler does not depend on
        // which thread first calls getInstance.
        mUIHandler = new Handler(QQLiveApplication.getAppContext().getMainLooper());

        mPreLoadData.clear();
    }

    /**
     * Always opens on a fresh player: any existing one is released first, then a new one is
     * created and opened with the stored mVid, mCid, mDefinition and positions, so those fields
     * must be set beforehand, as notifyOpenMediaPlayer does.
     */
    final void OpenMediaPlayer() {
        TVCommonLog.i(TAG, "### OpenMediaPlayer.");
        // Releasing also sets mPlayState to PLAYER_INIT and mIsPreloading to false; they only
        // become OPEN and true again at the end of this method.
        if (mTVK_IMediaPlayer != null) {
            TVCommonLog.i(TAG, "### OpenMediaPlayer mTVK_IMediaPlayer already exist need release.");
            releaseMediaplayer();
        }

        if (mTVK_IMediaPlayer == null) {
            TVCommonLog.i(TAG, "### OpenMediaPlayer createMediaPlayer.");
            createMediaPlayer();
        }
        // createMediaPlayer returns with the field still null when the factory fails; stopping
        // here leaves the state at PLAYER_INIT and mIsPreloading false.
        if (mTVK_IMediaPlayer == null) {
            TVCommonLog.e(TAG, "### OpenMediaPlayer mTVK_IMediaPlayer null, abort.");
            return;
        }

        //1、init UserInfo
        TVK_UserInfo userInfo = new TVK_UserInfo();
        AccountInfo accountItem = AccountProxy.getAccount();
        if (accountItem != null) {
            TVCommonLog.i(TAG, "OpenMediaPlayer kt login:" + accountItem.kt_login);
            // A "qq" login sends open-API credentials only while the login has not expired,
            // otherwise empty ones; any other login type sends a cookie, for example vuserid 123
            // and session abc give "vuserid=123;vusession=abc;main_login=vu".
            if (TextUtils.equals("qq", accountItem.kt_login)) {
                if (AccountProxy.isLoginNotExpired()) {
                    userInfo.setOpenApi(AccountProxy.getOpenID(), AccountProxy.getAccessToken(), "YOUR_APP_ID", "qzone");
                } else {
                    userInfo.setOpenApi("", "", "YOUR_APP_ID", "qzone");
                }
            } else {
                if (AccountProxy.isLoginNotExpired()) {
                    String cookie = "vuserid=" + accountItem.vuserid + ";vusession=" + accountItem.vusession + ";main_login=vu";
                    TVCommonLog.i(TAG, "OpenMediaPlayer cookie set, vuserid:" + accountItem.vuserid);
                    userInfo.setLoginCookie(cookie);
                } else {
                    userInfo.setLoginCookie("");
                }
            }
            // This snapshot is what isUserInfoChange later compares with the account of the real
            // play request.
            mAccountItem = accountItem;
        } else {
            TVCommonLog.e(TAG, "getAccountItem null.");
            userInfo.setLoginCookie("");
            userInfo.setOpenApi("", "", "YOUR_APP_ID", "qzone");
        }
        userInfo.setVip(VipManagerProxy.isVip());
        // The VIP flag is read a second time and kept for isUserInfoChange, which returns true
        // when it differs from the flag given at play time.
        misVip = VipManagerProxy.isVip();

        //2、init PlayerVideoInfo
        TVK_PlayerVideoInfo playInfo = new TVK_PlayerVideoInfo();
        playInfo.setVid(mVid);
        playInfo.setCid(mCid);
        playInfo.setNextVid(mNextVid);
        playInfo.setPlayType(2);
        playInfo.setNeedCharge(mIsNeedCharge);
        playInfo.addAdRequestParamMap("boxid", Cocos2dxHelper.getBoxId());
        playInfo.setReportExtraInfo(getReportString());
        playInfo.setPlayWindowType(0);

        playInfo.addExtraRequestParamsMap("device", "26");
        //-----------------------add for player begin---------------------------------
        //告诉服务器说是预加载请求
        playInfo.setPreLoad(true);
        playInfo.addExtraRequestParamsMap("device", "" + Cocos2dxHelper.getIntegerForKey("sdk_device", 0));
        // The hevclv value comes from the stored "sdk_hevclv" setting (default 0) only when 4K
        // definition is supported; otherwise "0" is sent.
        if (AndroidNDKSyncHelper.isSupport4kDefinition()) {
            playInfo.addExtraRequestParamsMap("hevclv", "" + Cocos2dxHelper.getIntegerForKey("sdk_hevclv", 0));
        } else {
            playInfo.addExtraRequestParamsMap("hevclv", "0");
        }

        //-----------------------add for player end-----------------------------------
        mTVK_IMediaPlayer.stop();
        AppStartProxy.getStartManager(QQLiveApplication.getAppContext()).start();
        mTVK_IMediaPlayer.openMediaPlayer(QQLiveApplication.getAppContext(), userInfo, playInfo,
                mDefinition, mStartPos, mEndPos);
        TVCommonLog.i(TAG, "### OpenMediaPlayer vid:" + mVid + ", mDefinition:" + mDefinition);
        // State, timestamp and preload flag are set only after openMediaPlayer returns;
        // mPreloadTime starts the 20-minute window checked by isPreloadTimeout.
        mPlayState = PlayState.PLAYER_OPEN;
        mPreloadTime = System.currentTimeMillis();
        mIsPreloading = true;
    }

    /**
     * Resets only the request fields; the player, the queue and the results cleared by
     * releaseRelatedData are left untouched. mEndPos becomes -1 while mStartPos becomes 0.
     */
    private void clearPreloadInfo() {
        mVid = null;
        mCid = null;
        mDefinition = null;
        mStartPos = 0;
        mEndPos = -1;
        mNextVid = null;
        mIsNeedCharge = false;
    }

    /**
     * Does nothing when a player already exists; otherwise creates one and attaches all seven
     * listeners, and on a null result from the factory returns without changing mPlayState.
     */
    private void createMediaPlayer() {
        TVCommonLog.i(TAG, "### createMediaPlayer.");
        if (mTVK_IMediaPlayer == null) {
            mTVK_IMediaPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(QQLiveApplication.getAppContext(), null);
            if (mTVK_IMediaPlayer == null) {
                TVCommonLog.e(TAG, "### createMediaPlayer fail.");
                return;
            }
            mTVK_IMediaPlayer.setOnErrorListener(mOnErrorListener);
            mTVK_IMediaPlayer.setOnVideoPreparingListener(mOnVideoPreparingListener);
            mTVK_IMediaPlayer.setOnVideoPreparedListener(mOnVideoPreparedListener);
            mTVK_IMediaPlayer.setOnPreAdListener(mViewOnPreAdListener);
            mTVK_IMediaPlayer.setOnNetVideoInfoListener(mOnNetVideoInfoListener);
            mTVK_IMediaPlayer.setOnInfoListener(mOnInfoListener);
            mTVK_IMediaPlayer.setOnLogoPositonlistener(logoListener);
            mPlayState = PlayState.PLAYER_INIT;
            TVCommonLog.i(TAG, "### createMediaPlayer ok.");
        }
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static VODPreloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new VODPreloadManager();
        }
        return mInstance;
    }

    /**
     * "auto" never counts as a change; an empty or null definition always does; otherwise the
     * comparison ignores case, so "SHD" against a stored "shd" gives false and "hd" against "shd"
     * gives true.
     */
    private boolean isDefChange(String playDef) {
        TVCommonLog.i(TAG, "### isDefChange playDef:" + playDef);
        TVCommonLog.i(TAG, "### isDefChange mDefinition:" + mDefinition);
        if (TextUtils.equals(playDef, "auto")) {
            return false;
        }
        if (!TextUtils.isEmpty(playDef) && playDef.equalsIgnoreCase(mDefinition)) {
            TVCommonLog.i(TAG, "### isDefChange not change.");
            return false;
        } else {
            TVCommonLog.i(TAG, "### isDefChange change.");
            return true;
        }
    }

    private boolean isPreloadTimeout() {
        //preload timeout 20min
        long currentTime = System.currentTimeMillis();
        TVCommonLog.i(TAG, "### isPreloadTimeout currentTime:" + currentTime);
        TVCommonLog.i(TAG, "### isPreloadTimeout mPreloadTime:" + mPreloadTime);
        // Integer seconds since the last open are compared with 1200: opened 1199 s ago gives not
        // timed out, 1200 s ago gives timed out, and mPreloadTime of -1 always counts as timed
        // out.
        if (mPreloadTime > 0 && (currentTime - mPreloadTime) / 1000 < 60 * 20) {
            TVCommonLog.i(TAG, "### isPreloadTimeout not timeout");
            return false;
        } else {
            TVCommonLog.i(TAG, "### isPreloadTimeout timeout.");
            return true;
        }
    }

    /**
     * Both accounts null means no change and exactly one null means change. With equal login
     * types, "qq" compares open_id and access_token, other non-null types compare vuserid and
     * vusession, and a null type on both skips the credential check; the VIP flag is then
     * compared. Different login types always count as a change.
     */
    private boolean isUserInfoChange(AccountInfo accountItem, boolean isVip) {
        TVCommonLog.i(TAG, "### isUserInfoChange isVip:" + isVip);
        if (accountItem == null || mAccountItem == null) {
            TVCommonLog.i(TAG, "### isUserInfoChange accountItem is " + accountItem + " or mAccountItem is " + mAccountItem);
            if ((accountItem == null && mAccountItem != null)
                    || (accountItem != null && mAccountItem == null)) {
                return true;
            }
            return false;
        }
        TVCommonLog.i(TAG, "### isUserInfoChange ktLogin:" + accountItem.kt_login);
        TVCommonLog.i(TAG, "### isUserInfoChange mKtLogin:" + mAccountItem.kt_login);
        TVCommonLog.i(TAG, "### isUserInfoChange OpenID:" + accountItem.open_id);
        TVCommonLog.i(TAG, "### isUserInfoChange AccessToken:" + (TextUtils.isEmpty(accountItem.access_token) ? "empty" : "***"));
        TVCommonLog.i(TAG, "### isUserInfoChange mOpenID:" + mAccountItem.open_id);
        TVCommonLog.i(TAG, "### isUserInfoChange mAccessToken:" + (TextUtils.isEmpty(mAccountItem.access_token) ? "empty" : "***"));
        TVCommonLog.i(TAG, "### isUserInfoChange vuserid:" + accountItem.vuserid);
        TVCommonLog.i(TAG, "### isUserInfoChange vuSession:" + (TextUtils.isEmpty(accountItem.vusession) ? "empty" : "***"));
        TVCommonLog.i(TAG, "### isUserInfoChange mVuserid:" + mAccountItem.vuserid);
        TVCommonLog.i(TAG, "### isUserInfoChange mVuSession:" + (TextUtils.isEmpty(mAccountItem.vusession) ? "empty" : "***"));
        if (TextUtils.equals(accountItem.kt_login, mAccountItem.kt_login)) {
            TVCommonLog.i(TAG, "### isUserInfoChange the same kt login:." + accountItem.kt_login);
            if (TextUtils.equals("qq", accountItem.kt_login)) {
                if (!(TextUtils.equals(accountItem.open_id, mAccountItem.open_id)
                        && TextUtils.equals(accountItem.access_token, mAccountItem.access_token))) {
                    return true;
                }
            } else {
                if (accountItem.kt_login != null) {
                    if (!TextUtils.equals(accountItem.vuserid, mAccountItem.vuserid)) {
                        return true;
                    }
                    if (!TextUtils.equals(accountItem.vusession, mAccountItem.vusession)) {
                        return true;
                    }
                }
            }
            if (misVip != isVip) {
                TVCommonLog.i(TAG, "### isUserInfoChange  isVip change.");
                return true;
            }
        } else {
            TVCommonLog.e(TAG, "### isUserInfoChange kt login type change,"
                    + accountItem.kt_login + "!=" + mAccountItem.kt_login);
            return true;
        }
        TVCommonLog.i(TAG, "### isUserInfoChange no change.");
        return false;
    }

    /**
     * An empty or null requested vid always counts as a change; otherwise the vid is compared with
     * mVid ignoring case.
     */
    private boolean isVidChange(String playVid) {
        TVCommonLog.i(TAG, "### isVidChange playVid:" + playVid);
        TVCommonLog.i(TAG, "### isVidChange mVid:" + mVid);
        if (TextUtils.isEmpty(playVid) || !playVid.equalsIgnoreCase(mVid)) {
            TVCommonLog.i(TAG, "### isVidChange change.");
            return true;
        } else {
            TVCommonLog.i(TAG, "### isVidChange not change.");
            return false;
        }
    }

    /**
     * Listeners are detached before stop and release, and any Throwable is only logged, so the
     * field is still nulled and the state reset even when the player throws. The preload flag is
     * cleared here too.
     */
    private void releaseMediaplayer() {
        TVCommonLog.i(TAG, "### releaseMediaplayer.");
        if (mTVK_IMediaPlayer != null) {
            try {
                mTVK_IMediaPlayer.setOnErrorListener(null);
                mTVK_IMediaPlayer.setOnCompletionListener(null);
                mTVK_IMediaPlayer.setOnVideoPreparingListener(null);
                mTVK_IMediaPlayer.setOnVideoPreparedListener(null);
                mTVK_IMediaPlayer.setOnSeekCompleteListener(null);
                mTVK_IMediaPlayer.setOnNetVideoInfoListener(null);
                mTVK_IMediaPlayer.setOnInfoListener(null);
                mTVK_IMediaPlayer.setOnPreAdListener(null);
                mTVK_IMediaPlayer.setOnLogoPositonlistener(null);
                mTVK_IMediaPlayer.stop();
                mTVK_IMediaPlayer.release();
            } catch (Throwable throwable) {
                TVCommonLog.i(TAG, "### releaseMediaplayer exception:" + throwable.getMessage());
            }
            mTVK_IMediaPlayer = null;
            mPlayState = PlayState.PLAYER_INIT;
            if (mIsPreloading) {
                mIsPreloading = false;
                TVCommonLog.i(TAG, "### releaseMediaplayer set mIsPreload false.");
            }
        }
    }

    /**
     * Resets results and flags of the last preload but not the request fields (clearPreloadInfo
     * does that) nor the preload queue.
     */
    private void releaseRelatedData() {
        TVCommonLog.i(TAG, "### releaseRelatedData.");
        mModel = 0;
        mWhat = 0;
        mExtra = 0;
        mDetailInfo = null;
        mOpenID = null;
        mAccessToken = null;
        misVip = false;
        mPreloadTime = -1;
        mVideoInfo = null;
        mIsCancelPreload = false;
        mIsOrigLogoShow = false;
    }

    public String mDetailInfo;
    public int mModel;
    public int mWhat;

    /**
     * First trims the queue to the entry marked ready, stores the request, pushes the current
     * login to the play manager, then calls setNextVid and queues a holder for the returned play
     * id. Positions are stored truncated to int but passed to setNextVid as long.
     */
    public int addPreloadTask(String vid, String definition, boolean isCharge, long startPos, long endPos, int extra) {

        clearPreloadTask(true);//保留一个，若当前正在播放的vid已预加载，不需要释放

        // A null vid or definition makes these copies throw NullPointerException after the queue
        // has already been trimmed and before anything is registered.
        mVid = new String(vid);
        mDefinition = new String(definition);
        mIsNeedCharge = isCharge;
        mStartPos = (int) startPos;
        mEndPos = (int) endPos;

        int iPlayId;
        AccountInfo accountItem = AccountProxy.getAccount();
        if (accountItem != null) {
            TVCommonLog.i(TAG, "addPreloadTask kt login:" + accountItem.kt_login);
            // Each branch sets both the cookie and the open-API values, so a qq login clears the
            // cookie and a cookie login clears the open-API credentials, and no value from a
            // previous login type stays in the play manager.
            if (TextUtils.equals("qq", accountItem.kt_login)) {
                if (AccountProxy.isLoginNotExpired()) {
                    FactoryManager.getPlayManager().setCookie("");
                    FactoryManager.getPlayManager().setOpenApi(AccountProxy.getOpenID(), AccountProxy.getAccessToken(), "YOUR_APP_ID", "qzone");
                } else {
                    FactoryManager.getPlayManager().setCookie("");
                    FactoryManager.getPlayManager().setOpenApi("", "", "YOUR_APP_ID", "qzone");
                }
            } else {
                if (AccountProxy.isLoginNotExpired()) {
                    String cookie = "vuserid=" + accountItem.vuserid + ";vusession=" + accountItem.vusession + ";main_login=vu";
                    TVCommonLog.i(TAG, "startPlayer cookie set, vuserid:" + accountItem.vuserid);
                    FactoryManager.getPlayManager().setCookie(cookie);
                    FactoryManager.getPlayManager().setOpenApi("", "", "YOUR_APP_ID", "qzone");
                } else {
                    FactoryManager.getPlayManager().setCookie("");
                    FactoryManager.getPlayManager().setOpenApi("", "", "YOUR_APP_ID", "qzone");
                }
            }
            mAccountItem = accountItem;
        } else {
            TVCommonLog.e(TAG, "getAccountItem null.");
            FactoryManager.getPlayManager().setOpenApi("", "", "YOUR_APP_ID", "qzone");
            FactoryManager.getPlayManager().setCookie("");
        }
        misVip = VipManagerProxy.isVip();

        iPlayId = FactoryManager.getPlayManager().setNextVid(QQLiveApplication.getAppContext(), vid, definition, isCharge
                , true, startPos, endPos, extra);
        TVCommonLog.i(TAG, "### call FactoryManager.getPlayManager().setNextVid.");
        // The holder starts not ready until updatePreloadTask marks it; errorCode carries the play
        // id used by stopPlay and errorMessage carries the vid matched by updatePreloadTask.
        PlayerInfoHolder holder = new PlayerInfoHolder();
        holder.ready = false;
        holder.errorCode = iPlayId;
        holder.errorMessage = vid;
        mPreLoadData.add(holder);
        mPreloadTime = System.currentTimeMillis();
        TVCommonLog.i(TAG, "### addPreloadTask PlayId == " + iPlayId + " vid = " + vid);
        return iPlayId;
    }

    /**
     * keep one playing and close other preload.
     */
    public void clearPreloadTask(boolean isKeepPlaying) {
        // When keeping, ready entries are skipped rather than stopped and the last one found is
        // re-added; every other entry is stopped by its play id before the list is emptied.
        PlayerInfoHolder playingPlayId = null;
        for (int i = 0; i < mPreLoadData.size(); i++) {
            if (isKeepPlaying && mPreLoadData.get(i).ready) {
                playingPlayId = mPreLoadData.get(i);
                TVCommonLog.i(TAG, "### clearPreloadTask playingPlayId == " + playingPlayId.errorCode + " vid = " + playingPlayId.errorMessage);
            } else {
                TVCommonLog.i(TAG, "### clearPreloadTask closePlayId == " + mPreLoadData.get(i).errorCode + " vid = " + mPreLoadData.get(i).errorMessage);
                FactoryManager.getPlayManager().stopPlay(mPreLoadData.get(i).errorCode);
            }
        }
        mPreLoadData.clear();
        if (playingPlayId != null) {
            mPreLoadData.add(playingPlayId);
        }
    }

    /**
     * Passing false stops every queued entry, including the one marked ready, and leaves the queue
     * empty.
     */
    protected void closePreLoad() {
        clearPreloadTask(false);
    }

    /*** @brief 结束当前播放，释放内部保存数据*/
    public boolean destroyMediaPlayer() {
        // Returns true in every case; with no player it returns early, leaving request fields and
        // related data as they are, and the preload queue is never touched here.
        TVCommonLog.i(TAG, "### destroyMediaPlayer.");
        if (mTVK_IMediaPlayer == null) {
            TVCommonLog.i(TAG, "### destroyMediaPlayer mTVK_IMediaPlayer == null not need release.");
            return true;
        }
        releaseMediaplayer();
        clearPreloadInfo();
        releaseRelatedData();
        return true;
    }

    /**
     * Creates a player on demand, so the result can still be null when the factory fails.
     */
    public TVK_IMediaPlayer getMediaPlayer() {
        if (mTVK_IMediaPlayer == null) {
            createMediaPlayer();
        }
        return mTVK_IMediaPlayer;
    }

    public PlayState getPlayState() {
        TVCommonLog.i(TAG, "### getPlayState mPlayState:" + mPlayState);
        return mPlayState;
    }

    public int getPreloadStartPos() {
        return mStartPos;
    }

    /**
     * Returns null when CGI preload is switched off or nothing has been opened; otherwise mVid,
     * which a later addPreloadTask or notifyPreloadVODData may already have overwritten.
     */
    public String getPreloadVid() {
        if (!AndroidNDKSyncHelper.isSupportCgiPreload()) {
            TVCommonLog.i(TAG, "### getPreloadVid isSupportCgiPreload close return null.");
            return null;
        }
        if (!mIsPreloading) {
            TVCommonLog.i(TAG, "### getPreloadVid mIsPreloading false return null.");
            return null;
        } else {
            return mVid;
        }
    }

    /**
     * Starts from the common login properties and adds device and routing fields; a JSONException
     * is only logged, and the JSON built so far is still returned. OpenMediaPlayer passes this
     * string as the report extra info.
     */
    public String getReportString() {
        JSONObject reportInfo = QQLiveUtils.getLoginCommonProperties();
        try {
            reportInfo.put("guid", Cocos2dxHelper.getGUID());
            reportInfo.put("qua", Cocos2dxHelper.getTvAppQUA(false));
            reportInfo.put("appid", "YOUR_APP_ID");
            reportInfo.put("player_path", AndroidNDKSyncHelper.getUserRoutesImpl());
            reportInfo.put("video_type", AndroidNDKSyncHelper.getVideoTypeImpl());
            reportInfo.put("person_status", AndroidNDKSyncHelper.getPersonStatusImpl());
        } catch (JSONException e) {
            TVCommonLog.d(TAG, e.getMessage());
        }
        return reportInfo.toString();
    }

    public boolean isPreloading() {
        if (!AndroidNDKSyncHelper.isSupportCgiPreload()) {
            TVCommonLog.i(TAG, "### isPreloading isSupportCgiPreload close return false.");
            return false;
        }
        return mIsPreloading;
    }

    /**
     * Checks run in order and stop at the first failure: feature switch, one-shot cancel flag,
     * then vid, definition, account and age. For example, same vid, definition "auto", same
     * account and an open 5 minutes ago give true.
     */
    public boolean isUsePreloadCgi(String userPlayVid, String userPlayDef, AccountInfo accountItem, boolean isVip) {
        if (!AndroidNDKSyncHelper.isSupportCgiPreload()) {
            TVCommonLog.i(TAG, "### isUsePreloadCgi getCgiPreloadTag close.");
            return false;
        }

        if (mIsCancelPreload) {
            TVCommonLog.i(TAG, "### isUsePreloadCgi cancel preload.");
            mIsCancelPreload = false;
            return false;
        } else if (isVidChange(userPlayVid) || isDefChange(userPlayDef) || isUserInfoChange(accountItem, isVip)
                || isPreloadTimeout()) {
            return false;
        }
        TVCommonLog.i(TAG, "### isUsePreloadCgi true.");
        return true;
    }

    /**
     * Returns at once; the posted task runs later on the main thread, so callers must not expect
     * the player to be gone when this returns.
     */
    public void notifyCloseMediaPlayer() {
        TVCommonLog.i(TAG, "### notifyCloseMediaPlayer.");
        mUIHandler.post(new DestroyPlayerTask(this));
    }

    /**
     * Like the other notify methods, only posts; the work happens later on the main thread.
     */
    public void notifyClosePreLoad() {
        TVCommonLog.i(TAG, "### notifyClosePreLoad.");
        mUIHandler.post(new ClosePreloadTask(this));
    }

    /**
     * Needs non-empty videoId, coverId and lastDefinition; if any is empty only an error is
     * logged, no field changes and nothing is posted. hasUhd is only logged, and an empty next vid
     * is stored as null.
     */
    public void notifyOpenMediaPlayer(String videoId, String coverId, String lastDefinition, int startPostionMilsec,
                                      int endPostionMilsec, String nextVideoId, boolean isNeedCharge, boolean hasUhd) {
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer videoId:" + videoId);
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer coverId:" + coverId);
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer lastDefinition:" + lastDefinition);
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer startPostionMilsec:" + startPostionMilsec);
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer endPostionMilsec:" + endPostionMilsec);
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer nextVideoId:" + nextVideoId);
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer isNeedCharge:" + isNeedCharge);
        TVCommonLog.i(TAG, "### notifyOpenMediaPlayer hasUhd:" + hasUhd);

        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(coverId)
                || TextUtils.isEmpty(lastDefinition)) {
            TVCommonLog.e(TAG, "### notifyOpenMediaPlayer videoId or coverId or lastDefinition is empty.");
        } else {
            mVid = new String(videoId);
            mCid = new String(coverId);
            mDefinition = new String(lastDefinition);
            mStartPos = startPostionMilsec;
            mEndPos = endPostionMilsec;
            if (!TextUtils.isEmpty(nextVideoId)) {
                mNextVid = new String(nextVideoId);
            } else {
                mNextVid = null;
            }
            mIsNeedCharge = isNeedCharge;

            mUIHandler.post(new OpenPlayerTask(this));
        }
    }

    /**
     * Needs non-empty videoId and videoDef, otherwise only logs; unlike notifyOpenMediaPlayer it
     * leaves mCid and mNextVid as they were.
     */
    public void notifyPreloadVODData(String videoId, String videoDef, boolean isCharge, int startPos, int endPos) {

        TVCommonLog.i(TAG, "### notifyPreloadVODData videoId:" + videoId);
        TVCommonLog.i(TAG, "### notifyPreloadVODData videoDef:" + videoDef);
        TVCommonLog.i(TAG, "### notifyPreloadVODData isCharge:" + isCharge);
        TVCommonLog.i(TAG, "### notifyPreloadVODData startPos:" + startPos);
        TVCommonLog.i(TAG, "### notifyPreloadVODData endPos:" + endPos);

        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoDef)) {
            TVCommonLog.e(TAG, "### notifyPreloadVODData videoId or videoDef is empty.");
        } else {
            mVid = new String(videoId);
            mDefinition = new String(videoDef);
            mIsNeedCharge = isCharge;
            mStartPos = startPos;
            mEndPos = endPos;
            mUIHandler.post(new PreloadNotifyTask(this));
        }
    }

    /**
     * Makes exactly one following isUsePreloadCgi call return false.
     */
    public void setCancelPreloadFlag() {
        TVCommonLog.i(TAG, "### setCancelPreloadFlag");
        mIsCancelPreload = true;
    }

    /**
     * Moving to PLAYER_INIT also ends the preload and clears the request fields; any other state
     * is just stored.
     */
    public void setPlayState(PlayState playState) {
        TVCommonLog.i(TAG, "### setPlayState mPlayState:" + playState);
        mPlayState = playState;
        if (mPlayState == PlayState.PLAYER_INIT) {
            mIsPreloading = false;
            clearPreloadInfo();
        }
    }

    /**
     * update playing info based on current vid
     */
    public void updatePreloadTask(String vid) {
        // A single pass clears every ready mark and sets it on entries whose vid equals the given
        // one, so [A ready, B] with "B" becomes [A, B ready]; a vid not in the queue leaves no
        // entry ready.
        for (int i = 0; i < mPreLoadData.size(); i++) {
            if (mPreLoadData.get(i).ready) {
                mPreLoadData.get(i).ready = false;
                TVCommonLog.i(TAG, "### updatePreloadTask lastPlayId == " + mPreLoadData.get(i).errorCode);
            }
            if (TextUtils.equals(vid, mPreLoadData.get(i).errorMessage)) {
                mPreLoadData.get(i).ready = true;
                TVCommonLog.i(TAG, "### updatePreloadTask currentPlayId == " + mPreLoadData.get(i).errorCode);
            }
        }
    }

    /**
     * Only PLAYER_INIT and PLAYER_OPEN are assigned inside this class; the other values arrive
     * through setPlayState.
     */
    public enum PlayState {
        PLAYER_INIT, PLAYER_OPEN, PLAYER_ADPREPARING, PLAYER_ADPREPARED, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_ONERR;
    }
}
