/*
 * Shows a full-screen list of push messages for one scope, with a clear-all button, a position and
 * unread counter, and tip views for an empty list or a lost network. onCreate reads the scope and
 * caller package from the intent, then init sets up analytics and calls initViews. initViews
 * queries a cursor shared by the adapter, the load report and a content observer that re-queries
 * and redraws whenever the provider changes. Clicking an item marks it read, reports the click and
 * then either shows a version toast or opens the message target through jump2OtherApp. Selecting
 * an item with the keys only moves the highlight and counter, and marks rows that have no uri as
 * read.
 */
package com.lanvenex.msg.lib.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.MsgStreamMng;
import com.lanvenex.msg.lib.db.PushMsg;
import com.lanvenex.msg.lib.db.PushMsgDBHelper;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.item.GlobalInfo;
import com.lanvenex.msg.lib.item.PushMsgMng;
import com.lanvenex.msg.lib.item.PushOperatorMsgMng;
import com.lanvenex.msg.lib.report.CommonParams;
import com.lanvenex.msg.lib.report.ReportHelper;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.ConfigMng;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.NetWorkUtils;
import com.lanvenex.msg.lib.utils.ResourceMng;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;

public class PushMsgListActivity extends Activity implements OnKeyListener {
    private static final String  TAG                        = "PushMsgListActivity";
    /**
     * Message code for ServiceHandler; onCreate posts it 200 ms after start to make the clear
     * button focusable again.
     */
    private static final int     MSG_MOVE_FOCUS_MSG         = 100;
    PushMsgProviderHelper        mMsgHelper;
    LinearLayout                 mClearMsgBtn;
    ListView                     mMsgListView;
    PushMsgListAdapter           mMsgListAdapter;
    /**
     * True while the list holds focus; onItemSelected ignores selection events unless this is set,
     * and the focus listener toggles it together with the adapter highlight.
     */
    boolean                      mCanFocusedOnList          = false;
    /**
     * Set only by a fling and cleared only when scrolling goes idle; while set, onScroll makes no
     * corrective scrolls.
     */
    boolean                      mIsScrolling               = false;
    /**
     * Holds the activity only through a WeakReference, so a delayed message cannot keep a
     * destroyed activity alive.
     */
    private ServiceHandler       serviceHandler;
    Context                      mContext;
    /**
     * Scope filter passed to every provider query and count; stays empty unless the intent carries
     * a "scope" extra.
     */
    String                       mStrScope                  = "";
    String                       mFromPkgName               = "";
    
    int                          mMsgTotalCount             = 0;                    // 消息总个数
    int                          mMsgUnReadCount            = 0;                    // 未读消息个数
    /**
     * One-based position shown in the header counter, computed as the adapter position plus one.
     */
    int                          mCrtSelectPos              = 1;
    private OnScrollListener     mOnScrollListener          = null;
    // 无消息提醒界面
    private ImageView            mNoMsgIcon                 = null;
    private ImageView            mNoNetworkIcon             = null;
    private TextView             mTipsWording               = null;
    private TextView             mMsgSelectPosWording       = null;
    private TextView             mMsgTotalNumWording        = null;
    private TextView             mMsgUnreadCountWording     = null;
    /**
     * Shared by the adapter, initReport and the observer; the observer replaces it with a fresh
     * query on each change.
     */
    Cursor                       dataCursor                 =null;
    /**
     * Kept so onDestroy can unregister the observer that initViews registered.
     */
    private ContentObserver      mMsgObserver               = null;

    /**
     * Function in this handler will be asynchronized ( handled in main thread )
     * Note:
     * <ul>
     * <li>use static inner class which will NOT hold reference to Activity class; use WeakReference for the Activity
     * class</li>
     */
    static class ServiceHandler extends Handler {
        private WeakReference<PushMsgListActivity> serviceRef;

