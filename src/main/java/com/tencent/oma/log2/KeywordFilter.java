/*
 * Drops entries that lack a level, tag or message, or whose tag and message both miss the set
 * keyword; Logger.writeToFile discards an entry when filter returns true.
 */
package com.tencent.oma.log2;

import android.text.TextUtils;

/**
 * 关键字日志过滤器
 */
public final class KeywordFilter extends LogFilter2 {
    private KeywordFilter() {
        throw new AssertionError();
    }

    private String keyword = null;

    public KeywordFilter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final boolean filter(LogLevel level, String tag, String message) {
        if (level == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return true;
        }
        // An empty or null keyword lets every complete entry through.
        if (!TextUtils.isEmpty(keyword)) {
            if (!tag.contains(keyword) && !message.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
