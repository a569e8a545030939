package com.lanvenex.video.aidl;

import android.os.IInterface;

/**
 * 升级过程的回调接口
 */
public interface UpgradeCallback extends IInterface {

    void onStart();

    void onMessage(String message);

    /**
     * The only method here whose value goes back to the caller in the reply.
     */
    int getProgress();

    void onResult(int result);

    void onFinish();
}
