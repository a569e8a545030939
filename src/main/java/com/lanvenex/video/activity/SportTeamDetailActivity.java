/*
 * Shows one sports team's detail page on a TV screen: a team info panel, a row of action buttons
 * and a row of highlight clips that play full-screen in an embedded player. onCreate reads the
 * team, category and competition ids from the launching intent, sends a team detail request and
 * shows the loading view. The package-visible update and show methods are driven by the response
 * handler, listeners and Handler created with this activity. Other screens get an intent that
 * rebuilds this page with the same ids and clip position. D-pad focus is moved between the error
 * view, the button row and the clip row by requestContentFocus.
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
import android.view.View.OnClickListener;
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
import com.tencent.qqlivetv.model.sports.MatchTeamDetailRequest;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.model.sports.SportTeamDetailInfoView;
import com.tencent.qqlivetv.model.sports.adapter.SportButtonAdapter;
import com.tencent.qqlivetv.model.sports.bean.Button;
import com.tencent.qqlivetv.model.sports.bean.MatchVideo;
import com.tencent.qqlivetv.model.sports.bean.TeamDetailInfo;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Module;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Page;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.PlayerController;
import com.tencent.qqlivetv.model.videoplayer.PlayerControlerView;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;
import com.tencent.qqlivetv.widget.sports.HorizontalGridView;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Implements DefSwitchLoginListener2 so the player view can ask this page to log in before
 * switching to a definition that needs it.
 */
public class SportTeamDetailActivity extends BaseBackActivity implements DefSwitchLoginListener2 {

    private View matchVideoLayout;

    private FrameLayout loadingLayout;
    private SportTeamDetailInfoView teamDetailInfoView;

    private TextView noDataText;

    public static final String TAG              = SportTeamDetailActivity.class.getSimpleName();
    public static final String INTENT_EXTRA_TEAM_ID       = "teamId";
    public static final String INTENT_EXTRA_CAT_ID      = "catId";
    public static final String INTENT_EXTRA_COMPETITION_ID  = "competitionId";
    /**
     * Carries the clip row's selected index, so a page rebuilt from a back intent can reselect the
     * same clip.
     */
    public static final String BACK_INTENT_EXTRA_TEAM_COLLECTION_POS = "player_collection_pos";


    /**
     * Zero-based index into matchVideos, read from the intent in onCreate and applied only when it
     * is less than the list size.
     */
    int      collectionPosition      = 0;


    HorizontalGridView    matchCollectionsGridView;
    MatchCollectionsAdapter    matchCollectionsAdapter;
    PlayerControlerView   playerControlerView;
    PlayerErrorView       playerErrorView;
    TeamDetailInfo        teamDetailInfo;
    String                teamId;
    String                catId;
    String                competitionId;
    private AppResponseHandler<TeamDetailInfo> teamDetailResponseHandler;
    private RequestHandler<TeamDetailInfo>  teamDetailRequest;
    private OnRecyclerViewListener      matchCollectionsListener;
    private SportButtonAdapter.OnRecyclerViewListener      sportButtonListener;
    private OnClickListener errorRetryListener;
    private OnClickListener errorCloseListener;
    /**
     * Set by showPlayerView and returned by shouldShowStatusbar, so the status bar stays hidden
     * until content has been shown.
     */
    private boolean isPlaybackReady;
    private FrameLayout teamDetailLayout;
    private TextView matchPositionText;
    /**
     * Guards playMatchVideo so the start position listener is attached to the controller only on
     * the first play.
     */
    private boolean isPlayerCallbackRegistered = false;
    /**
     * Created once on the first resume and refilled on every resume, then handed to the
     * application as the search back target.
     */
    Intent searchBackIntent = null;

    /**
     * Both codes start at 0 and are shown in the no-data text and the error view; onCreate sets
     * them only when the intent is null.
     */
    int errorCode = 0;
    int errorType = 0;

    private SportButtonAdapter sportButtonAdapter;
    private HorizontalGridView sportButtonGridView;

    ArrayList<Button> sportButtons = null;
    ArrayList<MatchVideo> matchVideos = null;

    boolean isRequestPending = false;
    Handler                         handler;
    private SportTeamDetailPositionListener        playerCallback;
    
