/*
 * Hosts a rotating, channel-based video player screen on a TV app, wiring a RotatePlayController
 * to the layout's video and error views and acting as its listener for errors, toasts, VIP checks,
 * navigation and definition-login events. onCreate reads the channel, content flag, content id and
 * cms name from the launching intent, builds a three-character flag code, and passes it all to
 * player.init. Lifecycle callbacks are forwarded to the controller, and start and exit broadcasts
 * are sent in onResume and onStop. A screen-off receiver lives from onCreate to onDestroy, while a
 * connectivity receiver is registered only after a video is prepared on certain platform codes.
 * channelIndex carries a channel choice from onActivityResult into the next onResume.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.rotateplayer.DefSwitchLoginListener;
import com.tencent.qqlivetv.model.rotateplayer.DetailNavigator;
import com.tencent.qqlivetv.model.rotateplayer.PlayerErrorCallback;
import com.tencent.qqlivetv.model.rotateplayer.RotatePlayController;
import com.tencent.qqlivetv.model.rotateplayer.RotatePlayerVideoView;
import com.tencent.qqlivetv.model.rotateplayer.ToastInfoListener;
import com.tencent.qqlivetv.model.rotateplayer.VideoPreparationListener;
import com.tencent.qqlivetv.model.rotateplayer.VipChannelChecker;
import com.tencent.qqlivetv.model.videoplayer.PlayerErrorView;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Implements all six controller callback interfaces so the controller can call back into this
 * screen.
 */
