/*
 * Holds the app's exit-dialog data in one eagerly created instance and coordinates how it is
 * filled. initExitDialogData records the start time, registers the history-delete receiver once,
 * and starts HistoryRecordTask, which collects up to five watch-history entries into historyCids
 * and historyNum and posts the request whose reply goes to mTVExitDialogDataResp. mExitDialogData
 * is guarded by lock: readers call lockAndGetExitDialogData and must then call
 * unlockExitDialogData. loadExitDialogDataFromCache reads the saved copy from
 * tv_exit_diaolg_datas.json in the cache directory.
 */
package com.tencent.qqlivetv.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.detail.ExitDialogRequest;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogData;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class TVExitDialogHelper {
    static String TAG;
    private static TVExitDialogHelper mTVExitDialogHelper;
    /**
     * Static flag read and written without locking; loadExitDialogDataFromNetwork sets it before
     * starting its thread and HistoryDeleteTask clears it.
     */
    static boolean isInited;
    /**
     * In seconds, compared with the cached data's time in seconds; 86400 is one day.
     */
    private static long TIME_CACHE_SPAN = 86400;
    /**
     * Cover ids joined by |, written by worker threads in HistoryRecordTask and HistoryDeleteTask
     * without the lock and read through getRequestCids.
     */
    StringBuilder historyCids;
    /**
     * Number of entries in historyCids, also used as the first-entry flag when joining.
     */
    int historyNum;
    private boolean isRegisterReceiver;
    /**
     * Guards mExitDialogData only; historyCids and historyNum are not covered by it.
     */
    Lock lock = new ReentrantLock();
    /**
     * Milliseconds recorded by initExitDialogData; stays 0 until then, which getAppUsingTime
     * reports as "0".
     */
    private long mAppStartTime;
    ExitDialogData mExitDialogData;
    public BroadcastReceiver mExitDialogWatchHistoryChangedReceiver;
    AppResponseHandler<ExitDialogData> mTVExitDialogDataResp;

    static {
        TAG = "TVExitDialogHelper";
        mTVExitDialogHelper = new TVExitDialogHelper();
        isInited = false;
    }

    private TVExitDialogHelper() {
        historyNum = 0;
        historyCids = new StringBuilder();
        isRegisterReceiver = false;
        mExitDialogWatchHistoryChangedReceiver = new HistoryDeleteReceiver(this);
        mTVExitDialogDataResp = new ExitDialogResponseHandler(this);
    }

    public static TVExitDialogHelper getInstance() {
        return mTVExitDialogHelper;
    }

    public static boolean getIsInited() {
        return isInited;
    }

    /**
     * Parses the cached file under the lock; a JSONException from parsing is printed and leaves
     * mExitDialogData as it was, since the assignment never happens.
     */
    final void loadExitDialogDataFromCache() {
        ExitDialogRequest request = new ExitDialogRequest("", false);
        try {
            lock.lock();
            TVCommonLog.d(TAG, "hsh. mExitDialogData lock ");
            mExitDialogData = request.parseResponse(JsonFileUtils.readFile(QQLiveTV.getInstance().getCacheDir().getAbsolutePath() + File.separator + "tv_exit_diaolg_datas.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
            TVCommonLog.d(TAG, "hsh. mExitDialogData unlock ");
        }
        if (mExitDialogData == null) {
            TVCommonLog.d(TAG, "hsh. read exitdialog data from file failed.");
        } else if (System.currentTimeMillis() / 1000 - Long.valueOf(mExitDialogData.getTime()).longValue() > TIME_CACHE_SPAN) {
            lock.lock();
            TVCommonLog.d(TAG, "hsh. mExitDialogData lock ");
            mExitDialogData.setmDataType(0);
            lock.unlock();
            TVCommonLog.d(TAG, "hsh. mExitDialogData unlock ");
        }
    }

    /**
     * Milliseconds since initExitDialogData, as a decimal string.
     */
    public String getAppUsingTime() {
        if (mAppStartTime == 0) {
            return "0";
        }
        return String.valueOf(System.currentTimeMillis() - mAppStartTime);
    }

    public String getRequestCids() {
        return historyCids.toString();
    }

    public String getRequestNum() {
        return this.historyNum + "";
    }

    /**
     * Calling this again resets the start time, but registers the receiver only once and starts a
     * load only while isInited is false.
     */
    public void initExitDialogData() {
        this.mAppStartTime = System.currentTimeMillis();
        IntentFilter msgIntentFilter = new IntentFilter();
        msgIntentFilter.addAction("com.tv.history.del.tolauncher");
        if (!isRegisterReceiver) {
            QQLiveTV.getContext().registerReceiver(this.mExitDialogWatchHistoryChangedReceiver, msgIntentFilter);
            isRegisterReceiver = true;
        }
        loadExitDialogDataFromNetwork(true);
    }

    /**
     * Only the first call in the process starts the history task, and the first after a history
     * delete (HistoryDeleteTask clears isInited); other calls do nothing.
     */
    public void loadExitDialogDataFromNetwork(boolean needRecords) {
        if (!isInited) {
            isInited = true;
            TVCommonLog.d(TAG, "hsh. loadExitDialogDataFromNetwork");
            new Thread(new HistoryRecordTask(this, needRecords, new StringBuilder("play_record="))).start();
        }
    }

    /**
     * Returns with the lock held, even when the data is null; each call must be followed by
     * unlockExitDialogData on the same thread, since a ReentrantLock can only be released by its
     * owner.
     */
    public ExitDialogData lockAndGetExitDialogData() {
        this.lock.lock();
        TVCommonLog.i(TAG, "hsh. mExitDialogData lock ");
        return this.mExitDialogData;
    }

    public void unlockExitDialogData() {
        this.lock.unlock();
        TVCommonLog.i(TAG, "hsh. mExitDialogData unlock ");
    }

    /**
     * Unregisters only while registered, so repeated calls do nothing after the first;
     * initExitDialogData can register the receiver again later.
     */
    public void unregisterReceiver() {
        if (isRegisterReceiver) {
            QQLiveTV.getContext().unregisterReceiver(this.mExitDialogWatchHistoryChangedReceiver);
            isRegisterReceiver = false;
        }
    }
}
