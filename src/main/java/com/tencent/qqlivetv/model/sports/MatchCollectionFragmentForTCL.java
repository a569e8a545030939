/*
 * Loads a sports match's highlight collection and match detail through the app engine, and drives
 * a full-screen player from them. Every step runs as a message on one main-looper Handler.
 * Creating the view queues the collection fetch. A collection that has videos queues the detail
 * fetch, and a successful detail queues the player update. That update opens the highlight
 * playlist or the live stream, or shows a status tip or a VIP/login prompt instead. The two static
 * response handlers hold the fragment weakly and drop results once the activity is gone or
 * finishing. They set shared error flags that isLoadingDataError combines to choose between the
 * full error view and a lighter no-data tip, and a failed detail request schedules its own retry
 * on the handler.
 */
package com.tencent.qqlivetv.model.sports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.activity.FeedBackNewActivity;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.PlayerControlerView;
import com.tencent.qqlivetv.model.videoplayer.PlayerController;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Implements View.OnClickListener for one view only: onClick reacts just to the rl_playerview
 * prompt container, which starts payment or shows a tip.
 */
public class MatchCollectionFragmentForTCL extends Fragment implements View.OnClickListener {
    final static String TAG = MatchCollectionFragmentForTCL.class.getSimpleName();
    /**
     * Created in onCreateView around mPlayerControlerView. Most methods below dereference it
     * without a null check, so they must run after the view exists.
     */
    PlayerController mPlayerControler;
    /**
     * Lower bound for the delay before a detail retry or poll, 10 * 1000 = 10,000 ms. It is also
     * the fixed delay used while no detail has loaded yet.
     */
    private static final long DELAY_MILLIS = 10 * 1000;
    private static final String EXTRA_COMPETITION_ID = "competition_id";
    /**
     * Despite the constant's name, onCreate reads the value stored under this key into mMatchId.
     */
    private static final String EXTRA_MATCH_TITLE = "match_id";
    private static final String EXTRA_CATE_ID = "cateid";
    private static final String EXTEA_VID = "vid";
    private static final String EXTRA_SAVED_RECOM_ID = "saved_recom_id";
    /**
     * Appears only in the log line of onActivityResult.
     */
    private static final int CHARGE_REQUEST_CODE = 2000;
    private static final int MATCH_COLLECTIONS_DELAY_MILLIS = 30 * 60 * 1000;

    /**
     * Message codes dispatched by mUiCallback. The MSG_PROC_* codes start network requests, and
     * the MSG_UI_* codes mostly change views. MSG_UI_LOADING_MATCH_INFO_START restarts loading.
     */
    private static final int MSG_PROC_GET_MATCH_DETAIL_DATA = 0x00010003;
    private static final int MSG_PROC_GET_MATCH_COLLECTION_DATA = 0x00010004;
    private static final int MSG_UI_UPDATE_COLLECTION_VIEWS = 0x00010002;
    private static final int MSG_UI_GET_COLLECTION_FAIL = 0x00010005;
    private static final int MSG_UI_LOADING_MATCH_INFO_START = 0x00010006;
    private static final int MSG_UI_LOADING_MATCH_INFO_END = 0x00010007;
    private static final int MSG_UI_LOADING_MATCH_INFO_ERROR = 0x00010008;
    private static final int MSG_PROC_POLLING_MATCH_DETAIL_DATA = 0x00010009;

    /**
     * The ids default to "" rather than null, so the TextUtils.isEmpty guards in the fetch methods
     * treat missing arguments the same as empty ones.
     */
    private String mCompetitionId = "";
    private String mMatchId = "";
    private String mCateId = "";
    private String mVid = "";
    private String mSavedRecomId = "";

    /**
     * Set only by the collection success handler, and may be null. The first element's cid is the
     * one used to open the VOD player.
     */
    ArrayList<MatchVideo> mCollectionVideos;
    /**
     * Stays null until the first detail success. Each later detail or polling success replaces it.
     */
    MatchDetail mMatchDetail;
    /**
     * Built in onCreate on the activity's main looper, so all callbacks, fetches and view changes
     * below run on the UI thread.
     */
    Handler mUiHandler ;
    MatchCollection matchCollection;

    //界面布局
    PlayerControlerView mPlayerControlerView;
    private FrameLayout mVideoContainer;

    private FrameLayout mRootFrameLayout;

    /**
     * Keeps initPlayerView from laying out the player twice. Every recycle(0) call clears it so
     * the next initPlayerView sets the layout again.
     */
    private boolean isPlayerInit = false;
    
    private PlayerErrorView mErrorView;
    
    /**
     * While true, updateMiniPlayerViews does nothing. Only the detail success handler clears it,
     * and only while mLastMatchStatus still holds -1.
     */
    boolean isUserClickVid = false;

    /**
     * Container for the VIP/login prompt. It is clickable, and showVipView gives it focus when
     * shown.
     */
    RelativeLayout rl_playerview ;
    private TextView mTextData;
    private TextView mTextNodata;

