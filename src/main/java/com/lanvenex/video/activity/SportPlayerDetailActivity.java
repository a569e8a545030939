/*
 * Shows one sports player's detail page on a TV and plays that player's match videos. onCreate
 * reads the player, team, category and competition ids from the launching intent, shows a loading
 * layout and sends a detail request through the app engine. The request and the two grids get
 * helper objects built with this activity. Those helpers reach back into the package-visible
 * fields (playerDetail, matchVideos, buttons) and into the refresh, update and play methods below.
 * Playback runs full screen through one PlayerController, and Back tears it down again. Focus
 * moves between the error view, the button grid, the match grid and the player surface, and
 * whether the status bar is shown depends on whether the player content has loaded.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.sports.MatchCollectionsAdapter;
import com.tencent.qqlivetv.model.sports.MatchPlayerDetailRequest;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.model.sports.SportPlayerDetailInfoView;
import com.tencent.qqlivetv.model.sports.adapter.SportButtonAdapter;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.PlayerDetailInfo;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.PlayerController;
import com.tencent.qqlivetv.model.videoplayer.PlayerControlerView;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.widget.sports.HorizontalGridView;

import java.util.ArrayList;
import java.util.Properties;

public class SportPlayerDetailActivity extends BaseBackActivity implements DefSwitchLoginListener2 {
    public static final String INTENT_EXTRA_PLAYER_ID = "playerId";
    public static final String TAG = SportPlayerDetailActivity.class.getSimpleName();

    boolean dataLoaded;
    /**
     * All four ids come from intent extras. Each must be non-empty for requestPlayerDetail to send
     * anything, and all four are copied into the relaunch intent and the search-back intent.
     */
    String playerId;
    String teamId;
    String competitionId;
    String catId;
    /**
     * Index to preselect in the match grid when its adapter is first created; it is applied only
     * when it is below the list size.
     */
    int collectionPos = 0;
    PlayerDetailInfo playerDetail;
    /**
     * Null and empty are handled alike everywhere here: both mean there are no videos or no
     * buttons to show.
     */
    ArrayList<MatchVideo> matchVideos = null;
    ArrayList<Button> buttons = null;
    /**
     * Shown together with errorCode in brackets in the no-data text, and passed to the playback
     * error view.
     */
    int errorSubCode = 0;
    Handler handler;

    public static final String INTENT_EXTRA_TEAM_ID = "teamId";
    public static final String INTENT_EXTRA_CAT_ID = "catId";
    public static final String INTENT_EXTRA_COMPETITION_ID = "competitionId";
    public static final String BACK_INTENT_EXTRA_PLAYER_COLLECTION_POS = "team_collection_pos";
    /**
     * Created per request; the response handler is built once with the activity and reused for
     * every request.
     */
    private RequestHandler<PlayerDetailInfo> detailRequest;
    private AppResponseHandler<PlayerDetailInfo> detailResponseHandler = new PlayerDetailResponseHandler(this);
    private TextView collectionPosText;
    HorizontalGridView matchVideoGrid;
    MatchCollectionsAdapter collectionsAdapter;
    private OnRecyclerViewListener collectionsListener = new SportPlayerRecyclerViewListener(this);

    private HorizontalGridView buttonGrid;
    private SportButtonAdapter buttonAdapter;
    /**
     * Click and selection helpers are created with the activity at construction, before any view
     * exists, so they must not touch views until the adapters are attached.
     */
    private SportButtonAdapter.OnRecyclerViewListener buttonListener = new SportButtonClickListener(this);
    PlayerControlerView controllerView;
    PlayerErrorView errorView;
    private FrameLayout detailLayout;
    private SportPlayerDetailInfoView infoView;
    private View matchVideoLayout;
    private FrameLayout loadingLayout;
    private TextView noDataText;

    private PlayerController playerController;
    /**
     * Ensures the start-position listener is attached to the controller only once, however many
     * videos are played.
     */
    private boolean listenerRegistered = false;
    /**
     * On the error view, the retry button gets errorClickListener and the cancel button gets
     * retryListener.
     */
    private View.OnClickListener errorClickListener = new SportPlayerDetailClickListener(this);
    private View.OnClickListener retryListener = new FeedBackClickListener(this);
    int errorCode = 0;
    /**
     * Set only by showPlayerContent and never reset here; shouldShowStatusbar returns it.
     */
    private boolean playerLoaded = false;
    private SportPlayerStartPositionListener playerStateListener = new SportPlayerStartPositionListener(this);
    private SurfaceView surfaceView;


    ///////////////////////////////////////////////////////////////////////////
    // 播放器播放相关代码

    final void playMatchVideo(int position) {

        // Out-of-range or empty input does nothing. For example, with 4 videos, position 4 or -1
        // opens no player.
        if ((matchVideos != null) && (matchVideos.size() != 0) && (position >= 0) && (position < matchVideos.size())) {
            MatchVideo curMatchVideo = matchVideos.get(position);
            // The whole list is converted, not just the chosen item, so the player receives the
            // full playlist along with the chosen vid.
            ArrayList videoList = MatchCollectionHelper.convertMathVideos2Videos(matchVideos, false);

            // One Properties set feeds both the uniform UA-stream report and the custom click
            // event, so both carry the same ids and position.
            Properties prop = new Properties();
            prop.put("competitionid", competitionId);
            prop.put("teamid", teamId);
            prop.put("position", position + "");
            prop.put("vid", curMatchVideo.getVid());
            prop.put("playerid", playerId);
            StatEvent playMatchEvent = StatUtil.getInitedStatData();
            playMatchEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_PLAYER_DETAIL_ACTIVITY.name, UniformStatConstants.Module.MODULE_PLAYER_MATCH.name, null, "ui_list_item", String.valueOf(position), null);
            StatUtil.setUniformStatData(playMatchEvent,
                    prop,
                    PathManager.getInstance().toJsonString(),
                    "click",
                    null);
            StatUtil.reportUAStream(playMatchEvent);
            StatUtil.reportCustomEvent("sportplayerdetail_list_click", prop);

            hideStatusBar();

            // Attaching the listener on first play, rather than in onCreate, means it is added
            // only once a video is actually opened.
            if (!listenerRegistered) {
                playerController.setStartPositionListener(playerStateListener);
                listenerRegistered = true;
            }

            // The player layout covers the full screen width and the display height from the
            // origin, so playback is full screen.
            playerController.setPlayerLayout(
                    0, 0,
                    AppUtils.getScreenWidth(this),
                    getResources().getDisplayMetrics().heightPixels,
                    true);
            playerController.openVodPlayer(curMatchVideo.getVid(), null, videoList);
        }
    }

    final void showPlayerError(int errorCode, int errorSubCode) {

        // Returns quietly if the layout lacks either view, so the failure is then never shown.
        if (errorView == null || detailLayout == null) {
            return;
        }

        detailLayout.setVisibility(View.GONE);

        errorView.show();

        errorView.setRetryListener(errorClickListener);
        errorView.setCancelListener(retryListener);

        // Hiding the detail layout first leaves the error view as the only visible content while
        // the error is displayed.
        PlayerUtil.showPlaybackError(this, errorView, errorCode, errorSubCode, true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 页面跳转

    void startTeamFixturesPage(String targetUrl) {
        TVCommonLog.i(TAG, "startTeamFixturesPage: targetUrl" + targetUrl);
        // An empty URL is ignored without hiding the status bar.
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        hideStatusBar();

        // The intent records the current ids and collectionPos so this page can be rebuilt with
        // the same selection; the target is opened through startUrlActivity with this intent.
        Intent intent = new Intent(this, SportPlayerDetailActivity.class);
        intent.putExtra(INTENT_EXTRA_TEAM_ID, teamId);
        intent.putExtra(INTENT_EXTRA_PLAYER_ID, playerId);
        intent.putExtra(INTENT_EXTRA_CAT_ID, catId);
        intent.putExtra(INTENT_EXTRA_COMPETITION_ID, competitionId);
        intent.putExtra(BACK_INTENT_EXTRA_PLAYER_COLLECTION_POS, collectionPos);

        intent.putExtra("intent_flag", "intent_flag_activity");

        NativeActivityStackTools.getInstance().startUrlActivity(this, targetUrl, intent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视图初始化

    private void findViews() {
        // Ids are looked up by resource name at run time; a missing name yields a null view, and
        // only the two grids are null-checked here.
        collectionPosText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "match_coll_pos_text"));
        matchVideoGrid = (HorizontalGridView) findViewById(ResHelper.getIdResIDByName(this, "sport_player_detail_recyclerview"));
        if (matchVideoGrid != null) {
            matchVideoGrid.setFocusDrawingOrderEnabled(true);
        }

        controllerView = (PlayerControlerView) findViewById(ResHelper.getIdResIDByName(this, "player_controler_view"));
        surfaceView = (SurfaceView)findViewById(ResHelper.getIdResIDByName(this, "sufaceView"));
        detailLayout = (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "sport_player_detail_layout"));
        errorView = (PlayerErrorView)findViewById(ResHelper.getIdResIDByName(this, "player_error_view"));
        infoView = (SportPlayerDetailInfoView) findViewById(ResHelper.getIdResIDByName(this, "sport_player_detail_infoview"));
        noDataText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "text_nodata"));
        matchVideoLayout = findViewById(ResHelper.getIdResIDByName(this, "list_match_video_layout"));

        loadingLayout = (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "sport_player_loading"));

        buttonGrid = (HorizontalGridView) findViewById(ResHelper.getIdResIDByName(this, "sport_button_recyclerview"));
        if (buttonGrid != null) {
            buttonGrid.setFocusDrawingOrderEnabled(true);
        }
    }

    /**
     * Builds HTML for the label, the 1-based position and the total, each in its own font color.
     * For example, pos 2 with 5 videos shows the label, then "3", then "/5". Nothing changes when
     * the list is null or empty.
     */
    void updateCollectionIndex(int pos) {
        if (matchVideos != null && matchVideos.size() > 0) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty("比赛集锦")) {
                builder.append("<font color=\"#6B6E6F\">");
                builder.append(pos + 1);
                builder.append("</font>");
            } else {
                builder.append("<font color=\"#484B4D\">");
                builder.append("比赛集锦");
                builder.append("</font>");

                builder.append("<font color=\"#6B6E6F\">");
                builder.append("&nbsp;&nbsp;&nbsp;");
                builder.append(pos + 1);
                builder.append("</font>");
            }

            builder.append("<font color=\"#484B4D\">");
            builder.append("/");
            builder.append(matchVideos.size());
            builder.append("</font>");
            // Html.fromHtml turns the font tags into colored spans, and &nbsp; keeps the spacing
            // from collapsing.
            collectionPosText.setText(Html.fromHtml(builder.toString()));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据请求和处理

    final void requestPlayerDetail() {
        TVCommonLog.i(TAG, "mPlayerId = " + playerId + "mTeamId = " + teamId + "mCateId = " + catId + "mCompetitionId = " + competitionId);

        // Returns without an error view, so when an id is missing the loading layout set by
        // onCreate stays on screen.
        if (TextUtils.isEmpty(playerId) || TextUtils.isEmpty(teamId) || TextUtils.isEmpty(catId) || TextUtils.isEmpty(competitionId)) {
            return;
        }

        detailRequest = new MatchPlayerDetailRequest(playerId, teamId, catId, competitionId);
        // The reply arrives in detailResponseHandler, which was built with this activity.
        GlobalManager.getInstance().getAppEngine().get(detailRequest, detailResponseHandler);
    }

    final void refreshPlayerDetailView() {
        // Nothing changes until a detail has been stored.
        if (playerDetail == null)
            return;

        infoView.updatePlayerDetailView(playerDetail);
    }

    /**
     * The button grid can take focus only when there are buttons. The adapter is created once and
     * afterwards only given new data. Focus moves to the buttons only when there are no match
     * videos, because otherwise updateCollections gives focus to the match grid.
     */
    final void updateButtons() {

        if ((buttons == null) || (buttons.size() == 0)) {
            buttonGrid.setFocusable(false);
            return;
        }

        buttonGrid.setFocusable(true);

        if (buttonAdapter == null) {
            buttonAdapter = new SportButtonAdapter(SportPlayerDetailActivity.this, buttons);
            buttonAdapter.setOnRecyclerViewListener(buttonListener);
            buttonGrid.setAdapter(buttonAdapter);
        } else {
            buttonAdapter.setSportButtons(buttons);
            buttonAdapter.notifyDataSetChanged();
        }

        if ((matchVideos == null) || (matchVideos.isEmpty())) {
            buttonGrid.requestFocus();
        }
    }

    /**
     * When there are no videos, the grid is made unfocusable, focus goes to the buttons and the
     * no-data text appears. The first non-empty list creates the adapter, sets the "1/N" label and
     * selects collectionPos. Later lists swap the data in the existing adapter.
     */
    final void updateCollections() {

        if ((matchVideos == null) || (matchVideos.isEmpty())) {
            matchVideoGrid.setFocusable(false);
            buttonGrid.requestFocus();
            showNoData();
            return;
        }

        matchVideoGrid.setFocusable(true);

        if (collectionsAdapter == null) {
            updateCollectionIndex(0);
            collectionsAdapter = new MatchCollectionsAdapter(SportPlayerDetailActivity.this, matchVideos);
            collectionsAdapter.setOnRecyclerViewListener(collectionsListener);
            matchVideoGrid.setAdapter(collectionsAdapter);
            if (matchVideos.size() > collectionPos) {
                matchVideoGrid.setSelectedPosition(collectionPos);
            }
        } else {
            collectionsAdapter.setCollectionVideos(matchVideos);
            collectionsAdapter.notifyDataSetChanged();
        }

        matchVideoGrid.requestFocus();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 界面显示

    final void showPlayerContent() {
        showContentLayout();

        if (errorView != null) {
            errorView.hide();
        }
        surfaceView.setFocusable(true);
        surfaceView.setOnFocusChangeListener(new StatusBarFocusListener(this));

        playerLoaded = true;
        showStatusbar();
    }

    /**
     * Hides the detail, the error and the match list, so only the loading layout is visible until
     * showContentLayout or an error view replaces it.
     */
    final void showLoading() {
        detailLayout.setVisibility(View.GONE);

        if (errorView != null) {
            errorView.hide();
        }

        matchVideoLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also called from onStop, so coming back to the page never leaves the loading layout on top.
     */
    private void showContentLayout() {
        detailLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        matchVideoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Focus goes, in priority order, to a visible error view, then a visible button grid, then the
     * match grid when both it and its layout are visible. If none of these applies, focus stays
     * where it is.
     */
    private void requestDefaultFocus() {
        if ((errorView != null) && ( errorView.getVisibility() == View.VISIBLE)) {
            errorView.requestFocus();
        } else if (buttonGrid != null && buttonGrid.getVisibility() == View.VISIBLE) {
            buttonGrid.requestFocus();
        } else if (matchVideoLayout != null && matchVideoLayout.getVisibility() == View.VISIBLE
                && matchVideoGrid != null && matchVideoGrid.getVisibility() == View.VISIBLE) {
                matchVideoGrid.requestFocus();
        }
    }

    @Override
    protected String getPageName() {
        return SportPlayerDetailActivity.class.getSimpleName();
    }

    @Override
    protected String getPagePath() {
        return new StringBuilder().toString();
    }

    /**
     * Shown only when there are no videos. The resource string is followed by the error pair, e.g.
     * "(0,0)" when no error has been recorded.
     */
    protected void showNoData() {
        if (noDataText == null) {
            return;
        }

        if ((matchVideos != null) && (!matchVideos.isEmpty())) {
            return;
        }

        matchVideoLayout.setVisibility(View.GONE);

        noDataText.setVisibility(View.VISIBLE);

        String localString = getResources().getString(ResHelper.getStringResIDByName(this, "sport_player_detail_nodata"));
        noDataText.setText(localString + "(" + errorCode + "," + errorSubCode + ")");
    }

    @Override
    protected boolean shouldShowStatusbar() {
        return playerLoaded;
    }

    /**
     * Relies on PlayerDetailInfo.equals; with no stored detail the answer is always false.
     */
    protected boolean isSameDetail(PlayerDetailInfo detail) {
        if ((playerDetail != null) && (playerDetail.equals(detail))) {
            return true;
        }
        return false;
    }

    /**
     * With no previous detail, a response always counts as changed. Otherwise the stored and
     * incoming video lists are compared by the helper.
     */
    protected boolean isCollectionsUnchanged(PlayerDetailInfo detail) {
        if (playerDetail == null) {
            return false;
        }
        if (MatchCollectionHelper.isCollectionsDataChanged(playerDetail.getVideos(), detail.getVideos())) {
            return false;
        }
        return true;
    }

    protected boolean isButtonsUnchanged(PlayerDetailInfo detail) {
        if (playerDetail == null) {
            return false;
        }

        if (MatchCollectionHelper.isButtonDataChanged(playerDetail.getButtons(), detail.getButtons())) {
            return false;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    //                       重载基类方法                                     //
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys the base class does not consume are passed on to onKeyDown, so unhandled key-up
        // events reach onKeyDown too.
        boolean handled = super.dispatchKeyEvent(event);

        if (!handled) {
            handled = onKeyDown(event.getKeyCode(), event);
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The normal back action runs when nothing is loaded, or when the controller view is
        // hidden and playback is not ready. Otherwise Back only stops playback and returns to the
        // match grid.
        if ((playerDetail == null) || ((controllerView.getVisibility() != View.VISIBLE) && (!playerController.isPlaybackReady()))) {
            super.onBackPressed();
            return;
        }

        playerController.dismissToast();
        // The playback is released, but the activity stays. The status bar is shown again with its
        // focus cleared so that focus can move to the grid.
        playerController.recycle(1);
        controllerView.setVisibility(View.GONE);
        showStatusbar();
        setStatusbarFocusState(false);
        matchVideoGrid.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_sport_player_detail"));
        QQLiveUtils.setBackground(this, findViewById(ResHelper.getIdResIDByName(this, "bg_layout")));

        updateEasterEggsHelper(3);

        findViews();
        // The controller is created before the intent check because onDestroy calls recycle on it
        // unconditionally.
        playerController = new PlayerController(this, controllerView);

        Intent intent = getIntent();
        if (intent == null) {
            // This error pair is stored and shown through the playback error view, and no request
            // is made.
            errorCode = 10000;
            errorSubCode = 2;
            showPlayerError(errorCode, errorSubCode);
            return;
        }

        Bundle extra = intent.getExtras();
        if (extra != null) {
            // Missing extras default to empty strings, which makes requestPlayerDetail return
            // without a request.
            playerId = extra.getString(INTENT_EXTRA_PLAYER_ID, "");
            teamId = extra.getString(INTENT_EXTRA_TEAM_ID, "");
            catId = extra.getString(INTENT_EXTRA_CAT_ID, "");
            competitionId = extra.getString(INTENT_EXTRA_COMPETITION_ID, "");
            collectionPos = extra.getInt(BACK_INTENT_EXTRA_PLAYER_COLLECTION_POS, 0);
        }

        this.handler = new SportPlayerDetailHandler(this);

        // The loading layout is shown after the request is sent and stays until content or an
        // error replaces it.
        requestPlayerDetail();

        showLoading();
    }

    @Override
    public void onDefSwitchLogin(String mDefSwitchLayout) {
        // Stores the definition layout and the flag in base-class fields, then opens the H5 login
        // page; switchDefinitionLogin later passes the stored layout to the player view.
        mDefSwitchLogin = mDefSwitchLayout;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    @Override
    protected void onDestroy() {
        // Releases the player before image caches are cleared and the base class is destroyed.
        playerController.recycle(0);

        GlobalManager.getInstance().clearImageCache();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Back or Down while both the surface and the status bar hold focus moves focus
                // back into the page content. The key then still reaches the base class.
                if ((surfaceView != null) && (surfaceView.hasFocus()) && isFocusStatusbar()) {
                    requestDefaultFocus();
                    setStatusbarFocusState(false);
                }
                break;
        }

        boolean handled = super.onKeyDown(keyCode, event);

        return handled;
    }

    @Override
    protected void onResume(){
        // 记录搜索返回之前界面的Intent
        if (searchBackIntent == null) {
            searchBackIntent = new Intent(QQLiveTV.getInstance(), SportPlayerDetailActivity.class);
        }
        searchBackIntent.putExtra(INTENT_EXTRA_TEAM_ID, teamId);
        searchBackIntent.putExtra(INTENT_EXTRA_PLAYER_ID, playerId);
        searchBackIntent.putExtra(INTENT_EXTRA_CAT_ID, catId);
        searchBackIntent.putExtra(INTENT_EXTRA_COMPETITION_ID, competitionId);

        searchBackIntent.putExtra("intent_flag", "intent_flag_activity");
        QQLiveTV.getInstance().setSearchBackIntent(searchBackIntent);
        setDelayTime(500);

        // Moves focus off the player surface when returning to the page.
        if ((surfaceView != null) && (surfaceView.hasFocus())) {
            requestDefaultFocus();
        }

        super.onResume();

    }


    Intent searchBackIntent = null;
    @Override
    protected void onStop() {
        showContentLayout();

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            requestDefaultFocus();
        }

        TVCommonLog.i(TAG, "### onWindowFocusChanged:" + hasFocus);
        // The player view is fetched lazily on the first window-focus change after it exists, and
        // this activity is registered on it once; the definition-login overrides below need that
        // reference.
        if (vodView == null && controllerView != null) {
            vodView = controllerView.getPlayerView();
            if (vodView != null) {
                TVCommonLog.i(TAG, "### onWindowFocusChanged setOnDefSwitchLoginListener");
                vodView.setSeekListener(this);
            }
        }
    }

    @Override
    protected void resumeDefinitionLogin() {
        super.resumeDefinitionLogin();
        // Does nothing until onWindowFocusChanged has obtained the player view.
        if (vodView != null) {
            vodView.resume();
        }
    }

    public void startPlayerDataH5Page(String h5Url) {
        TVCommonLog.i(TAG, "startPlayerDataH5Page:  h5Url: " + h5Url);
        // An empty URL is ignored and the status bar stays as it is.
        if (TextUtils.isEmpty(h5Url)) {
            return;
        }
        hideStatusBar();
        H5Helper.startH5Page(this, h5Url, true);
    }

    @Override
    protected void switchDefinitionLogin() {
        super.switchDefinitionLogin();
        // Uses the layout stored by onDefSwitchLogin to switch the definition and show a toast.
        if (vodView != null) {
            vodView.switchDefinitionWithToast(mDefSwitchLogin);
        }
    }

    private QQVODView vodView = null;
}
