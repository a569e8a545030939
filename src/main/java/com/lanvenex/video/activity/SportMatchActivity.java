/*
 * Hosts one match-collection fragment in a ViewPager and forwards touches, activity results, back
 * presses and voice commands to whichever fragment variant initView created. The variant depends
 * on the platform, the channel and, on TCL, the device client type read from TDeviceInfo. When
 * voice control is enabled, onCreate builds the Scene and Feedback objects. onStart and onStop
 * register and release the scene, onQuery advertises the supported phrases, and onExecute carries
 * them out. Window focus lazily caches the fragment's QQVODView, which later receives the
 * definition-switch requests made after a login.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.h5.H5Helper;
import com.paster.util.JsonUtil;
import com.ralsadex.deviceinfo.TDeviceInfo;
import com.tencent.qqlive.utils.VoiceControlHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.MatchCollectionFragment;
import com.tencent.qqlivetv.model.sports.MatchCollectionFragmentForTCL;
import com.tencent.qqlivetv.model.sports.adapter.SportMatchPagerAdapter;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.videoplayer.DefSwitchLoginListener2;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

public class SportMatchActivity extends BaseBackActivity implements ISceneListener, DefSwitchLoginListener2 {

    private static final String logTag = SportMatchActivity.class.getSimpleName();

    /**
     * The first five keys are read in initView and copied unchanged into the fragment's arguments
     * bundle.
     */
    public static final String INTENT_EXTRA_COMPETITION_ID = "competition_id";
    public static final String INTENT_EXTRA_MATCH_TITLE = "match_id";
    public static final String INTENT_EXTRA_VID = "vid";
    public static final String INTENT_EXTRA_CATE_ID = "cateid";
    public static final String INTENT_EXTRA_IS_FROM_SINGLE_INSTANCE = "isFromSingleInstance";
    public static final String INTENT_EXTRA_SAVED_RECOM_ID = "saved_recom_id";
    public static final String INTENT_EXTRA_SINGLE_INSTANCE_INTENT = "startSingleInstanceIntent";


    private ViewPager viewPager;
    /**
     * These fields start as "", but Bundle.getString returns null for a missing key, so after
     * initView any of them may be null.
     */
    private String competitionId = "";
    private String matchId = "";
    private String cateId = "";
    private String videoId = "";
    private String savedRecomId = "";
    /**
     * After initView this list always holds exactly one fragment, which is the single page shown
     * by the ViewPager.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * initView sets exactly one of these two fields, so each forwarding method tests the standard
     * fragment first and falls back to the TCL one.
     */
    private MatchCollectionFragment matchCollectionFragment;
    private MatchCollectionFragmentForTCL matchCollectionFragmentForTCL;
    private Scene scene;
    private Feedback feedback;
    /**
     * Filled at most once, in onWindowFocusChanged; until then the definition-login hooks at the
     * bottom do nothing.
     */
    private QQVODView vodView = null;

    /**
     * Must run after setContentView, because it looks up the "viewpager" id in the inflated
     * layout.
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(ResHelper.getIdResIDByName(this, "viewpager"));
        Bundle b = getIntent().getExtras();
        // Without extras the fields keep their "" defaults and the fragment still receives all
        // five keys.
        if (b != null) {
            competitionId = b.getString(INTENT_EXTRA_COMPETITION_ID);
            matchId = b.getString(INTENT_EXTRA_MATCH_TITLE);
            cateId = b.getString(INTENT_EXTRA_CATE_ID);
            videoId = b.getString(INTENT_EXTRA_VID);
            savedRecomId = b.getString(INTENT_EXTRA_SAVED_RECOM_ID);
        }
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_COMPETITION_ID, competitionId);
        bundle.putString(INTENT_EXTRA_MATCH_TITLE, matchId);
        bundle.putString(INTENT_EXTRA_CATE_ID, cateId);
        bundle.putString(INTENT_EXTRA_VID, videoId);
        bundle.putString(INTENT_EXTRA_SAVED_RECOM_ID, savedRecomId);
        String clientType = "";
        if (Cocos2dxHelper.getPt().equals("TCL")) {
            // Throwable is caught as well as Exception, so linkage or other errors from the
            // device-info library leave clientType as "" instead of crashing the activity.
            try {
                TDeviceInfo tcldevInfo = TDeviceInfo.getInstance();
                int projectid = tcldevInfo.getProjectID();
                clientType = tcldevInfo.getClientType(projectid);
            } catch (Exception e1) {
                TVCommonLog.e(logTag, "initView tcl get clienttype err1.");
            } catch (Throwable e1) {
                TVCommonLog.e(logTag, "initView tcl get clienttype err2.");
            }
            // Trimmed so that stray whitespace around the client type string does not break the
            // case-insensitive match below.
            clientType = clientType.trim();
            TVCommonLog.i(logTag, "initView tcl clienttype:" + clientType);
        }
        // The TCL fragment is picked for the ICNAPP platform on channel 10010, or for that one TCL
        // client type; every other combination gets the standard fragment.
        if ((TextUtils.equals("ICNAPP", Cocos2dxHelper.getPt()) && (10010 == Cocos2dxHelper.getChannelID()))
                || clientType.equalsIgnoreCase("TCL-CN-T968A-E5800A-UD")
                ) {
            matchCollectionFragmentForTCL = new MatchCollectionFragmentForTCL();
            fragments.add(matchCollectionFragmentForTCL);
            matchCollectionFragmentForTCL.setArguments(bundle);

        } else {
            matchCollectionFragment = new MatchCollectionFragment();
            fragments.add(matchCollectionFragment);
            matchCollectionFragment.setArguments(bundle);
        }



        viewPager.setAdapter(new SportMatchPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected String getPageName() {
        return "match_detail";
    }

    @Override
    protected boolean shouldShowStatusbar() {
        return false;
    }

    @Override
    protected String getPagePath() {
        return "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the standard fragment takes part in touch routing; with the TCL variant, or a
        // missing or destroyed player controller, events are dispatched normally.
        if (matchCollectionFragment == null || matchCollectionFragment.getPlayerControler() == null
                || matchCollectionFragment.getPlayerControler().isDestroyed()) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //判断点击视频区域是否走事件分发
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                int[] location = new int[2];
                matchCollectionFragment.getmVideoContainer().getLocationInWindow(location);
                // The bounds are strict, so for a container at (100,50) sized 640x360, a press at
                // rawX 300, rawY 200 goes to the fragment, while one exactly on an edge such as
                // rawX 100 goes to normal dispatch.
                if (location[0] < rawX && rawX < location[0] + matchCollectionFragment.getmVideoContainer().getWidth()
                        && location[1] < rawY && rawY < location[1] + matchCollectionFragment.getmVideoContainer().getHeight()) {
                    return matchCollectionFragment.onTouch(event);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The return stops the result from reaching the TCL fragment, although only one of the two
        // ever exists.
        if (matchCollectionFragment != null) {
            matchCollectionFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (matchCollectionFragmentForTCL != null) {
            matchCollectionFragmentForTCL.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true has consumed the back press itself, for example to leave a
        // player state, so the activity stays open.
        if ((matchCollectionFragment != null && matchCollectionFragment.onBackPressed())
                || (matchCollectionFragmentForTCL != null && matchCollectionFragmentForTCL.onBackPressed())) {
            return;
        }
        // RESULT_OK is set only when the activity really finishes through back.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResHelper.getLayoutResIDByName(this, "activity_sportmatch"));
        initView();

        updateEasterEggsHelper(3);
        // The voice objects exist only when voice control is enabled; otherwise scene stays null
        // and the onStart and onStop guards skip it.
        if (VoiceControlHelper.isVoiceControlEnabled()

                ) {
            scene = new Scene(this);

            feedback = new Feedback(this);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDefSwitchLogin(String ext) {
        mDefSwitchLogin = ext;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing runs after super.onDestroy, so the shared image cache is emptied when the match
        // page goes away.
        GlobalManager.getInstance().clearImageCache();
    }


    @Override
    public void onExecute(Intent voiceIntent) {
        feedback.begin(voiceIntent);
        // Commands are handled only when the "_scene" extra equals this class's name, which is the
        // scene name onQuery registers.
        if (voiceIntent.hasExtra("_scene") && voiceIntent.getStringExtra("_scene").equals(getClass().getName())) {
            feedback.feedback("好的", 3);
            QQVODView qqvodView = null;
            // The player view comes from whichever fragment exists; with no player controller it
            // stays null and the definition commands do nothing.
            if (matchCollectionFragment != null && matchCollectionFragment.getPlayerControler() != null) {
                qqvodView = matchCollectionFragment.getPlayerControler().getVodView();

            } else if (matchCollectionFragmentForTCL != null) {
                if (matchCollectionFragmentForTCL.getPlayerControler() != null) {
                    qqvodView = matchCollectionFragmentForTCL.getPlayerControler().getVodView();
                }
            }
            String cmd = voiceIntent.getStringExtra("_command");
            TVCommonLog.i(logTag, "command: " + cmd);
            if (TextUtils.equals("increase_definition", cmd)) {
                if (qqvodView != null) {
                    reportVoiceControlStat("提高清晰度");
                    String currentDefinition = qqvodView.getCurrentDefinition();
                    List definitionList = qqvodView.getDefinitionList();
                    if (definitionList != null) {
                        String predefinition = "";
                        int preindex = -1;
                        // Scans upward until the current definition and keeps the last entry
                        // before it, so for [a, b, c] with current c it picks b at index 1. When
                        // current is first, predefinition stays "" and nothing changes; when
                        // current is absent from the list, the last entry is chosen.
                        for (int i = 0, n = definitionList.size(); i < n; i++) {
                            String tmpDef = (String) definitionList.get(i);
                            if (TextUtils.equals(currentDefinition, tmpDef)) {
                                break;
                            }
                            predefinition = tmpDef;
                            preindex = i;
                        }
                        if (!TextUtils.isEmpty(predefinition)) {
                            qqvodView.setDefinition(predefinition, preindex);
                        }
                    }
                }
            } else if (TextUtils.equals("decrease_definition", cmd)) {
                if (qqvodView != null) {
                    reportVoiceControlStat("降低清晰度");
                    String currentDefinition = qqvodView.getCurrentDefinition();
                    List definitionList = qqvodView.getDefinitionList();
                    if (definitionList != null) {
                        String predefinition = "";
                        int preindex = -1;
                        // Mirrors the increase branch from the end of the list, so for [a, b, c]
                        // with current a it picks b at index 1, and with current c nothing
                        // changes.
                        for (int i = definitionList.size() - 1; i >= 0; i--) {
                            String tmpDef = (String) definitionList.get(i);
                            if (TextUtils.equals(currentDefinition, tmpDef)) {
                                break;
                            }
                            predefinition = tmpDef;
                            preindex = i;
                        }
                        if (!TextUtils.isEmpty(predefinition)) {
                            qqvodView.setDefinition(predefinition, preindex);
                        }
                    }
                }
            } else if (TextUtils.equals("other_match", cmd)) {
                // Opens the competition's schedule through the app's own deep-link action.
                // NEW_TASK with CLEAR_TOP and setPackage keep the intent inside this package.
                Intent intentSports = new Intent();
                intentSports.setData(Uri.parse("tenvideo2://?action=19&competitionId=" + competitionId));
                intentSports.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentSports.setAction("com.tencent.qqlivetv.open");
                intentSports.putExtra("from_package_name", getPackageName());
                intentSports.setPackage(getPackageName());
                startActivity(intentSports);
            } else {
                // Any other command is passed to the fragment, which registered its own phrases in
                // onQuery.
                if (matchCollectionFragment != null) {
                    matchCollectionFragment.onExcute(cmd);
                } else if (matchCollectionFragmentForTCL != null) {
                    matchCollectionFragmentForTCL.onExcute(cmd);
                }
            }
        }
    }

    @Override
    public String onQuery() {
        // Maps each command key to the spoken phrases that trigger it; the keys must match the
        // command strings tested in onExecute.
        HashMap<String, String[]> query = new HashMap<String, String[]>();
        query.put("increase_definition", new String[]{"提高清晰度", "提升清晰度", "提高分辨率", "提升分辨率", "增加清晰度", "清楚一点", "清晰一点"});
        query.put("decrease_definition", new String[]{"降低清晰度", "降低分辨率", "太卡了", "卡住了", "非常卡", "有点卡", "缓冲慢", "什么网速太慢"});
        query.put("other_match", new String[]{"其他比赛", "比赛赛程", "赛程"});

        // The fragment adds its own command entries to the same map before it is serialized.
        if (matchCollectionFragment != null) {
            matchCollectionFragment.onQuery(query);
        } else if (matchCollectionFragmentForTCL != null) {
            matchCollectionFragmentForTCL.onQuery(query);
        }
        try {
            // The scene name is this class's name, which lets onExecute recognise its own
            // commands. If JSON building fails, the error is logged and "" is returned.
            return JsonUtil.makeScenceJson(this.getClass().getName(), query, null, null).toString();
        } catch (JSONException e) {
            TVCommonLog.e(logTag, e.getMessage());
        }
        return "";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // init in onStart and release in onStop, before super, keep the voice scene registered
        // only while the activity is visible.
        if (scene != null) {
            scene.init(this);
        }
    }

    @Override
    protected void onStop() {

        if (scene != null) {
            scene.release();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TVCommonLog.i(logTag, "### onWindowFocusChanged:" + hasFocus);

        // Focus changes repeat, so the null check caches the view and registers the listener once.
        // If the fragment's player view is not ready yet, the lookup is retried on the next focus
        // change.
        if (vodView == null) {
            if (matchCollectionFragment != null) {
                vodView = matchCollectionFragment.getVODView();
            } else if (matchCollectionFragmentForTCL != null) {
                vodView = matchCollectionFragmentForTCL.getVODView();
            }

            if (vodView != null) {
                TVCommonLog.i(logTag, "### onWindowFocusChanged setOnDefSwitchLoginListener");
                // The activity is handed to the view as its listener, so the view can call
                // onDefSwitchLogin when a definition needs login.
                vodView.setSeekListener(this);
            }
        }
    }

    private void reportVoiceControlStat(String type) {
        // The instruction text is always sent; matchId is added only when non-empty, which also
        // skips it when null.
        Properties eventProperties = new Properties();
        eventProperties.put("instruction", type);
        if (!TextUtils.isEmpty(matchId)) {
            eventProperties.put("matchId", matchId);
        }
        StatEvent event = StatUtil.getInitedStatData();
        event.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_MATCH_ACTIVITY.name,
                UniformStatConstants.Module.MODULE_PLAY_CONTROL.name,
                UniformStatConstants.SubModule.SUB_MODULE_VOICE.name, "event_player_voice_control_used", null, null);
        StatUtil.setUniformStatData(event, eventProperties, PathManager.getInstance().toJsonString(), null, null);
        // The same event is reported twice: once as a uniform stream event with the current path
        // JSON, and once as a custom event named for sport-match voice use.
        StatUtil.reportUAStream(event);
        StatUtil.reportCustomEvent("sportmatch_voice_control_used", eventProperties);
    }


    @Override
    protected void resumeDefinitionLogin() {
        // After the base class handles the login return, playback resumes only if a view was
        // cached in onWindowFocusChanged.
        super.resumeDefinitionLogin();
        if (vodView != null) {
            vodView.resume();
        }
    }

    @Override
    protected void switchDefinitionLogin() {
        super.switchDefinitionLogin();
        if (vodView != null) {
            // Switches using the ext value stored by onDefSwitchLogin.
            vodView.switchDefinitionWithToast(mDefSwitchLogin);
        }
    }
}
