/*
 * Posted to the caller's handler by DecodeRunnable when decoding returned null; reports failure
 * code 1 to the manager's load listener, if one is set.
 */
package com.tencent.qqlivetv.model.splash;

class ShowErrorRunnable implements Runnable {
    final DecodeRunnable decodeTask;
    ShowErrorRunnable(final DecodeRunnable decodeTask) {
        this.decodeTask = decodeTask;
    }
    @Override
    public void run() {
        if (decodeTask.manager.loadListener != null) {
            decodeTask.manager.loadListener.onSplashManagerLoad(1);//加载图片失败状态
        }
    }
}
