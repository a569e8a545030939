/*
 * Shows a competition's sports teams in a horizontal grid and switches among three states: the
 * team list, a loading layout and an error view. onCreate reads the competition id and the
 * starting team index from the intent extras. It then builds a main-looper Handler around
 * messageCallback and queues ON_BACK. requestTeams sends a MatchTeamsRequest through the app
 * engine, with teamsResponseHandler as the receiver. showTeams, showError and showLoading change
 * which view is visible; they share the teams list, the stored error codes and the focus flags. If
 * the activity starts with no intent, it goes straight to error 10000/2 and no handler is ever
 * created.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.tencent.qqlivetv.model.sports.MatchTeamsRequest;
import com.tencent.qqlivetv.model.sports.adapter.TeamListAdapter;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.widget.sports.HorizontalGridView;

import java.util.List;

/**
 *  体育关注列表;
 *
 */
public class SportTeamsActivity extends BaseBackActivity {
    /**
     * Used both as the log tag and as the value of getPageName.
     */
    public static final String TAG = SportTeamsActivity.class.getSimpleName();

    /**
     * Read in onCreate and written back into the search-back intent in onResume, so the same
     * competition is opened again.
     */
    public static final String INTENT_EXTRA_COMPETITION_ID = "competitionId";
    /**
     * Zero-based team index to select first; showTeams applies it only when it is below the team
     * count.
     */
    public static final String BACK_INTENT_EXTRA_TEAMS_POS = "team_pos";

    /**
     * The message codes are 65536 + 1 through 65536 + 4, that is 65537 to 65540; onDestroy removes
     * all four.
     */
    private static final int UPDATE_LOADING = 1024 * 64 + 1;
    private static final int SHOW_DATA_REQUEST = 1024 * 64 + 2;
    private static final int SHOW_ERROR = 1024 * 64 + 3;
    private static final int ON_BACK = 1024 * 64 + 4;

    /**
     * Handed to setDelayTime on every onResume.
     */
    final static int DATA_DELAY_TIME = 1000;

    /**
     * Stays null when onCreate finds no intent, which is why every use checks for null.
     */
    Handler handler;

    private int teamPos = 0;

    /**
     * Created on the first onResume and reused afterwards; only the extras are refreshed.
     */
    Intent searchBackIntent = null;

    /**
     * Defaults to empty when the extras are missing or lack the key.
     */
    String competitionId = "";

    private HorizontalGridView teamGridView;
    private SurfaceView surfaceView;
    private FrameLayout teamListLayout;
    private FrameLayout loadingLayout;
    private View collectionView;
    PlayerErrorView errorView;
    private TextView noDataText;
    private TextView posText;

    /**
     * When true, requestTeams sends one request with an empty competition id and clears the flag.
     */
    private boolean reloadPending = false;
    private boolean dataFlag = false;
    /**
     * Returned by shouldShowStatusbar; only showTeams sets it to true, so the status bar stays off
     * until teams are shown.
     */
    private boolean statusbarEnabled = false;
    boolean loadingFlag = false;
    boolean ready = false;
    boolean teamsShown = false;

    /**
     * Stored error codes that showError receives when showTeams finds no teams; onCreate sets them
     * to 10000 and 2.
     */
    int errorCode = 0;
    int errorSubCode = 0;

    /**
     * A null or empty list is treated as an error by showTeams and makes updatePosition do
     * nothing.
     */
    List<TeamInfo> teams;
    private TeamListAdapter teamAdapter;