        /**
         * Only a weak reference is kept; handleMessage drops the message once the activity has
         * been collected.
         */
        public ServiceHandler(PushMsgListActivity service) {
            serviceRef = new WeakReference<PushMsgListActivity>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PushMsgListActivity service = serviceRef.get();
            if (service == null) {
                return; // if service is gone, bail out!
            }
            switch (msg.what) {
                case MSG_MOVE_FOCUS_MSG:
                    // arg1 carries the total message count from onCreate, so the button is
                    // re-enabled only when there were messages at start.
                    if (msg.arg1 > 0) {
                        service.mClearMsgBtn.setFocusable(true);
                        MsgLog.d(TAG, "service.mClearMsgBtn.setFocusable(true)");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-reads both counts from the provider and picks one of three exclusive view states. With a
     * total of 0 the network check decides between the no-network and empty-list tips; with a
     * total of, say, 5 and 2 unread the list is shown and the header reads position, 5 and 2. It
     * runs on the main thread because it changes views, both from initViews and from the observer.
     */
    final void RefreshMsgListPage() {
        MsgLog.d(TAG, "RefreshMsgListPage ....");
        mMsgTotalCount = PushMsgProviderHelper.queryTotalMsgCount(mContext, mStrScope);
        mMsgUnReadCount = PushMsgProviderHelper.queryUnreadMsgCount(mContext, mStrScope);

        MsgLog.d(TAG, "RefreshMsgListPage, mMsgTotalCount=" + mMsgTotalCount + ", mMsgUnReadCount=" + mMsgUnReadCount);
        if (mMsgTotalCount == 0) {
            if (NetWorkUtils.isNetworkAvailable(mContext) == false) {
                showNetworkProblemTips();
            } else {
                showNoMsgTips();
            }
        } else {
            showMsgList();
        }
        // Forces a new layout pass after the visibility changes so the list measures against its
        // new state.
        mMsgListView.requestLayout();
    }

    /**
     * Analytics settings are applied only when the filter type is ALL, before the views load, so
     * the load report sent from initReport already uses the configured key, channel and instant
     * send strategy.
     */
    private void init() {
        ReportHelper.initGlobalConfig(this);
        if (MsgFilterMng.getInstance().getMsgFilterType() == MsgFilterMng.MsgFilterType.ALL) {
            String mtaAppKey = "";
            StatConfig.setDebugEnable(false);
            mtaAppKey = AppUtils.getAppKey(mContext);
            MsgLog.d(TAG, "onCreate, mtaAppKey: " + mtaAppKey);
            StatConfig.setAppKey(mContext, mtaAppKey);
            StatConfig.setInstallChannel(mContext, ConfigMng.getInstance(mContext).getChnnlId());
            StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
        }
        // initViews must run first because it fills dataCursor and the counts that initReport
        // reads.
        initViews();
        initReport();
    }

    private void initGlobalConfig() {
        String guid = AppUtils.getGUID(this);
        GlobalInfo.setGUID(guid);
        GlobalInfo.setQQ("");
        GlobalInfo.setOpenID("");
        GlobalInfo.setOpenIDType("");
        GlobalInfo.setMACAdress(AppUtils.getLocalMacAddress(this));
        GlobalInfo.setIPInfo(AppUtils.getLocalIpAddress());
        GlobalInfo.setSysVesion(AppUtils.getSystemVersion());
        GlobalInfo.setAppInstallTime(AppUtils.getAppInstallTime(this));
        GlobalInfo.setResource(this);
        GlobalInfo.setPackageName(this);
        GlobalInfo.setQua(this);
    }

    private void initReport() {
        // The id list is read from the shared cursor here on the main thread; the rest runs off
        // the main thread. msgid_list stays an empty string when there is no cursor or
        // the conversion returns null.
        final boolean hasCursor = dataCursor != null;
        // The conversion runs on the calling thread because the adapter uses the same cursor; the
        // list is built before the background thread starts.
        final List<PushMsg> msgList = hasCursor ? PushMsg.cursor2PushMsgList(dataCursor) : null;
        if (hasCursor) {
            // Rewinds the shared cursor so the adapter starts at the first row regardless of where
            // the conversion left it.
            dataCursor.moveToFirst();
        }
        // The report is built and sent off the main thread; it reads mMsgTotalCount and
        // mMsgUnReadCount as they stand when the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties properties = new Properties();
                properties = CommonParams.getCommonProps();
                properties.setProperty("page", "listpage");
                properties.setProperty("module", "listpage");
                properties.setProperty("action", "show");
                properties.setProperty("pull_from_apk", mFromPkgName);
                properties.setProperty("msg_total_count", String.valueOf(mMsgTotalCount));
                properties.setProperty("msg_unread_count", String.valueOf(mMsgUnReadCount));
                JSONArray msgidlist = new JSONArray();

                String shortData = "";
                if (hasCursor) {
                    if (msgList != null) {
                        // Collects each message id into a JSON array, for example ids "a" and "b"
                        // become the text ["a","b"].
                        for (int i = 0; i < msgList.size(); i++) {
                            msgidlist.put(msgList.get(i).msg_id);
                        }
                        MsgLog.i(TAG, "msgidList:" + msgidlist.toString());
                        shortData = msgidlist.toString();
                    } else {
                        MsgLog.d(TAG, "msgList is null");
                    }

                } else {
                    MsgLog.d(TAG, "dataCursor is null");

                }

                properties.setProperty("msgid_list", shortData);
                properties.setProperty("event_name", "message_listpage_loaded");
                StatService.trackCustomKVEvent(mContext, "pushservices_manual_uastream", properties);
            }
        }).start();
    }

