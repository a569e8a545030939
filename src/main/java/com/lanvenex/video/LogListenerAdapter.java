/*
 * Adapts the Volley LogListener interface to TVCommonLog. Each level's tag and message are passed
 * through, and TVCommonLog's return value is returned.
 */
package com.lanvenex.video;

import com.android.volley.LogListener;
import com.lanvenex.utils.log.TVCommonLog;

public class LogListenerAdapter
    implements LogListener
{

    public LogListenerAdapter()
    {
    }

    public int d(String s, String s1)
    {
        return TVCommonLog.d(s, s1);
    }

    /**
     * The throwable is dropped here and in the i, v and w overloads; only the e overload passes it
     * on to TVCommonLog.
     */
    public int d(String s, String s1, Throwable throwable)
    {
        return TVCommonLog.d(s, s1);
    }

    public int e(String s, String s1)
    {
        return TVCommonLog.e(s, s1);
    }

    public int e(String s, String s1, Throwable throwable)
    {
        return TVCommonLog.e(s, s1, throwable);
    }

    public int i(String s, String s1)
    {
        return TVCommonLog.i(s, s1);
    }

    public int i(String s, String s1, Throwable throwable)
    {
        return TVCommonLog.i(s, s1);
    }

    public int v(String s, String s1)
    {
        return TVCommonLog.v(s, s1);
    }

    public int v(String s, String s1, Throwable throwable)
    {
        return TVCommonLog.v(s, s1);
    }

    public int w(String s, String s1)
    {
        return TVCommonLog.w(s, s1);
    }

    public int w(String s, String s1, Throwable throwable)
    {
        return TVCommonLog.w(s, s1);
    }

    public int w(String s, Throwable throwable)
    {
        // A null throwable logs an empty string. Otherwise the throwable's own message is logged,
        // and getMessage can itself return null.
        String s1;
        if(throwable == null)
            s1 = "";
        else
            s1 = throwable.getMessage();
        return TVCommonLog.w(s, s1);
    }
}
