/*
 * Runs the TV-side projection service as a singleton that keeps a push connection and a
 * self-rescheduling long poll open for phone commands. Both feed processPush2TvMessage, which
 * turns commands into broadcasts or activity starts aimed at the player inside this app. Player
 * feedback comes back through StateReceiver, which chains play_query_req broadcasts to collect
 * ids, duration, clarity, volume, offset and state, then posts status reports to the CGI URL.
 * Shared state is maxseq, the current phone info with its single login token, the barrage lock,
 * and lastProjectionPlayControl, the video the player last announced. getInstance must run before
 * the static isPlaying, which reads the instance's context.
 */
package com.tencent.qqlive.projection;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.taf.jce.JceStruct;
import com.tencent.oma.push.command.CommandConfig;
import com.tencent.oma.push.command.CommandManager;
import com.tencent.oma.push.command.CommandManagerFactory;
import com.tencent.qqlive.projection.http.IPostProtocolListener;
import com.tencent.qqlive.projection.http.LongPolltProtocolManager;
import com.tencent.qqlive.projection.http.PostProtocolManager;
import com.tencent.qqlive.projection.http.ProtocolPackage;
import com.tencent.qqlive.projection.http.StatusReport;
import com.tencent.qqlive.projection.manage.ProjectManager;
import com.tencent.qqlive.projection.utils.ProjectionReportError;
import com.tencent.qqlive.projection.utils.ProjectionUtils;
import com.tencent.qqlive.projection.videoprojection.BarrageLockData;
import com.tencent.qqlive.projection.videoprojection.BarrageMsgData;
import com.tencent.qqlive.projection.videoprojection.ClarityData;
import com.tencent.qqlive.projection.videoprojection.ClarityMap;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.ProVideoInfo;
import com.tencent.qqlive.projection.videoprojection.Push2TVData;
import com.tencent.qqlive.projection.videoprojection.Push2TVRequest;
import com.tencent.qqlive.projection.videoprojection.Push2TVResponse;
import com.tencent.qqlive.projection.videoprojection.Push2TvNotify;
import com.tencent.qqlive.projection.videoprojection.PushClarityData;
import com.tencent.qqlive.projection.videoprojection.ReportTVClarityRequest;
import com.tencent.qqlive.projection.videoprojection.ReportTVVolumeRequest;
import com.tencent.qqlive.projection.videoprojection.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.ResponseHead;
import com.tencent.qqlive.projection.videoprojection.TVInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.TvStatusReportRequest;
import com.tencent.qqlive.projection.videoprojection.VolumeData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/** 投屏服务：接收推送消息并控制播放
 * */
public class Projection {
    
    private static final String TAG = "Projection";
    
    /**
     * Maximum age in milliseconds of a pushed message; onMessage compares it with the head
     * timestamp, converted from seconds, and drops anything older.
     */
    private static final long TIMEOUT_RANGE = 8000L;
    
    private Context mContext;
    
    /** Push platform bid*/
    private String PUSH_PLATFORM_BID = "YOUR_PUSH_BID";
    
    /**
     * Default push host, used by connect only when the app properties have no PUSH_HOST entry; the
     * bid and port fields serve the same fallback role for their own keys.
     */
    private String PUSH_PLATFORM_HOST = "push.projection.example";
    
    private int PUSH_PLATFORM_PORT = 80;
    
    /**
     * Sent as the "from" extra on every play control and play query broadcast.
     */
    private static final String PULL_FROM = "101002";
    
    /** Set the default value */
    private long maxseq = 0;
    
    /**
     * Sole instance, created under the class lock in getInstance and read without a lock by the
     * static isPlaying.
     */
    private static Projection mInstance = null;
    
    /**
     * Video the player last announced through play_start; null while no projected video is known
     * to be playing. The receiver, controlPlay and the heartbeat thread read or replace it. It
     * decides whether a play command is new and whether a stop applies.
     */
    private ProjectionPlayControl lastProjectionPlayControl = null;
    
    private ProjectionTVBaseInfoManager mBaseInfoManager;
    /**
     * Phone info from the latest response that carried one; its QUA string and login token go with
     * every long poll and status report.
     */
    private TvBindPhoneInfo mTvBindPhoneInfo = new TvBindPhoneInfo();
    /**
     * Holds at most one login token, the one derived from mTvBindPhoneInfo;
     * saveLastTvBindPhoneInfo clears and refills it.
     */
    private ArrayList<PhoneLoginToken> mPhoneLoginTokenList = new ArrayList<PhoneLoginToken>();
    private ProjectionMemberManager mProjectionMemberManager;
    /**
     * Latest barrage lock state received. An iLock of exactly 1 lets barrage messages through to
     * the player, and any nonzero value is sent again when playback starts.
     */
    private BarrageLockData mBarrageLockData = new BarrageLockData();
    /**
     * Row count, scroll time and text size sent with every barrage lock broadcast in
     * controlBarrageLock.
     */
    private static int mBarrageRowCounts = 2;
    private static int mBarrageMoveTime = 12;
    private static int mBarrageTextSize = 42;
    private static int mRetryBarrageCfgTime = 0;
    private final static int RETRY_BARRAGE_SLEEP_TIME = 50;
    private final static int RETRY_BARRAGE_TIME_COUNT = 5;
    private final static int BARRAGE_MOVE_TIME_MAX = 20;
    private final static int BARRAGE_MOVE_TIME_MIN = 8;
    private final static int BARRAGE_MOVE_TIME_DEFAULT = 12;
    private static String mPlayerClassName = null;
    
    /**
     * Push connection, created lazily by connect on first use; isAlreadyConnected treats null as
     * disconnected.
     */
    private CommandManager commandManager = null;
    
    /** special action to query something */
    private final int QUERY_STATE = 1;
    /**
     * Query codes go out as the "type" extra of play_query_req and come back as the same "type" in
     * play_query_rsp, where StateReceiver dispatches on them.
     */
    private final int QUERY_ALLTIME = 2;
    private final int QUERY_OFFSET = 3;
    private final int QUERY_INFO = 4;
    private final int QUERY_VOL = 5;
    private final int QUERY_CLARITY = 6;
    
    /** seq flag between result query with heatbeat query */
    private final int QUERY_OFFSET_SEQ_REPORTOFFSET = 0;
    /**
     * Passed as the query seq so a QUERY_OFFSET answer can tell a heartbeat request (1) from the
     * status chain step (0), which then asks for the state.
     */
    private final int QUERY_OFFSET_SEQ_HEARBEAT = 1;
    
    /** 60s, heartbeat */
    private final int HEARBEAT_TIME = 60*1000;
    
    /**
     * Receiver for player state broadcasts; non-null exactly while registered, which keeps
     * registerPlayStateReceive from registering twice.
     */
    private BroadcastReceiver mStateReceiver = null;
    /**
     * Static and shared across calls, so a new message replaces the text of the toast already
     * shown instead of stacking toasts.
     */
    private static Toast mToast;
    
    /**
     * Action that triggers an immediate reconnect. It is registered without the not-exported flag
     * and is handled before the package check in reportBroadcastReceiver.
     */
    private static final String MESSAGE_CENTER_ACTION = "com.tencent.guid";
    private static final String NETWORK_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    
    /**
     * One worker thread and a queue of two, so at most one reset runs and two wait. A further
     * submit throws RejectedExecutionException, which the network receiver catches and logs.
     */
    private ExecutorService mThreadPool = new ThreadPoolExecutor(1, 1, 60, TimeUnit.MINUTES, 
            new ArrayBlockingQueue<Runnable>(2));//单线程执行，队列最多容纳两个任务
	/**
	 * Counts network-change resets since the last frequency check. The receiver recomputes
	 * delaySeconds once this reaches 5.
	 */
	private volatile int resetCount = 0;
	/**
	 * Despite the name this holds milliseconds, because ResetConnectionRunable passes it straight
	 * to Thread.sleep. It keeps its value between frequency checks.
	 */
	private volatile long delaySeconds = 0;
	/**
	 * Time of the last frequency check, or of the first reset; the gap from it to now drives
	 * judgeTheDelay.
	 */
	private long lastTenResetMillSeconds = 0;
	/**
	 * Gap thresholds of 90 s, 3 min and 10 min. judgeTheDelay counts how many of them a gap
	 * reaches and reads DELAY_FOR_FREQUENCY in reverse, so shorter gaps between checks get longer
	 * delays.
	 */
	private long[] RESET_TEN_GAP_TIME = {1*60*1000+30*1000, 3*60*1000, 10*60*1000};
	/**
	 * Delays of 0, 5 s, 60 s and 5 min. With four entries, every count from 0 to 3 maps to one of
	 * them.
	 */
	private long[] DELAY_FOR_FREQUENCY = {0, 5*1000, 60*1000, 5*60*1000}; 
	
	/**
	 * Restarts the push connection after a delay. It runs on the pool's single thread, so queued
	 * resets sleep one after another rather than in parallel.
	 */
	private class ResetConnectionRunable implements Runnable {
		
		private long delayMillSeconds;
		
		public ResetConnectionRunable(long delay) {
			this.delayMillSeconds = delay;
		}
		
		@Override
		public void run() {
			// Only a live connection is restarted. When commandManager is null or disconnected
			// nothing happens, and reconnecting is left to connect.
			if (isAlreadyConnected()) {
				try {
					// The delay was fixed when the task was created, not when it runs. An
					// interrupt during the sleep skips the restart entirely.
					Thread.sleep(delayMillSeconds);
					commandManager.stop();
					commandManager.start();
				} catch (InterruptedException ex) {
					ProjectionLog.e(TAG, ex.toString());
				}
			}
		}
		
	}
    
