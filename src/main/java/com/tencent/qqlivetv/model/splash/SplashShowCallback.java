/*
 * Receives the cover chosen by showSplash on the manager's worker thread, and receives null when
 * no cover is available.
 */
package com.tencent.qqlivetv.model.splash;

import com.tencent.qqlive.core.model.SplashCover;

public interface SplashShowCallback {
    void onCoverReady(SplashCover splashCover);
}