    /** {@inheritDoc} */
    @Override
    protected String getPageName() {
        return TAG;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean shouldShowStatusbar() {
        return statusbarEnabled;
    }

    /** {@inheritDoc} */
    @Override
    protected String getPagePath() {
        return new StringBuilder().toString();
    }

    /**
     * Field initializers run before onCreate, so this callback already exists when onCreate builds
     * the handler around it.
     */
    private Handler.Callback messageCallback = new SportTeamsMessageCallback(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When super does not consume the event, it falls back to onKeyDown. The event's action is
        // not checked, so key-up events reach onKeyDown too.
        boolean ret = super.dispatchKeyEvent(event);
        if (!ret) {
            ret = onKeyDown(event.getKeyCode(), event);
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResHelper.getLayoutResIDByName(this, "activity_sport_teamlist"));
        QQLiveUtils.setBackground(this, findViewById(ResHelper.getIdResIDByName(this, "bg_layout")));

        teamsShown = false;
        // Views are bound before the intent is checked, so showError can use them on the no-intent
        // path.
        initViews();

        Intent data = getIntent();
        // A missing intent shows error 10000/2 and returns before any handler exists.
        if (data == null) {
            errorCode = 10000;
            errorSubCode = 2;
            showError(errorCode, errorSubCode);
            return;
        } else {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // With no extras, competitionId stays empty and teamPos stays 0.
                competitionId = extras.getString(INTENT_EXTRA_COMPETITION_ID, "");
                teamPos = extras.getInt(BACK_INTENT_EXTRA_TEAMS_POS, 0);
            }

            // Bound to the main looper, so callback messages run on the UI thread.
            handler = new Handler(getMainLooper(), messageCallback);
            if (handler != null) {
                // Queued rather than handled directly, so the ON_BACK handling runs only after
                // onCreate has returned.
                handler.sendEmptyMessage(ON_BACK);
            }
        }


    }

