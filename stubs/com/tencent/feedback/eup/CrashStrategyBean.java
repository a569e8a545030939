/*
 * Stand-in for the crash SDK's (feedback) crash settings: where crash records are stored.
 */
package com.tencent.feedback.eup;

public class CrashStrategyBean {
    private boolean mStoreCrashSdcard;
    private String mStoreDirectoryPath;

    public void setMerged(boolean merged) {
    }

    public void setStoreCrashSdcard(boolean store) {
        mStoreCrashSdcard = store;
    }

    public boolean isStoreCrashSdcard() {
        return mStoreCrashSdcard;
    }

    public void setCrashSdcardMaxSize(int maxSize) {
    }

    public void setStoreDirectoryPath(String path) {
        mStoreDirectoryPath = path;
    }

    public String getStoreDirectoryPath() {
        return mStoreDirectoryPath;
    }
}