    /**
     * Written by the collection response handler: 1001 with the transport error code on failure,
     * or 10000 and 2 for an empty network result.
     */
    int mCollectionErrorType = 0;
    int mCollectionErrorCode = 0;

    /**
     * Returns null until onCreateView has found the controller view.
     */
    public QQVODView getVODView(){
        if(mPlayerControlerView != null)
        	return mPlayerControlerView.getPlayerView();
        return null;
    }

    public PlayerController getPlayerControler(){
        return  mPlayerControler;
    }
    public MatchCollectionFragmentForTCL() {
    	
    }

    /**
     * Makes the player view visible again unless isLoadingDataError reports a total failure. It
     * runs when collection loading ends and again in onDestroyView.
     */
    final void closeCollectionLoading() {
        if (mPlayerControlerView != null && !isLoadingDataError()) {
            mPlayerControlerView.setVisibility(View.VISIBLE);
        }
    }

    boolean isMatchDetailLoadingError = false;
    boolean isMatchCollectionsLoadingError = false;
    // 详情和集锦都加载失败且没有任何数据时才算加载出错
    final boolean isLoadingDataError() {
        boolean isCollectionsEmpty = matchCollection == null || mCollectionVideos == null ||mCollectionVideos.isEmpty();
        TVCommonLog.d(TAG, "isCollectionsEmpty=" + isCollectionsEmpty);
        if (isMatchDetailLoadingError && isMatchCollectionsLoadingError
                && isCollectionsEmpty && mMatchDetail == null ) {
            return  true ;
        }
        return false ;
    }

