package com.tencent.httpdns;

/**
 * 日志回调，可传递 httpdns 已经部分 linux 的日志
 */
public interface LogCallback {
    /**
     * @param level 级别
     * priority    A constant with one of the following values:
     *              {@link android.util.Log#VERBOSE}, {@link android.util.Log#DEBUG},
     *              {@link android.util.Log#INFO}, {@link android.util.Log#WARN},
     *              {@link android.util.Log#ERROR}, {@link android.util.Log#ASSERT},
     * @param tag   日志 TAG
     * @param log   日志信息
     */
    void log(int level, String tag, String log);
}
