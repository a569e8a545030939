/*
 * Stand-in for the crash SDK (feedback), which can't be had here: catches the app's uncaught
 * exceptions, takes the app through its CrashHandleListener (start, extra message, saving, end),
 * writes the crash record into the strategy's store directory when asked to, then hands the crash
 * on to the handler that was there before. Records are not uploaded; native crashes are not caught.
 * Starting it also starts the tree's SessionTracker, which keeps AppState.
 */
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import com.tencent.feedback.common.AppState;
import com.tencent.feedback.proguard.SessionTracker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile String sUserId;

    public static void setLogAble(boolean enable, boolean detail) {
    }

    public static void setUserId(Context context, String userId) {
        sUserId = userId;
    }

    public static void setDeviceId(Context context, String deviceId) {
    }

    public static void setProductVersion(Context context, String version) {
    }

    /** Records are not uploaded, so the crash server is not called. */
    public static void setServerUrl(String url) {
    }

    /** The upload listener is not called, as nothing is uploaded. */
    public static void initCrashReport(Context context, final CrashHandleListener listener, Object uploadListener,
            boolean enable, final CrashStrategyBean strategy) {
        final Context app = context.getApplicationContext();
        SessionTracker.getInstance().register(app);
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                handle(app, listener, strategy, e);
                if (before != null) {
                    before.uncaughtException(thread, e);
                }
            }
        });
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean enable) {
    }

    static void handle(Context app, CrashHandleListener listener, CrashStrategyBean strategy, Throwable e) {
        String type = e.getClass().getName();
        String message = String.valueOf(e.getMessage());
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        long heap = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
        String extra = null;
        if (listener != null) {
            listener.onCrashHandleStart(false);
            extra = listener.getCrashExtraMessage(false, type, message, stack.toString(), 0, heap);
        }
        String record = null;
        if (strategy != null && strategy.isStoreCrashSdcard() && strategy.getStoreDirectoryPath() != null) {
            File dir = new File(strategy.getStoreDirectoryPath());
            File file = new File(dir, "crash_" + System.currentTimeMillis() + ".txt");
            dir.mkdirs();
            try (Writer out = new FileWriter(file)) {
                out.write("user: " + sUserId + "\nscreen: " + AppState.getInstance().getCurrentState()
                        + "\nextra: " + extra + "\n" + stack);
                record = file.getAbsolutePath();
            } catch (IOException io) {
                Log.e(TAG, "crash record: " + io);
            }
        }
        if (listener != null) {
            listener.onCrashSaving(false, type, message, stack.toString(), 0, heap, record,
                    app.getPackageName(), app.getPackageName());
            listener.onCrashHandleEnd(false);
        }
    }
}
