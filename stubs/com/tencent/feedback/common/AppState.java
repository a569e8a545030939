/*
 * Stand-in for the crash SDK's (feedback) app state: whether the app is in the foreground and
 * which screen it shows, as SessionTracker tells it; CrashReport adds it to a crash's message.
 */
package com.tencent.feedback.common;

public final class AppState {
    private static final AppState INSTANCE = new AppState();
    private volatile boolean mForeground;
    private volatile String mCurrentState = "unknown";

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
        mForeground = foreground;
    }

    public void setCurrentState(String state) {
        mCurrentState = state;
    }

    public String getCurrentState() {
        return mCurrentState;
    }
}
