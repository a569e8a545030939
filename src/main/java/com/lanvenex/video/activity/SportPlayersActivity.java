/*
 * Shows the teams of one competition in a horizontal bar and the selected team's players in a
 * second grid, for a D-pad driven TV screen. onCreate reads team, competition and category ids and
 * a saved player position from the intent extras, then posts MSG_CREATE to a main-looper Handler.
 * The message callback, the two response handlers and the listeners are separate classes that each
 * receive this activity and work on its package-visible fields (teamId, teamList, teamPlayerList,
 * lastShownTeamId, handler). Loading, list, error and no-data views are switched by visibility,
 * and that visibility decides where focus goes. Each resume registers a back intent carrying the
 * current ids.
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

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.sports.MatchPlayersRequest;
import com.tencent.qqlivetv.model.sports.MatchTeamsRequest;
import com.tencent.qqlivetv.model.sports.adapter.NavBarAdapter;
import com.tencent.qqlivetv.model.sports.adapter.PlayerListAdapter;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.sports.bean.TeamPlayerList;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.widget.sports.HorizontalGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SportPlayersActivity extends BaseBackActivity {
    static final String TAG = SportPlayersActivity.class.getSimpleName();
    private static final int MSG_CREATE = 0x3001;
    private static final int MSG_UPDATE_TEAMID = 0x3002;
    private static final int MSG_UPDATE_NAV_VIEW = 0x3003;
    private static final int MSG_UPDATE_PLAYERS_VIEW = 0x3004;
    private static final int MSG_LOADING_PAGE_LAUNCH = 0x3005;
    private static final int MSG_LOADING_NAV_AVATAR = 0x3006;
    private static final int MSG_LOADING_PLAYER_AVATAR = 0x3007;
    private static final int MSG_LOADING_PLAYER_REFLUSH = 0x3008;
    public static final String INTENT_EXTRA_TEAM_ID = "teamId";
    public static final String INTENT_EXTRA_CAT_ID = "catId";
    public static final String INTENT_EXTRA_COMPETITION_ID = "competitionId";
    public static final String BACK_INTENT_EXTRA_PLAYERS_POS = "players_pos";
    /**
     * Team whose players were last displayed, or whose empty result was last shown. Empty means
     * nothing has been shown for the current teamId yet.
     */
    String lastShownTeamId;
    //**************************view data*****************************
    private HorizontalGridView navGridView;
    HorizontalGridView playersGridView;
    private TVImageView teamLogoView;
    private TextView posText;
    private SurfaceView surfaceView;
    private FrameLayout playerListLayout;
    private FrameLayout loadingLayout;
    private PlayerErrorView errorView;
    private View playersContainer;
    private View noDataView;
    /**
     * Error codes for the last failure. updateNavView reuses them when the team list turns out
     * empty.
     */
    int errorX = 0;
    int errorY = 0;
    int retryCounter = 0;
    String competitionId = "";
    String teamId = "";
    String catId = "";
    private int playersPos = 0;
    List<TeamInfo> teamList;
    TeamPlayerList teamPlayerList;
    /**
     * When set, the next team request is built with an empty competition id instead of
     * competitionId.
     */
    private boolean firstTeamListFetch;

    //****************************data control flag**********************
    private boolean pendingPlayersFocus = false;
    boolean isFirstLaunch = false;
    boolean navFocused = false;
    boolean isPaused;
    boolean isDestroyed;
    /**
     * Gates the status bar through shouldShowStatusbar, so it appears only after a non-empty team
     * list is bound.
     */
    private boolean teamsLoaded;
    //*************************handler********************************
    Handler handler;
    /**
     * When set, the next players request uses empty ids and is sent untagged, so cancelAll(TAG)
     * does not reach it.
     */
    private boolean firstPlayersFetch;


    //*************************data request**********************
    private MatchTeamsRequest teamsRequest;
    private MatchPlayersRequest playersRequest;
    int pageIndex = 0;
    //*************************objects********************************
    Intent backIntent = null;
    NavBarAdapter navBarAdapter;
    private PlayerListAdapter playerListAdapter;


    /**
     * Each listener and handler below is given this activity at construction, so they must read
     * fields only after onCreate has set them up.
     */
    private Handler.Callback handlerCallback = new SportPlayersMessageCallback(this);
    private AppResponseHandler<List<TeamInfo>> teamListResponseHandler = new TeamsResponseHandler(this);
    private AppResponseHandler<TeamPlayerList> playersResponseHandler = new SportPlayersResponseHandler(this);
    private PlayerListAdapter.OnRecyclerViewListener playerItemListener = new SportPlayersListListener(this);


    private View.OnClickListener playErrorRetryClickListener = new SportPlayersReloadListener(this);

    private View.OnClickListener reloadClickListener = new SportPlayersFeedbackListener(this);
    private View.OnClickListener loadErrorRetryClickListener = new SportPlayersErrorRetryListener(this);

    public SportPlayersActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TVCommonLog.d(TAG, "onCreate");
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_sport_teamplayers"));
        QQLiveUtils.setBackground(this, findViewById(ResHelper.getIdResIDByName(this, "bg_layout")));
        pendingPlayersFocus = true;
        isFirstLaunch = true;
        navFocused = false;
        lastShownTeamId = "";


        initViews();
        Intent data = getIntent();
        // Without an intent no handler is created, so every later handler.send call in this class
        // is skipped by its null check.
        if (data == null) {
            errorX = 10000;
            errorY = 2;
            showErrorView(errorX, errorY);
        } else {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                teamId = bundle.getString(INTENT_EXTRA_TEAM_ID, "");
                competitionId = bundle.getString(INTENT_EXTRA_COMPETITION_ID, "");
                catId = bundle.getString(INTENT_EXTRA_CAT_ID, "");
                playersPos = bundle.getInt(BACK_INTENT_EXTRA_PLAYERS_POS, 0);

            }
            TVCommonLog.i(TAG, "onCreate mTeamId=" + teamId + " mCompetitionId" + competitionId + " mCatId=" + catId + " mPlayersPos" + playersPos);

            // Bound to the main looper, so all message-driven updates run on the UI thread in
            // posting order.
            handler = new Handler(getMainLooper(), handlerCallback);
            if (handler != null) {

                handler.sendEmptyMessage(MSG_CREATE);
            }

        }




    }

    private void initViews() {
        navGridView = ((HorizontalGridView) findViewById(ResHelper.getIdResIDByName(this, "nav_recyclerview")));
        posText = ((TextView) findViewById(ResHelper.getIdResIDByName(this, "pos_text")));
        teamLogoView = ((TVImageView) findViewById(ResHelper.getIdResIDByName(this, "team_logo")));
        playersGridView = ((HorizontalGridView) findViewById(ResHelper.getIdResIDByName(this, "id_recyclerview_horizontal")));
        playersGridView.setFocusDrawingOrderEnabled(true);
        surfaceView = ((SurfaceView) findViewById(ResHelper.getIdResIDByName(this, "sufaceView")));
        playerListLayout = ((FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "sport_player_list_layout")));
        playersContainer = findViewById(ResHelper.getIdResIDByName(this, "collectionView"));
        noDataView = findViewById(ResHelper.getIdResIDByName(this, "text_nodata"));
        loadingLayout = (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "sport_loading"));
        errorView = ((PlayerErrorView) findViewById(ResHelper.getIdResIDByName(this, "player_error_view")));
    }

    void updateNavView() {
        TVCommonLog.d(TAG, "updateNavView");
        // An empty or missing team list is shown as a full-screen error using whatever
        // errorX/errorY were last stored.
        if (teamList == null || teamList.size() == 0) {
            showErrorView(errorX, errorY);
        } else {
            navGridView.setVisibility(View.VISIBLE);
            // The adapter is created once; later team lists reuse it and just swap the data.
            if (navBarAdapter == null) {
                navBarAdapter = new NavBarAdapter(SportPlayersActivity.this, teamList);
                navBarAdapter.setOnRecyclerViewListener(new SportPlayersItemListener(SportPlayersActivity.this));
                navGridView.setAdapter(navBarAdapter);
            } else {
                navBarAdapter.updateData(teamList);
                navBarAdapter.notifyDataSetChanged();
            }
            int defaultIndex = 0;
            // Picks the bar position to select. With no team id the first team becomes current,
            // e.g. ids [A, B] and teamId "" gives teamId = A and index 0. A teamId not in the list
            // leaves index 0 selected while teamId keeps its value.
            if (!TextUtils.isEmpty(teamId)) {
                for (int i = 0; i < teamList.size(); i++) {
                    if (teamId.equals(teamList.get(i).getTeamId())) {
                        defaultIndex = i;
                        break;
                    }
                }
            } else {
                teamId = teamList.get(0).getTeamId();
                defaultIndex = 0;
            }

            navGridView.setSelectedPosition(defaultIndex);
            navGridView.requestFocus();
            navFocused = true;
            // The surface view becomes focusable only once teams exist. onKeyDown and onResume
            // test its focus to pull focus back to the content.
            surfaceView.setFocusable(true);
            surfaceView.setOnFocusChangeListener(new SportPlayersFocusListener(this));
            teamsLoaded = true;
            showStatusbar();
            if (handler != null) {
                // Removing before sending keeps at most one MSG_UPDATE_NAV_VIEW pending, however
                // often the team list is rebound.
                handler.removeMessages(MSG_UPDATE_NAV_VIEW);
                handler.sendEmptyMessage(MSG_UPDATE_NAV_VIEW);
            }
        }
    }

    void updatePlayersView() {
        TVCommonLog.d(TAG, "updatePlayersView");
        playerListLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (errorView != null) {
            errorView.hide();
        }
        // An empty result still records the team in lastShownTeamId, so the empty state counts as
        // displayed for that team.
        if (teamPlayerList == null || teamPlayerList.getPlayerInfos() == null
                || teamPlayerList.getPlayerInfos().size() == 0) {

            lastShownTeamId = teamId;
            showCollectionEmptyTips();
        } else {

            // Assumes teamList is already loaded. It looks up the logo of the current team and
            // leaves the old logo in place if no id matches.
            for (TeamInfo info : teamList) {
                if (teamId.equals(info.getTeamId())) {

                    teamLogoView.setImageUrl(info.getTeamLogo(), GlobalManager.getInstance().getImageLoader());
                    break;
                }
            }
            playersContainer.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (playerListAdapter == null) {
                playerListAdapter = new PlayerListAdapter(SportPlayersActivity.this, teamPlayerList);
                playerListAdapter.setOnRecyclerViewListener(playerItemListener);
                playersGridView.setAdapter(playerListAdapter);
            } else {
                playerListAdapter.updateData(teamPlayerList);
                playerListAdapter.notifyDataSetChanged();
            }
            // Always shows "1/N" after a bind, even when a saved position is selected below.
            updatePosText(0);
            if (pendingPlayersFocus) {
                // The saved position is restored only if it lies inside the list. For example,
                // playersPos 30 with 25 players falls back to 0.
                if (teamPlayerList != null && teamPlayerList.getPlayerInfos() != null &&
                        teamPlayerList.getPlayerInfos().size() > playersPos) {
                    playersGridView.setSelectedPosition(playersPos);
                } else {
                    playersGridView.setSelectedPosition(0);
                }

                pendingPlayersFocus = false;
                if (navBarAdapter != null) {
                    // Set on the nav adapter just before focus moves into the players grid on
                    // first display.
                    navBarAdapter.setNeedstopOnce(true);
                }
                playersGridView.requestFocus();
            } else {
                // Later team switches always start the players grid at the first player and leave
                // focus where it is.
                playersGridView.setSelectedPosition(0);
            }

            lastShownTeamId = teamId;
        }
    }

    /**
     * True only when both the players container and its enclosing layout are visible, so a no-data
     * or loading state counts as not visible.
     */
    final boolean isPlayersVisible() {
        return (playersContainer.getVisibility() == View.VISIBLE && playerListLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Focus priority: error view first, then the players grid when its container is shown, then
     * the team bar when the no-data text is shown. In any other state focus is left unchanged.
     */
    private void requestDefaultFocus() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.requestFocus();
        } else if (playersContainer != null && playersContainer.getVisibility() == View.VISIBLE
                && playersGridView != null && playersGridView.getVisibility() == View.VISIBLE) {
            playersGridView.requestFocus();
        } else if (noDataView != null && noDataView.getVisibility() == View.VISIBLE
                && navGridView != null && navGridView.getVisibility() == View.VISIBLE) {
            navGridView.requestFocus();
        }
    }

    @Override
    protected boolean shouldShowStatusbar() {
        return teamsLoaded;
    }

    @Override
    protected String getPageName() {
        return SportPlayersActivity.class.getSimpleName();
    }

    @Override
    protected String getPagePath() {
        return "";
    }

    protected void fetchTeamListData() {
        TVCommonLog.d(TAG, "fetchTeamListData");
        // Both branches send through the app engine with the same handler. Only the competition id
        // passed to the request differs.
        if (firstTeamListFetch) {
            firstTeamListFetch = false;
            teamsRequest = new MatchTeamsRequest("");
            GlobalManager.getInstance().getAppEngine().get(teamsRequest, teamListResponseHandler);
        } else {

            teamsRequest = new MatchTeamsRequest(competitionId);
            GlobalManager.getInstance().getAppEngine().get(teamsRequest, teamListResponseHandler);

        }
    }

    protected void setTeamId(String teamId) {
        // Acts only on a real change, so reselecting the current team neither clears
        // lastShownTeamId nor posts a message.
        if (!this.teamId.equals(teamId)) {
            this.teamId = teamId;
            lastShownTeamId = "";
            if (backIntent != null) {
                backIntent.putExtra(INTENT_EXTRA_TEAM_ID, this.teamId);
            }
            if (handler != null) {
                // Rapid team changes collapse into one pending MSG_UPDATE_TEAMID.
                handler.removeMessages(MSG_UPDATE_TEAMID);
                handler.sendEmptyMessage(MSG_UPDATE_TEAMID);
            }
        }
    }

    protected void fetchPlayerListData() {
        TVCommonLog.d(TAG, "fetchPlayerListData");
        // Drops any still-queued players request tagged with TAG before a new one is made, so a
        // reply for an earlier team is not requested alongside the new one.
        GlobalManager.getInstance().getRequestQueue().cancelAll(TAG);
        if (firstPlayersFetch) {
            firstPlayersFetch = false;
            playersRequest = new MatchPlayersRequest("", "");
            GlobalManager.getInstance().getAppEngine().get(playersRequest, playersResponseHandler);
        } else {
            playersRequest = new MatchPlayersRequest(competitionId, teamId);
            // Only this branch tags the request, so only these requests are cancelled here and in
            // onStop.
            playersRequest.setTag(TAG);
            GlobalManager.getInstance().getAppEngine().get(playersRequest, playersResponseHandler);
        }
    }

    /**
     * Builds "current/total" with the position in light text and the rest in grey; pos is
     * zero-based, so pos 4 of 25 players reads "5/25". With no list or a count of 0 the text keeps
     * its old value.
     */
    final void updatePosText(int pos) {
        if (teamPlayerList != null && teamPlayerList.getPlayerNumbers() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font color=\"");
            stringBuilder.append("#fefefe");
            stringBuilder.append("\">");
            stringBuilder.append(pos + 1);
            stringBuilder.append("</font>");
            stringBuilder.append("<font color=\"");
            stringBuilder.append("#999999");
            stringBuilder.append("\">");
            stringBuilder.append("/");
            stringBuilder.append(teamPlayerList.getPlayerNumbers());
            stringBuilder.append("</font>");
            posText.setText(Html.fromHtml(stringBuilder.toString()));
        }
    }

    /**
     * Hides the list, shows the spinner, then posts a single MSG_UPDATE_PLAYERS_VIEW, replacing
     * any pending one.
     */
    protected void showPlayerListLoading() {
        playerListLayout.setVisibility(View.GONE);
        if (errorView != null) {
            errorView.hide();
        }
        loadingLayout.setVisibility(View.VISIBLE);

        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PLAYERS_VIEW);
            handler.sendEmptyMessage(MSG_UPDATE_PLAYERS_VIEW);
        }
    }

    protected void showNavLoading() {
        playerListLayout.setVisibility(View.GONE);
        if (errorView != null) {
            errorView.hide();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        if (handler != null) {
            // The team bar is ready: the selected team's players are fetched, at most one request
            // queued.
            handler.removeMessages(MSG_UPDATE_TEAMID);
            handler.sendEmptyMessage(MSG_UPDATE_TEAMID);
        }
    }

    /**
     * Full-page error: the team bar is hidden too. Retry and cancel listeners are replaced on
     * every call. Returns silently if any needed view was not found.
     */
    void showErrorView(int errorX, int errorY) {
        if (errorView == null || playerListLayout == null || navGridView == null || loadingLayout == null) {
            return;
        }

        loadingLayout.setVisibility(View.GONE);
        playerListLayout.setVisibility(View.GONE);
        navGridView.setVisibility(View.GONE);

        errorView.show();
        errorView.setRetryListener(playErrorRetryClickListener);
        errorView.setCancelListener(reloadClickListener);
        PlayerUtil.showPlaybackError(this, errorView, errorX, errorY, true);
    }

    /**
     * Unlike showErrorView, this keeps the team bar visible and wires a different retry listener,
     * so only the players area shows the failure.
     */
    final void showPlayersLoadError(int errorX, int errorY) {
        TVCommonLog.d(TAG, "showLoadingErrorPlayersView");
        if (playerListLayout == null || errorView == null || loadingLayout == null) {
            return;
        }

        loadingLayout.setVisibility(View.GONE);
        playerListLayout.setVisibility(View.GONE);


        errorView.show();
        errorView.setRetryListener(loadErrorRetryClickListener);
        errorView.setCancelListener(reloadClickListener);
        PlayerUtil.showPlaybackError(this, errorView, errorX, errorY, false);
    }

    /**
     * Hides the players container but not the layout around it, so isPlayersVisible reports false
     * while the no-data text shows.
     */
    private void showCollectionEmptyTips() {
        TVCommonLog.d(TAG, "showCollectionEmptyTipsm TeamId" + (teamId != null ? teamId : ""));
        loadingLayout.setVisibility(View.GONE);
        if (noDataView != null) {
            if (playersContainer != null) {
                playersContainer.setVisibility(View.GONE);
            }
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // onKeyDown is consulted only when the normal dispatch left the event unhandled. The key
        // action is not checked on this path.
        boolean ret = super.dispatchKeyEvent(event);
        if (!ret) {
            ret = onKeyDown(event.getKeyCode(), event);
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasFocus = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                TVCommonLog.d(TAG, "KEYCODE_DPAD_UP");
                // While the players area is still loading, UP is consumed so focus stays put, and
                // the nav adapter's stop-once flag is cleared.
                if (navGridView != null && navGridView.getVisibility() == View.VISIBLE
                        && loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {


                    hasFocus = true;
                    if (navBarAdapter != null) {
                        navBarAdapter.setNeedstopOnce(false);
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // When the surface view holds focus and the status bar is focused, BACK or DOWN
                // returns focus to the content. The event still goes on to super.onKeyDown below.
                if (surfaceView != null && surfaceView.hasFocus() &&
                        isFocusStatusbar()) {
                    setStatusbarFocusState(false);
                    requestDefaultFocus();
                }
                break;
        }
        // Returning true stops the key event from propagating further.
        if (hasFocus || super.onKeyDown(keyCode, event)) {//返回true，中断键盘事件的传播
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        if (backIntent == null) {
            backIntent = new Intent(QQLiveTV.getInstance(), SportPlayersActivity.class);
        }
        if (backIntent != null) {
            backIntent.putExtra(INTENT_EXTRA_TEAM_ID, teamId);
            backIntent.putExtra(INTENT_EXTRA_CAT_ID, catId);
            backIntent.putExtra(INTENT_EXTRA_COMPETITION_ID, competitionId);
            backIntent.putExtra("intent_flag", "intent_flag_activity");

        }
        if (QQLiveTV.getInstance() != null) {
            // Registers the back intent with the application, which may be absent, so the screen
            // can be reopened with the same ids.
            QQLiveTV.getInstance().setSearchBackIntent(backIntent);
        }


        setDelayTime(1000);

        // Pulls focus back from the surface view to the content before the base class resumes.
        if (surfaceView != null && surfaceView.hasFocus()) {
            requestDefaultFocus();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only tagged players requests. Team requests and an untagged first players
        // request are not cancelled here.
        GlobalManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            requestDefaultFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every message type this class defines, including ones it never posts itself, so
        // no callback runs on a destroyed activity.
        if (handler != null) {
            handler.removeMessages(MSG_CREATE);
            handler.removeMessages(MSG_UPDATE_TEAMID);
            handler.removeMessages(MSG_UPDATE_NAV_VIEW);
            handler.removeMessages(MSG_LOADING_NAV_AVATAR);
            handler.removeMessages(MSG_LOADING_PLAYER_AVATAR);
            handler.removeMessages(MSG_LOADING_PLAYER_REFLUSH);
            handler.removeMessages(MSG_LOADING_PAGE_LAUNCH);
            handler.removeMessages(MSG_UPDATE_PLAYERS_VIEW);
        }
        GlobalManager.getInstance().clearImageCache();
    }

    /**
     * Decodes the URI as UTF-8 and takes the text after "team_id=" up to the next '&' or the end.
     * For example, "a%3Fteam_id%3D12%26x%3D1" decodes to "a?team_id=12&x=1" and gives "12".
     * Returns "" when the key is absent or decoding fails. The second parameter is not read.
     */
    String extractTeamId(String pushUri, String value) {

        String teamId = "";
        try {
            String decodedUri = URLDecoder.decode(pushUri, "UTF-8");
            Pattern pattern = Pattern.compile("team_id" + "=([^&]*)(&|$)");
            Matcher matcher = pattern.matcher(decodedUri);
            if (matcher.find()) {
                teamId = matcher.group(1);
            }
            return teamId;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    boolean isSamePlayerList(TeamPlayerList playerList) {
        // Any null side, a different team id, player count or list size counts as different, so
        // two null lists are never the same.
        if (teamPlayerList == null || playerList == null ||
                !TextUtils.equals(teamPlayerList.getTeamId(), playerList.getTeamId()) ||
                teamPlayerList.getPlayerNumbers() != playerList.getPlayerNumbers() ||
                teamPlayerList.getPlayerInfos() == null || playerList.getPlayerInfos() == null ||
                teamPlayerList.getPlayerInfos().size() != playerList.getPlayerInfos().size()) {
            return false;
        }
        int size = teamPlayerList.getPlayerInfos().size();

        // Compares players pairwise in order with equals, so the same players in another order
        // count as a different list.
        for (int i = 0; i < size; i++) {
            if (!teamPlayerList.getPlayerInfos().get(i).equals(playerList.getPlayerInfos().get(i))) {
                return false;
            }
        }
        return true;
    }

    boolean isSameTeamList(List<TeamInfo> infoList) {
        // Same rules as isSamePlayerList: null on either side or a size mismatch means different,
        // and order matters in the loop below.
        if (teamList == null || infoList == null || teamList.size() != infoList.size()) {
            return false;
        }
        int size = teamList.size();

        for (int i = 0; i < size; i++) {
            if (!teamList.get(i).equals(infoList.get(i))) {
                return false;
            }
        }
        return true;
    }
}
