/*
 * Limits how many reports each plugin type may send while this class stays loaded. canReport
 * compares a per-type count in mRecord with maxReportNum from Config.mSampleConfigs. Only
 * addReportedCount raises that count; canReport never does.
 */
package com.tencent.magnifiersdk;

import android.util.SparseArray;

/**
 * 上报频率控制
 */
public class ReportedStatus {
	public static class CurrentRecord {
		public long mLastTimestamp = 0; // 最近上报时间
		public int mReportedCount = 0; // 已上报的数量
		public boolean mCanReport = true;

		CurrentRecord(long timestamp, int count) {
			this.mLastTimestamp = timestamp;
			this.mReportedCount = count;
		}
	}

	public static SparseArray<CurrentRecord> mRecord = new SparseArray<CurrentRecord>(
			5);
	static {
		mRecord.put(Config.PLUGIN_DROPFRAME, new CurrentRecord(0, 0));
		mRecord.put(Config.PLUGIN_FPS, new CurrentRecord(0, 0));
		mRecord.put(Config.PLUGIN_IO, new CurrentRecord(0, 0));
		mRecord.put(Config.PLUGIN_MEMORY, new CurrentRecord(0, 0));
		mRecord.put(Config.PLUGIN_DB, new CurrentRecord(0, 0));
	}

	/**
	 * 是否可以上报
	 */
	public static boolean canReport(int type) {
		// Only the five ids seeded above have a record, so any other type gets null here and the
		// next line throws NullPointerException.
		CurrentRecord record = mRecord.get(type);
		if (!record.mCanReport) {
			return false;
		}
		Config.SamplingConfig samplingConfig = Config.mSampleConfigs.get(type);
		if (record.mReportedCount < samplingConfig.maxReportNum) {
			return true;
		} else {
			// This switches the type off for good, because nothing here sets the flag back. For
			// IO, once the count reaches 10, every later call returns false at the check above.
			record.mCanReport = false;
			return false;
		}
	}

	public static void addReportedCount(int type) {
		CurrentRecord record = mRecord.get(type);
		// This does not check the limit, so the count can rise past maxReportNum.
		record.mReportedCount++;
	}

}