    /**
     * All callbacks are built here with a reference to this activity, so they exist before
     * onCreate wires them to views and the request.
     */
    public SportTeamDetailActivity() {
        teamDetailResponseHandler = new SportTeamDetailResponseHandler(this);
        matchCollectionsListener = new SportTeamDetailItemListener(this);
        sportButtonListener = new SportTeamDetailButtonListener(this);
        errorRetryListener = new SportTeamDetailRefreshListener(this);
        errorCloseListener = new SportTeamDetailFeedbackListener(this);
        playerCallback = new SportTeamDetailPositionListener(this);
    }

    /**
     * Builds an intent that reopens this page with the current ids and clip position;
     * startTeamFixturesPage and startTeamPlayersActivity pass it on as the page to return to.
     */
    private Intent buildTeamDetailIntent()
    {
        Intent intent = new Intent(this, SportTeamDetailActivity.class);
        intent.putExtra(INTENT_EXTRA_TEAM_ID, teamId);
        intent.putExtra(INTENT_EXTRA_CAT_ID, catId);
        intent.putExtra(INTENT_EXTRA_COMPETITION_ID, competitionId);
        intent.putExtra(BACK_INTENT_EXTRA_TEAM_COLLECTION_POS, collectionPosition);
        intent.putExtra("intent_flag", "intent_flag_activity");
        
        return intent;
    }

    /**
     * 点击歌单一个视频跳播放页
     * @param position 视频在集锦中的位置
     */
    final void playMatchVideo(int position) {
        // Ignores bad indexes: with three clips, positions 0 to 2 play and position 3 or -1
        // returns without reporting.
        if (null == matchVideos || matchVideos.size() == 0 || position < 0 || position >= matchVideos.size()) {
            return;
        }

        MatchVideo video = matchVideos.get(position);
        // The whole clip list is converted, not just the chosen clip, so the player gets a
        // playlist that contains the selected vid.
        ArrayList videos = MatchCollectionHelper.convertMathVideos2Videos(matchVideos, false);

        // 数据上报
        Properties properties = new Properties();
        properties.put("competitionid", competitionId);
        properties.put("teamid", teamId);
        properties.put("position", position + ""); // 添加index/position信息
        properties.put("vid", video.getVid()); // 添加vid信息

        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfo(Page.PAGE_SPORT_TEAM_DETAIL_ACTIVITY.name, 
                Module.MODULE_TEAM_MATCH.name, null,
                "ui_list_item", String.valueOf(position), null);
        
        StatUtil.setUniformStatData(statEvent, 
                properties, 
                PathManager.getInstance().toJsonString(), 
                "click", 
                null);
        
        StatUtil.reportUAStream(statEvent);
        
        StatUtil.reportCustomEvent("sportteamdetail_list_click", properties);

        hideStatusBar();
        // Only the first play registers the callback, so later plays reuse the same listener.
        if (!isPlayerCallbackRegistered)
        {
            playerController.setStartPositionListener(playerCallback);
            isPlayerCallbackRegistered = true;
        }
        // The player covers the whole screen: width from AppUtils, height from the display
        // metrics, origin at 0,0.
        playerController.setPlayerLayout(0, 0, AppUtils.getScreenWidth(this), getResources().getDisplayMetrics().heightPixels, true);
        playerController.openVodPlayer(video.getVid(), null, videos);
    }
    
    /**
     * 切换到播放失败 UI ,用于显示播放失败信息
     * @param error
     * @param errorType
     */
    final void showPlayerError(final int error, final int errorType)
    {
        // Either view can be null if the layout lacks it, in which case no error UI can be shown.
        if (null == teamDetailLayout || null == playerErrorView) {
            return;
        }
        // The detail layout is hidden first so the error view is the only content on screen.
        teamDetailLayout.setVisibility(View.GONE);
        playerErrorView.show();
        playerErrorView.setRetryListener(errorRetryListener);
        playerErrorView.setCancelListener(errorCloseListener);
        // Retry and close listeners are attached before showPlaybackError fills the view with the
        // message for this code and type.
        PlayerUtil.showPlaybackError(this, playerErrorView, error, errorType, true);
    }

    final void startTeamFixturesPage(String targetUrl)
    {
        TVCommonLog.i(TAG, "startTeamFixturesPage: targetUrl" + targetUrl);
        // An empty URL only logs and returns, leaving the status bar and page untouched.
        if (TextUtils.isEmpty(targetUrl))
        {
            return;
        }
        
        hideStatusBar();
        Intent intent = buildTeamDetailIntent();

        // The back intent lets the opened URL page return to this team page at the same clip.
        NativeActivityStackTools.getInstance().startUrlActivity(this, targetUrl, intent);
    }

