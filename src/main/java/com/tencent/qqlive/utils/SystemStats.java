package com.tencent.qqlive.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain mutable holder with no behavior. values starts as an empty list rather than null.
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
    public List<Integer> values = new ArrayList<>();

    public long peak;// 峰值
    /** 总量 */
    public long total;
    /** 采样的总个数 */
    public int sampleCount;
    public long maxValue; // 最大值

    public SystemStats() {}
}
