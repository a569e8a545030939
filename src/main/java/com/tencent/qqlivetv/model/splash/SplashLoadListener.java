/*
 * Called by DecodeRunnable, ShowBitmapRunnable and ShowErrorRunnable. The missing-file report
 * comes from the worker thread, while the others come from the caller's handler thread.
 */
package com.tencent.qqlivetv.model.splash;

/**
 * 开屏图片加载结果的回调：0 表示加载成功，1 表示加载失败<br>
 */
public interface SplashLoadListener {
    public void onSplashManagerLoad(int mark);
}
