/*
 * An interface that this tree's copy of volley added beside the served volley 1.2.1's: where
 * VolleyLog sends its lines once the app has set one (VolleyLog.initVolleyLog).
 */
package com.android.volley;

public interface LogListener {
    int d(String tag, String msg);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg);
}