public class RotatePlayActivity extends BaseBackActivity implements DetailNavigator, PlayerErrorCallback, VipChannelChecker,
        DefSwitchLoginListener, ToastInfoListener, VideoPreparationListener
{
    public static final String INTENT_EXTRA_CONTENT_ID = "round_play_id";
    public static final String INTENT_EXTRA_CONTENT_FLAG = "conteng_flag";
    public static final String INTENT_EXTRA_CHANNEL_ID = "channel_id";
    public static final String INTENT_EXTRA_CMS_NAME = "cms_name";
    private static final String TAG = "RotatePlayerActivity";
    public static final String VIDEO_PLAYER_ENTER = "com.tencent.videotv.play_start";
    public static final String VIDEO_PLAYER_EXIT = "com.tencent.videotv.play_complete";
    private Toast toast = null;

    RotatePlayerVideoView videoView;
    RotatePlayController player;
    PlayerErrorView errorView;
    private FrameLayout mainLayout;
    private String channelId = null;
    private boolean supportP2p = false;
    private BroadcastReceiver networkStateReceiver;
    private int channelIndex = -1;
    private String contentFlag = null;
    /**
     * Stays "0" when the intent has no content id or an empty one.
     */
    private String contentId = "0";
    private String cmsName = "cms_tencent";

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver2(this);

    public RotatePlayActivity() {
        networkStateReceiver = new ConnectivityReceiver2(this);
    }

    /**
     * The video view is shown and focused only while the error view is hidden, so a visible error
     * view keeps focus.
     */
    private void revealVideoView() {
        if ((videoView != null) && ((errorView == null) || (errorView.getVisibility() != View.VISIBLE))) {
            videoView.setVisibility(View.VISIBLE);
            videoView.requestFocus();
        }

    }

    /**
     * Retry and cancel listeners are attached again on every error, before PlayerUtil fills the
     * view for this error type and code.
     */
    private void showErrorView(int errorType, int errorCode) {
        TVCommonLog.i(TAG, "showLoadingErrorView errorType=" + errorType + " errorCode=" + errorCode);
        errorView.show();
        errorView.setRetryListener(new RotatePlayRetryListener(this));
        errorView.setCancelListener(new RotatePlayFeedbackListener(this));
        PlayerUtil.showPlaybackError(this, errorView, errorType, errorCode, true);
    }

    /**
     * Stored in the app's default shared preferences under "rotate_last_cms_name"; apply() writes
     * it asynchronously.
     */
    private void saveLastCmsName(String lastCmsName) {
        SharedPreferences psp = PreferenceManager.getDefaultSharedPreferences(QQLiveApplication.getAppContext());
        psp.edit().putString("rotate_last_cms_name", lastCmsName).apply();
    }

    private void findViews() {
        // Ids are looked up by resource name at runtime, so renaming these ids in the layout gives
        // a zero id and a null view.
        mainLayout = (FrameLayout) findViewById(ResHelper.getIdResIDByName(this, "activity_video_player_main_layout"));
        videoView = (RotatePlayerVideoView) findViewById(ResHelper.getIdResIDByName(this, "rotate_video_view"));
        errorView = (PlayerErrorView) findViewById(ResHelper.getIdResIDByName(this, "player_error_view"));
    }

    /**
     * Returns the launching intent unchanged as the RESULT_OK data.
     */
    final void finishWithResult() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected String getPageName() {
        return RotatePlayActivity.class.getSimpleName();
    }

    @Override
    protected boolean shouldShowStatusbar() {
        return false;
    }

    @Override
    protected String getPagePath() {
        return null;
    }

    public void doPay(int payModel, int payScene) {
        H5Helper.startPay(this, payModel, 1, "", "", 201, "", getIntent().getExtras());
    }

    /**
     * Builds an intent back to this activity with this screen's content id and cms name plus the
     * chosen channel id, and hands it to startEpisodeActivity together with the cover id.
     */
    @Override
    public void gotoDetailChannel(String coverId, String channelId) {
        TVCommonLog.d(TAG, "gotoDetailChannel coverId=" + coverId + ",mContentId=" + contentId + ",channelId=" + channelId);
        Intent intent = new Intent(QQLiveTV.getInstance(), RotatePlayActivity.class);
        intent.putExtra(RotatePlayActivity.INTENT_EXTRA_CONTENT_ID, this.contentId);
        intent.putExtra(RotatePlayActivity.INTENT_EXTRA_CMS_NAME, this.cmsName);
        intent.putExtra(RotatePlayActivity.INTENT_EXTRA_CHANNEL_ID, channelId);
        intent.putExtra("intent_flag", "intent_flag_activity");
        NativeActivityStackTools.getInstance().startEpisodeActivity(this, 0, coverId, intent);
    }

    @Override
    public void gotoDetailVid(final String cid, final String vid, final String title, final String url) {
        TVCommonLog.d(TAG, "gotoDetailVid vid=" + vid + " cid = " + cid);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android drop any activities above an existing
        // PlayerActivity instead of stacking another one.
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_id", vid);
        intent.putExtra("cover_id", cid);
        intent.putExtra("video_name", title);
        intent.putExtra("isIgnoreCopyRight", false);
        intent.putExtra("from_voice", false);

        startActivity(QQLiveTV.getInstance().setExtraVideo(intent));
    }

    @Override
    public boolean isVipChannelForBid(int bid) {
        return VipManagerProxy.isVipForVipBid(bid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1000 that carries "index" changes channelIndex;
        // onResume, which Android calls after this, consumes the value.
        if ((requestCode == 1000) && (resultCode == RESULT_OK) && (data != null) && (data.hasExtra("index")))
            channelIndex = data.getIntExtra("index", -1);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, or every lookup returns null.
        setContentView(ResHelper.getLayoutResIDByName(this, "layout_activity_rotate_play"));
        findViews();
        updateEasterEggsHelper(3);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(INTENT_EXTRA_CHANNEL_ID)) {
                channelId = intent.getStringExtra(INTENT_EXTRA_CHANNEL_ID);
            }
            // Unlike the content id, an empty flag is stored as is and is then replaced by the
            // default code below.
            if (intent.hasExtra(INTENT_EXTRA_CONTENT_FLAG))
                contentFlag = intent.getStringExtra(INTENT_EXTRA_CONTENT_FLAG);
            if (intent.hasExtra(INTENT_EXTRA_CONTENT_ID)) {
                String id = intent.getStringExtra(INTENT_EXTRA_CONTENT_ID);
                if (!TextUtils.isEmpty(id))
                    contentId = id;
            }
            // This may overwrite the "cms_tencent" default with null; the save at the end skips
            // null or empty names.
            if (intent.hasExtra(INTENT_EXTRA_CMS_NAME)) {
                cmsName = intent.getStringExtra(INTENT_EXTRA_CMS_NAME);
            }
        }

        IntentFilter screenOff = new IntentFilter();
        screenOff.addAction(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenOffReceiver, screenOff);

        // All listeners are set before player.init, so callbacks raised during init reach this
        // activity.
        player = new RotatePlayController();
        player.setToastListener(this);
        player.setDataChangeListener(this);
        player.setErrorListener(this);
        player.setVipChecker(this);
        player.setInfoListener(this);
        if (videoView != null) {
            videoView.setExitListener(this);
        }

        // P2P support is on when the stored "rotate_model" value is 1, which is also the default
        // when nothing is stored.
        supportP2p = Cocos2dxHelper.getIntegerForKey("rotate_model", 1) == 1;
        TVCommonLog.i(TAG, "onCreate contentId = " + contentId + " contentFlag = " + contentFlag + "+ channel_id = " + channelId + " cms_name= " + cmsName + "  isSupportP2pDw = " + supportP2p);

        char[] code = null;

        // Flags shorter than three characters are discarded. For example, "01" becomes the default
        // {'0','0','0'}, while "010" stays {'0','1','0'}. Longer flags keep their full length.
        if (!TextUtils.isEmpty(contentFlag)) {
            code = contentFlag.toCharArray();
            if ((code == null) || (code.length < 3)) {
                code = null;
            }
        }
        if ((code == null) || (code.length == 0)) {
            code = new char[]{'0', '0', '0'};
        }

        // 儿童模式开
        if (Cocos2dxHelper.getIntegerForKey("children_mode", 0) == 1) {
            // With children mode on, "010" becomes {'1','1','0'}. The default code always has at
            // least three slots, so index 0 exists.
            code[0] = '1';
        }

        player.init(this, supportP2p, channelId, videoView, code, cmsName, contentId);

        if (!TextUtils.isEmpty(cmsName)) {
            saveLastCmsName(cmsName);
        }
    }

    @Override
    public void onDefSwitchLogin(String newDefinition) {
        // mDefSwitchLogin and mIsDefSwitchLogin are inherited fields. switchDefinitionLogin below
        // applies the stored definition.
        mDefSwitchLogin = newDefinition;
        mIsDefSwitchLogin = true;
        H5Helper.startH5PageLogin(this, "103");
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the receivers are removed and before super.onDestroy.
        player.release();
        unregisterReceiver(screenOffReceiver);

        String pt = Cocos2dxHelper.getPt();
        // The connectivity receiver is only registered on these platform codes. Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered, for
        // example when no video reached the prepared state, so that case is caught and logged.
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ") || pt.equalsIgnoreCase("TCL")) {
            try {
                unregisterReceiver(networkStateReceiver);
            } catch (IllegalArgumentException e) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register, unregister err");
            } catch (Throwable t) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register1, unregister err");
            }
        }

        // If the app-level QQLiveTV instance is already gone, closing this screen also terminates
        // the app.
        if (QQLiveTV.isQQLiveTVDestroyed()) {
            TVCommonLog.i(TAG, "QQLiveTv has been destroyed! exit app");
            terminateApp();
        }

        setResult(RESULT_OK);

        super.onDestroy();

        PathManager.getInstance().removeTrailingFrames();
    }

    /**
     * Errors are dropped silently if the layout has no error view.
     */
    @Override
    public void onErrorListener(int error, int errType) {
        if (errorView != null) {
            showErrorView(error, errType);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onResume() {
        // The VIDEO_PLAYER_ENTER broadcast here pairs with VIDEO_PLAYER_EXIT in onStop.
        super.onResume();
        TVCommonLog.i(TAG, "onResume mChannelIndex=" + channelIndex);
        Intent intent = new Intent();
        intent.setAction(VIDEO_PLAYER_ENTER);
        sendBroadcast(intent);
        revealVideoView();

        player.onResumeWithDelay(false, channelIndex);
        // The index is cleared after use, so a later resume without a new activity result passes
        // -1.
        channelIndex = -1;
    }

    @Override
    public void onShowToastInfo(int resourceId, int len) {
        Resources resources = this.getResources();
        String message = resources.getString(resourceId);
        // Empty resource strings produce no toast.
        if (TextUtils.isEmpty(message))
            return;

        // One Toast instance is reused for every message, and its gravity and 150 px top offset
        // are set only when it is first created.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), message, len);
            toast.setGravity(Gravity.CENTER | Gravity.TOP, 0, 150);
        }

        int VIDEO_TITLE_TOAST_MARGIN = getResources().getDimensionPixelSize(Cocos2dxHelper.getDimenResIDByName(this, "video_title_toast_margin"));
        int VIDEO_TITLE_TOAST_TEXTSIZE = getResources().getDimensionPixelSize(Cocos2dxHelper.getDimenResIDByName(this, "video_title_toast_textsize"));
        // A new black-on-white-text view is built for every message and replaces the toast's view,
        // with the margin used as padding on all four sides.
        TextView tv = new TextView(getApplicationContext());
        tv.setBackgroundColor(getResources().getColor(android.R.color.black));
        tv.setPadding(VIDEO_TITLE_TOAST_MARGIN, VIDEO_TITLE_TOAST_MARGIN, VIDEO_TITLE_TOAST_MARGIN, VIDEO_TITLE_TOAST_MARGIN);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, VIDEO_TITLE_TOAST_TEXTSIZE);
        tv.setTextColor(getResources().getColor(android.R.color.white));
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(message);
        toast.setView(tv);
        // The duration is reset on each call because the reused toast keeps the previous one.
        toast.setDuration(len);
        toast.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TVCommonLog.i(TAG, "onStop ");
        Intent intent = new Intent();
        intent.setAction(VIDEO_PLAYER_EXIT);
        sendBroadcast(intent);
        // The controller is told to stop only after the exit broadcast has been sent.
        player.onStop();
    }

    @Override
    public void onVideoPrepared() {
        String pt = Cocos2dxHelper.getPt();
        // The receiver is unregistered first and then registered again, so repeated prepared
        // callbacks leave a single registration.
        if (pt.equalsIgnoreCase("CH") || pt.equalsIgnoreCase("CHIQ") || pt.equalsIgnoreCase("TCL")) {
            try {
                unregisterReceiver(networkStateReceiver);
            } catch (IllegalArgumentException e) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register");
            } catch (Throwable t) {
                TVCommonLog.i(TAG, "mNetworkStateReceiver not register1");
            }
            IntentFilter network = new IntentFilter();
            network.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, network);
            TVCommonLog.i(TAG, "### onVideoPrepared register NetworkStateReceiver.");
        }
    }

    @Override
    public void onVideoPreparing() {
        TVCommonLog.i(TAG, "onVideoPreparing.");
    }

    @Override
    public void onVideoSwitchDefinition(String newDefinition) {
        TVCommonLog.i(TAG, "onVideoSwitchDefinition newDefinition=" + newDefinition);
    }

    @Override
    protected void resumeDefinitionLogin() {
        super.resumeDefinitionLogin();
    }

    @Override
    protected void switchDefinitionLogin() {
        super.switchDefinitionLogin();
        // Writes the definition stored by onDefSwitchLogin into the system definition setting
        // after the base class runs its own handling.
        AppUtils.setSystemDefinitionSetting(mDefSwitchLogin, this);
    }
}
