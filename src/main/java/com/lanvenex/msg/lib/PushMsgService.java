/*
 * Runs as a sticky service that configures and starts the push SDK, then feeds waiting messages
 * into the tips window on the main thread. onCreate publishes the running instance through
 * sInstance, fills GlobalInfo before the first push start, and registers the receiver for apps'
 * answers about waiting messages. All showing goes through show, which posts to a main-looper
 * handler. The tips window reports back through setShowingTips, so the next queued message
 * follows. startCntTimes drives a one-second loop over waiting messages that stops once
 * setAppPathTime returns false.
 */
package com.lanvenex.msg.lib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.item.GlobalInfo;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.item.PushMsgMng;
import com.lanvenex.msg.lib.item.PushMsgMngNotRT;
import com.lanvenex.msg.lib.item.PushOperatorMsgMng;
import com.lanvenex.msg.lib.report.ReportHelper;
import com.lanvenex.msg.lib.tips.TipsWindownManager;
import com.lanvenex.msg.lib.utils.AppConst;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.ConfigMng;
import com.lanvenex.msg.lib.utils.MsgCompatibleMng;
import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.PushManager;

import java.util.ArrayList;

/**
 * The message center's service: it starts the push service with the message center's settings
 * (push host and port, the bid of the platform, the guid), and shows the waiting messages one at
 * a time in the tips window while it runs. The receivers and managers reach it through
 * getInstance.
 */
public class PushMsgService extends Service {
    private static final String TAG = "PushMsgService";
    /** A message that waits for its app to answer is sent directly after this many ticks of a second. */
    private static final long TICK_MS = 1000;

    /**
     * volatile because receivers and other threads read it through getInstance; it is null before
     * onCreate and after onDestroy, so callers must check it.
     */
    private static volatile PushMsgService sInstance = null;
    /**
     * Main-looper handler, so show and the tick loop touch the tips window only on the UI thread.
     */
    private Handler mHandler;
    /**
     * Written by the tips window through setShowingTips; while it is true, a show with no given
     * item doesn't pull from the queue.
     */
    private volatile boolean mShowingTips = false;
    /**
     * Starts true; only stored by setStatusBarState and read back by isStatusBarReceivable.
     */
    private volatile boolean mStatusBarReceivable = true;
    /**
     * Set by swithEnv and read by reportAppList.
     */
    private volatile boolean mTestEnv = false;