    private void initViews() {
        surfaceView = (SurfaceView)findViewById(ResHelper.getIdResIDByName(this, "sufaceView"));
        posText = (TextView)findViewById(ResHelper.getIdResIDByName(this, "pos_text"));

        teamGridView = (HorizontalGridView)findViewById(ResHelper.getIdResIDByName(this, "id_recyclerview_horizontal"));
        // The grid is the focus target of requestDefaultFocus whenever the collection view is
        // visible.
        teamGridView.setFocusDrawingOrderEnabled(true);

        teamListLayout = (FrameLayout)findViewById(ResHelper.getIdResIDByName(this, "sport_team_list_layout"));

        collectionView = findViewById(ResHelper.getIdResIDByName(this, "collectionView"));
        noDataText = (TextView)findViewById(ResHelper.getIdResIDByName(this, "text_nodata"));

        loadingLayout = (FrameLayout)findViewById(ResHelper.getIdResIDByName(this, "sport_team_loading"));
        errorView = (PlayerErrorView)findViewById(ResHelper.getIdResIDByName(this, "player_error_view"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message so that messageCallback does not run against a destroyed
        // activity.
        if (handler != null) {
            handler.removeMessages(UPDATE_LOADING);
            handler.removeMessages(SHOW_DATA_REQUEST);
            handler.removeMessages(SHOW_ERROR);
            handler.removeMessages(ON_BACK);
        }

        GlobalManager.getInstance().clearImageCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // BACK or DPAD_DOWN while the surface has focus and the status bar holds focus
                // moves focus back to the default view and clears the status bar focus state.
                if(surfaceView != null && surfaceView.hasFocus()) {
                    if (isFocusStatusbar()) {
                        requestDefaultFocus();
                        setStatusbarFocusState(false);
                    }
                }
            // Falls through from the cases above; the switch only moves focus and never consumes
            // the key.
            default:
                break;
        }

        // The result comes from super alone, so a focus move done above still returns false unless
        // super handles the key.
        if (super.onKeyDown(keyCode, event)) {
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        TVCommonLog.d(TAG, "onResume");
        // Registers an intent that reopens this activity for the current competition; teamPos is
        // not included in it.
        if(searchBackIntent == null) {
            searchBackIntent = new Intent(QQLiveTV.getInstance(), SportTeamsActivity.class);
        }
        searchBackIntent.putExtra(INTENT_EXTRA_COMPETITION_ID, competitionId);
        searchBackIntent.putExtra("intent_flag", "intent_flag_activity");
        QQLiveTV.getInstance().setSearchBackIntent(searchBackIntent);

        setDelayTime(DATA_DELAY_TIME);

        // A resumed surface that holds focus gives it back to the error view or the grid.
        if(surfaceView != null && surfaceView.hasFocus()) {
            requestDefaultFocus();
        }

        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, focus is placed again on the error view or the grid.
        if (hasFocus) {
            requestDefaultFocus();
        }
    }

    private void requestDefaultFocus() {
        // The error view takes priority; the grid gets focus only if the error view is hidden and
        // the collection view is visible. If neither is visible, focus is left unchanged.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE){
            errorView.requestFocus();
        } else if(collectionView != null && collectionView.getVisibility() == View.VISIBLE){
            if(teamGridView != null) {
                teamGridView.requestFocus();
            }
        }
    }

    protected boolean isSameTeams(List<TeamInfo> ts){
        // Two null lists compare as different, while two empty lists compare as the same.
        if(teams == null || ts == null || teams.size() != ts.size()){
            return false;
        } else {
            // Compares elements in order with equals, so [A, B] against [B, A] returns false at i
            // = 0.
            for (int i = 0; i < teams.size(); i ++) {
                if(!teams.get(i).equals(ts.get(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    private TeamListAdapter.OnRecyclerViewListener recyclerViewListener = new SportTeamsItemListener(this);

    /**
     * Installed by showError as the error view's retry listener.
     */
    private View.OnClickListener errorClickListener =new SportTeamsRetryClickListener(this);

    /**
     * Installed by showError as the error view's cancel listener.
     */
    private View.OnClickListener retryClickListener = new SportTeamsFeedbackClickListener(this);

    /**
     * 显示数据
     */
    final void showTeams() {
        // The list layout is made visible before the empty check; for an empty list, showError
        // then hides it again.
        teamListLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        if (teams == null || teams.size() == 0) {
            showError(errorCode, errorSubCode);
            return;
        }

        if(errorView != null) {
            errorView.hide();
        }

        // The adapter is created once; later calls replace its data and notify it, so the grid
        // keeps the same adapter.
        if (teamAdapter == null) {
            teamAdapter = new TeamListAdapter(SportTeamsActivity.this, teams);
            teamAdapter.setOnRecyclerViewListener(recyclerViewListener);
            teamGridView.setAdapter(teamAdapter);
        } else {
            teamAdapter.updateData(teams);
            teamAdapter.notifyDataSetChanged();
        }

        // An out-of-range index leaves the default selection. For example, teamPos 5 with 3 teams
        // skips this call.
        if(teams.size() > teamPos) {
            teamGridView.setSelectedPosition(teamPos);
        }
        teamGridView.requestFocus();
        teamsShown = true;

        // The surface becomes focusable, with its listener attached, only after teams are
        // displayed.
        surfaceView.setFocusable(true);
        surfaceView.setOnFocusChangeListener(new SportTeamsFocusListener(this));
        // Enables the status bar first, so shouldShowStatusbar returns true when showStatusbar
        // runs.
        statusbarEnabled = true;
        showStatusbar();
    }

    /**
     * 显示错误
     * @param error error code;
     * @param subError sub error code;
     */
    final void showError(int error, int subError) {
        // Returns without any change if the views were not bound.
        if(errorView == null || teamListLayout == null) {
            return;
        }

        teamListLayout.setVisibility(View.GONE);

        errorView.show();

        errorView.setRetryListener(errorClickListener);
        errorView.setCancelListener(retryClickListener);

        // PlayerUtil fills the error view with the message for these codes.
        PlayerUtil.showPlaybackError(this, errorView, error, subError, true);
    }

    /**
     * 更新默认焦点位置提示;
     */
    final void updatePosition(int pos) {
        // Does nothing while there are no teams.
        if (teams == null || teams.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // pos is zero-based and shown one-based over the total. For example, pos 0 with 3 teams
        // shows 1 and then /3, each in its own color, parsed by Html.fromHtml.
        sb.append("<font color=\"#fefefe\">").append((pos + 1)).append("</font>");
        sb.append("<font color=\"#999999\">").append("/").append(teams.size()).append("</font>");
        posText.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * 显示loading;
     */
    final void showLoading() {
        if (handler != null) {
            // Clears any queued UPDATE_LOADING first, so at most one is pending after this call.
            handler.removeMessages(UPDATE_LOADING);
            handler.sendEmptyMessage(UPDATE_LOADING);
        }

        if (teamListLayout != null) {
            teamListLayout.setVisibility(View.GONE);
        }
        if(errorView != null) {
            errorView.hide();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private AppResponseHandler<List<TeamInfo>> teamsResponseHandler = new SportTeamsResponseHandler(this);

    /**
     * 请求数据
     */
    protected void requestTeams() {
        // A pending reload sends one request with an empty id and clears the flag; every other
        // call requests the stored competitionId.
        if (reloadPending) {
            reloadPending = false;
            MatchTeamsRequest tr = new MatchTeamsRequest("");
            GlobalManager.getInstance().getAppEngine().get(tr, teamsResponseHandler);
        } else {
            MatchTeamsRequest tr = new MatchTeamsRequest(competitionId);
            GlobalManager.getInstance().getAppEngine().get(tr, teamsResponseHandler);
        }
    }
}
