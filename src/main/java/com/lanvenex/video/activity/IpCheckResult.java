/*
 * Code and info start as 0 and null and are written only through the setters; the activity passed
 * in is kept in a package-visible field.
 */
package com.lanvenex.video.activity;

import android.app.Activity;

/**
 * The answer of the IP check that a player screen parses: its code (exem) and its info text
 * (exinfo).
 */
public class IpCheckResult {
    final Activity activity;
    private int code;
    private String info;

    public IpCheckResult(Activity parent) {
        activity = parent;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