    /**
     * initialize all the view of the page
     */
    private void initViews()
    {
        // Views are resolved by resource name through ResHelper, so any of them can be null when a
        // name is absent from the layout.
        matchPositionText = (TextView)findViewById(ResHelper.getIdResIDByName(this, "match_coll_pos_text"));
        
        matchCollectionsGridView = (HorizontalGridView) findViewById(ResHelper.getIdResIDByName(this, "sport_team_detail_recyclerview"));
        if (matchCollectionsGridView != null){
            matchCollectionsGridView.setFocusDrawingOrderEnabled(true);
        }
        
        playerControlerView = (PlayerControlerView)findViewById(ResHelper.getIdResIDByName(this, "player_controler_view"));
        surfaceView = (SurfaceView) findViewById(ResHelper.getIdResIDByName(this, "sufaceView"));
        
        teamDetailLayout = (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "sport_team_detail_layout"));
        playerErrorView = (PlayerErrorView)findViewById(ResHelper.getIdResIDByName(this, "player_error_view"));
        teamDetailInfoView = (SportTeamDetailInfoView) findViewById(ResHelper.getIdResIDByName(this, "sport_team_detail_infoview"));

        noDataText = (TextView) findViewById(ResHelper.getIdResIDByName(this, "text_nodata"));
        matchVideoLayout = findViewById(ResHelper.getIdResIDByName(this, "list_match_video_layout"));
        
