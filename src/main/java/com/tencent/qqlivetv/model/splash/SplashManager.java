/*
 * Singleton that drives the splash flow and owns the state its helper classes share.
 * downloadSplash requests the cover list, which CoverResponseHandler turns into a
 * SplashUpdateTask. showSplash, or the blocking fetchSplash, selects a cover through
 * SplashCoverTask. setSplashImage then decodes that cover's file on the private worker thread and
 * reports the outcome through loadListener. The package-private fields are read and written by
 * DecodeRunnable, FetchRunnable, ShowBitmapRunnable and CoverResponseHandler.
 */
package com.tencent.qqlivetv.model.splash;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.detail.SplashCoverRequest;
import com.tencent.qqlive.core.model.SplashCover;
import com.tencent.qqlivetv.GlobalManager;

import java.util.concurrent.ExecutionException;

public class SplashManager {
    private static SplashManager instance = null;
    private final String tag = "SPLASH";
    SplashUpdateTask downloadTask = null;
    SplashCoverTask coverTask = null;
    /**
     * Decoded image handed from DecodeRunnable to ShowBitmapRunnable; cleared by recycleBitmap
     * after display.
     */
    Bitmap splashBitmap = null;
    SplashLoadListener loadListener;
    /**
     * Handler for the single worker thread, so decoding and showSplash's cover selection run one
     * after another on it.
     */
    public Handler workHandler = null;
    public HandlerThread workThread = null;

    private SplashManager() {
        // Clears any previous worker before creating the one thread this instance keeps.
        release();
        workThread = new HandlerThread("QQLiveSplashManagerThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    public static SplashManager getInstance() {
        // The instance and its worker thread are created on the first call.
        if (instance == null)
            instance = new SplashManager();
        return instance;
    }

    private void release() {
        if (workHandler != null) {
            workHandler = null;
        }
        if (workThread != null) {
            // quit stops the looper, dropping any runnables still queued.
            workThread.quit();
            workThread = null;
        }
    }


    public SplashCover fetchSplash() {

        TVCommonLog.i(tag, "showSplash.begin.fetchSplash");

        coverTask = new SplashCoverTask();
        coverTask.execute();
        try {
            // get blocks the calling thread until selection finishes; interruption or a failure
            // inside the task is logged and yields null.
            SplashCover cover = coverTask.get();
            if (cover != null) {
                TVCommonLog.i(tag, "[SplashManager fetchSplash] show Splash successful");
                return cover;
            } else
                TVCommonLog.i(tag, "showSplash.end.fetchSplash");
        } catch (InterruptedException e) {
            TVCommonLog.e(tag, "exception_reason：【get splash cover in main thread InterruptedException】" + e.toString());
        } catch (ExecutionException e) {
            TVCommonLog.e(tag, "exception_reason：【get splash cover in main thread ExecutionException】" + e.toString());
        }
        return null;
    }

    public void downloadSplash() {
        //请求开屏封面列表
        SplashCoverRequest request = new SplashCoverRequest();
        request.setRequestMode(3);
        try {
            // Any exception while getting the engine or sending the request is caught and logged,
            // and no response handler runs.
            GlobalManager.getInstance().getAppEngine().get(request,
                    new CoverResponseHandler(SplashManager.this));
        } catch (Exception e) {
            TVCommonLog.e(tag,
                    "[SplashManager downLoadSplash] AppEngine not init: "
                            + e.getMessage());
        }
    }

    public void setSplashImage(final SplashCover cover, final ImageView imageView, final Handler handler) {
        // A null cover or handler, or a missing worker, drops the request with no listener call; a
        // null imageView is accepted and only logged later.
        if (cover != null && workHandler != null && handler != null) {
            workHandler.post(new DecodeRunnable(this, cover, handler, imageView));
        }
    }

    public void setLoadListener(SplashLoadListener listener) {
        // Only one listener is held; setting a new one replaces the old one.
        loadListener = listener;
    }

    public void showSplash(SplashShowCallback callback) {
        TVCommonLog.i(tag, "showSplash");
        // The callback is never invoked if the worker is missing.
        if (workHandler != null) {
            workHandler.post(new FetchRunnable(this, callback));
        }
    }

    public void recycleBitmap() {
        // Only the reference is cleared; Bitmap.recycle is not called, so a view showing the
        // bitmap is unaffected.
        if (splashBitmap != null) {
            splashBitmap = null;
        }
    }
}
