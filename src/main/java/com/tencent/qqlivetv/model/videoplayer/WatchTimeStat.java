/*
 * Tracks how long a playback view is watched and reports task-progress events through
 * TasksDataDeliver. startWatchTimeStat starts a HandlerThread and posts WatchTimeCheckTask every
 * checkInterval. Each tick calls sendVideoWatchedStat, and every tickThreshold ticks
 * checkWatchTimeOneDay adds the pending minutes to a per-day total kept in SharedPreferences,
 * starting a new day when the date changes. sendWatchTimeStatTask then reports each whole-hour
 * milestone from one to eight at most once per day, saving a sent flag for each hour. The static
 * prefs and editor are created lazily by checkWatchTimeSaveFile, which first runs at a flush.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvovio.chusercenter.taskmonitor.tool.TasksDataDeliver;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class WatchTimeStat {
	private static final String TAG = "QQVODWatchTimeStatCH";

	/**
	 * 上报数据的类
	 */
	private static TasksDataDeliver dataDeliver;
	/**
	 * Set in the constructor only when an app context exists; otherwise null is passed in every
	 * report.
	 */
	private String packageName;
	/**
	 * App version and version code joined by a dot, sent with every report.
	 */
	private String versionName;
	/**
	 * 播放器
	 */
	QQVODView videoView;
	/**
	 * 时间tick计数器，每次tick加1
	 */
	int tickCount = 0;
	/**
	 * 时间tick间隔，1分钟
	 */
	public static int checkInterval = 60 * 1000;
	
	/**
	 * 时间tick阈值，达到阈值，check一次
	 */
	public static int tickThreshold = 10;
	
	/**
	 * timeAdd上报计数器
	 */
	int pendingTimeAdds = 0;
	
	/**
	 * 观看时长上报计数器
	 */
	int pendingWatchMinutes = 0;
	
	/**
	 * 用于执行check的线程
	 */
	private HandlerThread handlerThread;

	/**
	 * Bound to handlerThread's looper, and every posting of the tick goes through it. Null means
	 * ticking has stopped.
	 */
	Handler handler;

	/**
	 * Created on the first getInstance call; every caller then shares this one object.
	 */
	private static WatchTimeStat instance = null;
	
	/**
	 * Makes a second start a no-op and makes stop do nothing unless a session was started. It also
	 * gates notifyWatchTimeStatChangeVid.
	 */
	boolean isStating = false;

	/**
	 * 每隔一段时间执行一次统计检查
	 */
	Runnable checkRunnable;
	
	/**
	 * One shared editor is reused for every write, and each change is committed immediately.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Null until checkWatchTimeSaveFile runs. Until then resetWatchTimeFile and every hour send
	 * return early.
	 */
	private static SharedPreferences prefs;

	/**
	 * 单次播放上报标志，三次回调之后上报
	 */
	private boolean watchedStatSent = false;

	/**
	 * 当前日期
	 */
	private String statDate = "";
	
	/**
	 * 今天的收视时长，分钟为单位
	 */
	private int watchMinute = 0;
	
	/**
	 * 是否上报了一个小时收视时长
	 */
	private boolean hourStat1Sent = false;
	
	/**
	 * 是否上报了二个小时收视时长
	 */
	private boolean hourStat2Sent = false;
	
	/**
	 * 是否上报了三个小时收视时长
	 */
	private boolean hourStat3Sent = false;
	
	/**
	 * 是否上报了四个小时收视时长
	 */
	private boolean hourStat4Sent = false;
	
	/**
	 * 是否上报了五个小时收视时长
	 */
	private boolean hourStat5Sent = false;
	
	/**
	 * 是否上报了六个小时收视时长
	 */
	private boolean hourStat6Sent = false;
	
	/**
	 * 是否上报了七个小时收视时长
	 */
	private boolean hourStat7Sent = false;
	
	/**
	 * 是否上报了八个小时收视时长
	 */
	private boolean hourStat8Sent = false;
	
	/**
	 * 当前vid的tick计数
	 */
	private int videoPlayCount = 0;

	/**
	 * 私有构造函数
	 */
	private WatchTimeStat() {
		// The task is created once and reused for every posting, so removeCallbacks can find it by
		// identity.
		checkRunnable = new WatchTimeCheckTask(this);

		// Without an app context, packageName, versionName and dataDeliver stay null, and each
		// send then skips its delivery because dataDeliver is null.
		if (QQLiveApplication.getAppContext() != null) {
			packageName = QQLiveApplication.getAppContext().getPackageName();
			versionName = Cocos2dxHelper.getAppVersion() + "." + Cocos2dxHelper.getAppVersionCode();

			// dataDeliver is static, so it is created only if no deliverer exists yet.
			if (null == dataDeliver) {
				dataDeliver = new TasksDataDeliver(QQLiveApplication.getAppContext());
			}
		}
	}

	public static WatchTimeStat getInstance() {
		if (instance == null) {
			instance = new WatchTimeStat();
		}
		return instance;
	}
	
	/**
	 * 新增观看时长上报
	 * @param count - 新增的观看分钟数
	 */
	void sendTimeAdd(int count) {
		// Any Throwable from delivery is logged and dropped. The report is not retried, and the
		// caller still clears its pending count afterwards.
		try {
			if (null != dataDeliver) {
				dataDeliver.deliverTasksSchedule("time-add", count, packageName, versionName, null, null, null);
				TVCommonLog.i(TAG, "### send one time add stat ok, oper_code:time-add, accomplish:" + count + ", apk_name:" + packageName + ", version_code:" + versionName);
			}    
		}
		catch (Throwable e) {
			TVCommonLog.e(TAG, "### send one time add stat err.");
		}
	}

	/**
	 * 重置日期，收视时长信息
	 * @param nowDate - 当前日期
	 */
	private void resetWatchTimeFile(String nowDate, int watchMin) {
		TVCommonLog.i(TAG, "### resetWatchTimeFile nowDate:" + nowDate + ", watchMin:" + watchMin);
		
		// Without storage nothing is reset, not even the in-memory fields.
		if (prefs == null || editor == null) {
			return;
		}

		TVCommonLog.i(TAG, "### reset watch time file");

        // Starts a new day: stores the date, seeds the total with the minutes just flushed rather
        // than zero, and clears all eight hour flags.
        editor.putString("statTime", nowDate);
        editor.putInt("watchMinute", watchMin);
        editor.putBoolean("isSendHourStat1", false);
        editor.putBoolean("isSendHourStat2", false);
        editor.putBoolean("isSendHourStat3", false);
        editor.putBoolean("isSendHourStat4", false);
        editor.putBoolean("isSendHourStat5", false);
        editor.putBoolean("isSendHourStat6", false);
        editor.putBoolean("isSendHourStat7", false);
        editor.putBoolean("isSendHourStat8", false);
        editor.commit();

        // The in-memory copies are updated to match what was committed, so the
        // sendWatchTimeStatTask that follows sees the new day's values.
        statDate = nowDate;
        watchMinute = watchMin;

		hourStat1Sent = false;
		hourStat2Sent = false;
		hourStat3Sent = false;
		hourStat4Sent = false;
		hourStat5Sent = false;
		hourStat6Sent = false;
		hourStat7Sent = false;
		hourStat8Sent = false;
	}

	private void startWatchTimeCheckThread() {
		TVCommonLog.i(TAG, "### enter startWatchTimeCheckThread.");
		// Each piece is created only if it is missing, so repeated calls reuse the same thread and
		// handler.
		if (null == handlerThread) {
			handlerThread = new HandlerThread("QQVODView watch time check Thread");
		}
		
		// The thread must be running before getLooper below, which returns null for a thread that
		// is not alive.
		if (!handlerThread.isAlive()) {
			TVCommonLog.i(TAG, "### start check watch time check task.");
			handlerThread.start();
		}
		
		if (null == handler) {
			handler = new Handler(handlerThread.getLooper());
		}
	}
	
	/**
	 * 检查日期变化、每天累计上报
	 */
	final void checkWatchTimeOneDay(int watchMin) {
		TVCommonLog.i(TAG, "### checkWatchTimeOneDayTask watchMin:" + watchMin);
		
		// Makes sure prefs and editor exist and that the file holds a date. On the first run the
		// file is written with today's date and zero minutes.
		checkWatchTimeSaveFile();
		// With no app context there is no storage, so nothing is recorded for this flush.
		if (prefs == null) {
			return;
		}
		
		// All state is reloaded from storage on each flush, so the saved file, not the fields,
		// decides what has been counted and sent.
		statDate = prefs.getString("statTime", "");
		watchMinute = prefs.getInt("watchMinute", 0);
		
		hourStat1Sent = prefs.getBoolean("isSendHourStat1", false);
		hourStat2Sent = prefs.getBoolean("isSendHourStat2", false);
		hourStat3Sent = prefs.getBoolean("isSendHourStat3", false);
		hourStat4Sent = prefs.getBoolean("isSendHourStat4", false);
		hourStat5Sent = prefs.getBoolean("isSendHourStat5", false);
		hourStat6Sent = prefs.getBoolean("isSendHourStat6", false);
		hourStat7Sent = prefs.getBoolean("isSendHourStat7", false);
		hourStat8Sent = prefs.getBoolean("isSendHourStat8", false);

		TVCommonLog.i(TAG, "### printWatchTimeFile statTime:" + statDate + ", watchMinute:" + watchMinute);
		TVCommonLog.i(TAG, "### printWatchTimeFile isSendHourStat1:" + hourStat1Sent + ", isSendHourStat2:" + hourStat2Sent);
		TVCommonLog.i(TAG, "### printWatchTimeFile isSendHourStat3:" + hourStat3Sent + ", isSendHourStat4:" + hourStat4Sent);
		TVCommonLog.i(TAG, "### printWatchTimeFile isSendHourStat5:" + hourStat5Sent + ", isSendHourStat6:" + hourStat6Sent);
		TVCommonLog.i(TAG, "### printWatchTimeFile isSendHourStat7:" + hourStat7Sent + ", isSendHourStat8:" + hourStat8Sent);

		// The date is compared as yyyy-MM-dd text in the device's default time zone. A stored date
		// that differs, such as at the first flush after midnight, starts a new day seeded with
		// watchMin.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!TextUtils.isEmpty(today) && !today.equalsIgnoreCase(statDate)) {
			resetWatchTimeFile(today, watchMin);
		}
		else {
			// Same day: the flushed minutes are added. For example, 55 stored plus 10 flushed
			// gives 65, which sendWatchTimeStatTask maps to hour 1.
			watchMinute += watchMin;
			
			if (prefs != null && editor != null) {
				editor.putInt("watchMinute", watchMinute);
	            editor.commit();
			}
		}
		
		// The milestones are checked on both branches, after the total is updated.
		sendWatchTimeStatTask();
	}

	private void stopWatchTimeCheckThread() {
		TVCommonLog.i(TAG, "### enter stopWatchTimeCheckThread.");
		
		try {
			if (null != handler) {
				// Removing the queued tick stops it from running again. Setting handler to null
				// also stops a tick that is already running from reposting, because it checks
				// handler for null.
				handler.removeCallbacks(checkRunnable);
				handler = null;
			}
			
			if (null != handlerThread) {
				TVCommonLog.i(TAG, "### stop watch time check task.");
				// The thread and its looper are discarded here and built again on the next start.
				handlerThread.quit();
				handlerThread = null;
			}
		}
		catch (Exception e) {
			TVCommonLog.e(TAG, e.getMessage());
		}
		catch (Throwable e) {
			TVCommonLog.e(TAG, e.getMessage());
		}
	}

	private void checkWatchTimeSaveFile() {
		TVCommonLog.i(TAG, "### checkWatchTimeSaveFile.");
		if (QQLiveApplication.getAppContext() != null) {
			if (prefs == null) {
				// The static prefs and editor are opened once and then kept for every later call.
				prefs = QQLiveApplication.getAppContext().getSharedPreferences("watchtime_stat_preferences", Context.MODE_PRIVATE);
			}

			if (editor == null && prefs != null) {
				editor = prefs.edit();
			}
			
			if (prefs != null && editor != null) {
				// A missing statTime marks a fresh file. Today's date, zero minutes and cleared
				// hour flags are written before the caller reads them.
				if (!prefs.contains("statTime")) {
					TVCommonLog.i(TAG, "### create watchtime_stat_preferences.");
					String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			        editor.putString("statTime", today);
			        editor.putInt("watchMinute", 0);
			        editor.putBoolean("isSendHourStat1", false);
			        editor.putBoolean("isSendHourStat2", false);
			        editor.putBoolean("isSendHourStat3", false);
			        editor.putBoolean("isSendHourStat4", false);
			        editor.putBoolean("isSendHourStat5", false);
			        editor.putBoolean("isSendHourStat6", false);
			        editor.putBoolean("isSendHourStat7", false);
			        editor.putBoolean("isSendHourStat8", false);
			        
			        editor.commit();
				}
			}
		}
	}

	private void sendHourStat1() {
    	// Skipped when there is no storage, so a milestone is sent only when its flag can also be
    	// saved.
    	if (prefs == null || editor == null) {
			return;
		}
		
		// The flag limits this report to once per day; resetWatchTimeFile clears it.
		if (!hourStat1Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0002", 1, packageName, versionName, null, null, null);
        		TVCommonLog.i(TAG, "### send SendHourStat1 ok, oper_code:txsp0002, accomplish:1, apk_name:" + packageName + ", version_code:" + versionName);
        		
    			// The flag is set only after delivery returns. If delivery throws, it stays false
    			// and the next flush tries again.
    			hourStat1Sent = true;
    			editor.putBoolean("isSendHourStat1", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat1 err.");
    		}
		}
	}
	
	/**
	 * Second-hour milestone, with accomplish value 2; it follows the same storage check,
	 * once-per-day flag and retry-on-throw rule as sendHourStat1.
	 */
	private void sendHourStat2() {
    	if (prefs == null || editor == null) {
			return;
		}
		
		if (!hourStat2Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0003", 2, this.packageName, this.versionName, null, null, null);
        		TVCommonLog.i(TAG, "### send SendHourStat2 ok, oper_code:txsp0003, accomplish:2, apk_name:" + packageName + ", version_code:" + versionName);
        		
    			hourStat2Sent = true;
    			editor.putBoolean("isSendHourStat2", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat2 err.");
    		}
		}
	}
	
	/**
	 * Third-hour milestone, with accomplish value 3; it follows the same flag and retry rules as
	 * sendHourStat1.
	 */
	private void sendHourStat3() {
    	if (prefs == null || editor == null) {
			return;
		}
		
		if (!hourStat3Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0004", 3, packageName, versionName, null, null, null);
        		TVCommonLog.i(TAG, "### send SendHourStat3 ok, oper_code:txsp0004, accomplish:3, apk_name:" + this.packageName + ", version_code:" + versionName);
        		
    			hourStat3Sent = true;
    			editor.putBoolean("isSendHourStat3", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat3 err.");
    		}
		}
	}
	
	/**
	 * Fourth-hour milestone, with accomplish value 4; it follows the same flag and retry rules as
	 * sendHourStat1.
	 */
	private void sendHourStat4() {
    	if (prefs == null || editor == null) {
			return;
		}
		
		if (!hourStat4Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0005", 4, packageName, versionName, null, null, null);
        		TVCommonLog.i(TAG, "### SendHourStat4 ok, oper_code:txsp0005, accomplish:4, apk_name:" + packageName + ", version_code:" + versionName);
        		
    			hourStat4Sent = true;
    			editor.putBoolean("isSendHourStat4", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat4 err.");
    		}
		}
	}
	
	/**
	 * Fifth-hour milestone, with accomplish value 5; it follows the same flag and retry rules as
	 * sendHourStat1.
	 */
	private void sendHourStat5() {
    	if (prefs == null || editor == null) {
			return;
		}
		
		if (!hourStat5Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0006", 5, packageName, versionName, null, null, null);
        		TVCommonLog.i(TAG, "### SendHourStat5 ok, oper_code:txsp0006, accomplish:5, apk_name:" + packageName + ", version_code:" + versionName);
        		
    			hourStat5Sent = true;
    			editor.putBoolean("isSendHourStat5", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat5 err.");
    		}
		}
	}
	
	/**
	 * Sixth-hour milestone, with accomplish value 6; it follows the same flag and retry rules as
	 * sendHourStat1.
	 */
	private void sendHourStat6() {
    	if (prefs == null || editor == null) {
			return;
		}
		
		if (!hourStat6Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0007", 6, packageName, versionName, null, null, null);
        		TVCommonLog.i(TAG, "### SendHourStat6 ok, oper_code:txsp0007, accomplish:6, apk_name:" + packageName + ", version_code:" + versionName);
        		
    			hourStat6Sent = true;
    			editor.putBoolean("isSendHourStat6", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat6 err.");
    		}
		}
	}
	
	/**
	 * Seventh-hour milestone, with accomplish value 7; it follows the same flag and retry rules as
	 * sendHourStat1.
	 */
	private void sendHourStat7() {
    	if (prefs == null || editor == null) {
			return;
		}
		
		if (!hourStat7Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0008", 7, packageName, versionName, null, null, null);
        		TVCommonLog.i(TAG, "### SendHourStat7 ok, oper_code:txsp0008, accomplish:7, apk_name:" + packageName + ", version_code:" + versionName);
        		
        		hourStat7Sent = true;
    			editor.putBoolean("isSendHourStat7", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat7 err.");
    		}
		}
	}
	
	/**
	 * Eighth-hour milestone, with accomplish value 8; it follows the same flag and retry rules as
	 * sendHourStat1.
	 */
	private void sendHourStat8() {
    	if (prefs == null || editor == null) {
			return;
		}
		
		if (!hourStat8Sent) {
    		try {
				if (null == dataDeliver) {
    				return;
    			}
        		dataDeliver.deliverTasksSchedule("txsp0009", 8, packageName, versionName, null, null, null);
        		TVCommonLog.i(TAG, "### SendHourStat8 ok, oper_code:txsp0009, accomplish:8, apk_name:" + packageName + ", version_code:" + versionName);
        		
    			hourStat8Sent = true;
    			editor.putBoolean("isSendHourStat8", true);
    			editor.commit();
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### SendHourStat8 err.");
    		}
		}
	}
	
	private void sendWatchTimeStatTask() {
		// Whole hours come from integer division: 119 minutes gives 1 and 120 gives 2. Under 60
		// minutes gives 0, and then only a log line is written.
		int watchHour = watchMinute / 60;
		TVCommonLog.i(TAG, "### sendWatchTimeStatTask mWatchMinute:" + watchMinute + ", watchHour:" + watchHour);
		
		// Each case sends every milestone up to that hour. Milestones missed by an earlier failed
		// delivery or a large jump in the total are caught up, while the flags stop repeats.
		switch (watchHour) {
		case 1:
			sendHourStat1();
			break;
		case 2:
			sendHourStat1();
			sendHourStat2();
			break;
		case 3:
			sendHourStat1();
			sendHourStat2();
			sendHourStat3();
			break;
		case 4:
			sendHourStat1();
			sendHourStat2();
			sendHourStat3();
			sendHourStat4();
			break;
		case 5:
			sendHourStat1();
			sendHourStat2();
			sendHourStat3();
			sendHourStat4();
			sendHourStat5();
			break;
		case 6:
			sendHourStat1();
			sendHourStat2();
			sendHourStat3();
			sendHourStat4();
			sendHourStat5();
			sendHourStat6();
			break;
		case 7:
			sendHourStat1();
			sendHourStat2();
			sendHourStat3();
			sendHourStat4();
			sendHourStat5();
			sendHourStat6();
			sendHourStat7();
			break;
		case 8:
			sendHourStat1();
			sendHourStat2();
			sendHourStat3();
			sendHourStat4();
			sendHourStat5();
			sendHourStat6();
			sendHourStat7();
			sendHourStat8();
			break;
		default:
			TVCommonLog.i(TAG, "### sendWatchTimeStatTask watch hour:" + watchHour);
			break;
		}
		
		// Past eight hours the switch only logs, so this block sends all eight milestones, each
		// still at most once per day.
		if (watchHour > 8) {
			TVCommonLog.i(TAG, "### watch hour > 8 chek send task again.");
			sendHourStat1();
			sendHourStat2();
			sendHourStat3();
			sendHourStat4();
			sendHourStat5();
			sendHourStat6();
			sendHourStat7();
			sendHourStat8();
		}
	}

	/**
	 * 计数加一，满三次之后上报一次观看
	 */
	final void sendVideoWatchedStat() {
		// Counts ticks since the last vid change, whether or not the view is playing.
		videoPlayCount++;

		// Sent once per video after the third tick, which is about three minutes with the default
		// interval. watchedStatSent is set before delivery, so a delivery that throws is not
		// retried for this vid.
		if (videoPlayCount >= 3 && !watchedStatSent) {
			watchedStatSent = true;
    		try {
    			if (null != dataDeliver) {
    				dataDeliver.deliverTasksSchedule("txsp0001", 1, packageName, versionName, null, null, null);
    				TVCommonLog.i(TAG, "### send one video watched stat ok, oper_code:txsp0001, accomplish:1, apk_name:" + packageName + ", version_code:" + versionName);
    			}    
    		}
    		catch (Throwable e) {
    			TVCommonLog.e(TAG, "### send one video watched stat err.");
    		}
		}
	}

	/**
	 * 停止设备日活跃和收视时长统计
	 */
	public void stopWatchTimeStat() {
		TVCommonLog.i(TAG, "### stopWatchTimeStat mIsStatingWatchTime:" + this.isStating);
		// Returning early when no session is running makes repeated stops harmless.
		if (!this.isStating) {
			return;
		}

		stopWatchTimeCheckThread();

		isStating = false;
	}

	/**
	 * 开启设备日活跃和收视时长统计
	 */
	public void startWatchTimeStat(QQVODView videoView) {		
		TVCommonLog.i(TAG, "### startWatchTimeStat mIsStatingWatchTime:" + this.isStating);
		// A null view or an already running session is ignored, so only one tick loop runs at a
		// time.
		if (videoView == null || this.isStating) {
			return;
		}

		this.videoView = videoView;
		
		startWatchTimeCheckThread();

		if (null != handler) {
			// The first tick fires one interval after start, not immediately.
			handler.postDelayed(checkRunnable, checkInterval);
		}

		// isStating must be set before notifyWatchTimeStatChangeVid, which returns early while it
		// is false.
		this.isStating = true;

		notifyWatchTimeStatChangeVid(videoView.getVid());
		
		// Only pendingTimeAdds is cleared here. tickCount and pendingWatchMinutes carry over from
		// any earlier session.
		this.pendingTimeAdds = 0;
	}

	/**
	 * vid变化，通知重新统计连续播放
	 * @param vid
	 */
	public void notifyWatchTimeStatChangeVid(String vid) {
		TVCommonLog.i(TAG, "### notifyWatchTimeStatChangeVid mIsStatingWatchTime:" + this.isStating + ", new vid:" + vid);
		// Ignored while no session is running.
		if (!this.isStating) {
			return;
		}
		
		// Restarts the three-tick watched count so the new video can also be reported once.
		this.watchedStatSent = false;
		this.videoPlayCount = 0;
	}
}