        loadingLayout = (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "sport_team_loading"));
        sportButtonGridView = (HorizontalGridView) findViewById(ResHelper.getIdResIDByName(this, "sport_button_recyclerview"));
        if (sportButtonGridView != null){
            sportButtonGridView.setFocusDrawingOrderEnabled(true);
        }
        
    }
    
    @Override
    protected String getPageName() {
        return SportTeamDetailActivity.class.getSimpleName();
    }

    /**
     * 更新视频位置信息
     * @param position 当前视频位置(0-based)
     */
    final void updateMatchPosition(int position)
    {
        // 根据当前位置和总数，更新位置信息字符串
        if (null == matchVideos || matchVideos.size() <= 0){
            return;
        }
        
        StringBuilder sb = new StringBuilder();
        String str = "比赛集锦";
        // 没有标题时只显示集锦位置
        if (TextUtils.isEmpty(str))
        {
            sb.append("<font color=\"#6B6E6F\">"); // 灰色
            sb.append(position + 1);
            sb.append("</font>");
        }
        else
        {
            sb.append("<font color=\"#484B4D\">"); // 深灰色
            sb.append(str);
            sb.append("</font>");
            sb.append("<font color=\"#6B6E6F\">"); // 灰色
            sb.append("&nbsp;&nbsp;&nbsp;");
            sb.append(position + 1);
            sb.append("</font>");
        };

        sb.append("<font color=\"#484B4D\">"); // 深灰色
        sb.append("/");
        sb.append(matchVideos.size());
        sb.append("</font>");
        
        // Html.fromHtml turns the font tags into colored spans and the three nbsp entities into
        // spaces.
        matchPositionText.setText(Html.fromHtml(sb.toString()));
    }
    
    final void requestTeamDetail()
    {
        TVCommonLog.i(TAG, "mTeamId = " + teamId + "mCateId = " + catId + "mCompetitionId = " + competitionId);
        // All three ids must be non-empty; if any is missing no request is sent and the loading
        // view set by onCreate stays up.
        if(TextUtils.isEmpty(teamId)||TextUtils.isEmpty(catId)||TextUtils.isEmpty(competitionId)){
            return;
        }
        teamDetailRequest = new MatchTeamDetailRequest(teamId, catId, competitionId);
        // The response is delivered to teamDetailResponseHandler, which was created in the
        // constructor.
        GlobalManager.getInstance().getAppEngine().get(teamDetailRequest,teamDetailResponseHandler);  
    }

    final void showPlayerView()
    {
        // showContent hides the loading view; the error view is hidden separately because
        // showContent does not touch it.
        showContent();
        if (null != playerErrorView){
            playerErrorView.hide();
        }
        surfaceView.setFocusable(true);
        surfaceView.setOnFocusChangeListener(new SportTeamDetailFocusListener(this));
        // The flag is set before showStatusbar so shouldShowStatusbar already reports true when
        // the status bar is shown.
        isPlaybackReady = true;
        showStatusbar();
    }
    
    /**
     * 如何显示teamdetail的信息
     */
    final void updateTeamDetailView()
    {
        if (teamDetailInfo==null){
            return;
        }

        // The info view renders the whole TeamDetailInfo; a null value leaves it unchanged.
        teamDetailInfoView.updateTeamDetailView(teamDetailInfo);
    }
    
    /**
     * 如何显示sport button
     */
    final void updateSportButtons()
    {
    
        // With no buttons the row is made unfocusable so D-pad navigation skips it.
        if (null == sportButtons || sportButtons.size() == 0){
            sportButtonGridView.setFocusable(false);
        
        }else{
            sportButtonGridView.setFocusable(true);
            // The adapter is created once; later updates swap in the new list and refresh it
            // instead of replacing the adapter.
            if (sportButtonAdapter == null) {
                sportButtonAdapter = new SportButtonAdapter(this, sportButtons);
                sportButtonAdapter.setOnRecyclerViewListener(sportButtonListener);
                sportButtonGridView.setAdapter(sportButtonAdapter);
            } else {
                sportButtonAdapter.setSportButtons(sportButtons);
                sportButtonAdapter.notifyDataSetChanged();
            }
            
            // The button row takes focus only when there are no clips, because
            // updateMatchCollections otherwise moves focus to the clip row.
            if (matchVideos == null || matchVideos.isEmpty()) 
            {
                sportButtonGridView.requestFocus();
            }
        }

        
    }
    
    /**
     * 如何显示Match Collections
     */
    final void updateMatchCollections()
    {
        // No clips: the clip row loses focusability, focus goes to the buttons and the no-data
        // text replaces the clip area.
        if (null == matchVideos || matchVideos.isEmpty()){
            matchCollectionsGridView.setFocusable(false);
            sportButtonGridView.requestFocus();
            showNoData();
            return;
        }
        
        matchCollectionsGridView.setFocusable(true);
        if (null == matchCollectionsAdapter) {
            // 如果是第一次使用matchCollectionsAdapter, 则必然从位置0开始
            // 根据当前歌单位置信息，更新视频位置控件(TextView)
            updateMatchPosition(0);
            
            matchCollectionsAdapter = new MatchCollectionsAdapter(this, matchVideos);
            matchCollectionsAdapter.setOnRecyclerViewListener(matchCollectionsListener);
            matchCollectionsGridView.setAdapter(matchCollectionsAdapter);
            
            // A restored position is applied only if it still fits: position 5 with 3 clips leaves
            // the default selection.
            if (matchVideos.size() > collectionPosition)
            {
                matchCollectionsGridView.setSelectedPosition(collectionPosition);
            }
        } else {
            matchCollectionsAdapter.setCollectionVideos(matchVideos);
            matchCollectionsAdapter.notifyDataSetChanged();
        }

        // Runs after any button focus request, so the clip row ends up focused whenever it has
        // clips.
        matchCollectionsGridView.requestFocus();
    }
    
    /**
     * 展示loading view
     */
    final void showLoading() 
    {
        // Hides the detail layout, error view and clip area so only the loading layout is visible.
        teamDetailLayout.setVisibility(View.GONE);
        if (playerErrorView != null){
            playerErrorView.hide();
        }
        matchVideoLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示content view
     */
    private void showContent() 
    {
        // Makes the detail layout and clip area visible; the no-data text and the error view keep
        // their current state.
        teamDetailLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        matchVideoLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 展示球员
     */
    final void startTeamPlayersActivity()
    {
        TVCommonLog.i(TAG, "startTeamPlayersActivity: ");
        
        hideStatusBar();
        // Gives the players page the same three ids, and registers the rebuilt team intent as its
        // back target through the base class.
        Intent intent = new Intent(this, SportPlayersActivity.class);
        intent.putExtra(INTENT_EXTRA_COMPETITION_ID, competitionId);
        intent.putExtra(INTENT_EXTRA_CAT_ID, catId);
        intent.putExtra(INTENT_EXTRA_TEAM_ID, teamId);

        Intent backIntent = buildTeamDetailIntent();
        startActivtyAddBackstack(backIntent, intent);
    }
    
    /**
     * 根据当前屏幕不同的区域把焦点定位到某些区域
     */
    private void requestContentFocus()
    {
        // Priority is error view, then button row, then clip row, chosen by visibility only; the
        // clip row also needs its parent layout visible.
        if (null != playerErrorView && playerErrorView.getVisibility() == View.VISIBLE)
        {
            playerErrorView.requestFocus();
        }
        else if (null != sportButtonGridView && sportButtonGridView.getVisibility() == View.VISIBLE)
        {
            sportButtonGridView.requestFocus();
        }
        else if (null != matchVideoLayout && null != matchCollectionsGridView
                && matchVideoLayout.getVisibility() == View.VISIBLE && matchCollectionsGridView.getVisibility() == View.VISIBLE)
        {
            matchCollectionsGridView.requestFocus();
        }
        
    }

    @Override
    protected boolean shouldShowStatusbar() {
        // The base class asks this to decide whether the status bar is shown.
        return isPlaybackReady;
    }
    
    /**
     * 没有比赛集锦时显示无数据提示和错误码
     */
    protected void showNoData()
    {
        // Only shown when the text view exists and there are no clips; with no errors recorded the
        // message ends in "(0,0)".
        if (null != noDataText && (matchVideos == null || matchVideos.isEmpty()))
        {
            matchVideoLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            
            String text = getResources().getString(ResHelper.getStringResIDByName(this, "sport_team_detail_nodata"));
            noDataText.setText(text + "(" + errorCode + "," + errorType + ")");
        }
    }

    private SurfaceView surfaceView;
    private PlayerController playerController;
    /**
     * Returns false when no data has been stored yet; otherwise it depends on
     * TeamDetailInfo.equals.
     */
    protected boolean isSameTeamInfo(TeamDetailInfo teamDetailInfo2) {
        if(null == teamDetailInfo||!teamDetailInfo.equals(teamDetailInfo2))
            return false;
        return true;
    }

    protected boolean isVideosUnchanged(TeamDetailInfo teamDetailInfo2) {
        // True only when data is already stored and the helper reports the clip lists as
        // unchanged; the argument must be non-null.
        if(null==teamDetailInfo||MatchCollectionHelper.isCollectionsDataChanged(teamDetailInfo.getVideos(),teamDetailInfo2.getVideos()))
            return false;
        return true;
    }
    
    protected boolean isButtonsUnchanged(TeamDetailInfo teamDetailInfo2) {
        // Same rule as isVideosUnchanged, applied to the button lists.
        if(null==teamDetailInfo||MatchCollectionHelper.isButtonDataChanged(teamDetailInfo.getButtons(),teamDetailInfo2.getButtons()))
            return false;
        return true;
    }

    @Override
    protected String getPagePath() {
        return new StringBuilder().toString();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children get the event first; anything they leave unhandled, whatever its action, is
        // passed to onKeyDown.
        boolean handled = super.dispatchKeyEvent(event);
        if (!handled){
            // 如果子view处理了事件，则此处直接返回，不在处理，否则再处理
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
        // With no data, or with the player view hidden and playback not ready, back leaves the
        // page; otherwise it only closes the player.
        if (teamDetailInfo == null || (playerControlerView.getVisibility() != View.VISIBLE && !playerController.isPlaybackReady()))
        {
            super.onBackPressed();
        }
        else
        {
            playerController.dismissToast();
            // Stops the player, hides its view and returns focus to the clip row with the status
            // bar shown but unfocused.
            playerController.recycle(1);
            playerControlerView.setVisibility(View.GONE);
            showStatusbar();
            
            setStatusbarFocusState(false);
            matchCollectionsGridView.requestFocus();
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_sport_team_detail"));

        QQLiveUtils.setBackground(this, findViewById(ResHelper.getIdResIDByName(this, "bg_layout")));

        updateEasterEggsHelper(3);
        initViews();
        // The controller needs playerControlerView, so it must be created after initViews.
        playerController = new PlayerController(this, playerControlerView);

        Intent intent = getIntent();
        // A missing intent shows the error view with code 10000 and type 2 and returns before any
        // request or Handler is created.
        if (null == intent)
        {
            // 参数错误
            errorCode = 10000;
            errorType = 2;
            showPlayerError(errorCode, errorType);
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null != bundle)
        {
            // Missing extras default to empty strings, which makes requestTeamDetail send nothing;
            // with no bundle the ids stay null with the same effect.
            teamId = bundle.getString(INTENT_EXTRA_TEAM_ID, "");
            catId = bundle.getString(INTENT_EXTRA_CAT_ID, "");
            competitionId = bundle.getString(INTENT_EXTRA_COMPETITION_ID, "");
            
            // Defaults to 0, the first clip, when the extra is absent.
            collectionPosition = bundle.getInt(BACK_INTENT_EXTRA_TEAM_COLLECTION_POS, 0);
        }

        handler = new SportTeamDetailHandler(this);
        
        // The request goes out before the loading view is shown; both happen only when an intent
        // was present.
        requestTeamDetail();
        showLoading();
    }

    @Override
    public void onDefSwitchLogin(String defName)
    {
        // Stores the requested definition name and flag in base class fields, then opens the H5
        // login page; switchDefinitionLogin later reads the stored name.
        mDefSwitchLogin = defName;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the image cache is cleared and the base class finishes
        // destroying the page.
        playerController.recycle(0);
        GlobalManager.getInstance().clearImageCache();
        
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
        // Back or down while the player surface and the status bar hold focus moves focus into the
        // page content and consumes the key.
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (null != surfaceView && surfaceView.hasFocus() && isFocusStatusbar())
            {
                requestContentFocus();
                setStatusbarFocusState(false);
                handled = true;
            }
        
            break;
        default:
            break;
        }
        // Unhandled keys, and all keys other than back and down, fall through to the base class.
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        if (null == searchBackIntent)
        {
            // Built with the application object as context so the intent can be reused across
            // resumes.
            searchBackIntent = new Intent(QQLiveTV.getInstance(), SportTeamDetailActivity.class);
        }
        // The extras are refreshed each resume so the application's search back target matches the
        // current team; no clip position is added.
        searchBackIntent.putExtra(INTENT_EXTRA_TEAM_ID, teamId);
        searchBackIntent.putExtra(INTENT_EXTRA_CAT_ID, catId);
        searchBackIntent.putExtra(INTENT_EXTRA_COMPETITION_ID, competitionId);
        searchBackIntent.putExtra("intent_flag", "intent_flag_activity");
        QQLiveTV.getInstance().setSearchBackIntent(searchBackIntent);
        searchBackIntent.putExtra("intent_flag", "intent_flag_activity");
        QQLiveTV.getInstance().setSearchBackIntent(searchBackIntent);
        
        setDelayTime(500);
        
        // If the player surface still holds focus on return, focus moves back to the page content.
        if (null != surfaceView && surfaceView.hasFocus()) {
			requestContentFocus();
		}
        
        super.onResume();        
    }

    @Override
    protected void onStop()
    {
        // Leaves the page on its content layout while stopped, so returning to it does not show
        // the loading view.
        showContent();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining window focus moves focus to the first visible content area.
        if (hasFocus) {
			requestContentFocus();
		}
        
        TVCommonLog.i(TAG, "### onWindowFocusChanged:" + hasFocus);
        // Fetches the player view once it exists and registers this page for definition login;
        // once stored it is not fetched again.
        if(null == qqVodView && null != playerControlerView)
        {
            qqVodView = playerControlerView.getPlayerView();
            if(null != qqVodView)
            {
                TVCommonLog.i(TAG, "### onWindowFocusChanged setOnDefSwitchLoginListener");
                qqVodView.setOnDefSwitchLoginListener(this);
            }
        }
    }
    
    @Override
    protected void resumeDefinitionLogin()
    {
        // After the base login handling, the player resumes if its view has been obtained.
        super.resumeDefinitionLogin();
        if(null != qqVodView){
            qqVodView.resume();
        }
    }

    /**
     * Opens an H5 page for the given URL; an empty URL is ignored after logging.
     */
    public void startTeamDataH5Page(String h5url) {
        TVCommonLog.i(TAG, "startTeamDataH5Page: " + " h5Url: " + h5url);
        if (TextUtils.isEmpty(h5url))
        {
            return;
        }
        
        hideStatusBar();
        H5Helper.startH5Page(this, h5url, true);
    }
    /**
     * Player view obtained lazily in onWindowFocusChanged; stays null until the controller's view
     * provides one.
     */
    private QQVODView qqVodView = null;

    @Override
    protected void switchDefinitionLogin()
    {
        // After the base class handles the login, the player switches to the definition stored by
        // onDefSwitchLogin and shows a toast.
        super.switchDefinitionLogin();
        if(null != qqVodView){
            qqVodView.switchDefinitionWithToast(mDefSwitchLogin);
        }
    }
}