    /**
     * Converts a volume to a whole percent using integer division, for example 6 of 15 gives 40
     * and 7 of 15 gives 46. A -1 for either input yields -1, which reportVol treats as no data.
     */
    private int getVolPercent(int volume, int maxVolume) {
    	int percent = -1;
    	if ((-1 != volume) && (-1 != maxVolume)) {
    	    percent = volume * 100 / maxVolume;
    	    ProjectionLog.i(TAG, "percent:" + percent);
    	}
    	return percent;
    }
    
    /**
     * Push callback that checks a raw message in order: it must decode, have a head, be fresh,
     * carry error code 0 and have a non-empty body. It then hands the decoded Push2TVResponse to
     * the same processing the long poll uses.
     */
    public class MsgListener implements CommandManager.CommandMessageCallback {
    	
        @Override
        public void onMessage(byte[] message) {
        	
        	// The whole message is logged as hex before any check, so dropped messages still
        	// appear in the debug log.
        	String hexString = Hex.encodeHexStr(message, false);
            ProjectionLog.d(TAG, "pushdev debug push message hexString:" + hexString);
            ResponseCommand response = ProtocolPackage.unpackageResponse(message);
            
            if (response == null) {
            	ProjectionLog.d(TAG, "pushdev debug push message Response null");
                return;
            }

            ResponseHead head = response.head;
           
            if (head == null) {
            	ProjectionLog.d(TAG, "pushdev debug push message ResponseHead get null");
                return;
            }
            
            long timeNow = System.currentTimeMillis();
            // 推送接入系统时间戳(秒)
            long timeDispatch = head.timestamp;
            // 时间戳差值大于8秒时判定数据无效
            ProjectionLog.d(TAG, "pushdev debug push message timeNow push platform: " + timeNow 
                    + "timeDispatch : " + timeDispatch);
            // head.timestamp is in seconds. For example, now 1,000,010,000 ms and a timestamp of
            // 1,000,000 s give a 10,000 ms gap, which is over 8,000, so the message is dropped. A
            // timestamp ahead of the local clock gives a negative gap and passes.
            if ((timeNow - timeDispatch * 1000L) > TIMEOUT_RANGE) {
                return;
            }
            
            int rep = head.errCode;
            // A nonzero error code ends processing without any retry or report.
            if (rep != 0) {
            	ProjectionLog.d(TAG, "pushdev debug push message head errcode: " + head.errCode);
            	return;
            }
            
            if (response.body == null || response.body.length == 0) {
            	ProjectionLog.d(TAG, "pushdev debug push message ResponseBody null or empty");
            	return;
            }
            
            ProjectionLog.d(TAG, "pushdev debug push message head cmdid: " + head.cmdId);

            // The body holds the same Push2TVResponse structure the long poll returns, so both
            // paths share processPush2TvMessage and its maxseq bookkeeping.
            Push2TVResponse push2TvResponse = ProtocolPackage.readPush2TvResponse(response.body);
            
            if (push2TvResponse != null) {
                processPush2TvMessage(push2TvResponse);
            } else {
            	ProjectionLog.d(TAG, "pushdev debug push2tvResponse null");
            }
        }
    }
    
    /**
     * Under the class lock, the first call builds and wires up the singleton; later calls only
     * retry the connection. The context from the first call is kept for the singleton's lifetime,
     * and contexts passed later are ignored.
     */
    public static Projection getInstance(Context context){
        synchronized(Projection.class){
            if(null == mInstance){
                mInstance = new Projection();
                // The context must be set first, since every setup step below uses it.
                mInstance.mContext = context;
                ProjectManager.setContext(context);
                // Receivers are registered first so broadcasts sent while connecting are already
                // caught. init must come before initConect, because isHoldConnect reads
                // mProjectionMemberManager, which init assigns.
                mInstance.initReceiveBrocast();
                mInstance.init();
                mInstance.initConect();
                // Starts a thread that never ends and a long-poll loop that reschedules itself;
                // later calls do not start either one again.
                mInstance.heartbeatThread();
                mInstance.longPoll();
            }else{
                // Later calls restart the push connection if it has dropped; connect returns early
                // when it is still up.
                mInstance.initConect();
            }
        }
        return mInstance;
    }
    
    /**
     *  Initialize the managers
     */
    private void init() {
        // Both managers come from their own getInstance with the stored context; the two URLs are
        // only logged.
        mBaseInfoManager = ProjectionTVBaseInfoManager.getInstance(mContext);
        mProjectionMemberManager = ProjectionMemberManager.getInstance(mContext);
        ProjectionLog.i(TAG, "longpullUrl:" + PostProtocolManager.getInstance().getLongPullUrl());
        ProjectionLog.i(TAG, "CgiUrl:" + PostProtocolManager.getInstance().getCgiUrl());
    }
    
    /**
     * isHoldConnect returns true in every case, so this always calls connect; the else branch only
     * logs a false result.
     */
    private void initConect() {
        /** 连接长轮询服务器 */
        if (isHoldConnect()) {
            connect();
        } else {
            ProjectionLog.e(TAG, "initConect,this user no bind,cancel longpoll connect");
        }
    }
    
    /**
     * The member, QR code, delete and control receivers go through registerAppReceiver, so on API
     * 33 and above only this app's own broadcasts reach them. The message-center and connectivity
     * filters use the plain register call, so broadcasts from outside the app are delivered to
     * them.
     */
    private void initReceiveBrocast(){
        
        // action receiver
        IntentFilter addMemberFilter = new IntentFilter("projection_add_member");
        registerAppReceiver(reportBroadcastReceiver, addMemberFilter);
        IntentFilter qrcodeFilter = new IntentFilter("com.tencent.projection.get_qrcode_data");
        registerAppReceiver(reportBroadcastReceiver, qrcodeFilter);
        IntentFilter memberFilter = new IntentFilter("com.tencent.projection.get_member_data");
        registerAppReceiver(reportBroadcastReceiver, memberFilter);
        IntentFilter delMemberFilter = new IntentFilter("request_projection_del_member");
        registerAppReceiver(reportBroadcastReceiver, delMemberFilter);
        IntentFilter connectFilter = new IntentFilter(MESSAGE_CENTER_ACTION);
        mContext.registerReceiver(reportBroadcastReceiver, connectFilter);
            
        IntentFilter controlItentFilter = new IntentFilter("android.intent.action.PROJECTION_CONTROL");
        registerAppReceiver(controlBroadcastReceiver, controlItentFilter);
        
        IntentFilter networkChangeFilter = new IntentFilter(NETWORK_CHANGE_ACTION);
        mContext.registerReceiver(networkChangeReceiver, networkChangeFilter);
    }
    
    /**
     * Context.RECEIVER_NOT_EXPORTED only exists from API 33, so older versions use the
     * two-argument call, which has no export restriction.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }
    
    /**
     * Sets delaySeconds from the gap between frequency checks. i counts the thresholds the gap
     * reaches, and j = 3 - i indexes DELAY_FOR_FREQUENCY. A 2-minute gap stops at i = 1, giving j
     * = 2 and 60 s. A 30-second gap gives i = 0, j = 3 and 5 minutes. A 15-minute gap gives i = 3,
     * j = 0 and no delay.
     */
    private void judgeTheDelay(long gap) {
    	int i;
    	for (i=0; i<RESET_TEN_GAP_TIME.length; i++) {
    		if (gap < RESET_TEN_GAP_TIME[i])
    			break;
    	}
    	
    	int j = RESET_TEN_GAP_TIME.length - i;
    	// With three thresholds and four delays, j always lies between 0 and 3 here. The bounds
    	// check stops a later size mismatch between the arrays from throwing.
    	if ((j>=0) && (j < DELAY_FOR_FREQUENCY.length)) {
    		delaySeconds = DELAY_FOR_FREQUENCY[j];
    	}
    }
    