    /**
     * Binds the views by resource name, opens the cursor, sets up the adapter and observer, draws
     * the page and attaches the click, focus, scroll and selection listeners. When the query
     * returns null the method returns before any of that, so no adapter, observer or listener is
     * set and the counts stay at 0.
     */
    private void initViews() {
        mClearMsgBtn = (LinearLayout) findViewById(ResourceMng.getIdResIDByName(mContext, "msg_lib_clear_msg_btn"));
        mMsgListView = (ListView) findViewById(ResourceMng.getIdResIDByName(mContext, "msg_lib_msg_list_view"));
        mMsgListView.setSmoothScrollbarEnabled(true);
        // 顶部
        mMsgSelectPosWording = (TextView) findViewById(ResourceMng.getIdResIDByName(mContext,
                "msg_select_pos_wording"));
        mMsgTotalNumWording = (TextView) findViewById(ResourceMng.getIdResIDByName(mContext, "msg_total_num_wording"));
        mMsgUnreadCountWording = (TextView) findViewById(ResourceMng.getIdResIDByName(mContext,
                "msg_unread_count_wording"));
        // 无消息时显示
        mNoMsgIcon = (ImageView) findViewById(ResourceMng.getIdResIDByName(mContext, "msg_lib_no_msg_icon"));
        mNoNetworkIcon = (ImageView) findViewById(ResourceMng.getIdResIDByName(mContext, "msg_lib_no_network_icon"));
        mTipsWording = (TextView) findViewById(ResourceMng.getIdResIDByName(mContext, "msg_lib_tips_wording"));

        // The list starts without the focus flag, so selection events are ignored until the list
        // gains focus.
        mCanFocusedOnList = false;

        dataCursor = PushMsgProviderHelper.queryMsg(mContext, mStrScope);
        if (dataCursor == null) {
            MsgLog.e(TAG, "dataCursor is null return");
            return;
        }
        mMsgTotalCount = dataCursor.getCount();
        // RefreshMsgListPage, called a few lines below, overwrites both counts with the provider's
        // totals.
        mMsgUnReadCount = PushMsgDBHelper.queryUnreadMsgCount(mContext, mStrScope);
        MsgLog.i(TAG, "Total Lines in DB is:" + mMsgTotalCount);
        // The Handler is created on the main thread, so onChange runs there and may touch views
        // directly.
        ContentObserver observer = new ContentObserver(new Handler()) {
            @Override
            public boolean deliverSelfNotifications() {
                return false;
            }

            @Override
            public void onChange(boolean selfChange) {
                MsgLog.d(TAG, "MsgObserver onChange");
                // Re-queries with the current mStrScope, so a scope changed by onNewIntent takes
                // effect from here on.
                dataCursor = PushMsgProviderHelper.queryMsg(mContext, mStrScope);
                if (dataCursor == null) {
                    MsgLog.e(TAG, "dataCursor is null return");
                    return;
                }
                // Rewinds before the swap so the adapter starts at the first row, as in the
                // initial setup.
                dataCursor.moveToFirst();
                mMsgListAdapter.changeCursor(dataCursor);
                RefreshMsgListPage();
            }
        };
        mContext.getContentResolver().registerContentObserver(
                Uri.parse(PushMsgProviderHelper.getContentUri()), true, observer);
        mMsgObserver = observer;
        dataCursor.moveToFirst();
        mMsgListAdapter = new PushMsgListAdapter(mContext, dataCursor);
        mMsgListView.setAdapter(mMsgListAdapter);
        RefreshMsgListPage();

        // Reports the counts as they stand before clearing, then clears, resets the fields and
        // pushes the new count to the status bar. The page itself is redrawn by the observer when
        // the provider notifies the deletion.
        mClearMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgTotalCount = PushMsgProviderHelper.queryTotalMsgCount(mContext, mStrScope);
                mMsgUnReadCount = PushMsgProviderHelper.queryUnreadMsgCount(mContext, mStrScope);
                Properties properties = new Properties();
                properties = CommonParams.getCommonProps();
                properties.setProperty("page", "listpage");
                properties.setProperty("module", "clearbtn");
                properties.setProperty("action", "click");
                properties.setProperty("msg_total_count", String.valueOf(mMsgTotalCount));
                properties.setProperty("msg_unread_count", String.valueOf(mMsgUnReadCount));
                properties.setProperty("event_name", "message_item_cleared");
                StatService.trackCustomKVEvent(mContext, "pushservices_manual_uastream", properties);
                // Passes an empty scope string rather than mStrScope.
                PushMsgProviderHelper.clearMsg(mContext, "");
                mMsgTotalCount = 0;
                mMsgUnReadCount = 0;
                MsgStreamMng.sendMsg2StatusBarMsgCnt(mContext);
            }
        });
        mMsgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The adapter returns a cursor positioned on the clicked row, which cursor2PushMsg
                // reads.
                Cursor crtCursor = (Cursor) mMsgListAdapter.getItem(position);
                if (crtCursor == null) {
                    MsgLog.e(TAG, "crtCursor is null, return");
                    return;
                }
                PushMsg crtMsg = null;
                crtMsg = PushMsg.cursor2PushMsg(crtCursor);
                PushMsg.printString(TAG, crtMsg);
                // 1: already read
                if (crtMsg.msg_read_status != 1) {
                    if (crtMsg.row_id > 0) {
                        PushMsgProviderHelper.updateMsgReadState(mContext, crtMsg.row_id);
                    }
                    PushMsgMng.getInstance(mContext).removeReadMsg(crtMsg.msg_scope, crtMsg.msg_act_name);
                    PushOperatorMsgMng.getInstance(mContext).removeReadMsg(crtMsg.msg_scope, crtMsg.msg_act_name);
                }
                MsgLog.d(TAG, "click,crtCursor=" + crtCursor + ", status=" + crtMsg.msg_read_status + ", canProcess: "
                        + crtMsg.msg_can_process);
                Properties properties = new Properties();
                properties = CommonParams.getCommonProps();
                properties.setProperty("page", "listpage");
                properties.setProperty("module", "item");
                properties.setProperty("action", "click");
                properties.setProperty("msg_type", String.valueOf(crtMsg.msg_type));
                properties.setProperty("msg_id", crtMsg.msg_id);
                properties.setProperty("msg_crt_pos", String.valueOf(position));
                properties.setProperty("event_name", "message_item_clicked");
                StatService.trackCustomKVEvent(mContext, "pushservices_manual_uastream", properties);
                MsgStreamMng.sendMsg2StatusBarMsgCnt(mContext);
                // Messages with msg_can_process above 0 are not opened; a toast is shown instead.
                if (crtMsg.msg_can_process > 0) {
                    // toast tips.
                    String versionTips = mContext.getString(ResourceMng.getStringResIDByName(mContext,
                            "msg_lib_version_upgrade_tip"));
                    // The toast text is whatever sits between the last "(" and the last ")" of the
                    // content, so "Update (needs 2.0)" gives "needs 2.0". With no ")" the end
                    // index is -1, and with ")" before "(" the start is greater, so in both cases
                    // the default upgrade tip is kept.
                    if (!TextUtils.isEmpty(crtMsg.msg_content) && crtMsg.msg_content.contains("(")) {
                        int start = crtMsg.msg_content.lastIndexOf("(");
                        int end = crtMsg.msg_content.lastIndexOf(")");
                        if (start < end) {
                            versionTips = crtMsg.msg_content.substring(start + 1, end);
                        }
                    }
                    Toast.makeText(mContext, versionTips, Toast.LENGTH_SHORT).show();
                } else {
                    jump2OtherApp(mContext, crtMsg.msg_type, crtMsg.msg_scope, crtMsg.msg_act_name, crtMsg.msg_uri);
                }
            }
        });
        // Entering the list highlights row 0 and sets the focus flag; leaving clears the highlight
        // with -1 and resets the flag. Each branch fires only on a real change of state.
        mMsgListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!mCanFocusedOnList && hasFocus) {
                    mCanFocusedOnList = hasFocus;
                    mMsgListAdapter.setSelectedIndex(0);
                }
                if (mCanFocusedOnList && !hasFocus) {
                    mCanFocusedOnList = hasFocus;
                    mMsgListAdapter.setSelectedIndex(-1);
                }
            }
        });

        mOnScrollListener = new OnScrollListener() {
            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Corrections are skipped during a fling, so they apply to key-driven moves and
                // touch scrolls.
                if (mIsScrolling) {
                    return;
                }

                // When the selection reaches the second-to-last visible row, or the last item, the
                // list scrolls so the next row comes into view. With first visible 3, 6 visible
                // and selection 7, 7 - 3 equals 6 - 2, so it scrolls to 8.
                if (mMsgListView.getSelectedItemPosition() - firstVisibleItem == visibleItemCount - 2
                        || mMsgListView.getSelectedItemPosition() == totalItemCount - 1) {
                    mMsgListView.smoothScrollToPosition(mMsgListView.getSelectedItemPosition() + 1,
                            mMsgListView.getSelectedItemPosition() + 1);
                }

                // When the selection is the second visible row or the top item, the list moves up
                // by 60 pixels over 400 ms so the rows above come into view.
                if (firstVisibleItem + 1 == mMsgListView.getSelectedItemPosition()
                        || mMsgListView.getSelectedItemPosition() == 0) {
                    mMsgListView.smoothScrollBy(-60, 400);

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView v, int scrollstate) {
                switch (scrollstate) {
                    case OnScrollListener.SCROLL_STATE_IDLE: { // 滚动结束.
                        MsgLog.d(TAG, "SCROLL_STATE_IDLE");
                        mIsScrolling = false;
                        break;
                    }
                    case OnScrollListener.SCROLL_STATE_FLING: { // 快速滑动.
                        MsgLog.d(TAG, "SCROLL_STATE_FLING");
                        mIsScrolling = true;

                        break;
                    }
                    // A touch scroll leaves mIsScrolling unchanged, so the flag still holds the
                    // value from the last fling or idle.
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        MsgLog.d(TAG, "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                }

            }
        };
        mMsgListView.setOnScrollListener(mOnScrollListener);

        mMsgListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                MsgLog.d(TAG, "onNothingSelected");
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MsgLog.d(TAG, "onItemSelected");
                // A null view or an unfocused list means the selection does not come from key
                // navigation on the list, so nothing changes.
                if (view == null) {
                    return;
                }
                if (!mCanFocusedOnList) {
                    return;
                }
                mMsgListAdapter.setSelectedIndex(position);
                // Converts the zero-based adapter position to the one-based counter, for example
                // position 0 shows as the first item.
                mCrtSelectPos = position + 1;
                refreshMsgCountAndSelectPos();
                // Selection alone marks only rows that have no uri as read; see
                // markItemToReadStatus.
                markItemToReadStatus(position);
            }
        });
    }

    /**
     * Opens the target of a message: type 4 is sent as a broadcast by action,
     * any other type starts an activity by uri.
     * @param ctx context used to open the target
     * @param msgType  msg_type in db.
     * @param msgScope msg scope.
     * @param msgActName app action.
     * @param msgUri app uri.
     */
    final void jump2OtherApp(Context ctx, int msgType, String msgScope, String msgActName, String msgUri) {
        // Type 4 sends a broadcast whose action is the message action name. Other types start an
        // activity from the uri with extra parameters appended. The page finishes only after a
        // successful send or start; on any early return or caught exception it stays open.
        if (null == ctx) {
            return;
        }
        Intent i = null;
        // An empty action name makes type 4 do nothing, and the page stays open.
        if (4 == msgType) {
            if (!TextUtils.isEmpty(msgActName)) {
                i = new Intent(msgActName);
                i.putExtra("isauto", 1);
                i.putExtra("is_show_view", true);
                i.putExtra("from_package_name", mFromPkgName);

                // With any filter other than ALL the broadcast is limited to this app's package.
                // With ALL and the message-center package absent, the action is replaced by this
                // app's package name; otherwise the broadcast stays implicit.
                if (MsgFilterMng.getInstance().getMsgFilterType() != MsgFilterMng.MsgFilterType.ALL) {
                    i.setPackage(ctx.getPackageName());
                } else if (!AppUtils.getInstalledAppInfo(ctx, "com.lanvenex.message.center")) {
                    i.setAction(ctx.getPackageName());
                }
                ctx.sendBroadcast(i);
                finish();
            }
        } else {
            if (TextUtils.isEmpty(msgUri)) {
                MsgLog.e(TAG, "jump2OtherApp, msg_uri is empty! return");
                return;
            }
            // The suffix is added with "&", so it joins the uri's existing parameters.
            String backBtnStr = "&stay_flag=1&pull_from=100102";
            Uri uri = Uri.parse(msgUri + backBtnStr);
            if (uri == null) {
                MsgLog.e(TAG, "msg_uri seems not good! return");
                return;
            }
            MsgLog.i(TAG, "will jump to uri: " + msgUri + ", mFromPkgName: " + mFromPkgName);
            try {
                i = new Intent();
                i.setData(uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The scope travels under the extra key "scpoe" exactly as spelled, so a receiver
                // must read that key.
                i.putExtra("scpoe", msgScope);
                i.putExtra("from_package_name", mFromPkgName);
                // The target package is chosen in three cases: this app's own package when the
                // filter is not ALL; with the message-center package installed, only "tenvideo2"
                // uris are pinned to the tvvideo package when that package is installed, and all
                // others stay implicit; otherwise this app's own package.
                if (MsgFilterMng.getInstance().getMsgFilterType() != MsgFilterMng.MsgFilterType.ALL) {
                    i.setPackage(ctx.getPackageName());
                } else if (AppUtils.getInstalledAppInfo(ctx, "com.lanvenex.message.center")) {
                    // com.lanvenex.tvvideo and tenvideo2, intent.setPackage com.lanvenex.tvvideo
                    if (msgUri.startsWith("tenvideo2") && AppUtils.getInstalledAppInfo(ctx, "com.lanvenex.tvvideo")) {
                        i.setPackage("com.lanvenex.tvvideo");
                    }
                } else {
                    i.setPackage(ctx.getPackageName());
                }
                // Returns without starting anything when no activity resolves the intent, so
                // startActivity cannot fail for a missing target and the page stays open.
                if(!AppUtils.isActivityExist(ctx, i)) {
                    return;
                } 
                ctx.startActivity(i);
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Called when a row is selected with the keys. It reads the row id, uri and read status from
     * the adapter's cursor at that position. Only rows with no uri, a positive id and status 0 are
     * marked read, and then the status-bar count is refreshed. Rows with a uri become read only
     * through a click.
     */
    final void markItemToReadStatus(int position) {
        Cursor crtCursor = (Cursor) mMsgListAdapter.getItem(position);
        if (crtCursor == null) {
            MsgLog.e(TAG, "crtCursor=null, return ");
            return;
        }
        int   msg_row_id = crtCursor.getInt(crtCursor.getColumnIndex("_id"));
        String msg_act_name = crtCursor.getString(crtCursor.getColumnIndex("msg_act_name"));
        String msg_content = crtCursor.getString(crtCursor.getColumnIndex("msg_content"));
        String msg_uri = crtCursor.getString(crtCursor.getColumnIndex("msg_uri"));
        
        int msg_read_status = crtCursor.getInt(crtCursor
                .getColumnIndex("msg_read_status"));
        // only messages without uri that are still unread (0)
        if (TextUtils.isEmpty(msg_uri) 
                && msg_row_id > 0
                && msg_read_status == 0 ) {
            MsgLog.d(TAG, "focus on msg item, mark as read status(1), crtCursor=" + crtCursor + "\n"
                    + "\t\t msg_row_id:\t" + msg_row_id + "\n"
                    + "\t\t msg_act_name:\t" + msg_act_name + "\n" + "\t\t msg_content:\t" + msg_content + "\n"
                    + "\t\t msg_read_status:\t" + msg_read_status + "\n" + "\t\t msg_uri:\t" + msg_uri);
            // A failed update is only logged, and the status-bar count is still sent afterwards.
            try {
                PushMsgProviderHelper.updateMsgReadState(mContext, msg_row_id);
            } catch (Exception ex) {
                MsgLog.i(TAG, "triggerShowMsg ex: " + ex.toString());
            }
            MsgStreamMng.sendMsg2StatusBarMsgCnt(mContext); 
        }
    }

    /**
     * Does nothing when the total is 0, so the header keeps its last text. For position 3 of 10
     * with 2 unread it shows "第3条", "/共10条" and "2条未读"; with 0 unread the unread label is hidden.
     */
    final void refreshMsgCountAndSelectPos() {
        if (mMsgTotalCount > 0) {
            mMsgSelectPosWording.setText("第" + mCrtSelectPos + "条");
            mMsgTotalNumWording.setText("/共" + mMsgTotalCount + "条");
            if (mMsgUnReadCount <= 0) {
                mMsgUnreadCountWording.setVisibility(View.INVISIBLE);
            }else{
                mMsgUnreadCountWording.setVisibility(View.VISIBLE);
                mMsgUnreadCountWording.setText(mMsgUnReadCount + "条未读");
            }
            
        }
    }
    
    /**
     * The three show methods switch between mutually exclusive states. INVISIBLE keeps the layout
     * space of the hidden views.
     */
    private void showMsgList() {
        mClearMsgBtn.setVisibility(View.VISIBLE);
        mNoMsgIcon.setVisibility(View.INVISIBLE);
        mTipsWording.setVisibility(View.INVISIBLE);
        mNoNetworkIcon.setVisibility(View.INVISIBLE);
        mMsgListView.setVisibility(View.VISIBLE);
        mMsgSelectPosWording.setVisibility(View.VISIBLE);
        mMsgTotalNumWording.setVisibility(View.VISIBLE);
        // Made visible first, then refreshMsgCountAndSelectPos hides it again when the unread
        // count is 0.
        mMsgUnreadCountWording.setVisibility(View.VISIBLE);
        refreshMsgCountAndSelectPos();
    }
    
    private void showNetworkProblemTips() {
        mClearMsgBtn.setVisibility(View.INVISIBLE);
        mNoMsgIcon.setVisibility(View.INVISIBLE);
        mTipsWording.setVisibility(View.VISIBLE);
        mTipsWording
                .setText(ResourceMng.getStringResIDByName(mContext,
                        "msg_lib_network_disconnect"));
        mNoNetworkIcon.setVisibility(View.VISIBLE);
        mMsgListView.setVisibility(View.INVISIBLE);
        mMsgSelectPosWording.setVisibility(View.INVISIBLE);
        mMsgTotalNumWording.setVisibility(View.INVISIBLE);
        mMsgUnreadCountWording.setVisibility(View.INVISIBLE);
    }
    private void showNoMsgTips() {
        mClearMsgBtn.setVisibility(View.INVISIBLE);
        mNoMsgIcon.setVisibility(View.VISIBLE);
        mTipsWording.setVisibility(View.VISIBLE);
        mTipsWording
                .setText(ResourceMng.getStringResIDByName(mContext,
                        "msg_lib_msg_list_empty"));
        mNoNetworkIcon.setVisibility(View.INVISIBLE);
        mMsgListView.setVisibility(View.INVISIBLE);
        mMsgSelectPosWording.setVisibility(View.INVISIBLE);
        mMsgTotalNumWording.setVisibility(View.INVISIBLE);
        mMsgUnreadCountWording.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onViewClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, otherwise the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceMng.getLayoutResIDByName(this,
                "msg_lib_push_msg_list"));
        mContext = this;

        mMsgHelper = new PushMsgProviderHelper(this);

        serviceHandler = new ServiceHandler(this);
        
        Intent intent = getIntent();
        // Each extra replaces its default only when present, so a missing "scope" keeps the empty
        // scope.
        if (intent.getStringExtra("scope") != null) {
            mStrScope = intent.getStringExtra("scope");
        }
        if (intent.getStringExtra("from_package_name") != null) {
            mFromPkgName = intent.getStringExtra("from_package_name");
        }
        MsgLog.i(TAG, "onCreate mStrScope: " + mStrScope + ", mFromPkgName: " + mFromPkgName);
        init();
        // Makes the clear button unfocusable at start so initial focus can land on another view
        // such as the list. The handler restores it 200 ms later, passing the count as arg1.
        if (mMsgTotalCount != 0) {
            mClearMsgBtn.setFocusable(false);
            Message msgToMoveFocusOnLine = Message.obtain();
            msgToMoveFocusOnLine.what = MSG_MOVE_FOCUS_MSG;
            msgToMoveFocusOnLine.arg1 = mMsgTotalCount;
            serviceHandler.sendMessageDelayed(msgToMoveFocusOnLine, 200);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MsgLog.i(TAG, "onDestroy");
        // Unregisters the observer added in initViews so provider changes no longer reach this
        // activity after destruction.
        if (mMsgObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mMsgObserver);
            mMsgObserver = null;
        }
        dataCursor = null;
    }
    
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        MsgLog.d(TAG, "OnKey" + event);
        return false;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("scope") != null) {
            mStrScope = intent.getStringExtra("scope");
        }
        if (intent.getStringExtra("from_package_name") != null) {
            mFromPkgName = intent.getStringExtra("from_package_name");
        }
        MsgLog.i(TAG, "onNewIntent mStrScope: " + mStrScope + ", mFromPkgName: " + mFromPkgName);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
}
