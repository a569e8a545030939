package com.tencent.qqlive.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain mutable holder with no behavior: one page's render times (RenderTimeUtil). cacheList
 * starts as an empty list rather than null.
 */
class SystemStats {
    public String url;
    public String label;
    /** API 名称 */
    public String name;
    /** 返回的字节数 */
    public long bytes;
    /** 耗时 */
    public long duration;
    public long startTime;
    public List<Integer> cacheList = new ArrayList<>();
    public String pageId;
    public String channelId;
    public String sessionId;
    public String cache = "";
    /** Start, then the time of each stage after it (ms) */
    public long t0;
    public long t1;
    public long t2;
    public long t3;
    public long t4;
    public long t5;

    public long peak;// 峰值
    /** 总量 */
    public long total;
    /** 采样的总个数 */
    public int sampleCount;
    public long maxValue; // 最大值

    public SystemStats() {}
}
