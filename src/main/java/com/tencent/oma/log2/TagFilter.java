/*
 * Keeps only entries whose tag equals the configured tag exactly; with an empty configured tag
 * every entry passes.
 */
package com.tencent.oma.log2;

import android.text.TextUtils;

/**
 * TAG日志过滤器
 */
public final class TagFilter extends LogFilter2 {

    private TagFilter() {
        throw new AssertionError();
    }

    private String tag = null;

    public TagFilter(String tag) {
        this.tag = tag;
    }

    @Override
    public final boolean filter(LogLevel level, String tag, String message) {
        if (TextUtils.isEmpty(this.tag)) {
            return false;
        }
        // The comparison is case-sensitive, and an entry with a null tag is dropped.
        if (this.tag.equals(tag)) {
            return false;
        }
        return true;
    }

}