    private boolean isUserVip = false;
    /**
     * Builds a fresh request on every call but reuses one lazily created response handler, so all
     * detail results go through the same weak reference. If either id is empty, the case is only
     * reported through reportEagleEye and no request is sent. No callback then runs, and nothing
     * further gets queued.
     */
    final void fetchMatchDetailData(){
        TVCommonLog.i(TAG, "fetchMatchDetailData mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        if (!TextUtils.isEmpty(mCompetitionId) && !TextUtils.isEmpty(mMatchId)) {
            mMatchDetailReq = new MatchDetailRequest(mCompetitionId, mMatchId, mCateId);
            mMatchDetailReq.setRequestMode(3);
            if (null == mMatchDetailResp) {
                mMatchDetailResp = new MatchDetailResponse(this);
            }
            GlobalManager.getInstance().getAppEngine().get(mMatchDetailReq, mMatchDetailResp);
        } else {
            StatUtil.reportEagleEye(getContext(), 4, "MatchInfo", 1014, 1, "data isempty.mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        }
    }

    /**
     * cgi轮询请求
     */
    final void fetchPollingMatchDetailData(){
        TVCommonLog.i(TAG, "fetchPollingMatchDetailData mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        if (!TextUtils.isEmpty(mCompetitionId) && !TextUtils.isEmpty(mMatchId)) {
            mMatchDetailReq = new MatchQueryDetailRequest(mCompetitionId, mMatchId, mCateId, mMatchDetail);
            mMatchDetailReq.setRequestMode(3);
            if (null == mMatchDetailResp) {
                mMatchDetailResp = new MatchDetailResponse(this);
            }
            GlobalManager.getInstance().getAppEngine().get(mMatchDetailReq, mMatchDetailResp);
        } else {
            StatUtil.reportEagleEye(getContext(), 4, "MatchInfo", 1014, 1, "data isempty.mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        }
    }

    /**
     * Entry point of the loading chain. Request mode 4 is used here, against 3 for the detail.
     * Unlike the detail fetch, empty ids are silently skipped, which leaves the screen in whatever
     * state it had.
     */
    final void fetchMatchCollectionsData(){
        if (!TextUtils.isEmpty(mCompetitionId) && !TextUtils.isEmpty(mMatchId)) {
            mMatchConnectionReq = new MatchConnectionsRequest(mCompetitionId, mMatchId, mCateId);
            mMatchConnectionReq.setRequestMode(4);
            if (null == mMatchCollectionResp) {
                mMatchCollectionResp = new MatchCollectionRespone(this);
            }
            GlobalManager.getInstance().getAppEngine().get(mMatchConnectionReq, mMatchCollectionResp);
        }
    }

    /**
     * The request fields are replaced on each fetch. The two response handlers are created once
     * and then kept.
     */
    private RequestHandler<MatchDetail> mMatchDetailReq;
    private AppResponseHandler<MatchDetail> mMatchDetailResp;
    private RequestHandler<MatchCollection> mMatchConnectionReq;
    private AppResponseHandler<MatchCollection> mMatchCollectionResp;

    int mLastMatchStatus = -1;
    ArrayList<Video> mVideosForPlayer;
    /**
     * Needs onCreateView to have run first. It hides the player controls, enables history and
     * sizes the player to the activity's full screen. onViewCreated calls it, and so does every
     * path that opens a player.
     */
    final void initPlayerView(){
    	
    	if(isPlayerInit)
        	return;
        mPlayerControler.setControlsVisible(false);
        mPlayerControler.setHistoryEnabled(true);
        mRootFrameLayout.setVisibility(View.VISIBLE);
        mPlayerControler.setPlayerLayout(0, 0, AppUtils.getScreenWidth(getActivity()), AppUtils.getScreenHeight(getActivity()), true);
        isPlayerInit = true;
    }

    /**
     * Decides whether playback may start, showing a tip or prompt when it may not. Pre-live
     * matches and live matches without a pid release the player and show the status tip. Ended,
     * not-live and playLivingCheck-approved matches may play. Anything else may play unless it is
     * paid ("1") and the user is logged out or lacks VIP. Callers must ensure mMatchDetail is
     * non-null.
     */
    private boolean isCanPlay() {
        TVCommonLog.i(TAG, "isLivingMatch = " + MatchCollectionHelper.isLivingMatch(mMatchDetail) + ", isPreLiveVideoMatch = " + MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail));

        if ((MatchCollectionHelper.isLivingMatch(mMatchDetail) && TextUtils.isEmpty(mMatchDetail.getPid()))
                || MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail)) {
            if (isPlayerInit) {
                mPlayerControler.recycle(0);
                isPlayerInit = false;
            }
            showTips();
            return false;
        } else {
            TVCommonLog.i(TAG, "isNotLiveMatch = " +MatchCollectionHelper.isNotLiveMatch(mMatchDetail)+ ", isLivingEnd = " +MatchCollectionHelper.isLivingEnd(mMatchDetail));
            // 未开赛，已结束和vipid错误的都能看
            if (MatchCollectionHelper.isLivingEnd(mMatchDetail) || MatchCollectionHelper.isNotLiveMatch(mMatchDetail)
                    || MatchCollectionHelper.playLivingCheck(mMatchDetail, isUserVip)) {
                return true;
            } else {
                // Example: getIsPay() returns "1", the user is logged in, and both VIP lookups
                // return false. The player is recycled, the no-VIP text is shown, and the method
                // returns false.
                boolean needVip = "1".equals(mMatchDetail.getIsPay());

                // VIP status is looked up first through MatchCollectionHelper for the current open
                // id and the detail's VIP id, falling back to VipManagerProxy. The result is
                // stored in isUserVip, which later playLivingCheck calls read.
                boolean isVipForVideo = MatchCollectionHelper.getVipForVipBid(getActivity(), AccountProxy.getOpenID(), String.valueOf(mMatchDetail.getVipID()));
                if(!isVipForVideo)
                	isVipForVideo = VipManagerProxy.isVipForVipBid(mMatchDetail.getVipID());
                isUserVip = isVipForVideo;
                if (needVip && (!AccountProxy.isLogin() || !isUserVip)) {
                    if (isPlayerInit) {
                        mPlayerControler.recycle(0);
                        isPlayerInit = false;
                    }
                    // Logged-in users get the no-VIP text and logged-out users get the login text,
                    // both resolved by resource name.
                    String str = AccountProxy.isLogin() ?
                            getResources().getString(ResHelper.getStringResIDByName(getContext(),"mini_player_no_vip_tips")) :
                            getResources().getString(ResHelper.getStringResIDByName(getContext(),"mini_player_logintips"));
                    showVipView(str);

                    return false;
                } else {
                    return true;
                }
            }
        }

    }

    /**
     * Runs after each detail success. It stops if the user picked a video or no detail exists, or
     * if isCanPlay refuses. It then follows one of two independent branches: the highlight
     * playlist branch, or the live-stream branch for a live match with a pid.
     */
    final void updateMiniPlayerViews(){
        TVCommonLog.i(TAG, "updateMiniPlayerViews isUserClickVid = "+isUserClickVid + ", mMatchDetail = " + mMatchDetail);
    	if (isUserClickVid || mMatchDetail == null) {
            return;
    	}
        if (!isCanPlay())
        	return;

        // Rebuilt on every update so that a newer collection replaces the playlist handed to the
        // player.
        mVideosForPlayer = MatchCollectionHelper.convertMathVideos2Videos(mCollectionVideos, false);
        
        // isCanPlay has already returned false for pre-live matches and pid-less live matches, so
        // under the same detail this branch is reached for ended matches.
        if (MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail)
                || MatchCollectionHelper.isLivingEnd(mMatchDetail)
                || (MatchCollectionHelper.isLivingMatch(mMatchDetail) && TextUtils.isEmpty(mMatchDetail.getPid()))) {
            int timeDelay = 0;
            //检测当前内存环境, 存在内存不足 延迟500ms
            if (Cocos2dxHelper.getEconomicMemoryPolicy() >= 2) {
                timeDelay = 500;
            }
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the handler, so the activity, the video list and the player's
                    // current vid are checked again at that point.
                    if((getActivity() != null) && (!getActivity().isFinishing()) &&
                            (mCollectionVideos != null && !mCollectionVideos.isEmpty()) && mPlayerControler.getCurrentVid() != null) {
                        // A visible player view marks the first open. Otherwise the list is
                        // updated in place, and playback restarts from the first highlight only
                        // when the current vid has left the new list or the player is still in
                        // live mode.
                        if(mPlayerControlerView.getVisibility() == View.VISIBLE){
                            initPlayerView();
							rl_playerview.setVisibility(View.GONE);
                            mPlayerControler.openVodPlayer(null, mCollectionVideos.get(0).getCid(), mVideosForPlayer);
                        }else {

                            mPlayerControler.updateVideoList(mVideosForPlayer);
                            if (!MatchCollectionHelper.isCurVidExistInVideos(mPlayerControler.getCurrentVid(), mVideosForPlayer) ||
                                    mPlayerControler.isLiveMode()) {
                                rl_playerview.setVisibility(View.GONE);
                                mPlayerControler.openVodPlayer(null, mCollectionVideos.get(0).getCid(), mVideosForPlayer);
                            }
                        }
                    }
                }
            },timeDelay);
        }
        // The live stream opens only if playLivingCheck passes and the player is not already live,
        // so repeated detail updates do not restart a running stream. Either way the method ends
        // here.
        if (MatchCollectionHelper.isLivingMatch(mMatchDetail) && !TextUtils.isEmpty(mMatchDetail.getPid())) {
            if(MatchCollectionHelper.playLivingCheck(mMatchDetail, isUserVip)) {
                if(!mPlayerControler.isLiveMode()) {
                    initPlayerView();
                    rl_playerview.setVisibility(View.GONE);
                    mPlayerControler.openLivePlayer(mMatchDetail.getStreamId(), mMatchDetail.getPid(), MatchCollectionHelper.createHighlightTitle(mMatchDetail));
                    return;
                }
            }

            return;
        }
    }

    /**
     * Never consumes touch events.
     */
    public boolean onTouch(MotionEvent ev){
    	return false;
    }
    /**
     * Always finishes the host activity and reports the back press as handled.
     */
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    /**
     * Does nothing when no collection videos exist, leaving the screen unchanged. Otherwise it
     * hides both the player and the VIP prompt and shows a status text: ended, live without a pid,
     * or, in every other case, not yet started.
     */
    private void showTips() {
        if (getActivity() == null || mTextNodata == null || mCollectionVideos == null || mCollectionVideos.isEmpty()) {
            return;
        }

        mPlayerControlerView.setVisibility(View.GONE);
        rl_playerview.setVisibility(View.GONE);

        String live_tips_str = "";
        if (MatchCollectionHelper.isLivingEnd(mMatchDetail)) {
            // 已结束

         live_tips_str = getActivity().getString(ResHelper.getStringResIDByName(getActivity(),"mini_player_living_end"));
        } else if (MatchCollectionHelper.isLivingMatch(mMatchDetail) && TextUtils.isEmpty(mMatchDetail.getPid())) {
            live_tips_str = getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "mini_player_text_living"));
            //直播中
        } else {
            // 未开赛
         live_tips_str = getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "mini_player_no_living"));
        }
        mTextNodata.setVisibility(View.VISIBLE);
        mTextNodata.setText(live_tips_str);
    }

    /**
     * Hides the player and shows the prompt text in the focused rl_playerview container, so that
     * its click reaches onClick.
     */
    private void showVipView(String tips) {
    	if (rl_playerview == null || mTextData == null || mRootFrameLayout == null) {
    		return;
    	}
    	
        mPlayerControlerView.setVisibility(View.GONE);
        mTextData.setText(tips);
        rl_playerview.setVisibility(View.VISIBLE);
        rl_playerview.requestFocus();
        rl_playerview.setFocusableInTouchMode(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            mCompetitionId = bundle.getString(EXTRA_COMPETITION_ID, "");
            mMatchId = bundle.getString(EXTRA_MATCH_TITLE, "");
            mCateId = bundle.getString(EXTRA_CATE_ID, "");
            mVid = bundle.getString(EXTEA_VID, "");
            mSavedRecomId = bundle.getString(EXTRA_SAVED_RECOM_ID, "");
            TVCommonLog.i(TAG, "arguments mCompetitionId=" + mCompetitionId + " mMatchId=" + mMatchId + " mCateId=" + mCateId + " mVid=" + mVid + " mSavedRecomId=" + mSavedRecomId);
        }

        isUserVip = false;
        mUiHandler = new Handler(getActivity().getMainLooper(), mUiCallback);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Copies the ids into the host activity's intent under different keys, so code that reads
        // that intent can see them.
        getActivity().getIntent().putExtra("competitionID", mCompetitionId);
        getActivity().getIntent().putExtra("matchID", mMatchId);
        getActivity().getIntent().putExtra("cateID", mCateId);

        // The layout and every view id are resolved by name through ResHelper. The
        // PlayerController created here is what all later player calls depend on.
        View view = inflater.inflate(ResHelper.getLayoutResIDByName(getActivity(), "fragment_matchcollection_tcl"), container, false);
        mRootFrameLayout = (FrameLayout) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "framelayout_match_main_tcl"));
        mPlayerControlerView = (PlayerControlerView) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "player_controler_view_tcl"));
        mPlayerControler = new PlayerController(getActivity(), mPlayerControlerView);

        mErrorView = (PlayerErrorView) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "player_error_view_tcl"));
        mTextNodata = (TextView) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "text_nodata"));
        rl_playerview = (RelativeLayout) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "rl_playerview"));
        rl_playerview.setOnClickListener(this);
        mTextData = (TextView) rl_playerview.findViewById(ResHelper.getIdResIDByName(getActivity() , "tv_vip_tips"));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayerView();
        if (null != mUiHandler) {
            // Removing before sending keeps at most one collection fetch queued.
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_COLLECTION_DATA);
            mUiHandler.sendEmptyMessage(MSG_PROC_GET_MATCH_COLLECTION_DATA);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUiHandler) {
            mUiHandler.removeMessages(MSG_PROC_POLLING_MATCH_DETAIL_DATA);
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_DETAIL_DATA);
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_COLLECTION_DATA);
            mUiHandler.removeMessages(MSG_UI_UPDATE_COLLECTION_VIEWS);
        }
        closeCollectionLoading();

        if (isPlayerInit) {
            mPlayerControler.recycle(0);
            isPlayerInit = false;
        }
    }

    /**
     * Retry from the error view: MSG_UI_LOADING_MATCH_INFO_START leads to showDataLoadingView,
     * which restarts the chain at the collection fetch.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mUiHandler != null) {
                mUiHandler.sendEmptyMessage(MSG_UI_LOADING_MATCH_INFO_START);
            }
         }
     };

     /**
      * Attached as the error view's cancel action. It opens the feedback screen directly, with the
      * isDirectFeedBack extra set to true.
      */
     private OnClickListener mFeedbackClickListener= new OnClickListener(){

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), FeedBackNewActivity.class);
            intent.putExtra("isDirectFeedBack" , true);
            getActivity().startActivity(intent);
        }

    };

     /**
      * Drops every message once the activity is gone or finishing, so late fetches and view
      * updates are ignored. It always returns false.
      */
     private Handler.Callback mUiCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case MSG_PROC_GET_MATCH_DETAIL_DATA:
                    fetchMatchDetailData();
                    break;
                case MSG_PROC_POLLING_MATCH_DETAIL_DATA:
                    fetchPollingMatchDetailData();
                    break;
                case MSG_PROC_GET_MATCH_COLLECTION_DATA:
                    fetchMatchCollectionsData();
                    break;
                case MSG_UI_UPDATE_COLLECTION_VIEWS:
                    // At memory policy level 2 or above, the player update waits 2,000 ms and
                    // rechecks the activity before running.
                    if (Cocos2dxHelper.getEconomicMemoryPolicy() >= 2) {
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if((getActivity() != null) && (!getActivity().isFinishing())) {
                                    updateMiniPlayerViews();
                                }
                            }
                        },2000);
                    } else {
                        updateMiniPlayerViews();
                    }
                    break;
                case MSG_UI_LOADING_MATCH_INFO_START:
                    showDataLoadingView();
                    break;
                case MSG_UI_LOADING_MATCH_INFO_END:
                    closeCollectionLoading();
                    break;
                case MSG_UI_LOADING_MATCH_INFO_ERROR:
                {
                    // arg1 and arg2 carry the model and what values from CgiErrorUtil, or 10000
                    // and 2 from the success handlers.
                    showLoadingErrorView(msg.arg1, msg.arg2);
                }
                break;
                case MSG_UI_GET_COLLECTION_FAIL:
                    TVCommonLog.d(TAG, "MatchCollectionFragment MSG_UI_GET_COLLECTION_FAIL");
                    showErrorTips(msg.arg1, msg.arg2);
                    break;
                default:

                    break;
            }
            return false;
        }
    };
    
    //展示数据加载界面
    final void showDataLoadingView() {

        if (getActivity() == null) {
            return;
        }
        if (mUiHandler != null) {
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_COLLECTION_DATA);
            mUiHandler.sendEmptyMessage(MSG_PROC_GET_MATCH_COLLECTION_DATA);
        }
        if (mErrorView != null) {
            mErrorView.hide();
        }
    }

    /**
     * Hides the player view even when it then returns early. The listeners are attached again on
     * each call, and PlayerUtil fills in the error view from the model and what codes.
     */
    final void showLoadingErrorView(int model, int what) {
        if (mPlayerControlerView != null) {
            mPlayerControlerView.setVisibility(View.GONE);
        }

        if (getActivity() == null || mErrorView == null) {
            return;
        }
        mErrorView.show();

        mErrorView.setRetryListener(mRetryClickListener);
        mErrorView.setCancelListener(mFeedbackClickListener);
        PlayerUtil.showPlaybackError(getActivity(), mErrorView, model, what, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        TVCommonLog.d(TAG, "CHARGE_REQUEST_CODE =" + CHARGE_REQUEST_CODE);
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
        	isUserVip = true;
            if (!MatchCollectionHelper.isLiveVideoMatch(mMatchDetail)) {
                //不是直播界面
            	isCanPlay();
            } else {
                if(!mPlayerControler.isLiveMode()) {
                	rl_playerview.setVisibility(View.GONE);
                	initPlayerView();
                    mPlayerControler.openLivePlayer(mMatchDetail.getStreamId(), mMatchDetail.getPid(),MatchCollectionHelper.createHighlightTitle(mMatchDetail));
                }
            }

        }
    }

    

    @Override
    public void onClick(View v) {
        if (v.getId() == ResHelper.getIdResIDByName(getActivity() , "rl_playerview")) {
            if(!MatchCollectionHelper.playLivingCheck(mMatchDetail, isUserVip)) {
            	if (mMatchDetail == null) {
                    return;
                }
                H5Helper.startPaySport(getActivity(), mMatchDetail.getVipID(), 1, mMatchDetail.getPid(), "", 207, "", null, mMatchId, mCompetitionId);
            } else {
                showTips();
            }

            // The click report always carries matchid. The player's current id is added under
            // "pid" in live mode and under "vid" otherwise, and is left out when it is empty.
            Properties properties = new Properties();
            properties.put("matchid", "" + mMatchId);
            String vid = mPlayerControler.getCurrentVid();
            if (!TextUtils.isEmpty(vid)) {
                if (mPlayerControler.isLiveMode()) {
                    properties.put("pid", vid);
                } else {
                    properties.put("vid", vid);
                }
            }
            MatchCollectionHelper.reportEvent("matchdetail_preview_click", properties, mMatchDetail, mCompetitionId);
        }
    }

    public FrameLayout getmVideoContainer() {
        return mVideoContainer;
    }

    public void setmVideoContainer(FrameLayout mVideoContainer) {
        this.mVideoContainer = mVideoContainer;
    }

     /**
      * Only acts when no collection videos exist. Example: an empty network result gives model
      * 10000 and what 2, so the text becomes the no-data string followed by "(10000,2)".
      */
     protected void showErrorTips(int model, int what) {

        if (mTextNodata == null) {
            return;
        }
        if (mCollectionVideos == null || mCollectionVideos.isEmpty()) {
            mTextNodata.setVisibility(View.VISIBLE);
            String tipStr = getString(ResHelper.getStringResIDByName(getActivity(), "tips_matchcollections_nodata"));
            mTextNodata.setText(tipStr+"("+model+","+what+")");
        }
    }
    /**
     * Opens the target page of each button whose title equals name, so duplicate titles open
     * several pages. A detail with match status 0 shows a toast and stops at the first match
     * instead.
     */
    public void onExcute(String name) {
        if (TextUtils.isEmpty(name) || mMatchDetail == null) {
            return;
        }
        ArrayList<Button> btns = mMatchDetail.getButtons();
        if (btns == null || btns.size() == 0) {
            return;
        }

        for (Button btn : btns) {
            if (TextUtils.equals(name, btn.getTitle())) {
                if (mMatchDetail.getMatchStatus() == 0) {
                    //未开赛暂不支持
                    Cocos2dxHelper.showToast(getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "sport_not_begin")));
                    return;
                }
                H5Helper.startH5Page(getActivity(), btn.getTargetUrl(), true);
            }
        }

    }

    /**
     * Fills the caller's map with one entry per button, keyed by its title; a repeated title
     * overwrites the earlier entry. Each entry starts with the title itself, and the team and
     * player statistic buttons get extra phrases.
     */
    public void onQuery( HashMap<String,String[]> voiceQueryMap) {
        if (mMatchDetail == null) {
            return;
        }
        ArrayList<Button> btns = mMatchDetail.getButtons();
        if (btns == null || btns.size() == 0) {
            return;
        }

        String teamStatistic = getResources().getString(ResHelper.getStringResIDByName(getActivity(),"TEAM_STATISTIC"));
        String playerStatistic = getResources().getString(ResHelper.getStringResIDByName(getActivity(),"PLAYER_STATISTIC"));
        for (Button btn : btns) {
            String name = btn.getTitle();
            if (TextUtils.equals(name, teamStatistic)) {
                // Example: with both teams present, the entry becomes {title, home team name,
                // guest team name}. With one team it has two elements, and with none just the
                // title.
                TeamInfo host = (TeamInfo) mMatchDetail.getTeamInfos().get(TeamInfo.TeamType.HOME);
                TeamInfo away = (TeamInfo) mMatchDetail.getTeamInfos().get(TeamInfo.TeamType.GUEST);
                if (host != null && away != null) {
                    voiceQueryMap.put(name,new String[]{(name),host.getTeamName(),away.getTeamName()});
                } else if (host != null) {
                    voiceQueryMap.put(name,new String[]{(name),host.getTeamName()});
                } else if (away != null) {
                    voiceQueryMap.put(name,new String[]{(name),away.getTeamName()});
                } else {
                    voiceQueryMap.put(name,new String[]{(name)});
                }

            } else if (TextUtils.equals(name, playerStatistic)) {
                voiceQueryMap.put(name,new String[]{(name),"统计","数据统计","数据"});
            } else {
                voiceQueryMap.put(name,new String[]{(name)});
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference so that a pending request does not keep it alive.
     * Every callback returns early once the fragment or its activity is gone or finishing.
     */
    static class MatchCollectionRespone extends AppResponseHandler<MatchCollection> {

        private WeakReference<MatchCollectionFragmentForTCL> mFragmentReference;

        public MatchCollectionRespone(MatchCollectionFragmentForTCL fragmentForTCL) {
            mFragmentReference = new WeakReference<MatchCollectionFragmentForTCL>(fragmentForTCL);
        }

        @Override
        public void onFailure(RespErrorData errorData) {
            int errCode = 0;
            int bizCode = 0;
            String errMsg = "";
            if (errorData != null) {
                errCode = errorData.errCode;
                bizCode = errorData.bizCode;
                errMsg = errorData.errMsg;
            }
            MatchCollectionFragmentForTCL matchCollectionFragment = null ;
            if(mFragmentReference != null)
                matchCollectionFragment = mFragmentReference.get();
            if (null == matchCollectionFragment || matchCollectionFragment.getActivity() == null || matchCollectionFragment.getActivity().isFinishing()) {
                return ;
            }
            matchCollectionFragment.isMatchCollectionsLoadingError = true;

            if (matchCollectionFragment.mUiHandler != null) {
                ErrorData newErrorData = CgiErrorUtil.getCgiErrorData(1000, errCode, bizCode,errMsg);
                if (matchCollectionFragment.isLoadingDataError()) {
                    Message msg = matchCollectionFragment.mUiHandler.obtainMessage();
                    msg.what = MatchCollectionFragmentForTCL.MSG_UI_LOADING_MATCH_INFO_ERROR;
                    msg.arg1 = newErrorData.model;
                    msg.arg2 = newErrorData.what;
                    matchCollectionFragment.mUiHandler.sendMessage(msg);
                } else {
                    Message msg = matchCollectionFragment.mUiHandler.obtainMessage();
                    msg.what = MatchCollectionFragmentForTCL.MSG_UI_GET_COLLECTION_FAIL;
                    msg.arg1 = newErrorData.model;
                    msg.arg2 = newErrorData.what;
                    matchCollectionFragment.mUiHandler.sendMessage(msg);
                }
            }

            matchCollectionFragment.mCollectionErrorType = 1001;
            matchCollectionFragment.mCollectionErrorCode = errCode;
            TVCommonLog.i("AppResponseHandler", "mMatchCollectionResp onFailure errorCode="+errCode);
        }

        @Override
        public void onSuccess(MatchCollection matchColletion,boolean isCache) {
            MatchCollectionFragmentForTCL matchCollectionFragment = null ;
            if(mFragmentReference != null)
                matchCollectionFragment = mFragmentReference.get();
            TVCommonLog.i("AppResponseHandler", "mMatchCollectionResp onSuccess fromeCache=" + isCache);
            if (null == matchCollectionFragment || matchCollectionFragment.getActivity() == null|| matchCollectionFragment.getActivity().isFinishing()) {
                return ;
            }
            matchCollectionFragment.isMatchCollectionsLoadingError = false;
            matchCollectionFragment.matchCollection = matchColletion;
            matchCollectionFragment.mCollectionVideos = matchColletion.getVideos();

            if (matchCollectionFragment.mUiHandler != null) {
                matchCollectionFragment.mUiHandler.sendEmptyMessage(MatchCollectionFragmentForTCL.MSG_UI_LOADING_MATCH_INFO_END);
                if (matchCollectionFragment.mCollectionVideos!= null && matchCollectionFragment.mCollectionVideos.size() > 0) {
                    matchCollectionFragment.mUiHandler.sendEmptyMessage(MatchCollectionFragmentForTCL.MSG_PROC_GET_MATCH_DETAIL_DATA);
                } else {
                    if (!isCache) {
                        Message msg = matchCollectionFragment.mUiHandler.obtainMessage();
                        msg.what = MatchCollectionFragmentForTCL.MSG_UI_GET_COLLECTION_FAIL;
                        msg.arg1 = 10000;
                        msg.arg2 = 2;
                        matchCollectionFragment.mUiHandler.sendMessage(msg);
                        matchCollectionFragment.mCollectionErrorType = 10000;
                        matchCollectionFragment.mCollectionErrorCode = 2;
                    }
                }
                if (matchCollectionFragment.isLoadingDataError()) {
                    Message msg = matchCollectionFragment.mUiHandler.obtainMessage();
                    msg.what = MatchCollectionFragmentForTCL.MSG_UI_LOADING_MATCH_INFO_ERROR;
                    msg.arg1 = 10000;
                    msg.arg2 = 2;
                    matchCollectionFragment.mUiHandler.sendMessage(msg);
                }
            }
        }

    }

    /**
     * Handles both full detail responses and polling responses through one weakly held fragment.
     */
    static class MatchDetailResponse extends AppResponseHandler<MatchDetail> {
        private WeakReference<MatchCollectionFragmentForTCL> mFragmentReference;

        public MatchDetailResponse(MatchCollectionFragmentForTCL fragmentForTCL) {
            mFragmentReference = new WeakReference<MatchCollectionFragmentForTCL>(fragmentForTCL);
        }

        @Override
        public void onFailure(RespErrorData errorData) {
            int errCode = 0;
            int bizCode = 0;
            String errMsg = "";
            if (errorData != null) {
                errCode = errorData.errCode;
                bizCode = errorData.bizCode;
                errMsg = errorData.errMsg;
            }
            TVCommonLog.i("AppResponseHandler", "mMatchDetailResp onFailure errorCode="+errCode);

            if(mFragmentReference != null && mFragmentReference.get() != null) {
                StatUtil.reportEagleEye(mFragmentReference.get().getContext(), 4, "MatchInfo", errCode, bizCode, errMsg);
            }

            MatchCollectionFragmentForTCL matchCollectionFragment = null ;
            if(mFragmentReference != null)
                matchCollectionFragment = mFragmentReference.get();
            if (null == matchCollectionFragment || matchCollectionFragment.getActivity() == null|| matchCollectionFragment.getActivity().isFinishing()) {
                return ;
            }
            matchCollectionFragment.isMatchDetailLoadingError = true;

            if (null != matchCollectionFragment.mUiHandler) {
                if (matchCollectionFragment.isLoadingDataError()) {
                    ErrorData newErrorData = CgiErrorUtil.getCgiErrorData(1000, errCode, bizCode,errMsg);
                    Message msg = matchCollectionFragment.mUiHandler.obtainMessage();
                    msg.what = MatchCollectionFragmentForTCL.MSG_UI_LOADING_MATCH_INFO_ERROR;
                    msg.arg1 = newErrorData.model;
                    msg.arg2 = newErrorData.what;
                    matchCollectionFragment.mUiHandler.sendMessage(msg);
                }
                // 发起轮询请求
                sendPollingRequest(matchCollectionFragment);
            }
        }

        @Override
        public void onSuccess(MatchDetail detail, boolean isCache) {
            TVCommonLog.i("AppResponseHandler", "mMatchDetailResp onSuccess");

            MatchCollectionFragmentForTCL matchCollectionFragment = null ;
            if(mFragmentReference != null)
                matchCollectionFragment = mFragmentReference.get();
            if (null == matchCollectionFragment || matchCollectionFragment.getActivity() == null || matchCollectionFragment.getActivity().isFinishing()) {
                return;
            }
            matchCollectionFragment.isMatchDetailLoadingError = false;
            if (-1 == matchCollectionFragment.mLastMatchStatus) {
                matchCollectionFragment.isUserClickVid = false;
            }
            matchCollectionFragment.mMatchDetail = detail;
            if (matchCollectionFragment.mUiHandler != null) {
                matchCollectionFragment.mUiHandler.sendEmptyMessage(MatchCollectionFragmentForTCL.MSG_UI_UPDATE_COLLECTION_VIEWS);
                if (matchCollectionFragment.isLoadingDataError()) {
                    Message msg = matchCollectionFragment.mUiHandler.obtainMessage();
                    msg.what = MatchCollectionFragmentForTCL.MSG_UI_LOADING_MATCH_INFO_ERROR;
                    msg.arg1 = 10000;
                    msg.arg2 = 2;
                    matchCollectionFragment.mUiHandler.sendMessage(msg);
                }
            }
        }

        /**
         * With no detail yet, a full detail fetch is queued after 10,000 ms. Otherwise a poll is
         * queued after pollingTime seconds, raised to at least 10,000 ms. Example: a pollingTime
         * of 5 gives 5,000, which is raised to 10,000; a pollingTime of 30 gives 30,000. Pending
         * polls are removed first, so only one is ever queued. The 1000L factor keeps the
         * multiplication in long.
         */
        private void sendPollingRequest(MatchCollectionFragmentForTCL matchCollectionFragment) {
            TVCommonLog.d("AppResponseHandler","sendPollingRequest");

            if (null == matchCollectionFragment.mMatchDetail) {
                matchCollectionFragment.mUiHandler.sendMessageDelayed(
                        Message.obtain(matchCollectionFragment.mUiHandler, MatchCollectionFragmentForTCL.MSG_PROC_GET_MATCH_DETAIL_DATA)
                        , MatchCollectionFragmentForTCL.DELAY_MILLIS
                );
            } else {
                long delayMillis = matchCollectionFragment.mMatchDetail.getPollingTime() * 1000L; // 单位：秒，需要转
                if (delayMillis <= MatchCollectionFragmentForTCL.DELAY_MILLIS) {
                    delayMillis = MatchCollectionFragmentForTCL.DELAY_MILLIS;
                }

                matchCollectionFragment.mUiHandler.removeMessages(MatchCollectionFragmentForTCL.MSG_PROC_POLLING_MATCH_DETAIL_DATA);
                matchCollectionFragment.mUiHandler.sendMessageDelayed(
                        Message.obtain(matchCollectionFragment.mUiHandler, MatchCollectionFragmentForTCL.MSG_PROC_POLLING_MATCH_DETAIL_DATA)
                        , delayMillis
                );
            }
        }

    }
}
