/*
 * Drives a sports match detail screen: it fetches the match detail and its highlights collection,
 * then shows a loading popup, a score table, action buttons, a collection list and a small
 * embedded player that moves between live stream, highlight playback, a still image and an error
 * view as status and rights change. All work runs through one main-thread Handler:
 * MSG_UI_LOADING_MATCH_INFO_START posts both fetch messages, and the two response classes write
 * package-private fields back and post update, error and polling messages. Shared flags such as
 * isAddLivingPic, isUserClickVid and the two loading-error flags link these steps, so the order of
 * their updates matters.
 */
package com.tencent.qqlivetv.model.sports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.FeedBackNewActivity;
import com.lanvenex.video.activity.SportMatchActivity;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.frameManager.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.sports.adapter.MatchDetailButtonAdapter;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.ScoreCell;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.videoplayer.OnStartPositionListener;
import com.tencent.qqlivetv.model.videoplayer.PlayerControlerView;
import com.tencent.qqlivetv.model.videoplayer.PlayerController;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.widget.sports.HorizontalGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MatchCollectionFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MatchCollectionFragment";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, the value the collection response uses as a literal for its
     * re-request delay.
     */
    private static final int MATCH_COLLECTIONS_DELAY_MILLIS = 30 * 60 * 1000;
    /**
     * Message codes for mUiHandler. The response classes post the decimal values in the trailing
     * comments as literals, so changing a code here means changing it there too.
     */
    private static final int MSG_UI_UPDATE_MATCH_DETAIL_VIEW = 0x10001;//65537
    private static final int MSG_UI_UPDATE_COLLECTION_VIEWS = 0x10002;//65538

    private static final int MSG_PROC_GET_MATCH_DETAIL_DATA = 0x10003;//65539
    private static final int MSG_PROC_GET_MATCH_COLLECTION_DATA = 0x10004;//65540
    private static final int MSG_PROC_POLLING_MATCH_DETAIL_DATA = 0x10009;//65545

    private static final int MSG_UI_GET_COLLECTION_FAIL = 0x10005;//65541
    private static final int MSG_UI_LOADING_MATCH_INFO_START = 0x10006;//65542
    private static final int MSG_UI_LOADING_MATCH_INFO_END = 0x10007;//65543
    private static final int MSG_UI_LOADING_MATCH_INFO_ERROR = 0x10008;//65544

    private static final int CHARGE_REQUEST_CODE = 2000;

    private static final String EXTRA_CATE_ID = "cateid";
    private static final String EXTRA_SAVED_RECOM_ID = "saved_recom_id";
    private static final String EXTEA_VID = "vid";
    private static final String EXTRA_COMPETITION_ID = "competition_id";
    private static final String EXTRA_MATCH_TITLE = "match_id";
    /**
     * 10 s serves both as the lower limit for polling and as the retry delay when no detail has
     * loaded yet.
     */
    private static final long DELAY_MILLIS = 10000;

    String mVid = "";
    //上一次控制器的赛事状态
    int mLastMatchStatus = -1;
    //用户点击对阵vid表示对阵优先
    boolean isUserClickVid = false;
    PlayerController mPlayerControler;
    PlayerControlerView mPlayerControlerView;
    String mMatchId = "";
    String mCompetitionId = "";
    String mCateId = "";
    /**
     * True while index 0 of mCollectionVideos is the live entry built by
     * MatchCollectionHelper.createLivingPicMatchVideo; it stops a second insert and decides
     * whether index 0 is removed.
     */
    boolean isAddLivingPic = false;
    /**
     * Asks updateLivingPic for one rebuild of the collection views; cleared after that rebuild.
     */
    boolean isLivingPicChange = false;
    /**
     * Both loading-error flags are written only by the response classes; isLoadingDataError needs
     * both to be true.
     */
    boolean isMatchDetailLoadingError = false;
    boolean isMatchCollectionsLoadingError = false;
    boolean isReportLoadFinish = false;
    HorizontalGridView mRecyclerView;
    MatchCollectionsAdapter mCollectionAdapter;
    MatchCollection mMatchCollection;
    MatchDetail mMatchDetail;
    PlayerImageView mPlayerImageView;
    private HorizontalGridView mButtonRecyclerView;
    private MatchDetailButtonAdapter mSportButtonAdapter;
    private TextView mTextNodata;
    FrameLayout mVideoContainer;
    private TextView mCollPosText;
    private View mCollectionViews;
    private static final String ARGS_COMPETITION_ID = "competition_id";
    private static final String ARGS_MATCH_ID = "match_id";
    private static final String ARGS_CATE_ID = "cateid";
    private static final String ARGS_VID = "vid";
    private static final String ARGS_STREAM_ID = "stream_id";
    private static final String ARGS_PID = "pid";
    /**
     * Holds the list taken from the collection reply; updateLivingPic inserts and removes its
     * first element in place, and the same list is given to the adapter.
     */
    ArrayList<MatchVideo> mCollectionVideos;
    /**
     * The player playlist, rebuilt from mCollectionVideos on every collection view update;
     * isAddLivingPic is passed so the helper knows whether index 0 is the live entry.
     */
    ArrayList<Video> mVideosForPlayer;
    /**
     * Created in onCreate on the main looper; the null checks elsewhere cover calls made before
     * that.
     */
    Handler mUiHandler;

    private String mSavedRecomId = "";
    private TableGridLayout mTableGridLayout;
    private TableGridAdapter<ScoreCell> mTableAdapter;
    private ArrayList<ArrayList<ScoreCell>> mTableScores;
    private MatchDetailInfoView matchDetailInfoView;
    protected GestureDetector gesDetector = new GestureDetector(getActivity(), new MyGestureListener());
    FocusHighlightHelper.DefaultItemFocusHighlight mFocusHighlight;

    /**
     * The detail shown by the previous updateMactchDetailViews; its score count decides whether
     * the table adapter is rebuilt.
     */
    private MatchDetail mCurrentMatchDetail;
    VideoStartPositionListener mVideoStartPositionListener = new VideoStartPositionListener();
    /**
     * Ensures the start-position listener is attached to the controller only once.
     */
    private boolean bSetVideoStartListener = false;
    int mCollectionErrorType = 0;
    int mCollectionErrorCode = 0;
    private PlayerErrorView mErrorView;
    private PopupWindow mLoadingPopupWindow;
    /**
     * Requests are created anew for each fetch, but each response handler is created once and
     * reused, so every reply reaches this fragment through the same weak reference.
     */
    private RequestHandler<MatchDetail> mMatchDetailReq;
    private AppResponseHandler<MatchDetail> mMatchDetailResp;
    private RequestHandler<MatchCollection> mMatchConnectionReq;
    private AppResponseHandler<MatchCollection> mMatchCollectionResp;
    /**
     * Every message is dropped once the activity is gone or finishing. Returning false hands the
     * message on to Handler.handleMessage, which does nothing for a plain Handler.
     */
    private Handler.Callback mUiCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case MSG_UI_UPDATE_MATCH_DETAIL_VIEW:
                    updateMactchDetailViews();
                    // A detail update always chains a collection update, so the live entry and the
                    // mini player follow a new match status.
                    mUiHandler.sendEmptyMessage(MSG_UI_UPDATE_COLLECTION_VIEWS);
                    break;
                case MSG_UI_UPDATE_COLLECTION_VIEWS:
                    updateLivingPic();
                    // With economic memory policy 2 or above, the player update waits 3 s; the
                    // runnable checks the activity again because it may finish in the meantime.
                    if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
                        updateMiniPlayerViews();
                    } else {
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                MatchCollectionFragment.this.updateMiniPlayerViews();
                            }
                        }, 3000);
                    }
                    break;
                case MSG_PROC_GET_MATCH_COLLECTION_DATA:
                    fetchMatchCollectionsData();
                    break;
                case MSG_PROC_GET_MATCH_DETAIL_DATA:
                    fetchMatchDetailData();
                    break;
                case MSG_PROC_POLLING_MATCH_DETAIL_DATA:
                    fetchPollingMatchDetailData();
                    break;
                case MSG_UI_GET_COLLECTION_FAIL:
                    TVCommonLog.d(TAG, "MatchCollectionFragment MSG_UI_GET_COLLECTION_FAIL");
                    showErrorTips(msg.arg1, msg.arg2);
                    break;

                case MSG_UI_LOADING_MATCH_INFO_ERROR:
                    showLoadingErrorView(msg.arg1, msg.arg2);
                    break;
                case MSG_UI_LOADING_MATCH_INFO_START:
                    showDataLoadingView();
                    break;
                case MSG_UI_LOADING_MATCH_INFO_END:
                    closeCollectionLoading();
                    break;
            }
            return false;
        }
    };
    private MatchDetailButtonAdapter.OnRecyclerViewListener mOnSportButtonListener = new MatchDetailButtonAdapter.OnRecyclerViewListener() {
        @Override
        public void onItemClick(View views, int i, String targetType, String targetUrl) {
            // A match status of 0 shows the sport_not_begin toast instead of opening the page; any
            // other status reports the click and opens targetUrl in H5.
            if (mMatchDetail != null && mMatchDetail.getMatchStatus() == 0) {
                Cocos2dxHelper.showToast(getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "sport_not_begin")));
                return;
            }

            Properties p = new Properties();
            p.put("matchid", mMatchId == null ? "" : mMatchId);
            p.put("targetType", targetType);
            p.put("targetUrl", targetUrl);
            MatchCollectionHelper.reportEvent("matchdetail_btn_list_click", p, mMatchDetail, mCompetitionId);
            H5Helper.startH5Page(getActivity(), targetUrl, true);
        }

        @Override
        public void onItemFocus(View views, int i) {

        }

    };

    /**
     * Only finds views and wires listeners; no data is requested here, because loading starts from
     * onViewCreated. onCreate has already run, so the ids copied into the intent below are the
     * ones read from the arguments.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResHelper.getLayoutResIDByName(getActivity(), "fragment_matchcollection"), container, false);
        View bg_layout = view.findViewById(ResHelper.getIdResIDByName(getActivity(), "bg_layout"));

        QQLiveUtils.setBackground(getActivity(), bg_layout);
        mPlayerControlerView = (PlayerControlerView) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "player_controler_view"));
        mPlayerControler = new PlayerController(getActivity(), mPlayerControlerView);
        mCollPosText = (TextView) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "match_coll_pos_text"));
        mVideoContainer = (FrameLayout) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "content_container_shadow"));
        // Focus on the video container drives the highlight and hides the player controller
        // overlay.
        mVideoContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mFocusHighlight.onItemFocused(v, hasFocus);
                if (hasFocus) {
                    mPlayerControler.hideController();
                }
            }
        });
        mVideoContainer.setOnClickListener(this);
        mVideoContainer.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                //鼠标移动 = requestFocus()实现
                v.requestFocus();

                // Hover enter and exit draw the highlight directly; returning false leaves the
                // event to the view's default handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        mFocusHighlight.onItemFocused(v, true);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        mFocusHighlight.onItemFocused(v, false);
                        break;
                }
                return false;
            }
        });
        mRecyclerView = (HorizontalGridView) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "id_recyclerview_horizontal"));
        mRecyclerView.setFocusDrawingOrderEnabled(true);
        // Copies the ids into the activity's intent under keys that differ from the argument keys.
        getActivity().getIntent().putExtra("competitionID", mCompetitionId);
        getActivity().getIntent().putExtra("matchID", mMatchId);
        getActivity().getIntent().putExtra("cateID", mCateId);
        mRootFrameLayout = (FrameLayout) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "framelayout_match_main"));
        mErrorView = (PlayerErrorView) view.findViewById(ResHelper.getIdResIDByName(getActivity(), "player_error_view_match_detail"));

        mTableGridLayout = view.findViewById(ResHelper.getIdResIDByName(getActivity(),"table"));
        matchDetailInfoView = view.findViewById(ResHelper.getIdResIDByName(getActivity(),"id_layout_matchDetailInfoView"));

        mTextNodata = view.findViewById(ResHelper.getIdResIDByName(getActivity(),"text_nodata"));
        mCollectionViews = view.findViewById(ResHelper.getIdResIDByName(getActivity(),"list_title"));
        mPlayerImageView = view.findViewById(ResHelper.getIdResIDByName(getActivity(),"iv_cannot_play_image"));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFocusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(true);
        // Any missing argument falls back to an empty string; an empty competition or match id
        // later makes the fetch methods skip their requests.
        Bundle args = getArguments();
        if (args != null) {
            mCompetitionId = args.getString(ARGS_COMPETITION_ID, "");
            mMatchId = args.getString(ARGS_MATCH_ID, "");
            mCateId = args.getString(ARGS_CATE_ID, "");
            mVid = args.getString(ARGS_VID, "");
            mSavedRecomId = args.getString(EXTRA_SAVED_RECOM_ID, "");
            TVCommonLog.i(TAG, "arguments " + "mCompetitionId=" + mCompetitionId + " mMatchId=" + mMatchId + " mCateId=" + mCateId + " mVid=" + mVid + " mSavedRecomId=" + mSavedRecomId);
        }
        // Bound to the main looper, so replies that post here are handled on the UI thread.
        mUiHandler = new Handler(getActivity().getMainLooper(), mUiCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUiHandler != null) {
            // Loading starts through the same message the retry button posts, so first load and
            // retry follow one path.
            mUiHandler.sendEmptyMessage(MSG_UI_LOADING_MATCH_INFO_START);
        }
        if (matchDetailInfoView != null) {
            matchDetailInfoView.updateDefaultData();
        }
    }

    /**
     * Restarts loading. It removes queued fetches so each one is sent once, posts both fetches,
     * hides the main layout and the error view, and shows a centred loading popup over the root
     * layout.
     */
    final void showDataLoadingView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mUiHandler != null) {
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_DETAIL_DATA);
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_COLLECTION_DATA);
            mUiHandler.sendEmptyMessage(MSG_PROC_GET_MATCH_DETAIL_DATA);
            mUiHandler.sendEmptyMessage(MSG_PROC_GET_MATCH_COLLECTION_DATA);
        }
        if (mRootFrameLayout != null) {
            mRootFrameLayout.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.hide();
        }
        View view = LayoutInflater.from(getActivity()).inflate(ResHelper.getLayoutResIDByName(getActivity(), "layout_match_collection_loading"), null);
        // The popup object is reused across retries, but it gets a freshly inflated content view
        // each time.
        if (mLoadingPopupWindow == null) {
            mLoadingPopupWindow = new PopupWindow(getActivity());
        }

        mLoadingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingPopupWindow.setContentView(view);
        mLoadingPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int anchorX = 0;

        // Without a root layout the popup is never shown; update() below still runs.
        if (mRootFrameLayout != null) {
            mLoadingPopupWindow.showAtLocation(mRootFrameLayout, Gravity.CENTER, anchorX, 0);
        }

        mLoadingPopupWindow.update();
        if (mCollectionViews != null) {
            mCollectionViews.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the main layout unless both sides have failed, in which case the error view stays in
     * charge; the popup is dismissed in either case.
     */
    final void closeCollectionLoading() {
        if (mRootFrameLayout != null && !isLoadingDataError()) {
            mRootFrameLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingPopupWindow != null) {
            mLoadingPopupWindow.dismiss();
        }
        if (mCollectionViews != null) {
            mCollectionViews.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-data text only when the list is empty, with the pair appended in brackets; for
     * example, model 10000 and code 2 give "…(10000,2)".
     */
    protected void showErrorTips(int errorModel, int ErrorCode) {
        if (mTextNodata != null && (mCollectionVideos == null || mCollectionVideos.isEmpty())) {
            if (mCollectionViews != null) {
                mCollectionViews.setVisibility(View.GONE);
            }
            mTextNodata.setVisibility(View.VISIBLE);
            String errorString = getString(ResHelper.getStringResIDByName(getActivity(), "tips_matchcollections_nodata"));
            mTextNodata.setText(errorString + "(" + errorModel + "," + ErrorCode + ")");
        }
    }

    /**
     * True only when all four conditions hold: the detail failed, the collection failed, there are
     * no collection videos and no detail is stored. A detail kept from an earlier success keeps
     * this false after a later polling failure, so a page already shown is not replaced by the
     * error view.
     */
    final boolean isLoadingDataError() {
        boolean isCollectionsEmpty = mMatchCollection == null || mCollectionVideos == null || mCollectionVideos.isEmpty();
        TVCommonLog.d(TAG, "isCollectionsEmpty=" + isCollectionsEmpty);
        if (isMatchDetailLoadingError && isMatchCollectionsLoadingError && isCollectionsEmpty && mMatchDetail == null) {
            return true;
        }
        return false;
    }

    /**
     * Hides the content and the loading popup, then shows the error view with retry and feedback
     * actions; PlayerUtil renders the text from model and errCode.
     */
    final void showLoadingErrorView(int model, int errCode) {
        if (mRootFrameLayout != null) {
            mRootFrameLayout.setVisibility(View.GONE);
        }

        if (mLoadingPopupWindow != null && mLoadingPopupWindow.isShowing()) {
            mLoadingPopupWindow.dismiss();
        }
        if (getActivity() != null && mErrorView != null) {
            mErrorView.show();
            mErrorView.setRetryListener(mRetryClickListener);
            mErrorView.setCancelListener(mFeedbackClickListener);
            PlayerUtil.showPlaybackError(getActivity(), mErrorView, model, errCode, true);
        }
    }

    /**
     * Retry posts the same start message as onViewCreated, which removes pending fetches before
     * fetching again.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mUiHandler != null) {
                mUiHandler.sendEmptyMessage(MSG_UI_LOADING_MATCH_INFO_START);
            }
        }
    };

    private View.OnClickListener mFeedbackClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), FeedBackNewActivity.class);
            intent.putExtra("isDirectFeedBack", true);
            getActivity().startActivity(intent);
        }
    };

    /**
     * Stops the embedded player through recycle(1) and hides its view; every play path goes
     * through initPlayerView, which shows it again.
     */
    final void hideMiniPlayer() {
        mPlayerControler.recycle(1);
        mPlayerControlerView.setVisibility(View.GONE);
    }

    /**
     * Sends the plain detail request only when both the competition and match ids are present.
     * Otherwise it sends only a stat report with the three ids, so no reply arrives and no polling
     * follows.
     */
    final void fetchMatchDetailData() {
        TVCommonLog.i(TAG, "fetchMatchDetailData " + "mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        if (!TextUtils.isEmpty(mCompetitionId) && !TextUtils.isEmpty(mMatchId)) {
            mMatchDetailReq = new MatchDetailRequest(mCompetitionId, mMatchId, mCateId);
            mMatchDetailReq.setRequestMode(3);
            // Created once and reused by both detail fetch methods.
            if (mMatchDetailResp == null) {
                mMatchDetailResp = new MatchDetailResponse(this);
            }
            GlobalManager.getInstance().getAppEngine().get(mMatchDetailReq, mMatchDetailResp);
        } else {
            StatUtil.reportEagleEye(getContext(), 4,
                    "MatchInfo", 1014, 1,
                    "data isempty." + "mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        }
    }

    /**
     * Same guard and handler as fetchMatchDetailData, but it builds MatchQueryDetailRequest with
     * the current mMatchDetail.
     */
    final void fetchPollingMatchDetailData() {
        TVCommonLog.i(TAG, "fetchPollingMatchDetailData " + "mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        if (!TextUtils.isEmpty(mCompetitionId) && !TextUtils.isEmpty(mMatchId)) {
            mMatchDetailReq = new MatchQueryDetailRequest(mCompetitionId, mMatchId, mCateId, mMatchDetail);
            mMatchDetailReq.setRequestMode(3);
            if (mMatchDetailResp == null) {
                mMatchDetailResp = new MatchDetailResponse(this);
            }
            GlobalManager.getInstance().getAppEngine().get(mMatchDetailReq, mMatchDetailResp);
        } else {
            StatUtil.reportEagleEye(getContext(), 4,
                    "MatchInfo", 1014, 1,
                    "data isempty." + "mCompetitionId = " + mCompetitionId + " mMatchId = " + mMatchId + " mCateId=" + mCateId);
        }
    }

  /**
   * Schedules the next detail fetch. With no detail yet, it posts the plain fetch again after
   * DELAY_MILLIS; otherwise it uses the detail's polling time in seconds, with 10 s as the
   * minimum. For example, 5 gives 10,000 ms and 30 gives 30,000 ms. The same message is removed
   * first, so only one is pending. The callers check mUiHandler before calling.
   */
  final void sendPollingRequest() {
        TVCommonLog.d(TAG, "sendPollingRequest");
        if (mMatchDetail == null) {
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_DETAIL_DATA);
            mUiHandler.sendMessageDelayed(Message.obtain(mUiHandler, MSG_PROC_GET_MATCH_DETAIL_DATA), DELAY_MILLIS);
            return;
        }
        // Multiplying by 1000L widens to long, so large second counts do not overflow an int.
        long delayMillis = mMatchDetail.getPollingTime() * 1000L;
        //请求间隔太短，强制将它设置在合理范围内
        delayMillis = delayMillis > DELAY_MILLIS ? delayMillis : DELAY_MILLIS;
        mUiHandler.removeMessages(MSG_PROC_POLLING_MATCH_DETAIL_DATA);
        mUiHandler.sendMessageDelayed(Message.obtain(mUiHandler, MSG_PROC_POLLING_MATCH_DETAIL_DATA), delayMillis);
    }

    /**
     * Same id guard as the detail fetch, but without a stat report or a request mode.
     */
    final void fetchMatchCollectionsData() {
        if (!TextUtils.isEmpty(mCompetitionId) && !TextUtils.isEmpty(mMatchId)) {
            mMatchConnectionReq = new MatchConnectionsRequest(mCompetitionId, mMatchId, mCateId);
            if (mMatchCollectionResp == null) {
                mMatchCollectionResp = new MatchCollectionRespone(this);
            }
            GlobalManager.getInstance().getAppEngine().get(mMatchConnectionReq, mMatchCollectionResp);
        }
    }

    /**
     * Refreshes the info view, buttons and score table from mMatchDetail and then remembers it as
     * mCurrentMatchDetail. The button grid is looked up inside the info view on each call. The
     * status toast compares mLastMatchStatus before it is overwritten, so that step must come
     * before the assignment.
     */
    final void updateMactchDetailViews() {
        if (matchDetailInfoView != null) {
            matchDetailInfoView.updateMatchDetailView(mMatchDetail);
            mButtonRecyclerView = matchDetailInfoView.findViewById(
                        ResHelper.getIdResIDByName(getActivity(), "sport_button_recyclerview"));
        }
        if (mButtonRecyclerView != null) {
            updateButtons();
        }

        mTableScores = MatchCollectionHelper.convertTableScore(mMatchDetail,mCateId);
        // Rebuilds when no adapter exists or the converted table's size differs from the previous
        // detail's getScores() size; for example, 3 against 2 rebuilds, while 3 against 3 feeds
        // the new data to the existing adapter.
        if (mTableAdapter == null || (mCurrentMatchDetail != null && mTableScores.size() != mCurrentMatchDetail.getScores().size())) {
            mTableAdapter = getTableGridAdapter();
            mTableGridLayout.setAdapter(mTableAdapter);
        }else{
            mTableAdapter.setDatas(mTableScores);
            mTableGridLayout.updateAdapter(mTableAdapter);
        }
        mCurrentMatchDetail = mMatchDetail;
        if(mMatchDetail != null) {
            showStatusChangeToastTips();
            // Updated only after showStatusChangeToastTips has compared the old status with the
            // new one.
            mLastMatchStatus = mMatchDetail.getMatchStatus();
        }
    }

    /**
     * 状态变化提示
     */
    private void showStatusChangeToastTips() {
        if (getActivity() == null) {
            return;
        }
        // Going live also clears isUserClickVid, so the next updateMiniPlayerViews can switch the
        // player to the live stream.
        if (MatchCollectionHelper.isPreLiveToLiving(mLastMatchStatus, mMatchDetail.getMatchStatus())) {
            isUserClickVid = false;
            Cocos2dxHelper.showToast(getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "mini_player_living")));
        } else if (MatchCollectionHelper.isLivingToLiveEnd(mLastMatchStatus, mMatchDetail.getMatchStatus())) {
            Cocos2dxHelper.showToast(getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "mini_player_living_end")));
        }
    }

    /**
     * 矩阵里面的item
     */
    private TableGridAdapter<ScoreCell> getTableGridAdapter() {
        // A cateid of "1" gets the soccer adapter; "2" and every other value, including empty, get
        // the NBA adapter.
        if("1".equals(mCateId)){
            return new SoccerTableAdapter(getActivity(), mTableScores);
        }else if("2".equals(mCateId)){
            return new NBATableAdapter(getActivity(), mTableScores);
        }
        return new NBATableAdapter(getActivity(), mTableScores);
    }

    /**
     * Keeps the live entry at index 0 of mCollectionVideos in step with the match. It is inserted
     * when a pid exists, the match is living or pre-live, a list exists and no entry is there yet;
     * it is removed once live has ended. Either change sets isLivingPicChange, which forces
     * updateMatchCollectionViews; that method also runs when no adapter exists yet.
     */
    final void updateLivingPic() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        //没有livingPic&目前状态为正在直播添加livingPic
        if (mMatchDetail != null && !TextUtils.isEmpty(mMatchDetail.getPid()) && (MatchCollectionHelper.isLivingMatch(mMatchDetail) || MatchCollectionHelper.isPreLiveVideoMatch(
                mMatchDetail)) && mCollectionVideos != null && !isAddLivingPic) {
            // notifyItemInserted is sent only if an adapter already exists; otherwise
            // updateMatchCollectionViews below creates one from a list that already holds the
            // entry.
            mCollectionVideos.add(0, MatchCollectionHelper.createLivingPicMatchVideo(mMatchDetail));
            if (mCollectionAdapter != null) {
                mCollectionAdapter.notifyItemInserted(0);
            }
            isAddLivingPic = true;
            isLivingPicChange = true;
        }
        //直播结束删除精彩直播图片
        if (MatchCollectionHelper.isLivingEnd(mMatchDetail) && isAddLivingPic) {
            // Depends on isAddLivingPic meaning index 0 is the live entry; a new collection reply
            // replaces the list and resets that flag together.
            mCollectionVideos.remove(0);
            if (mCollectionAdapter != null) {
                mCollectionAdapter.notifyItemRemoved(0);
            }
            isAddLivingPic = false;
            isLivingPicChange = true;
        }

        // The change flag is consumed only after the rebuild, so the next call does not rebuild
        // again unless something changes.
        if (mUiHandler != null && (isLivingPicChange || mCollectionAdapter == null)) {
            updateMatchCollectionViews();
            if (isLivingPicChange) {
                isLivingPicChange = false;
            }
        }
    }

    /**
     * Restores focus to the item that was opened from a recommendation; this applies only to
     * recommend collections when a saved id exists.
     */
    private void resetCollectionFoucsPos() {
        if (!MatchCollectionHelper.isMatchCollectionsRecommond(mMatchCollection) || TextUtils.isEmpty(mSavedRecomId) || mCollectionAdapter == null || mCollectionAdapter.getCollectionVideos() == null) {
            return;
        }
        int pos = MatchCollectionHelper.convertSavedRecomId2Pos(mSavedRecomId, mCollectionAdapter.getCollectionVideos());

        // Positions past the end are clamped to the last item, and -1 means not found and leaves
        // focus alone; for example, 5 items and pos 7 give 4.
        if (pos >= mCollectionAdapter.getItemCount()) {
            pos = mCollectionAdapter.getItemCount() - 1;
        }
        TVCommonLog.i(TAG, "FoucsPos = " + pos);
        if (pos != -1) {
            mRecyclerView.setSelectedPosition(pos);
            mRecyclerView.requestFocus();
            updateCollectionPos(pos);
        }
    }

    /**
     * Builds the "title   n/total" counter as HTML with font colours, where n is pos + 1.
     */
    final void updateCollectionPos(int pos) {
        // Reads mMatchCollection only when it is held and the list is non-empty.
        if (mMatchCollection != null && mCollectionVideos != null && mCollectionVideos.size() > 0) {
            String title = mMatchCollection.getTitle();
            StringBuilder sb = new StringBuilder();
            // Without a title only the index is shown, so pos 0 in a list of 12 reads "1/12"; with
            // a title, three &nbsp; separate the title from the index.
            if (TextUtils.isEmpty(title)) {
                sb.append("<font color=\"#6B6E6F\">");
                sb.append(pos + 1);
                sb.append("</font>");
            } else {
                sb.append("<font color=\"#484B4D\">");
                sb.append(title);
                sb.append("</font>");

                sb.append("<font color=\"#6B6E6F\">");
                sb.append("&nbsp;");
                sb.append("&nbsp;");
                sb.append("&nbsp;");
                sb.append(pos + 1);
                sb.append("</font>");
            }

            sb.append("<font color=\"#484B4D\">");
            sb.append("/");
            // The total includes the live entry while it is inserted.
            sb.append(mCollectionVideos.size());
            sb.append("</font>");
            mCollPosText.setText(Html.fromHtml(sb.toString()));
        }
    }

    /**
     * Does nothing for an empty list, which leaves any no-data text in place. The first call
     * creates the adapter and shows position 1. Later calls replace the data only when the live
     * entry is present or the helper reports a change. Every call rebuilds the player list, copies
     * cover fields into the activity intent and may restore focus.
     */
    private void updateMatchCollectionViews() {
        if (mCollectionVideos == null || mCollectionVideos.isEmpty()) {
            return;
        }
        if (mTextNodata != null) {
            mTextNodata.setVisibility(View.GONE);
        }
        if (mCollectionAdapter == null) {
            updateCollectionPos(0);
            mCollectionAdapter = new MatchCollectionsAdapter(getActivity(), mCollectionVideos);
            mCollectionAdapter.setOnRecyclerViewListener(mOnRecyclerViewListener);
            mRecyclerView.setAdapter(mCollectionAdapter);
        } else if (isAddLivingPic || MatchCollectionHelper.isCollectionsDataChanged(mCollectionAdapter.getCollectionVideos(), mCollectionVideos)) {
            TVCommonLog.d(TAG, "updateMatchCollectionViews->" + isAddLivingPic);
            mCollectionAdapter.setCollectionVideos(mCollectionVideos);
            if (mMatchDetail != null) {
                mCollectionAdapter.setCurrentMatchDetail(mMatchDetail);
            }
            mRecyclerView.setAdapter(mCollectionAdapter);
            mCollectionAdapter.notifyDataSetChanged();
        }
        // The playlist is rebuilt even when the adapter was left unchanged, so mVideosForPlayer
        // always follows the current list.
        mVideosForPlayer = MatchCollectionHelper.convertMathVideos2Videos(mCollectionVideos, isAddLivingPic);
        if (mMatchCollection != null) {
            getActivity().getIntent().putExtra("CoverTitle", mMatchCollection.getCoverTitle());
            getActivity().getIntent().putExtra("CTypeId", mMatchCollection.getCoverType());
            getActivity().getIntent().putExtra("HImageUrl", mMatchCollection.getCoverHorizontalPic());
            getActivity().getIntent().putExtra("VImageUrl", mMatchCollection.getCoverVerticalPic());
        }
        resetCollectionFoucsPos();
    }

    /**
     * 发送pay请求
     */
    final void startSportPay(int vipId, String pid, String matchId, String competitionId) {
        TVCommonLog.i(TAG, "startSportPay() called with: vipId = [" + vipId + "], pid = [" + pid + "], matchId = [" + matchId + "], competitionId = [" + competitionId + "]");
        // Dismissed and dropped so the loading popup does not stay over the payment page;
        // showDataLoadingView creates a new one on the next load.
        if (mLoadingPopupWindow != null) {
            mLoadingPopupWindow.dismiss();
            mLoadingPopupWindow = null;
        }
        H5Helper.startPaySport(getActivity(),
                vipId,
                1,
                pid,
                "",
                207,
                "", null,
                matchId,
                competitionId);
    }


    /**
     * Replaces the embedded player with a still image built from the detail and the collection; it
     * needs both, so nothing happens before both replies have arrived.
     */
    final void showPlayerImage() {
        if (mMatchDetail == null || mMatchCollection == null) {
            return;
        }
        hideMiniPlayer();
        mPlayerImageView.setVisibility(View.VISIBLE);
        mPlayerImageView.setOttTag(mMatchDetail.getOttTags(), 1.0f);

        mPlayerImageView.update(mMatchDetail,mMatchCollection);
    }

    /**
     * Chooses what the embedded area shows, unless the user has picked a video or no detail
     * exists. Pre-live or finished matches get the image for recommend collections and highlight
     * playback otherwise. Living matches play the stream when rights and playback allow it.
     * Without rights, frame 62 opens if the switch is on; otherwise the image shows only when
     * nothing is playing. The start-position listener is attached on the first call that passes
     * the guard.
     */
    final void updateMiniPlayerViews() {
        if (isUserClickVid || mMatchDetail == null) {
            return;
        }
        if (MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail) || MatchCollectionHelper.isMatchDone(mMatchDetail)) {
            if (MatchCollectionHelper.isMatchCollectionsRecommond(mMatchCollection)) {
                showPlayerImage();
            } else {
                playMatchCollectionsOnMiniPlayer();
            }
        } else if (MatchCollectionHelper.isLivingMatch(mMatchDetail)) {
            if (mMatchDetail.hasTvCopyright()) {
                // With rights but no playback permission, nothing changes here; for that case the
                // detail response starts payment instead of posting a view update.
                if (mMatchDetail.getCanPlay()) {
                    playLiveStream();
                }
            } else if (mMatchDetail.isScreenProjectSwitchOn()) {
                if (!getActivity().isFinishing()) {
                    FrameManager.getInstance().startFrame(62, null);
                    getActivity().finish();
                }
            } else {
                if (TextUtils.isEmpty(mPlayerControler.getCurrentVid())) {
                    showPlayerImage();
                }

            }
        }

        if (!bSetVideoStartListener) {
            mPlayerControler.setStartPositionListener(mVideoStartPositionListener);
            bSetVideoStartListener = true;
        }
    }

    /**
     * Starts or refreshes highlight playback after 500 ms, or at once when the memory policy is
     * below 2. A hidden player is set up and opened on the first video's cid; a visible one gets
     * the new list and is reopened only if its current vid left the list or it is in live mode.
     */
    final void playMatchCollectionsOnMiniPlayer() {
        //精彩集锦为搜索推荐时不播放
        if (MatchCollectionHelper.isMatchCollectionsRecommond(mMatchCollection)) {
            return;
        }
        int delay = 500;
        if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
            delay = 0;
        }
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the activity or the list can change
                // during the delay.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (mCollectionVideos == null || mCollectionVideos.isEmpty()) {
                    return;
                }
                if (mPlayerControlerView.getVisibility() != View.VISIBLE) {
                    initPlayerView();
                    mPlayerImageView.setVisibility(View.GONE);
                    mPlayerControler.openVodPlayer(null, mCollectionVideos.get(0).getCid(), mVideosForPlayer);
                    return;
                }
                mPlayerControler.updateVideoList(mVideosForPlayer);
                if (!MatchCollectionHelper.isCurVidExistInVideos(mPlayerControler.getCurrentVid(), mVideosForPlayer) || mPlayerControler.isLiveMode()) {
                    mPlayerImageView.setVisibility(View.GONE);
                    mPlayerControler.openVodPlayer(null, mCollectionVideos.get(0).getCid(), mVideosForPlayer);
                }
            }
        }, delay);
    }

    /**
     * Opens the live stream only when the controller is not already in live mode. If the live
     * entry is in the list, the selection and counter move to position 0 to match.
     */
    private void playLiveStream() {
        if (!mPlayerControler.isLiveMode()) {
            initPlayerView();
            mPlayerImageView.setVisibility(View.GONE);
            mPlayerControler.openLivePlayer(mMatchDetail.getStreamId(), mMatchDetail.getPid(), MatchCollectionHelper.createHighlightTitle(mMatchDetail));
            if (isAddLivingPic) {
                mCollectionAdapter.updateSelected(0);
                updateCollectionPos(0);
                mRecyclerView.setSelectedPosition(0);
            }
        }
    }

    /**
     * Shows the embedded player in its small layout taken from dimen resources, with controls
     * hidden and history on; every path that opens playback calls this first.
     */
    final void initPlayerView() {
        mPlayerControler.setControlsVisible(false);
        mPlayerControler.setHistoryEnabled(true);
        mPlayerControlerView.setVisibility(View.VISIBLE);
        mPlayerControler.setPlayerLayout(
                getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_marginRight")),
                getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_marginTop")),
                getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_playerWidth")),
                getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_payerHeight")),
                false);

    }

    /**
     * Without buttons the row is made unfocusable, so focus skips it. The adapter is created once
     * and afterwards refreshed only when the helper reports changed button data.
     */
    private void updateButtons() {
        if (mMatchDetail.getButtons() == null || mMatchDetail.getButtons().size() == 0) {
            mButtonRecyclerView.setFocusable(false);
            return;
        }
        mButtonRecyclerView.setFocusable(true);
        if (mSportButtonAdapter == null) {
            mSportButtonAdapter = new MatchDetailButtonAdapter(getActivity(), mMatchDetail.getButtons());
            mSportButtonAdapter.setOnRecyclerViewListener(mOnSportButtonListener);
            mButtonRecyclerView.setAdapter(mSportButtonAdapter);
        } else if (MatchCollectionHelper.isButtonDataChanged(mMatchDetail.getButtons(), mSportButtonAdapter.getSportButtons())) {
            mSportButtonAdapter.setSportButtons(mMatchDetail.getButtons());
            mButtonRecyclerView.setAdapter(mSportButtonAdapter);
            mSportButtonAdapter.notifyDataSetChanged();
        }
    }

    //用户选择对阵集合item事件OnRecyclerViewListener
    private OnRecyclerViewListener mOnRecyclerViewListener = new OnRecyclerViewListener() {
        // Position 0 holding the live entry during a live-video or pre-live match is handled as
        // the live item. Any other position plays a highlight when ctype is "0", or opens another
        // match screen for recommend collections.
        @Override
        public void onItemClick(View views, int position) {
            Properties p = new Properties();
            p.put("position", position + "");
            p.put("matchid", mMatchId + "");
            if (position == 0 && isAddLivingPic && (MatchCollectionHelper.isLiveVideoMatch(mMatchDetail)
                    || MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail))) {
                // Pre-live sets isUserClickVid, which stops automatic mini-player switching; live
                // video clears it, so status updates can take over again.
                if (MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail)) {
                    isUserClickVid = true;
                } else {
                    isUserClickVid = false;
                }

                mCollectionAdapter.updateSelected(0);
                updateCollectionPos(0);
                // The live stream is opened again only when the player is not in live mode or has
                // stopped, and only if playback is allowed. Setting isAutoSelect to false makes
                // the next start-position callback skip syncing the list.
                if (!mPlayerControler.isLiveMode() || mPlayerControler.isStopped()) {
                    if (MatchCollectionHelper.isLiveVideoMatch(mMatchDetail) && mMatchDetail.getCanPlay()) {
                        mVideoStartPositionListener.isAutoSelect = false;
                        initPlayerView();
                        mPlayerImageView.setVisibility(View.GONE);
                        mPlayerControler.openLivePlayer(mMatchDetail.getStreamId(), mMatchDetail.getPid(), MatchCollectionHelper.createHighlightTitle(mMatchDetail));
                    }
                }
                if (MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail)) {
                    hideMiniPlayer();
                    showPlayerImage();
                    showToastTips();
                }
                if (MatchCollectionHelper.isLivingMatch(mMatchDetail) && !mMatchDetail.getCanPlay()) {
                    mVideoContainer.requestFocus();
                    showPlayerImage();
                }
                p.put("pid", mMatchDetail.getPid() + "");
                p.put("type", "1");
                MatchCollectionHelper.reportEvent("matchdetail_list_click", p, mMatchDetail, mCompetitionId);
            } else {
                // Guards against stale positions; for example, a click on index 5 after the list
                // shrank to 5 items returns here.
                if (mMatchCollection == null || mCollectionVideos == null || mCollectionVideos.isEmpty() || mCollectionVideos.size() <= position) {
                    return;
                }
                TVCommonLog.d(TAG, "VideoType=" + mMatchCollection.getCtype());
                MatchVideo matchVideo = mCollectionVideos.get(position);
                TVCommonLog.i(TAG, "position= " + position + "mCollectionVideos item= " + matchVideo.toString());
                // A ctype of "0" plays the clicked video in the embedded player, with the whole
                // list as the playlist.
                if ("0".equals(mMatchCollection.getCtype())) {
                    mCollectionAdapter.updateSelected(position);
                    mVideoStartPositionListener.isAutoSelect = false;
                    initPlayerView();
                    mPlayerImageView.setVisibility(View.GONE);
                    mPlayerControler.openVodPlayer(matchVideo.getVid(), matchVideo.getCid(), mVideosForPlayer);
                    //当前是直播的话，用户点击是不自动进入直播
                    if (MatchCollectionHelper.isLivingMatch(mMatchDetail)) {
                        isUserClickVid = true;
                    }
                    p.put("vid", matchVideo.getVid() + "");
                    p.put("type", "2");
                    MatchCollectionHelper.reportEvent("matchdetail_list_click", p, mMatchDetail, mCompetitionId);
                } else if (MatchCollectionHelper.isMatchCollectionsRecommond(mMatchCollection)) {
                    p.put("matchid", mMatchId + "");
                    p.put("type", "3");
                    MatchCollectionHelper.reportEvent("matchdetail_list_click", p, mMatchDetail, mCompetitionId);
                    Intent intent = new Intent(QQLiveTV.getInstance(), SportMatchActivity.class);
                    intent.putExtra(EXTRA_CATE_ID, mCateId);
                    intent.putExtra(EXTRA_MATCH_TITLE, mMatchId);
                    intent.putExtra(EXTRA_COMPETITION_ID, mCompetitionId);
                    intent.putExtra(EXTEA_VID, mVid);
                    // The clicked item's cid is passed as EXTRA_SAVED_RECOM_ID, the key onCreate
                    // reads into mSavedRecomId for resetCollectionFoucsPos.
                    intent.putExtra(EXTRA_SAVED_RECOM_ID, matchVideo.getCid());
                    intent.putExtra("intent_flag", "intent_flag_activity");
                    NativeActivityStackTools.getInstance().startEpisodeActivity(null, 0, matchVideo.getCid(), intent);
                }
            }
        }

        @Override
        public void onItemFocus(View views, boolean isFocus, int position) {
            updateCollectionPos(position);
        }
    };

    /**
     * Shows nothing when playback is not allowed; otherwise it picks one of three texts: live
     * ended, living without a pid, or not live.
     */
    final void showToastTips() {
        if (getActivity() == null || !mMatchDetail.getCanPlay()) {
            return;
        }
        String tipsText;
        if (MatchCollectionHelper.isLivingEnd(mMatchDetail)) {
            tipsText = getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "mini_player_living_end"));
        } else if (MatchCollectionHelper.isLivingMatch(mMatchDetail) && TextUtils.isEmpty(mMatchDetail.getPid())) {
            tipsText = getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "mini_player_text_living"));
        } else {
            tipsText = getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "mini_player_no_living"));
        }
        Cocos2dxHelper.showToast(tipsText);
    }

    //当前vid列表回调事件VideoPreListener
    class VideoStartPositionListener implements OnStartPositionListener {
        /**
         * Lets the first callback move the grid even while the grid has focus.
         */
        private boolean bFirstStart;
        public boolean isAutoSelect;//用于区别是用户选择还是自动选择

        VideoStartPositionListener() {
            bFirstStart = true;
            isAutoSelect = true;
        }

        @Override
        public void onStartPosition(String currentVid, int pos) {
            // A user pick sets isAutoSelect to false before opening playback; the next callback is
            // consumed here and resets it, so the user's selection is not overridden.
            if (!isAutoSelect) {
                isAutoSelect = true;
                return;
            }
            if (mCollectionAdapter == null || mCollectionAdapter.getCollectionVideos() == null) {
                return;
            }
            // Maps the player's vid to a list index, clamped to the last item; -1 means not found.
            // For example, 4 items and realPos 6 become 3.
            int realPos = MatchCollectionHelper.convert2RealPos(currentVid, mCollectionAdapter.getCollectionVideos());
            if (realPos >= mCollectionAdapter.getItemCount()) {
                TVCommonLog.i(TAG, "robin VideoPreListener realPos outofbound (realPos=" + realPos + ",itemcount=)" + mCollectionAdapter.getItemCount());
                realPos = mCollectionAdapter.getItemCount() - 1;
            }
            TVCommonLog.i(TAG, "robin VideoPreListener realPos=" + realPos);
            if (realPos == -1) {
                return;
            }
            mCollectionAdapter.updateSelected(realPos);
            // After the first call, the grid is not scrolled while it has focus, so the user's
            // navigation stays put; the adapter selection above is still updated.
            if (!bFirstStart && mRecyclerView.hasFocus()) {
                return;
            }
            updateCollectionPos(realPos);
            mRecyclerView.setSelectedPosition(realPos);
            bFirstStart = false;
        }
    }

    /**
     * Opens the H5 page of each button whose title matches; a match status of 0 stops at the first
     * matching button and shows the not-begun toast.
     */
    public void onExcute(String title) {
        if (TextUtils.isEmpty(title) || mMatchDetail == null) {
            return;
        }
        ArrayList<Button> buttons = mMatchDetail.getButtons();
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        for (Button button : buttons) {
            if (TextUtils.equals(title, button.getTitle())) {
                if (mMatchDetail.getMatchStatus() == 0) {
                    Cocos2dxHelper.showToast(getActivity().getString(ResHelper.getStringResIDByName(getActivity(), "sport_not_begin")));
                    return;
                }
                H5Helper.startH5Page(getActivity(), button.getTargetUrl(), true);
            }
        }
    }

    /**
     * 显示当前比赛所有的按钮 比如statistic ,team等
     */
    public void onQuery(HashMap<String, String[]> args) {
        if (mMatchDetail == null) {
            return;
        }
        ArrayList<Button> buttons = mMatchDetail.getButtons();
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        // Titles are compared with string resources, so the team and player entries depend on the
        // current resource strings.
        String teamStr = getResources().getString(ResHelper.getStringResIDByName(getActivity(), "TEAM_STATISTIC"));
        String playerStr = getResources().getString(ResHelper.getStringResIDByName(getActivity(), "PLAYER_STATISTIC"));
        for (Button button : buttons) {
            String title = button.getTitle();
            // The team entry carries the home and guest names when both exist, for example {title,
            // home, guest}, and fewer names when a side is missing.
            if (TextUtils.equals(title, teamStr)) {
                //team
                TeamInfo home = mMatchDetail.getTeamInfos().get(TeamInfo.TeamType.HOME);
                TeamInfo guest = mMatchDetail.getTeamInfos().get(TeamInfo.TeamType.GUEST);
                if (home != null && guest != null) {
                    args.put(title, new String[]{title, home.getTeamName(), guest.getTeamName()});
                } else if (home != null) {
                    args.put(title, new String[]{title, home.getTeamName()});
                } else if (guest != null) {
                    args.put(title, new String[]{title, guest.getTeamName()});
                } else {
                    args.put(title, new String[]{title});
                }
            } else if (TextUtils.equals(title, playerStr)) {
                //player list 统计纳入统计中
                args.put(title, new String[]{title, "统计", "数据统计", "数据"});
            } else {
                args.put(title, new String[]{title});
            }
        }
    }

    public PlayerController getPlayerControler() {
        return mPlayerControler;
    }

    /**
     * Returns null until onCreateView has found the controller view.
     */
    public QQVODView getVODView() {
        if (mPlayerControlerView != null) {
            return mPlayerControlerView.getPlayerView();
        }
        return null;
    }

    public FrameLayout getmVideoContainer() {
        return mVideoContainer;
    }

    /**
     * Only request code 1234 is handled. RESULT_OK with no data clears both cached results and
     * restarts loading after 1 s while refreshing VIP data. In any other case, a pre-live or
     * living match that still cannot be played closes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TVCommonLog.i(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK && data == null && mUiHandler != null) {
                // Clearing both makes the restart behave like a first load, so
                // isLoadingDataError() can become true if both fetches then fail.
                mMatchDetail = null;
                mMatchCollection = null;
                mUiHandler.sendEmptyMessageDelayed(MatchCollectionFragment.MSG_UI_LOADING_MATCH_INFO_START, 1000);
                //刷新登陆状态
                VipManagerProxy.reqeustVipDataFromHttp();
            } else if ((MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail) || MatchCollectionHelper.isLivingMatch(mMatchDetail)) && !mMatchDetail.getCanPlay() && !getActivity().isFinishing()) {
                // sport live or pre allow self back
                getActivity().finish();
            }
        }
    }

    private FrameLayout mRootFrameLayout;

    public void setmVideoContainer(FrameLayout mVideoContainer) {
        this.mVideoContainer = mVideoContainer;
    }

    /**
     * Removes queued fetches, polling and view updates so they do not run against a destroyed
     * view, closes the loading popup and recycles the player through recycle(0).
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mUiHandler != null) {
            mUiHandler.removeMessages(MSG_PROC_POLLING_MATCH_DETAIL_DATA);
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_DETAIL_DATA);
            mUiHandler.removeMessages(MSG_PROC_GET_MATCH_COLLECTION_DATA);
            mUiHandler.removeMessages(MSG_UI_UPDATE_COLLECTION_VIEWS);
            mUiHandler.removeMessages(MSG_UI_UPDATE_MATCH_DETAIL_VIEW);
        }
        closeCollectionLoading();
        mPlayerControler.recycle(0);
    }


    /**
     * 全屏时恢复为小窗，返回是否已处理
     */
    public boolean onBackPressed() {
        boolean _ret_false = false;
        // Restores the small layout using the same dimensions as initPlayerView and reports that
        // back was handled; otherwise it returns false so the activity handles back.
        if (mPlayerControler != null && mPlayerControler.isFullScreen()){
            //控制器全屏状态
            mPlayerControler.setPlayerLayout(
                    getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_marginRight")),
                    getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_marginTop")),
                    getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_playerWidth")),
                    getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(getActivity(), "layout_match_detail_payerHeight")),
                    false);
            return true;
        }
        return _ret_false;
    }

    /**
     * Handles a click on the video area. A visible player goes full screen; a live match without
     * rights or switch starts highlights; a pre-live paid match without a valid login or playback
     * permission goes to payment; anything else shows a status toast. The preview click is always
     * reported, keyed as pid in live mode and as vid otherwise.
     */
    @Override
    public void onClick(View v) {
        if (v == mVideoContainer) {
            if (mPlayerControlerView.getVisibility() == View.VISIBLE) {
                mPlayerControler.setPlayerLayout(0, 0, AppUtils.getScreenWidth(getActivity()), getResources().getDisplayMetrics().heightPixels, true);
            } else if (MatchCollectionHelper.isLivingMatch(mMatchDetail) && !mMatchDetail.hasTvCopyright() && !mMatchDetail.isScreenProjectSwitchOn() && !MatchCollectionHelper.isMatchCollectionsRecommond(mMatchCollection)) {
                playMatchCollectionsOnMiniPlayer();
            } else if (MatchCollectionHelper.isPreLiveVideoMatch(mMatchDetail) && "1".equals(mMatchDetail.getIsPay()) && (!AccountProxy.isLoginNotExpired() || !mMatchDetail.getCanPlay())) {
                //非赛会员会进行提示，并且跳转H5进行会员开通
                startSportPay(mMatchDetail.getVipID(), mMatchDetail.getPid(), mMatchId, mCompetitionId);
            } else {
                //不满足上面条件，属于否定条件
                showToastTips();
            }
            Properties p = new Properties();
            p.put("matchid", mMatchId + "");
            String currentVid = mPlayerControler.getCurrentVid();
            if (!TextUtils.isEmpty(currentVid)) {
                //播放pid直播获取不到vid，用pid代替
                if (mPlayerControler.isLiveMode()) {
                    p.put("pid", currentVid);
                } else {
                    p.put("vid", currentVid);
                }
            }
            MatchCollectionHelper.reportEvent("matchdetail_preview_click", p, mMatchDetail, mCompetitionId);
        }
    }

    /**
     * Passes touch events to gesDetector, whose listener mirrors the click handling.
     */
    public boolean onTouch(MotionEvent event) {
        return gesDetector.onTouchEvent(event);
    }

    //视频预览手势处理类
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        protected MyGestureListener() {
        }

        /**
         * Same choices as onClick except for the payment branch; returning true from onDown lets
         * the detector keep the gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (mPlayerControlerView.getVisibility() == View.VISIBLE) {
                 mPlayerControler.setPlayerLayout(0, 0, AppUtils.getScreenWidth(getActivity()), getResources().getDisplayMetrics().heightPixels, true);
            } else if (MatchCollectionHelper.isLivingMatch(mMatchDetail) && !mMatchDetail.hasTvCopyright() && !mMatchDetail.isScreenProjectSwitchOn() && !MatchCollectionHelper.isMatchCollectionsRecommond(mMatchCollection)) {
                playMatchCollectionsOnMiniPlayer();
            } else {
                //不满足上面条件，属于否定条件
                showToastTips();
            }
            Properties p = new Properties();
            p.put("matchid", mMatchId + "");
            String currentVid = mPlayerControler.getCurrentVid();
            if (!TextUtils.isEmpty(currentVid)) {
                //播放pid直播获取不到vid，用pid代替
                if (mPlayerControler.isLiveMode()) {
                    p.put("pid", currentVid);
                } else {
                    p.put("vid", currentVid);
                }
            }
            MatchCollectionHelper.reportEvent("matchdetail_preview_click", p, mMatchDetail, mCompetitionId);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

}
