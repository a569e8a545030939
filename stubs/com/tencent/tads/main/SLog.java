/*
 * Stand-in for the ads SDK's log (com.tencent.tads.main.SLog), which is not here: where the SDK's
 * log lines go once the app sets a listener.
 */
package com.tencent.tads.main;

public class SLog {
    private static OnLogListener sListener;

    public interface OnLogListener {
        void d(String tag, String content);

        void e(String tag, String content, Throwable thr);

        void e(String tag, String content);

        void i(String tag, String content);

        void v(String tag, String content);

        void w(String tag, String content);
    }

    public static void setOnLogListener(OnLogListener listener) {
        sListener = listener;
    }
}
