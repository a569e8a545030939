/*
 * Stand-in for the ads SDK's log, which hands each line on to the app's listener.
 */
package com.tencent.tads.main;

public final class SLog {
    private static volatile OnLogListener sListener;

    public static void setOnLogListener(OnLogListener listener) {
        sListener = listener;
    }

    public static void i(String tag, String content) {
        OnLogListener listener = sListener;
        if (listener != null) {
            listener.i(tag, content);
        }
    }

    /** The app's log, at each level. */
    public interface OnLogListener {
        void v(String tag, String content);

        void d(String tag, String content);

        void i(String tag, String content);

        void w(String tag, String content);

        void e(String tag, String content);

        void e(String tag, String content, Throwable thr);
    }
}
