/*
 * Stand-in for the crash SDK's (feedback) callbacks to the app while a crash is handled, in the
 * order CrashReport calls them.
 */
package com.tencent.feedback.eup;

public interface CrashHandleListener {
    void onCrashHandleStart(boolean isNativeCrash);

    String getCrashExtraMessage(boolean isNativeCrash, String crashType, String crashMessage, String crashStack,
            int extraCrashInfo, long remainHeapSize);

    byte[] getCrashExtraData(boolean isNativeCrash, String crashType, String crashMessage, String crashStack,
            int extraCrashInfo, long remainHeapSize);

    boolean onCrashSaving(boolean isNativeCrash, String crashType, String crashMessage, String crashStack,
            int extraCrashInfo, long remainHeapSize, String sdCardLogPath, String logPackageName,
            String currentPackageName);

    boolean onCrashHandleEnd(boolean isNativeCrash);
}