    /**
     * On each connectivity change while the push connection is live, queues a throttled restart of
     * it. With no connectivity, or with no live connection, it does nothing.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
    	
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NETWORK_CHANGE_ACTION.equals(intent.getAction())) {
                // EXTRA_NO_CONNECTIVITY defaults to false when absent, so an intent without it
                // counts as connected.
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) { 
                    // no connection now!
                    ProjectionLog.e(TAG, "network no connection now!");
                    return;
                } else if (isAlreadyConnected()){
                    if (mThreadPool != null && !mThreadPool.isShutdown()) {
                    	// The first reset opens the measuring window.
                    	if (lastTenResetMillSeconds == 0) {
                    		lastTenResetMillSeconds = System.currentTimeMillis();
                    	}
                    	// resetCount climbs from 0 to 5 over five events, and the sixth resets it
                    	// and measures the gap since the previous check. So the delay is
                    	// recomputed every sixth event and reused in between.
                    	if (resetCount >= 5) { //每重连5次才判断一次频率
                    		resetCount = 0;
                        	long currTimeMillSeconds = System.currentTimeMillis();
                        	judgeTheDelay(currTimeMillSeconds-lastTenResetMillSeconds);
                        	lastTenResetMillSeconds = currTimeMillSeconds;
                    	} else {
                    		resetCount++;
                    	}
                        try {
                        	// The task captures the current delay now, which may have been
                        	// computed at an earlier check.
                        	mThreadPool.execute(new ResetConnectionRunable(delaySeconds));
                        } catch (RejectedExecutionException e){ //队列已满
                            ProjectionLog.d(TAG, "too much reset to handle, queue full");
                        } catch (Exception e){
                            ProjectionLog.d(TAG, "Thread poll excute unknown exception");
                            ProjectionLog.d(TAG, e.toString());
                        }
                    }
                    
                }
            }
        }
    };
    
    /** 处理成员、二维码及连接相关的广播 */
    private BroadcastReceiver reportBroadcastReceiver = new BroadcastReceiver(){
        
        // Handles member, QR code and reconnect broadcasts. Every action except the message-center
        // one must name this app's package, or it is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checked before the package test, so this action also works for broadcasts that carry
            // no package.
            if(MESSAGE_CENTER_ACTION.equals(action)) {
            	// 如果是重新绑定了则立刻重新登陆
            	connect();
            	return;
            }
            
            // An intent with no explicit package, or with another package, is dropped here.
            if(TextUtils.isEmpty(intent.getPackage()) 
                    || !intent.getPackage().equals(mContext.getPackageName())) {
                return;
            }
            ProjectionLog.i(TAG, "report action:"+action);
            if("com.tencent.projection.get_qrcode_data".equals(action)){
                mBaseInfoManager.sendQrcodeMsg();
            }else if("com.tencent.projection.get_member_data".equals(action)){
                //先重新从外网加载成员信息
                mProjectionMemberManager.updateFromNet();
                mProjectionMemberManager.sendAllMemberMsg();
            }else if("request_projection_del_member".equals(action)){
                // The member arrives as a single JSON object. Gson returns null for a null or
                // empty string, which leads to the failure toast.
                String memberStr = intent.getStringExtra("member");
                Gson gson = new Gson();
                TvBindPhoneInfo temp = gson.fromJson(memberStr, TvBindPhoneInfo.class);
                if(temp != null){
                    ProjectionLog.i(TAG, "mProjectionMemberManager del qqNick:"+temp.qqNick+" phoneGuid:"+temp.phoneGuid);
                    mProjectionMemberManager.delMember(temp, false, onMemberDelListener);
                }else{
                    showToast("删除失败，无法获取需删除的帐号信息！");
                } 
            }else if("projection_add_member".equals(action)){
              // A missing isSucc counts as success. An explicit false means fetching members
              // failed, and a reconnect is tried instead of reading the list.
              boolean isSucc = intent.getBooleanExtra("isSucc", true);
              if(!isSucc) {
                  //获取成员失败，重新连接
                  ProjectionLog.i(TAG, "get member fail,connect");
                  connect();
                  return;
              }
              String memberStr = intent.getStringExtra("member");
              Gson gson = new Gson();
              //成员数据以整个列表的形式传入
              Type collectionType = new TypeToken<ArrayList<TvBindPhoneInfo>>() {}.getType(); 
              // Only a non-empty list triggers a reconnect; null or empty JSON leaves the
              // connection as it is.
              ArrayList<TvBindPhoneInfo> memberList = gson.fromJson(memberStr, collectionType);
              if(memberList != null && !memberList.isEmpty()){
                  //有绑定成员，重新建立连接
                  connect();
              }
            }
        }
    };
    
    /**
     * Connect and disconnect requests from within this app, read from the control_action extra;
     * any other value is ignored.
     */
    private BroadcastReceiver controlBroadcastReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(TextUtils.isEmpty(intent.getPackage()) 
                    || !intent.getPackage().equals(mContext.getPackageName())) {
                return;
            }
            
            String controlString = intent.getStringExtra("control_action");
            if(TextUtils.equals(controlString, "connect")){
                connect();
            }else if(TextUtils.equals(controlString, "disconnect_without_alwaysconnect") && !isHoldConnect()) {
                disConnect();
            }else if(TextUtils.equals(controlString, "disconnect")) {
                //控制连接
                disConnect();
            }
        }
    };
    
    /**
     * Configures and starts the push connection only when it is not already up. Bid, host and port
     * come from the app properties, falling back to the field defaults, and the device id is the
     * TV guid. The manager and its MsgListener are created once and reused, so later calls only
     * call start again.
     */
    private void connect() {
        ProjectionLog.d(TAG, "pushdev debug enter projection connect()");
        if (!isAlreadyConnected()) {
            /** Set the bid to push platform
             * */
            CommandConfig.setBid(Cocos2dxHelper.getPrPt(mContext).getProperty("PROJECTION_PUSH_BID", PUSH_PLATFORM_BID));
            
            /** Set the host of the push platform
             * */
            CommandConfig.setHost(Cocos2dxHelper.getPrPt(mContext).getProperty("PUSH_HOST", PUSH_PLATFORM_HOST));
            
            /** Set the port of the push platform
             * */
            CommandConfig.setPort(Integer.parseInt(Cocos2dxHelper.getPrPt(mContext).getProperty("PUSH_PORT",
                    String.valueOf(PUSH_PLATFORM_PORT))));
            
            /** The device-unique ID
             * */
            String tvguid = "";
            TVInfo tvInfo = PostProtocolManager.getInstance().getTvInfo();
            if(tvInfo != null)
            {
                tvguid = tvInfo.tvGuid;
            }
            // An empty or missing guid aborts the connect before any manager exists. The bid, host
            // and port already set stay in CommandConfig for the next attempt.
            if(TextUtils.isEmpty(tvguid))
                return;
            CommandConfig.setDeviceId(tvguid);
            
            /** Create the push control manager
             * */
            if (commandManager == null) {
                // Initialised with the application context, and the listener is attached once; the
                // null check keeps later connects from running init again.
                commandManager = CommandManagerFactory.getInstance();
                /** Set the message listener to commandManager
                 * */
                commandManager.init(mContext.getApplicationContext(),
                        new MsgListener());
            }
            /** Start the push connection
             * */
            commandManager.start();
            return;
        }
        ProjectionLog.d(TAG, "pushdev debug projection already connected");
    }
    
    /**
     * Long-polls the projection server for the phones' commands after the last seq handled, hands
     * them on, and polls again; a failed poll is reported and retried after a while.
     */
    private void longPoll() {
        // Each request asks for commands after maxseq, so raising maxseq in processPush2TvMessage
        // keeps handled commands from coming back. The QUA and token list are read from the
        // current phone info, so a new phone changes them for the next poll.
        LongPolltProtocolManager.getInstance().sendRequest(PostProtocolManager.getInstance().getLongPullUrl(),
                ProjectionUtils.LONGPOLL_CONNECT_TIME_OUT, PostProtocolManager.createRequestId(),
                new Push2TVRequest(0, maxseq), mTvBindPhoneInfo.toPhoneQUA(), mPhoneLoginTokenList,
                new IPostProtocolListener() {
            @Override
            public void onPostProtocolRequestFinish(int seq, int errCode, JceStruct req, JceStruct resp) {
                if (errCode == 0) {
                    // The response is cast without a check; a null resp is stopped by the null
                    // test at the top of processPush2TvMessage.
                    processPush2TvMessage((Push2TVResponse) resp);
                    longPoll();
                    return;
                }
                ProjectionLog.e(TAG, "longpoll errCode:" + errCode);
                ProjectionReportError.report(mContext, ProjectionUtils.REPORT_EAGLE_EYE_CODE_CANNOT_CONNECT,
                        "longpoll errCode:" + errCode);
                // mUiHandler is declared further down but is a field initialised during
                // construction, so it is already set when getInstance first calls longPoll.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPoll();
                    }
                }, ProjectionUtils.NETWORK_UNAVAIABLE_TIMEOUT * 1000L);
            }
        });
    }

    /**
     * Stops the push connection if it is up. Both branches return true, so the result never
     * signals failure.
     */
    public boolean  disConnect() {
        if (isAlreadyConnected()) {
            /**
             * Stop the push connection
             */
            commandManager.stop();
            return true;
        }
        ProjectionLog.d(TAG, "pushdev debug projection already disconnected");
        return true;
    }

    /** 长连接的处理流程
     * */
    private void processPush2TvMessage(Push2TVResponse push2TVResponse){
        
        // Handles one response in a fixed order: phone info, bind notices, play commands, clarity,
        // volume, barrage lock, then barrage messages. Each item raises maxseq to its seq when
        // that is larger, and the next long poll resumes from there.
        if(push2TVResponse == null) {
            return;
        }
        
        // Responses with error code -100 are dropped whole, before any field is used or maxseq
        // changes.
        if(push2TVResponse.errCode == -100) {
            return;
        }
        
        //保存手机信息以供其他请求用
        if(push2TVResponse.stTvBindPhoneInfo != null) {
            // Stored before the loops below, so play commands in this same response already carry
            // this phone's info.
            saveLastTvBindPhoneInfo(push2TVResponse.stTvBindPhoneInfo);
            ProjectionLog.d(TAG, "投射的手机信息为: phone guid:" + mTvBindPhoneInfo.phoneGuid 
                    + " name:" + mTvBindPhoneInfo.phoneName
                    + " longinflag:" + mTvBindPhoneInfo.longinflag
                    + " openid:" + mTvBindPhoneInfo.openid
                    + " vipFlag:" + mTvBindPhoneInfo.vipFlag
                    + " isVip:" + mTvBindPhoneInfo.isVip
                    + " uin:" + mTvBindPhoneInfo.uin);
        }
        
        if(push2TVResponse.vecPush2TvNotify != null)  {
            for(Push2TvNotify push : push2TVResponse.vecPush2TvNotify) {
                TvBindPhoneInfo tvBindPhoneInfo = push.stTvBindPhoneInfo;
                // A notice without phone info is skipped before its seq can count toward maxseq.
                if(tvBindPhoneInfo == null) {
                    ProjectionLog.e(TAG, "vecPush2TvNotify Can't get PhoneInfo or seq error");
                    continue;
                }
                if(push.seq > maxseq)
                {
                    maxseq = push.seq;
                }
                ProjectionLog.d(TAG,"dataflag: " + push.bindflag
                        + " tvBindPhoneInfo:" + tvBindPhoneInfo.phoneGuid + " seq:" + push.seq);
                
                if(push.bindflag == 1) { //绑定
                    String s = "手机绑定 longinflag:" + tvBindPhoneInfo.longinflag
                            + " nick:" + tvBindPhoneInfo.qqNick
                            + " pic:" + tvBindPhoneInfo.qPic
                            + " seq:" + push.seq
                            + " phoneGuid:" + tvBindPhoneInfo.phoneGuid
                            + " openId:" + tvBindPhoneInfo.openid;
                    ProjectionLog.d(TAG, s);
                    ProjectionLog.i(TAG, s);
                    // Status 0 adds the phone and toasts success. Status 1 updates a repeated bind
                    // without a toast. Status 2 updates it and toasts an account update. Any other
                    // value does nothing beyond the logs. Each handled status broadcasts the full
                    // member list.
                    int status = mProjectionMemberManager.checkPhoneStatus(tvBindPhoneInfo);
                    String shortName = "";
                    // phoneName may be empty, which leaves only the bracketed nickname in the
                    // toast.
                    if(!TextUtils.isEmpty(tvBindPhoneInfo.phoneName)) {
                        shortName = tvBindPhoneInfo.phoneName;
                    }
                    if(0 == status) {
                        mProjectionMemberManager.addBinding(tvBindPhoneInfo);
                        mProjectionMemberManager.sendAllMemberMsg();
                        showToast(shortName + "[" + tvBindPhoneInfo.qqNick + "]" + " 绑定成功");
                    }else if(1 == status) {
                        ProjectionLog.i(TAG, shortName + "[" + tvBindPhoneInfo.qqNick + "]" + " 重复的绑定");
                        mProjectionMemberManager.updateBind(tvBindPhoneInfo);
                        mProjectionMemberManager.sendAllMemberMsg();
                    }else if(2 == status) {
                        mProjectionMemberManager.updateBind(tvBindPhoneInfo);
                        mProjectionMemberManager.sendAllMemberMsg();
                        showToast(shortName + "[" + tvBindPhoneInfo.qqNick + "]"  + "账户已更新");
                    }
                }
                
                if(push.bindflag == 2) { //解绑
                    String s = "手机解除绑定 longinflag:" + tvBindPhoneInfo.longinflag 
                            + " nick:" + tvBindPhoneInfo.qqNick 
                            + " pic:" + tvBindPhoneInfo.qPic 
                            + " seq:" + push.seq
                            + " phoneGuid:" + tvBindPhoneInfo.phoneGuid 
                            + "openid:" + tvBindPhoneInfo.openid
                            + " seq:" + push.seq;
                    ProjectionLog.i(TAG, s);
                    // The outcome of the delete comes back through onMemberDelListener, the same
                    // listener the delete broadcast uses with false as the second argument.
                    mProjectionMemberManager.delMember(tvBindPhoneInfo, true, onMemberDelListener);
                }
            }
        }
        
        if(push2TVResponse.vecPush2TVData != null) {
            for(Push2TVData push2tvData : push2TVResponse.vecPush2TVData) {
                if(push2tvData.seq > maxseq)
                {
                    maxseq = push2tvData.seq;
                }
                // Each entry is read on the assumption that it carries stProVideoInfo; it is
                // dereferenced without a null check, for the log and for every control field.
                String logString = "播放控制 action:" + push2tvData.playAction
                            + " cid:" + push2tvData.stProVideoInfo.cid
                            + " pid:" + push2tvData.stProVideoInfo.pid
                            + " vid:" + push2tvData.stProVideoInfo.vid
                            + " lid:" + push2tvData.stProVideoInfo.lid
                            + " offset:" + push2tvData.stProVideoInfo.offset 
                            + " seq:" + push2tvData.seq
                            + " platform:" + push2tvData.stProVideoInfo.fromplatform;
                if(push2tvData.stProVideoInfo.playright != null ) {
                    logString += " playright:" + push2tvData.stProVideoInfo.playright.toString();
                }
                ProjectionLog.i(TAG, logString);
                // Copies the pushed video fields into a control object, the shape that controlPlay
                // and the player intents work with.
                ProjectionPlayControl playControl = new ProjectionPlayControl();
                playControl.setPlayAction(push2tvData.playAction);
                playControl.setCid(push2tvData.stProVideoInfo.cid);
                playControl.setVid(push2tvData.stProVideoInfo.vid);
                playControl.setLid(push2tvData.stProVideoInfo.lid);
                playControl.setPid(push2tvData.stProVideoInfo.pid);
                playControl.setOffset(push2tvData.stProVideoInfo.offset);
                playControl.setVid_title(push2tvData.stProVideoInfo.vid_title);
                playControl.setCid_title(push2tvData.stProVideoInfo.cid_title);
                playControl.setPlayright(push2tvData.stProVideoInfo.playright);
                playControl.setFromplatform(push2tvData.stProVideoInfo.fromplatform);
                playControl.setPid_title(push2tvData.stProVideoInfo.pid_title);
                playControl.setVideoinfo(push2tvData.stProVideoInfo.videoinfo);
                switch (push2tvData.playAction) {
                    case 1:
                    {
                        // Only play commands carry phone info: the guid of this response's phone
                        // and, from the platform code, a bind source. Codes 13, 5 and 3 each map
                        // to a fixed bind source, 5 and 3 also set a phone type, and any other
                        // code leaves both unset.
                        ReportPhoneInfo phoneInfo = new ReportPhoneInfo();
                        if (push2TVResponse.stTvBindPhoneInfo != null) {
                            phoneInfo.phoneGuid = push2TVResponse.stTvBindPhoneInfo.phoneGuid;
                        }
                        if (push2TVResponse.platform == 13) {
                            phoneInfo.bindFrom = "weixin";
                        } else if (push2TVResponse.platform == 5) {
                            phoneInfo.bindFrom = "qqliveAPP";
                            phoneInfo.phoneType = "iphone";
                        } else if (push2TVResponse.platform == 3) {
                            phoneInfo.bindFrom = "qqliveAPP";
                            phoneInfo.phoneType = "aphone";
                        }
                        controlPlay(playControl, "control_play", phoneInfo);
                    }
                        break;
                    case 2:
                        // Pause and stop go through controlPlay like play, which sends actions 2
                        // and 3 as sub types of a type 1 broadcast.
                        controlPlay(playControl, "control_pasuse", null);
                        break;
                    case 3:
                        controlPlay(playControl, "control_stop", null);
                        break;
                    default:
                        ProjectionLog.e(TAG, "error play action " + push2tvData.playAction);
                        break;
                }
            }
        }
        if (push2TVResponse.vecPushClarityData != null) {
            for (PushClarityData clarityData : push2TVResponse.vecPushClarityData) {
                if (clarityData.stClarityData != null) {
                    String logString = "清晰度控制 seq:" + clarityData.seq;
                    ProjectionLog.i(TAG, logString);
                    if(clarityData.seq > maxseq)
                    {
                        maxseq = clarityData.seq;
                    }
                    ClarityData cData = clarityData.stClarityData;
                    ProjectionLog.i(TAG, "cid " + cData.cid + " vid:" + cData.vid
                            + " alltime:" + cData.alltime);
                    
                    // Only the first clarity entry is applied; a missing or empty list logs an
                    // error and sends nothing.
                    ClarityMap clarityMap = null;
                    if (cData.vecclarity != null && cData.vecclarity.size()>0) {
                        clarityMap = cData.vecclarity.get(0);
                        ProjectionLog.i(TAG, "clarityname:" + clarityMap.clarityname
                                + " clarityvalue:" + clarityMap.clarityvalue);
                    } else {
                    	 ProjectionLog.e(TAG, "Invalid clarityData");
                    }
                   
                    if (clarityMap != null) {
                        ProjectionPlayControl playControl = new ProjectionPlayControl();
                        // Action 4 marks a clarity change, which controlPlay sends as a type 7
                        // broadcast with the clarity value.
                        playControl.setPlayAction(4);
                        playControl.setCid(cData.cid);
                        playControl.setLid(cData.lid);
                        playControl.setVid(cData.vid);
                        ProjectionPlayControlClarity clarity = new ProjectionPlayControlClarity();
                        clarity.setClarityName(clarityMap.clarityname);
                        clarity.setClarityValue(clarityMap.clarityvalue);
                        playControl.setClarity(clarity);
                        
                        controlPlay(playControl, "control_clarity", null);
                    }
                } else {
                    ProjectionLog.e(TAG, "Can't get vecPushClarityData");
                }
            }
        }
        
        if(push2TVResponse.vecVolumeData != null) {
             for(VolumeData volumeData : push2TVResponse.vecVolumeData) {
                 if(volumeData.seq > maxseq)
                 {
                     maxseq = volumeData.seq;
                 }
                 ProjectionLog.d(TAG, "音量控制: " + volumeData.iVolumeData);
                 ProjectionPlayControl playControl = new ProjectionPlayControl();
                 // Action 11 marks a volume change. controlPlay converts the percent to a fraction
                 // between 0 and 1 and skips -1.
                 playControl.setPlayAction(11);
                 playControl.setVol(volumeData.iVolumeData);
                 controlPlay(playControl, "control_vol", null);
             }
        }
        
        // When several lock entries arrive in one response, the last one wins.
        if(push2TVResponse.vecBarrageLockData != null && push2TVResponse.vecBarrageLockData.size() > 0) {
            for (BarrageLockData barrageLockData : push2TVResponse.vecBarrageLockData) {
                if(barrageLockData.seq > maxseq)
                {
                    maxseq = barrageLockData.seq;
                }
                String logString = "记录弹幕开关控制 flag:" + barrageLockData.iLock;
                ProjectionLog.i(TAG, logString);
                mBarrageLockData = barrageLockData;
            }
            /** 如果当前正在播放，则直接控制弹幕开关，不用等到播放的时候*/
            if(lastProjectionPlayControl != null && mBarrageLockData.iLock != 0 && (lastProjectionPlayControl.getPlayAction() == 1 || lastProjectionPlayControl.getPlayAction() == 2)) {
                // Applied now only when a video is known, its last action is 1 or 2, and the lock
                // is nonzero. Otherwise the state is kept and sent when the player reports state
                // 2.
                controlBarrageLock(mBarrageLockData.iLock);
            }
        }
        
        if(push2TVResponse.vecBarrageMsgData != null) {
            for (BarrageMsgData barrageMsgData : push2TVResponse.vecBarrageMsgData) {
                // Unlike the other lists, a barrage message needs a seq strictly above maxseq. So
                // one at or below any seq already seen, including items earlier in this same
                // response, is dropped. For example, with maxseq at 10, a volume item with seq 12
                // followed by a barrage with seq 11 skips the barrage.
                if(barrageMsgData.seq > maxseq)
                {
                    maxseq = barrageMsgData.seq;
                }else {
                    ProjectionLog.e(TAG, "vecBarrageMsgData seq error,maxseq:"+maxseq + " seq:"+barrageMsgData.seq);
                    continue;
                }
                String logString = "弹幕发送弹幕 seq:" + barrageMsgData.seq + " msg:" + barrageMsgData.sBarrageMsg;
                ProjectionLog.i(TAG, logString);
                // Messages are forwarded only while the lock is exactly 1; otherwise they are
                // dropped, although maxseq has already advanced.
                if (mBarrageLockData.iLock == 1) {
                    Intent playIntent = new Intent("com.tencent.qqlivetv.play_control_req");
                    playIntent.putExtra("type", 9);
                    Gson gson = new Gson();
                    playIntent.putExtra("barrageMsg", gson.toJson(barrageMsgData));
                    playIntent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(playIntent);
                }
            }
        }
    }
    
    /**
     * Result of a member delete from either path. It toasts the outcome and broadcasts the member
     * list on success, then always refreshes members from the network, even when the member is
     * null.
     */
    private ProjectionMemberManager.OnMemberDelListener onMemberDelListener = new ProjectionMemberManager.OnMemberDelListener() {

        @Override
        public void onMemberDel(TvBindPhoneInfo tvBindPhoneInfo, boolean succ) {
            if(tvBindPhoneInfo != null){
                if(succ){
                    showToast(tvBindPhoneInfo.phoneName+ " 成功解除绑定");
                    mProjectionMemberManager.sendAllMemberMsg();
                }else{
                    showToast(tvBindPhoneInfo.phoneName+ " 解除绑定失败");
                }
            }else{
                ProjectionLog.e(TAG, "没有找到解除绑定的账户");
            }
            ProjectionLog.i(TAG, "onMemberDel call back,update member from net");
            mProjectionMemberManager.updateFromNet();
            
        }
    };


    /**
     * Shows the text on the calling thread's looper, or on the main looper when the caller has
     * none, such as a pool thread or a poll callback thread. A handler is created per call and
     * posts one message that updates the shared toast.
     */
    private void showToast(final String string){
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Handler handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The toast is built once, on whichever looper shows the first one, and is reused
                // afterwards.
                if (null == mToast) {
                    mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
                }

                mToast.setText(string);
                mToast.show();

            }
        };
        handler.sendEmptyMessage(0);
    }
    
    /**
     * Routes one control. When isNewPlaying says it starts a new video, the player is opened on
     * the main thread. Otherwise a play_control_req broadcast to this app adjusts the current
     * playback.
     */
    private void controlPlay(final ProjectionPlayControl ppc, final String whichDataFlag, final ReportPhoneInfo phoneTypeInfo) {
        // A play action for the video already playing takes this broadcast path, and so does every
        // non-play action.
        if(!isNewPlaying(ppc)) {
            Intent playIntent = new Intent("com.tencent.qqlivetv.play_control_req");
            if (ppc.getPlayAction() == 1
                    || ppc.getPlayAction() == 2
                    || ppc.getPlayAction() == 3 ) { // 播放操作
                playIntent.putExtra("type", 1);
                switch (ppc.getPlayAction()) {
                    case 1:
                        // When a pid is set, no seek is sent and no sub_type is added, so the
                        // broadcast carries type 1 only. Otherwise the seek broadcast goes out
                        // before this one.
                        if(TextUtils.isEmpty(ppc.getPid())){
                            //播放pid的时候不需要seek和双播放
                            seek(ppc);
                            playIntent.putExtra("sub_type", 1);
                        }
                        
                        break;
                    case 2:
                        if(TextUtils.isEmpty(ppc.getPid())){
                            playIntent.putExtra("sub_type", 2);
                        }
                        
                        break;
                    case 3:
                        // A stop for a video other than the one last started returns without any
                        // broadcast.
                        if (isSameVideo(ppc, lastProjectionPlayControl)) {
                            playIntent.putExtra("sub_type", 4);
                        } else {
                        	/** 不是当前播放的视频则不处理停止 */
                            return;
                        }
                        break;
                    default:
                        break;
                }
            } else if (ppc.getPlayAction() == 11 && ppc.getVol() != -1) { // 音量设置
	        	playIntent.putExtra("type", 6);
	        	// The percent becomes a fraction, for example 40 gives 0.4f; dividing a float
	        	// keeps the fraction.
	        	float percent = (float) ppc.getVol();
	        	playIntent.putExtra("volume_percentage", percent/100);
	        } else if (ppc.getPlayAction() == 4 && ppc.getClarity() != null
	                && ppc.getClarity().getClarityValue() != null) { // 清晰度设置
	        	playIntent.putExtra("type", 7);
	        	playIntent.putExtra("video_definition", ppc.getClarity().getClarityValue());
	        }
            
            // For an action that matches no branch, a volume of -1, or a missing clarity value,
            // the broadcast still goes out without a type, and the log shows -1.
            ProjectionLog.i(TAG, "controlPlay type:" + playIntent.getIntExtra("type", -1));
            playIntent.putExtra("from", PULL_FROM);
            playIntent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(playIntent);
            return;
        }
        
        // New playback runs on the main thread. It registers the state receiver so play_start and
        // later events are heard, then opens the player.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                ProjectionLog.i(TAG, "controlPlay this is new playing action:" + ppc.getPlayAction());
                /**拉起播放时注册播放状态广播*/
                registerPlayStateReceive();
                
                Intent playIntent = new Intent("com.tencent.qqlivetv.projection.open");
                playIntent.putExtra("is_qqlivetv_current", false);
                if (mContext != null) {
                    ActivityManager am = (ActivityManager) mContext
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> taskList = am
                            .getRunningTasks(1);
                    // The top task sets two extras: whether the app's main player class is in
                    // front, and which package is on top. An empty task list keeps the default
                    // false and adds no package.
                    if(taskList.size() > 0){
                        ComponentName componentName = taskList.get(0).topActivity;
                        if ("com.lanvenex.video.QQLiveTV"
                                .equals(componentName.getClassName())) {
                            playIntent.putExtra("is_qqlivetv_current", true);
                        }
                        playIntent.putExtra("running_package_name", taskList.get(0).topActivity.getPackageName());
                    }
                }
                
                // If this app's player activity is already on top, the request goes out as a type
                // 10 broadcast with JSON extras instead of starting another activity.
                if(Projection.isPlaying(mContext)) {
                    Gson gson = new Gson();
                    playIntent.putExtra("control", gson.toJson(ppc));
                    playIntent.putExtra("token", gson.toJson(mTvBindPhoneInfo));
                    if(phoneTypeInfo != null) {
                        playIntent.putExtra("control_phone_info", gson.toJson(phoneTypeInfo));
                    }
                    ProjectionLog.i(TAG, "controlPlay isPlaying use one activity");
                    playIntent.setAction("com.tencent.qqlivetv.play_control_req");
                    playIntent.putExtra("type", 10);
                    playIntent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(playIntent);
                    
                } else {
                    // On this path the objects are put as extras directly, so the started activity
                    // reads them as objects, while the broadcast path above sends JSON strings.
                    playIntent.putExtra("control", ppc);
                    playIntent.putExtra("token", mTvBindPhoneInfo);
                    if(phoneTypeInfo != null) {
                        playIntent.putExtra("control_phone_info", phoneTypeInfo);
                    }
                    String qqlivetv_classname = "com.lanvenex.video.QQLiveTV";
                    boolean hasKtcpVideoApp = false;
                    // Class.forName tests whether the main player class is present in this
                    // process. When it is, the intent targets it explicitly; otherwise only the
                    // action resolves the target.
                    try{
                        Class.forName(qqlivetv_classname);
                        hasKtcpVideoApp = true;
                    }catch(ClassNotFoundException e){
                    }
                    if(hasKtcpVideoApp) {
                        ProjectionLog.i(TAG, "this is ktcp video app");
                        playIntent.setClassName(mContext, "com.lanvenex.video.QQLiveTV");
                    } else {
                        ProjectionLog.i(TAG, "this is no ktcp video app");
                    }
                    
                    playIntent.putExtra("action", "100");
                    playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(playIntent);
                }
                // Cleared so that the next play_start fills it again. Until then isSameVideo finds
                // no last video, so stop commands are ignored.
                lastProjectionPlayControl = null;
            }
        });
    }
    
    /**
     * Maps a control to the report structure; clarity stays unset when the control has none.
     */
    private ProVideoInfo PlayControl2ProVideoInfo(ProjectionPlayControl playControl) {
        ProVideoInfo proVideoInfo = new ProVideoInfo();
        proVideoInfo.playStatus = playControl.getPlayAction();
        proVideoInfo.cid = playControl.getCid();
        proVideoInfo.lid = playControl.getLid();
        proVideoInfo.vid = playControl.getVid();
        proVideoInfo.pid = playControl.getPid();
        proVideoInfo.offset = playControl.getOffset();
        proVideoInfo.alltime = playControl.getAllTime();
        if (playControl.getClarity() != null) {
            proVideoInfo.clarity = playControl.getClarity().getClarityValue();
        }
        return proVideoInfo;
    }
    
    /**
     * A volume of -1 means unknown, coming from a -1 query result, and is not reported.
     */
    private void reportVol(ProjectionPlayControl playControl) {
        if (playControl.getVol() != -1) {
            ReportTVVolumeRequest volumeRequest = new ReportTVVolumeRequest();
            volumeRequest.iVolumeData = playControl.getVol();
            ProjectionLog.i(TAG, "report TVVolumeRequest.iVolumeData:" + volumeRequest.iVolumeData);
            reportStatus(volumeRequest, mTvBindPhoneInfo);
        } else {
        	ProjectionLog.e(TAG, "Invalid vol data");
        }
    }
    
    /**
     * Reports the available clarity list, so nothing is sent until a QUERY_CLARITY answer has set
     * one. The log joins the values with colons, for example "report fhd:shd:".
     */
    private void reportClarity(ProjectionPlayControl playControl) {
        if (playControl.getClarityList() != null) {
            ReportTVClarityRequest clarityRequest = new ReportTVClarityRequest();
            ClarityData clarityData = new ClarityData();
            clarityData.cid = playControl.getCid();
            clarityData.vid = playControl.getVid();
            clarityData.lid = playControl.getLid();
            clarityData.pid = playControl.getPid();
            clarityData.alltime = playControl.getAllTime();
            clarityData.vecclarity = new ArrayList<ClarityMap>();
            String log = "report ";
            for (ProjectionPlayControlClarity tClarity : playControl.getClarityList()) {
                ClarityMap map = new ClarityMap();
                map.clarityname = tClarity.getClarityName();
                map.clarityvalue = tClarity.getClarityValue();
                log += map.clarityvalue+":";
                clarityData.vecclarity.add(map);
            }
            ProjectionLog.i(TAG, log);
            clarityRequest.stClarityData = clarityData;
            reportStatus(clarityRequest, mTvBindPhoneInfo);
        }
    }
    
    /**
     * Only actions 1, 2, 3, 4, 6, 7 and 8 are reported; 11 and any other action are dropped here.
     */
    private void reportStatus(ProjectionPlayControl playControl, TvBindPhoneInfo tokenInfo) {
        if (playControl.getPlayAction() == 1 
                || playControl.getPlayAction() == 2
                || playControl.getPlayAction() == 4
                || playControl.getPlayAction() == 3
                || playControl.getPlayAction() == 6
                || playControl.getPlayAction() == 8
                || playControl.getPlayAction() == 7) {
            
            ProjectionLog.i(TAG, "report receive action:" + playControl.getPlayAction()
                    + " cid:" + playControl.getCid() + " vid:" + playControl.getVid()
                    + " lid:" + playControl.getLid() + " vol:" + playControl.getVol()
                    + " offset:" + playControl.getOffset()
                    + " allTime:"+playControl.getAllTime());
            
            ProVideoInfo proVideoInfo = PlayControl2ProVideoInfo(playControl);
            
            TvStatusReportRequest statusReportRequest = new TvStatusReportRequest();
            statusReportRequest.stProVideoInfo = proVideoInfo;
            reportStatus(statusReportRequest, tokenInfo);
        }
    }
    
    /**
     * Sends a status report without a listener, so its outcome is never seen. The parameter
     * shadows the field: the QUA comes from the phone info passed in, but the token list is always
     * the field's.
     */
    private void reportStatus(JceStruct req, TvBindPhoneInfo mTvBindPhoneInfo) {
        new StatusReport(PostProtocolManager.getInstance().getCgiUrl(), 10000, PostProtocolManager.createRequestId(),
                req, mTvBindPhoneInfo.toPhoneQUA(), mPhoneLoginTokenList, null);
    }
    
    /**
     * Replaces the current phone and keeps exactly one login token, that phone's; null leaves both
     * unchanged.
     */
    private void saveLastTvBindPhoneInfo(TvBindPhoneInfo tvBindPhoneInfo) {
        if (tvBindPhoneInfo != null) {
            mTvBindPhoneInfo = tvBindPhoneInfo;
            mPhoneLoginTokenList.clear();
            mPhoneLoginTokenList.add(mTvBindPhoneInfo.toPhoneLoginToken());
        }
    }
    
    /**
     * Decides whether ppc names the same video as lastPpc. The null test reads the field, while
     * the comparisons use the argument; every caller passes the field. A ppc with no cid, vid or
     * pid matches any last video.
     */
    private boolean isSameVideo(ProjectionPlayControl ppc, ProjectionPlayControl lastPpc) {
       if (lastProjectionPlayControl != null) {
            ProjectionLog.i(TAG, "isNewPlaying lastPpc.getCid():" + lastPpc.getCid()
                    + " lastPpc.getVid():" + lastPpc.getVid() + " lastPpc.getPid:" + lastPpc.getPid());
            ProjectionLog.i(TAG, "isNewPlaying ppc.getCid():" + ppc.getCid() + " ppc.getVid():"
                    + ppc.getVid() + " ppc.getPid():" + ppc.getPid());
            if (ppc.getCid() == null && ppc.getVid() == null
                    && ppc.getPid() == null) {
                return true;
            }

            // A cid match settles the answer: same when the last vid is null or equal, different
            // otherwise, without trying the vid or pid rules. For example, last cid a and vid x
            // against new cid a and vid y gives false.
            if (lastPpc.getCid() != null
                    && lastPpc.getCid().equals(ppc.getCid())) {
                if (lastPpc.getVid() == null
                        || lastPpc.getVid().equals(ppc.getVid())) {
                    ProjectionLog
                            .i(TAG,
                                    "isNewPlaying same cid vid,this is same video");
                    return true;
                }else{
                    return false;
                }
                
            }

            // Reached only when the cids differ or the last cid is null; an equal non-null vid
            // then counts as the same video.
            if (lastPpc.getVid() != null
                    && lastPpc.getVid().equals(ppc.getVid())) {
                ProjectionLog.i(TAG,
                        "isNewPlaying same vid,this is same video");
                return true;
            }

            // A matching pid counts only when the last vid is null or equal.
            if (lastPpc.getPid() != null
                    && lastPpc.getPid().equals(ppc.getPid())) {
                if (lastPpc.getVid() == null
                        || lastPpc.getVid().equals(ppc.getVid())) {
                    ProjectionLog
                            .i(TAG,
                                    "isNewPlaying same pid and vid,this is same video");
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Only play action 1 can start new playback. When the player activity is not on top, the last
     * video is forgotten and the state receiver removed before returning true. Otherwise only a
     * different video counts as new.
     */
    private boolean isNewPlaying(ProjectionPlayControl ppc) {
        if (ppc != null && ppc.getPlayAction() == 1) {
            if (!isPlaying(mContext)) {
                lastProjectionPlayControl = null;
                unRegisterPlayStateReceive();
                return true;
            }
            if(isSameVideo(ppc, lastProjectionPlayControl)){
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Maps a definition value to its display label; null and unknown values get the default label.
     */
    private String getDefinitionName(String value) {
        String name = "高清";
        if ("fhd".equals(value)) {
            name = "蓝光";
        } else if ("shd".equals(value)) {
            name = "超清";
        } else if ("sd".equals(value)) {
            name = "标清";
        } else if ("uhd".equals(value)) {
            name = "4K";
        }
        return name;
    }
    
    /**
     * Sends a seek to the pushed offset only for a play on the current video, where an offset of
     * -1 means none. The long offset is cast to int.
     */
    private void seek(ProjectionPlayControl playControl) {
        if(playControl == null || isNewPlaying(playControl) || playControl.getOffset() == -1){
            return;
        }
        Intent seekIntent = new Intent("com.tencent.qqlivetv.play_control_req");
        seekIntent.putExtra("type", 3);
        ProjectionLog.i(TAG, "seek time:"+playControl.getOffset());
        seekIntent.putExtra("time", (int)playControl.getOffset());
        seekIntent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(seekIntent);
    }
    
    /**
     * Sends the lock flag to the player together with the row, scroll time and text size settings.
     */
    private void controlBarrageLock(int flag) {
        String logString = "已播放，弹幕开关控制 flag:" + flag;
        ProjectionLog.i(TAG, logString);
        Intent playIntent = new Intent("com.tencent.qqlivetv.play_control_req");
        playIntent.putExtra("type", 8); //控制弹幕开关类型
        playIntent.putExtra("barrageLockFlag", flag);
        playIntent.putExtra("barrageRowCounts", mBarrageRowCounts); //弹幕行数控制
        playIntent.putExtra("barrageMoveTime", mBarrageMoveTime); //弹幕滚动时间
        playIntent.putExtra("barrageTextSize", mBarrageTextSize); //弹幕字号
        playIntent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(playIntent);
    }
    
    /**
     * Queries with seq 0, the value that makes a QUERY_OFFSET answer continue the status chain.
     */
    private void playQuery(int type) {
        playQuery(type, 0);
    }
    
    /**
     * Asks the player for one item by query code. The answer arrives as play_query_rsp carrying
     * the same type and seq and is handled in StateReceiver.
     */
    private void playQuery(int type, int seq) {
        ProjectionLog.i(TAG, "playQuery type:" + type);
        Intent playIntent = new Intent("com.tencent.qqlivetv.play_query_req");
        playIntent.putExtra("from", PULL_FROM);
        playIntent.putExtra("type", type);
        playIntent.putExtra("seq", seq);
        playIntent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(playIntent);
    }
    
    /**
     * Sends the current play status as a heartbeat report. With a null control nothing is sent,
     * and errors are only logged.
     */
    private void hearbeatConnect(ProjectionPlayControl playControl) {
        TvStatusReportRequest req = new TvStatusReportRequest();
        if (playControl != null) {
            req.stProVideoInfo = PlayControl2ProVideoInfo(playControl);
            ProjectionLog.e(TAG, "heartbeat connect status:" + req.stProVideoInfo.playStatus
                    + " vid:" + req.stProVideoInfo.vid
                    + " pid:" + req.stProVideoInfo.pid
                    + " offset:" + req.stProVideoInfo.offset);
            new StatusReport(PostProtocolManager.getInstance().getCgiUrl(), 10000, PostProtocolManager.createRequestId(),
                    req, mTvBindPhoneInfo.toPhoneQUA(), mPhoneLoginTokenList, new IPostProtocolListener() {
                @Override
                public void onPostProtocolRequestFinish(int seq, int errCode,
                        JceStruct req, JceStruct resp) {
                    if(errCode != 0){
                        ProjectionLog.e(TAG, "heartbeat err errCode:"+errCode);
                        return;
                    }
                    ProjectionLog.i(TAG, "heartbeat ok");
                }
                    });
        }
    }
    
    // 每60s查询播放进度并发送心跳
    private void heartbeatThread() {
        // Loops for the life of the process, once every 60 s. With a known video it asks the
        // player for the offset with the heartbeat seq, and that answer triggers hearbeatConnect;
        // without one it calls hearbeatConnect(null). An interrupt is printed and the loop
        // continues.
        new Thread(){
            @Override
            public void run() {
                while (true) {
                    if (lastProjectionPlayControl != null && (lastProjectionPlayControl.getCid() != null 
                            || lastProjectionPlayControl.getPid() != null || lastProjectionPlayControl.getVid() != null)) {
                        playQuery(QUERY_OFFSET, QUERY_OFFSET_SEQ_HEARBEAT);
                    } else {
                        hearbeatConnect(null);
                    }
                    try {
                        Thread.sleep(HEARBEAT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            
        }.start();
    }
    
    /**
     * Main-thread handler used to open the player and to schedule long-poll retries.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives player events and query answers during projected playback. play_start begins a
     * query chain: info, then duration, then clarity (reported), then volume (reported), then
     * offset with seq 0, then state, which reports status. Completion, errors and state 5 report a
     * stop or an error, and unregister when the event matches the last video.
     */
    public class StateReceiver extends BroadcastReceiver{
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system volume broadcast carries no package, so it alone skips the package check.
            if(!"android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    && (TextUtils.isEmpty(intent.getPackage()) 
                    || !intent.getPackage().equals(mContext.getPackageName()))) {
                return;
            }
            
            String action = intent.getAction();
            ProjectionLog.i(TAG, "playStatusReceiver action:" + action);
            if ("com.tencent.videotv.play_start".equals(action)) {
                // A fresh control replaces the previous one with no play action set; the
                // QUERY_INFO step then fills its ids again from the player.
                lastProjectionPlayControl = new ProjectionPlayControl();
                lastProjectionPlayControl.setPid(intent.getStringExtra("pid"));
                lastProjectionPlayControl.setCid(intent.getStringExtra("cid"));
                lastProjectionPlayControl.setVid(intent.getStringExtra("vid"));
                lastProjectionPlayControl.setLid(intent.getStringExtra("lid"));
                ProjectionLog.i(TAG, "playStatusReceiver pid:" + lastProjectionPlayControl.getPid()
                        + " cid:" + lastProjectionPlayControl.getCid() + " vid:" + lastProjectionPlayControl.getVid()
                        + " Lid:" + lastProjectionPlayControl.getLid());
                playQuery(QUERY_INFO);
            } else if ("com.tencent.videotv.play_complete".equals(action)) {
            	
            	Gson gson = new Gson();
            	ProjectionPlayControl ppc = gson.fromJson(intent.getStringExtra("control"), ProjectionPlayControl.class);
            	// The completion report uses the phone info sent with the event rather than the
            	// current one.
            	TvBindPhoneInfo phoneInfo = gson.fromJson(intent.getStringExtra("token"), TvBindPhoneInfo.class);
                if (ppc != null && (ppc.getCid() != null || ppc.getVid() != null
                        || ppc.getPid() != null)) {
                    ProjectionLog.i(TAG, "playStatusReceiver play_complete pid:"
                            + ppc.getPid() + " cid:" + ppc.getCid() + " vid:" + ppc.getVid()
                            + " Lid:" + ppc.getLid());
                    // Action 3 reports the video as stopped.
                    ppc.setPlayAction(3);
                    reportStatus(ppc, phoneInfo);
                    if (isSameVideo(ppc, lastProjectionPlayControl)) {
                        lastProjectionPlayControl = null;
                        unRegisterPlayStateReceive();
                    }
                }
                
            } else if ("com.tencent.videotv.play_error".equals(action)) {
            	Gson gson = new Gson();
            	ProjectionPlayControl ppc = gson.fromJson(intent.getStringExtra("control"), ProjectionPlayControl.class);
                if (ppc != null && (ppc.getCid() != null || ppc.getVid() != null
                        || ppc.getPid() != null)) {
                    // Action 6 reports a play error, using the current phone info.
                    ppc.setPlayAction(6);
                    reportStatus(ppc, mTvBindPhoneInfo);
                    if (isSameVideo(ppc, lastProjectionPlayControl)) {
                        lastProjectionPlayControl = null;
                        unRegisterPlayStateReceive();
                    }
                }
            } else if ("com.tencent.videotv.play_state_change".equals(action)) {
                // State 1 reruns the info chain. State 2 marks playing, sends a nonzero barrage
                // lock again and queries clarity. State 3 marks paused, and state 4 sets action 4.
                // State 5 reports a stop for the video in the control extra. State 0 and others do
                // nothing, and nothing at all happens with no known video.
                int state = intent.getIntExtra("state", -1);
                ProjectionLog.i(TAG, "playStatusReceiver state:" + state);
                if (lastProjectionPlayControl != null) {
                    ProjectionLog.i(TAG, "playStatusReceiver pid:" + lastProjectionPlayControl.getPid()
                            + " cid:" + lastProjectionPlayControl.getCid() + " vid:" + lastProjectionPlayControl.getVid()
                            + " Lid:" + lastProjectionPlayControl.getLid());
                    
                    switch (state) {
                        case 0:
                            break;
                        case 1:
                            playQuery(QUERY_INFO);
                            break;
                        case 2:
                            lastProjectionPlayControl.setPlayAction(1);
                            if (mBarrageLockData.iLock != 0) {
                                controlBarrageLock(mBarrageLockData.iLock);
                            }
                            playQuery(QUERY_CLARITY);
                            break;
                        case 3:
                            lastProjectionPlayControl.setPlayAction(2);
                            playQuery(QUERY_OFFSET);
                            break;
                        case 4:
                        	lastProjectionPlayControl.setPlayAction(4);
                        	playQuery(QUERY_OFFSET);
                            break;
                        case 5:
                            Gson gson = new Gson();
                            ProjectionPlayControl ppc = gson.fromJson(intent.getStringExtra("control"), ProjectionPlayControl.class);
                            if (ppc != null && (ppc.getCid() != null || ppc.getVid() != null
                                    || ppc.getPid() != null)) {
                                ProjectionLog.i(TAG, "playStatusReceiver play_state_change 5 pid:" + ppc.getPid()
                                        + " cid:" + ppc.getCid() + " vid:" + ppc.getVid()
                                        + " Lid:" + ppc.getLid());
                                ppc.setPlayAction(3);
                                reportStatus(ppc, mTvBindPhoneInfo);
                                if (isSameVideo(ppc, lastProjectionPlayControl)) {
                                    lastProjectionPlayControl = null;
                                    unRegisterPlayStateReceive();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if ("android.media.VOLUME_CHANGED_ACTION".equals(action) && lastProjectionPlayControl != null) {
            	// The music stream volume is converted to a percent and reported right away.
            	AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                int cVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volPercent = getVolPercent(cVolume, maxVolume);

                ProjectionLog.i(TAG, "playStatusReceiver 系统音量发生改变:" + volPercent);
                lastProjectionPlayControl.setVol(volPercent);
                reportVol(lastProjectionPlayControl);
            } else if ("com.tencent.qqlivetv.play_query_rsp".equals(action)) {
                int type = intent.getIntExtra("type", -1);
                int ret = intent.getIntExtra("ret", -1);
                int result = intent.getIntExtra("result", -1);
                int seq = intent.getIntExtra("seq", 0);
                ProjectionLog.i(TAG, "playStatusReceiver type:" + type + " ret:" + ret + " result:" + result);
                // Answers are ignored when no video is known, which also ends the chain.
                if (lastProjectionPlayControl != null) {
                    switch (type) {
                        case QUERY_STATE:
                            // Player state codes 2, 3, 4 and 5 map to actions 1, 2, 4 and 3. Any
                            // other result keeps the previous action, and the status is reported
                            // either way.
                            switch (result) {
                                case 2:
                                    lastProjectionPlayControl.setPlayAction(1);
                                    break;
                                case 3:
                                    lastProjectionPlayControl.setPlayAction(2);
                                    break;
                                case 4:
                                    lastProjectionPlayControl.setPlayAction(4);
                                    break;
                                case 5:
                                    lastProjectionPlayControl.setPlayAction(3);
                                    break;
                                default:
                                    break;
                            }
                            reportStatus(lastProjectionPlayControl, mTvBindPhoneInfo);
                            break;
                        case QUERY_ALLTIME:
                            // The duration comes back in result; the clarity query follows.
                            lastProjectionPlayControl.setAllTime(result);
                            playQuery(QUERY_CLARITY);
                            break;
                        case QUERY_INFO:
                            String cid = intent.getStringExtra("cid");
                            String vid = intent.getStringExtra("vid");
                            // The lid is read from the columnId extra.
                            String lid = intent.getStringExtra("columnId");
                            String pid = intent.getStringExtra("pid");
                            ProjectionLog.i(TAG, "QUERY_INFO cid:" + cid + " vid:" + vid
                                    + " lid:" + lid + " pid:" + pid);
                            
                            lastProjectionPlayControl.setCid(cid);
                            lastProjectionPlayControl.setVid(vid);
                            lastProjectionPlayControl.setLid(lid);
                            lastProjectionPlayControl.setPid(pid);
                            playQuery(QUERY_ALLTIME);
                            break;
                        case QUERY_OFFSET:
                            lastProjectionPlayControl.setOffset(result);
                            // seq tells which request asked: 0 continues the chain with the state
                            // query, and 1 sends the heartbeat with the fresh offset.
                            if (seq == QUERY_OFFSET_SEQ_REPORTOFFSET){
                                //result offset back
                                playQuery(QUERY_STATE); 
                            } else if (seq == QUERY_OFFSET_SEQ_HEARBEAT) {
                                //heartbeat
                                hearbeatConnect(lastProjectionPlayControl);
                            }
                            break;
                        case QUERY_VOL:
                        	int volume = intent.getIntExtra("volume", -1);
                            int max_volume = intent.getIntExtra("max_volume", -1);
                            ProjectionLog.i(TAG, "volume:" + volume + " max_volume:"+max_volume);
                            // For example, volume 6 with a maximum of 15 gives 40; a -1 in either
                            // extra gives -1, which reportVol skips.
                            int percent = getVolPercent(volume, max_volume);
                            ProjectionLog.i(TAG, "percent:" + percent);
                            lastProjectionPlayControl.setVol(percent);
                            // The offset query goes out before the volume report. It carries seq
                            // 0, so its answer leads on to the state report.
                            playQuery(QUERY_OFFSET);
                            reportVol(lastProjectionPlayControl);
                            break;
                        case QUERY_CLARITY:
                            String currentDefinition = intent.getStringExtra("current_definition");
                            ProjectionLog.i(TAG, "currentDefinition:"+currentDefinition);
                            ProjectionPlayControlClarity clarity = new ProjectionPlayControlClarity();
                            clarity.setClarityValue(currentDefinition);
                            clarity.setClarityName(getDefinitionName(currentDefinition));
                            
                            // Without a definition list the earlier list is kept and may be
                            // reported again. If no list has ever been set, reportClarity sends
                            // nothing.
                            ArrayList<String> definitionList = intent.getStringArrayListExtra("definition_list");
                            if (definitionList != null) {
                                ArrayList<ProjectionPlayControlClarity> cList = new ArrayList<ProjectionPlayControlClarity>();
                                for (String df : definitionList) {
                                    ProjectionLog.i(TAG, "df:"+df);
                                    ProjectionPlayControlClarity c = new ProjectionPlayControlClarity();
                                    c.setClarityValue(df);
                                    c.setClarityName(getDefinitionName(df));
                                    cList.add(c);
                                }
                                lastProjectionPlayControl.setClarityList(cList);
                            }
                            lastProjectionPlayControl.setClarity(clarity);
                            playQuery(QUERY_VOL);
                            reportClarity(lastProjectionPlayControl);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    
    /**
     * Registers one receiver for all player actions, and only if none is registered. The volume
     * action is a system broadcast, so it uses the plain call without the not-exported flag.
     */
    private void registerPlayStateReceive() {
        if (mStateReceiver == null) {
            mStateReceiver = new StateReceiver();
            IntentFilter error = new IntentFilter("com.tencent.videotv.play_error");
            registerAppReceiver(mStateReceiver, error);
            IntentFilter start = new IntentFilter("com.tencent.videotv.play_start");
            registerAppReceiver(mStateReceiver, start);
            IntentFilter complete = new IntentFilter("com.tencent.videotv.play_complete");
            registerAppReceiver(mStateReceiver, complete);
            IntentFilter state_change = new IntentFilter("com.tencent.videotv.play_state_change");
            registerAppReceiver(mStateReceiver, state_change);
            IntentFilter play_query_rsp = new IntentFilter("com.tencent.qqlivetv.play_query_rsp");
            registerAppReceiver(mStateReceiver, play_query_rsp);
            IntentFilter voluem_change = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            mContext.registerReceiver(mStateReceiver, voluem_change);
        }
    }
    
    /**
     * Does nothing when no receiver is registered. Setting the field to null lets the next
     * register create a new receiver.
     */
    private void unRegisterPlayStateReceive() {
        if (mStateReceiver != null) {
            mContext.unregisterReceiver(mStateReceiver);
            mStateReceiver = null;
        }
    }
    
    /**
     * True only when the top task's package equals this app's and its top activity class equals
     * the configured player class. It reads mInstance, so getInstance must have run first.
     */
    public static boolean isPlaying(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mInstance.mContext.getPackageName();
        // A name containing a colon keeps only the part before it, so app.pkg:remote becomes
        // app.pkg.
        String[] splitArray = packageName.split(":");
        if (splitArray != null && splitArray.length > 1) {
            packageName = splitArray[0];
        }
        
        String className = getPlayerClassName();
        if (TextUtils.isEmpty(className)) {
            // Without a configured class name, the built-in default player class is used.
            className = "com.lanvenex.video.activity.ProjectionPlayerActivity";
        }
        ProjectionLog.i(TAG, "isPlaying " + className);
        List<ActivityManager.RunningTaskInfo> taskList = am
                .getRunningTasks(1);
        if(taskList.size() > 0){
            ComponentName componentName = taskList.get(0).topActivity;
            String topPackage = componentName.getPackageName();
            ProjectionLog.i(TAG, "topPackage:"+topPackage +" topActivity:"+componentName.getClass());
            return packageName.equals(topPackage) && componentName.getClassName().equals(className);
            
        }
        return false;
    }
    
    /**
     * Reads player_class_name from the extra-info JSON and caches it in a static field. optString
     * gives an empty string for a missing key, so the lookup is tried again on later calls. Bad
     * JSON is printed, and null or empty is returned.
     */
    private static String getPlayerClassName() {
        String extraInfo = PostProtocolManager.getInstance().getExtraInfo();
        if (TextUtils.isEmpty(mPlayerClassName) && !TextUtils.isEmpty(extraInfo)) {
            try {
                JSONObject jobj = new JSONObject(extraInfo);
                mPlayerClassName = jobj.optString("player_class_name");
                ProjectionLog.i(TAG, "getPlayerClassName " + mPlayerClassName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mPlayerClassName;
    }
    
    /**
     * False until connect has created the manager; after that the manager is asked.
     */
    private boolean isAlreadyConnected() {
        if (commandManager != null) {
            return commandManager.connected();
        } else {
            return false;
        }
    }
    
    /**
     * Returns true in every case; the member list size and the always_connect config are read only
     * for the log line. It needs init to have run, because it calls getBingdingList on the member
     * manager.
     */
    private boolean isHoldConnect(){
        Map<?, ?> tvBindPhoneInfoMap = mProjectionMemberManager.getBingdingList();
        String configName = PostProtocolManager.getInstance().getExtraInfo();
        boolean isAlwaysConnectConfig = false;
        if(!TextUtils.isEmpty(configName)) {
            ProjectionLog.i(TAG, "isAlwaysConnect config:" + configName);
            JSONObject jobj;
            try {
                jobj = new JSONObject(configName);
                isAlwaysConnectConfig=  jobj.optBoolean("always_connect");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ProjectionLog.e(TAG, "isAlwaysConnect,tvBindPhoneInfoMap size:"+tvBindPhoneInfoMap.size()+" isAlwaysConnectConfig:"+(isAlwaysConnectConfig));
        // 无论绑定与否都保持长连接
        return true;
    }
    
    /**
     * True when any network reported by getAllNetworkInfo is connected; false when there is no
     * ConnectivityManager or no network list.
     */
    private boolean isNetConnected(){
        ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo[] nInfos = cManager.getAllNetworkInfo();
            if (nInfos != null) {
                for (NetworkInfo networkInfo : nInfos) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
