/*
 * Defines numeric plugin ids, mutable on/off flags, and per-plugin sampling settings that a static
 * block builds once into mSampleConfigs. ReportedStatus reads maxReportNum from that map to cap
 * reports, so both need entries for the same ids. Ids with no entry, such as PLUGIN_DURATION, make
 * get return null.
 */
package com.tencent.magnifiersdk;

import android.util.SparseArray;

public class Config {
	
	public static final int PLUGIN_DROPFRAME = 1;
	public static final int PLUGIN_DURATION = 2;
	public static final int PLUGIN_SLOWFUNCTION = 3;
	public static final int PLUGIN_FPS = 4;
	public static final int PLUGIN_BOOTDURATION = 5;
	public static final int PLUGIN_IO = 6;
	public static final int PLUGIN_MEMORY = 7;
	public static final int PLUGIN_TRAFFIC = 8;
	public static final int PLUGIN_CEILING = 9;
	public static final int PLUGIN_CONFIG = 10;
	public static final int PLUGIN_LARGEPIC = 11;
	/**
	 * The ids skip 12 and 13, jumping from 11 to 14.
	 */
	public static final int PLUGIN_DB = 14;
	/**
	 * The RUN_ flags are not final, so any code can switch a feature off at runtime.
	 */
	public static boolean RUN_DROPFRAME = true;
	public static boolean RUN_DURATION = true;
	public static boolean RUN_LEAKINSPECTOR = true;
	public static boolean RUN_IOSDK = true;
	public static boolean RUN_DBSDK = true;
	public static boolean RUN_FPSCALCULATOR = true;
	/**
	 * 用于控制采样类型
	 */
	public static final SparseArray<SamplingConfig> mSampleConfigs = new SparseArray<Config.SamplingConfig>(5);
	static {
		// dropframe
		mSampleConfigs.put(PLUGIN_DROPFRAME, new SamplingConfig(0.001f, 100, 100, 0.1f, 6));
		// fps
		mSampleConfigs.put(PLUGIN_FPS, new SamplingConfig(0.001f, 100, 10, 0.01f, 0));
		// IO
		mSampleConfigs.put(PLUGIN_IO, new SamplingConfig(0.001f, 100, 10, 0.1f, 6));
		// Memory
		mSampleConfigs.put(PLUGIN_MEMORY, new SamplingConfig(0.001f, 100, 10, 0.1f, 6));
		// db
		mSampleConfigs.put(PLUGIN_DB, new SamplingConfig(0.001f, 100, 10, 0.1f, 6));
	}
	/**
	 * Holds one plugin's sampling values in public mutable fields, so a change made through the
	 * shared map entry is seen by every reader.
	 */
	public static class SamplingConfig {
		/**
		 * The arguments map in order to userSampleRatio, threshold, maxReportNum, eventSampleRatio
		 * and maxStackDepth. For example, dropframe (0.001f, 100, 100, 0.1f, 6) allows 100 reports
		 * at stack depth 6, while fps allows 10 reports at depth 0.
		 */
		SamplingConfig(float userRatio, int threshold, int maxReportNum,
				float eventSampleRatio, int maxStackDep) {
			this.userSampleRatio = userRatio;
			this.threshold = threshold;
			this.maxReportNum = maxReportNum;
			this.eventSampleRatio = eventSampleRatio;
			this.maxStackDepth = maxStackDep;
		}

		/**
		 * 该插件命中采样的概率
		 */
		public float userSampleRatio = 0.001f;
		/**
		 * 该插件质量指标的阈值
		 */
		public int threshold = 100;
		/**
		 * 单个插件的单次一生命周期内最大的上报次数
		 */
		public int maxReportNum = 10;
		/**
		 * 根据线上采集，每种插件对应采类一次性能状态的概率
		 */
		public float eventSampleRatio = 0.1f;
		/**
		 * 上报统计堆栈的深度
		 */
		public int maxStackDepth = 0;
	}
}