    /**
     * The app's answer whether it opens a waiting message's path (its MessageAnswerReceiver): an
     * accepted one is handed on now; a refused one keeps waiting until setAppPathTime sends it
     * with the upgrade tip.
     */
    private final BroadcastReceiver mProcessResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an accepted answer goes on; a missing extra counts as refused.
            if (!intent.getBooleanExtra(AppConst.PARAM_PROCESS_RESULT, false)) {
                return;
            }
            // The app path in the answer picks the waiting message; when getWaitMsg gives null,
            // the answer is dropped.
            PushMsgItem item = MsgCompatibleMng.getInstance().getWaitMsg(intent.getStringExtra(AppConst.PARAM_APP_PATH));
            if (item == null) {
                return;
            }
            MsgLog.d(TAG, "accepted: " + item.printString());
            // The id of the stored row is put on the item before it is queued, so the tip that
            // shows it carries that id.
            item.dbRowId = MsgStreamMng.sendMsgDirect(context, item.actionName, item.msgSource, item, true);
            // Only items whose marqueeFlag is on, in any letter case, enter the tips queue; the
            // others are stored without being shown.
            if ("on".equalsIgnoreCase(item.marqueeFlag)) {
                PushMsgMng.getInstance(context).addMsg(item);
                triggerShowMsg();
            }
        }
    };

    public static PushMsgService getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before sInstance is published, so a caller of getInstance never meets a null
        // handler.
        mHandler = new Handler(Looper.getMainLooper());
        sInstance = this;
        // Registered here and unregistered in onDestroy, so answers are heard only while the
        // service lives.
        registerReceiver(mProcessResultReceiver, new IntentFilter(AppConst.ACTION_PROCESS_MSG_RESULT));
        // Fills GlobalInfo before the push starts, so CommonParams has its fields from the start.
        ReportHelper.initGlobalConfig(this);
        startPush(this);
        MsgLog.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is ignored.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; other code reaches the service through getInstance.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared first, so getInstance stops handing out a service that is going away.
        sInstance = null;
        unregisterReceiver(mProcessResultReceiver);
        super.onDestroy();
    }

    /** Gives the push SDK the message center's settings and (re)starts the push service. */
    private static void startPush(Context context) {
        ConfigMng cfg = ConfigMng.getInstance(context);
        // getPushPort gives 0 when the setting is missing or not a number.
        PushConfig.setHost(cfg.getPushHost());
        PushConfig.setPort(cfg.getPushPort());
        PushConfig.setLogReportDomain(cfg.getPushSDKReporgLogHost());
        String bid = AppUtils.getBid(context);
        // An empty bid or guid is sent as "0" rather than empty.
        PushConfig.setBid(TextUtils.isEmpty(bid) ? "0" : bid);
        String guid = AppUtils.getGUID(context);
        PushConfig.setDeviceId(TextUtils.isEmpty(guid) ? "0" : guid);
        MsgLog.i(TAG, "start push, " + PushConfig.print());
        // Runs again from guidChange and swithEnv after the settings change.
        PushManager.startPushService(context);
    }

    /** The guid arrived or changed: register again with it. */
    public void guidChange() {
        // Refreshes GlobalInfo's guid from AppUtils before the comparison below.
        GlobalInfo.setGUID(AppUtils.getGUID(this));
        // the push service shares this process's settings, so it sees no new guid in them: it starts anew
        if (!TextUtils.isEmpty(GlobalInfo.getGUID()) && !GlobalInfo.getGUID().equals(PushConfig.getDeviceId())) {
            // Only a non-empty guid that differs from the SDK's device id stops the service first.
            // For example, the first start had no guid, so the device id was "0"; when guid "abc"
            // arrives, it differs, so the service stops and restarts with abc.
            PushManager.stopPushService(this);
        }
        startPush(this);
    }

    /** Shows the next waiting message, unless a tips is on screen (its end shows the next one). */
    public void triggerShowMsg() {
        show(null);
    }

    public void triggerTipsMsg() {
        // Shows PushOperatorMsgMng's first message; nothing happens when it has none.
        show(PushOperatorMsgMng.getInstance(this).getFirstMsg());
    }

    public void triggerNotRTMsg() {
        // Shows PushMsgMngNotRT's first message; nothing happens when it has none.
        show(PushMsgMngNotRT.getInstance(this).getFirstMsg());
    }

    public void startShowTimelessMsg() {
        // Shows MsgCompatibleMng's timeless message, if there is one.
        show(MsgCompatibleMng.getInstance().getTimelessMsg());
    }

    private void show(final PushMsgItem given) {
        // A given item is shown even while a tip is on screen. Only a null one falls back to the
        // PushMsgMng queue, and only when no tip shows.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mShowingTips is read inside the posted run on the main thread, so it holds the
                // state at the time the post executes rather than when show was called.
                PushMsgItem item = given;
                if (item == null && !mShowingTips) {
                    item = PushMsgMng.getInstance(PushMsgService.this).getFirstMsg();
                }
                if (item != null) {
                    MsgLog.d(TAG, "show tips: " + item.printString());
                    TipsWindownManager.getInstance(PushMsgService.this).showTipsView(item);
                }
            }
        });
    }

    /** Told by the tips window; when one goes away the next waiting message comes up. */
    public void setShowingTips(boolean showing) {
        // Setting false with messages queued chains straight to the next one; setting true only
        // records the state.
        mShowingTips = showing;
        if (!showing && PushMsgMng.getInstance(this).msgSize() > 0) {
            triggerShowMsg();
        }
    }

    public boolean isShowingTips() {
        return mShowingTips;
    }

    /**
     * Counts the seconds of the messages that wait for their app's answer; those that waited too
     * long are sent on directly (MsgCompatibleMng.setAppPathTime).
     */
    public void startCntTimes() {
        // The first tick comes one second after the call. Each tick reschedules itself only while
        // setAppPathTime returns true, so the loop ends by itself. Calling this again while a loop
        // runs starts a second loop.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MsgCompatibleMng.getInstance().setAppPathTime(PushMsgService.this)) {
                    mHandler.postDelayed(this, TICK_MS);
                }
            }
        }, TICK_MS);
    }

    /**
     * Follow, unfollow and update messages of videos: merged by video (the newest change of each
     * one), stored, and shown when they ask for the marquee.
     */
    public void mergeVideoMsg(String pushData) {
        // extractVideoMsg parses the raw push text; a null merge result ends the call without
        // storing or showing anything.
        ArrayList<PushMsgItem> items = MsgStreamMng.mergeVideoMsg(PushMsgItem.extractVideoMsg(pushData));
        if (items == null) {
            return;
        }
        for (PushMsgItem item : items) {
            // Every merged item is stored with the whole push text as its source; only the marquee
            // ones are queued.
            item.dbRowId = MsgStreamMng.sendMsgDirect(this, item.actionName, pushData, item, true);
            if ("on".equalsIgnoreCase(item.marqueeFlag)) {
                PushMsgMng.getInstance(this).addMsg(item);
            }
        }
        // One trigger after the loop. show pulls only the first queued item; the rest follow
        // through setShowingTips(false).
        triggerShowMsg();
    }

    /** A message was read somewhere else: mark it and drop it from the waiting ones. */
    public void changeMsgState(String scope, String subScope, int dbRowId) {
        // A positive row id marks that one row; otherwise scope and subScope pick the rows to
        // mark.
        if (dbRowId > 0) {
            PushMsgProviderHelper.updateMsgReadState(this, dbRowId);
        } else {
            PushMsgProviderHelper.updateMsgReadState(this, scope, subScope);
        }
        // The queue is cleaned by scope and subScope even when a row id was given.
        PushMsgMng.getInstance(this).removeReadMsg(scope, subScope);
    }

    public void setStatusBarState(boolean receivable) {
        mStatusBarReceivable = receivable;
    }

    public boolean isStatusBarReceivable() {
        return mStatusBarReceivable;
    }

    /** Switches between the test and the normal push settings and registers again. */
    public void swithEnv(boolean isTest) {
        mTestEnv = isTest;
        // setDebug switches the SDK before startPush applies the settings again.
        PushConfig.setDebug(isTest);
        startPush(this);
    }

    public void reportAppList() {
        MsgLog.d(TAG, "reportAppList, testEnv: " + mTestEnv);
    }

    public void startReportAppRun() {
        MsgLog.d(TAG, "startReportAppRun");
    }
}
