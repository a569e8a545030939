/*
 * A quit dialog whose content and listeners depend on static ExitDialogData shared with
 * TVExitDialogBuilder. Data type 1 wires the top-list holder's images, and types 2 and 3 wire the
 * recommend holder's two buttons and register a receiver for favourite add and delete broadcasts.
 * setListeners expects the data and builder holders to be filled already; it reports a show event
 * and records the show time, which later click reports turn into a duration. dismiss undoes this
 * setup: it cancels pending handler work, unregisters the receiver for types 2 and 3, and unlocks
 * the helper's data. A Back key-down notifies an ActionCallback and reports a click at position
 * -2.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogData;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogTopListVideoAblum;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.utils.TVExitDialogHelper;

import java.util.ArrayList;
import java.util.Properties;

public class TVExitDialog extends Dialog {
    private static String TAG = "TVExitDialog";
    /**
     * setListeners and dismiss compare getmDataType() against the literal values of these
     * constants.
     */
    private static final int VIEW_TYPE_NEW_ONLIE = 3;
    private static final int VIEW_TYPE_RECOMMEND = 2;
    private static final int VIEW_TYPE_TOPLIST = 1;
    static int count = 0;
    /**
     * Static, so shared by all instances and by the static report methods; when it is null,
     * setListeners only reports the show event.
     */
    static ExitDialogData mExitDialogData;
    /**
     * mType, mUserCid and mRankNum go into every show and click report and are not assigned in
     * this class, so they start as empty strings.
     */
    static String mRankNum = "";
    /**
     * Set by setListeners after a show report; reportClickEvent sends the current time minus this
     * value as timespan, so a click 4500 ms after the show sends "4500".
     */
    private static long mShowTime = 0;
    static String mType = "";
    static String mUserCid = "";
    /**
     * Registered in setListeners for types 2 and 3, then set to null after dismiss unregisters it,
     * so a second dismiss skips unregistering.
     */
    private BroadcastReceiver mExitDialogFollowReceiver = new FavoriteBroadcastReceiver(this);
    private ActionCallback mOnbackClickListener;
    /**
     * dismiss removes this runnable and any messages with what 0 from handler, so pending ones do
     * not run after the dialog closes.
     */
    Runnable getFollowSetState;
    Handler handler;

    public TVExitDialog(Context context) {
        super(context);
        this.getFollowSetState = new FollowStateUpdater(this);
        init(context);
    }

    public TVExitDialog(Context context, int theme) {
        super(context, theme);
        this.getFollowSetState = new FollowStateUpdater(this);
        init(context);
    }

    /**
     * Starts QQLiveTV through QQLiveTV.getContext() with the switch action and the given cover id;
     * episode index -1 and this app's package name are sent as extras.
     */
    public static void gotoDeailPage(String mCoverId) {
        TVCommonLog.d("TAG", "hsh. mExitDialogData. gotoDeailPage");
        Intent intent = new Intent(QQLiveTV.getContext(), QQLiveTV.class);
        intent.setAction(NativeActivityStackTools.switchAction);
        intent.putExtra("action", 1);
        intent.putExtra("cover_id", mCoverId);
        intent.putExtra("episode_idx", -1);
        intent.putExtra("from_package_name", QQLiveTV.getContext().getPackageName());
        QQLiveTV.getContext().startActivity(intent);
    }

    private void init(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.handler = new ExitDialogHandler(this, (Activity) context, this);
    }

    /**
     * Builds one property set and sends it twice, as a uniform click event on the terminate-app
     * page and as a custom event. click_cid carries clickCid only for position "1" and is empty
     * for every other position; the back key's call with "-2" sends an empty click_cid.
     */
    public static void reportClickEvent(String pos, String clickCid) {
        Properties properties = new Properties();
        properties.put("type", mType);
        properties.put("his_cid_num", TVExitDialogHelper.getInstance().getRequestNum());
        properties.put("his_cid_list", TVExitDialogHelper.getInstance().getRequestCids());
        properties.put("cid", mUserCid);
        properties.put("position", pos);
        if (TextUtils.equals("1", pos)) {
            properties.put("click_cid", clickCid);
        } else {
            properties.put("click_cid", "");
        }
        properties.put("rank", mRankNum);
        properties.put("timespan", String.valueOf(System.currentTimeMillis() - mShowTime));
        properties.put("acc_using_timespan", TVExitDialogHelper.getInstance().getAppUsingTime());
        StatEvent event = StatUtil.getInitedStatData();
        event.setEventInfo(UniformStatConstants.Page.PAGE_TERMINATE_APP_DIALOG.name, null, null, null, pos, null);
        StatUtil.setUniformStatData(event, properties, PathManager.getInstance().toJsonString(), "click", null);
        StatUtil.reportUAStream(event);
        StatUtil.reportCustomEvent("video_home_quitdialog_click", properties);
    }

    /**
     * Sends the same history, cid, type and rank properties as a click, without position,
     * click_cid, timespan or usage time, as a show event.
     */
    public static void reportShowEvent() {
        Properties properties = new Properties();
        properties.put("type", mType);
        properties.put("his_cid_num", TVExitDialogHelper.getInstance().getRequestNum());
        properties.put("his_cid_list", TVExitDialogHelper.getInstance().getRequestCids());
        properties.put("cid", mUserCid);
        properties.put("rank", mRankNum);
        StatEvent event = StatUtil.getInitedStatData();
        event.setEventInfo(UniformStatConstants.Page.PAGE_TERMINATE_APP_DIALOG.name, null, null, null, null, null);
        StatUtil.setUniformStatData(event, properties, PathManager.getInstance().toJsonString(), "show", null);
        StatUtil.reportUAStream(event);
        StatUtil.reportCustomEvent("video_home_quitdialog_show", properties);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler.removeCallbacks(this.getFollowSetState);
        }
        if (mExitDialogData != null && ((mExitDialogData.getmDataType() == 3 || mExitDialogData.getmDataType() == 2) && this.mExitDialogFollowReceiver != null)) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when setListeners did not run; here that is only logged.
            try {
                QQLiveTV.getContext().unregisterReceiver(this.mExitDialogFollowReceiver);
            } catch (IllegalArgumentException e) {
                TVCommonLog.i(TAG, "unregisterReceiver mExitDialogFollowReceiver IllegalArgumentException");
            }
            this.mExitDialogFollowReceiver = null;
        }
        // Runs for every data type, including type 1 and missing data.
        TVExitDialogHelper.getInstance().unlockExitDialogData();
        TVCommonLog.i("hshs", "hsh. TVExitDialog dismiss.");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = super.dispatchKeyEvent(event);
        // If normal dispatch leaves a key-down unused, onKeyDown gets a second call; handled keys
        // and key-ups return the dispatch result as it is.
        return (ret || !(event.getAction() == 0)) ? ret : onKeyDown(event.getKeyCode(), event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a Back key-down with a callback set runs the callback and the -2 click report; the
        // key then still goes to Dialog's default handling.
        if (keyCode == 4 && KeyEvent.ACTION_DOWN == event.getAction() && this.mOnbackClickListener != null) {
            this.mOnbackClickListener.onAction();
            reportClickEvent("-2", "");
            TVCommonLog.i("hshs", "hsh. mExitDialogData. back onKeyDown to exit the app getKeyCode is" + keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setListeners() {
        // Without data only the show event is sent, and mShowTime is left unchanged.
        if (mExitDialogData == null) {
            reportShowEvent();
            return;
        }
        switch (mExitDialogData.getmDataType()) {
            case 1:
                TVCommonLog.d("TAG", "hsh. mExitDialogData toplist setListeners");
                // Indices 0, 1 and 2 of this list feed the thumbnail, badge and banner, so it
                // needs at least three entries or get throws.
                ArrayList<ExitDialogTopListVideoAblum> mTopListAblums = mExitDialogData.getmTopListAblums();
                TVExitDialogBuilder.topListHolder.thumbnail.setTagsURL(mTopListAblums.get(0).getmTags());
                TVExitDialogBuilder.topListHolder.badge.setTagsURL(mTopListAblums.get(1).getmTags());
                TVExitDialogBuilder.topListHolder.banner.setTagsURL(mTopListAblums.get(2).getmTags());
                TVExitDialogBuilder.topListHolder.cover.setTagsURL(mExitDialogData.getmYourAlbum().getmTags());
                TVExitDialogBuilder.topListHolder.thumbnail.setNextLeftRightFocusable(false, true);
                TVExitDialogBuilder.topListHolder.cover.setNextLeftRightFocusable(false, false);
                TVExitDialogBuilder.topListHolder.cover.setOnImageClickListener(new ExitDetailAction(this));
                TVExitDialogBuilder.topListHolder.thumbnail.setOnImageClickListener(new ExitTopListFirstAction(this, mTopListAblums));
                TVExitDialogBuilder.topListHolder.badge.setOnImageClickListener(new ExitTopListSecondAction(this, mTopListAblums));
                TVExitDialogBuilder.topListHolder.banner.setOnImageClickListener(new TopListGotoAction(this, mTopListAblums));
                break;
            case 2:
            case 3:
                TVCommonLog.i("TAG", "hsh. mExitDialogData.getmDataType() ==  " + mExitDialogData.getmDataType());
                TVExitDialogBuilder.recommendHolder.actionButton.setOnClickListener(new FollowClickListener(this));
                TVExitDialogBuilder.recommendHolder.actionButton.setOnFocusChangeListener(new ButtonFocusColorListener(this));
                TVExitDialogBuilder.recommendHolder.secondaryButton.setOnClickListener(new RecommendDetailClickListener(this));
                TVExitDialogBuilder.recommendHolder.secondaryButton.setOnFocusChangeListener(new ExitButtonFocusColorListener(this));
                IntentFilter ifilter = new IntentFilter();
                ifilter.addAction("com.tv.favorite.add");
                ifilter.addAction("com.tv.favorite.del.tolauncher");
                // Registered on QQLiveTV's context rather than the dialog's; dismiss unregisters
                // it from that same context for the same data types.
                QQLiveTV.getContext().registerReceiver(this.mExitDialogFollowReceiver, ifilter);
                break;
        }
        reportShowEvent();
        mShowTime = System.currentTimeMillis();
    }

    public void setOnOnbackClickListener(ActionCallback callback) {
        this.mOnbackClickListener = callback;
    }
}
