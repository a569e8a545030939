/*
 * Notification that SplashCoverTask sends from onPostExecute once a non-null cover has been
 * selected.
 */
package com.tencent.qqlivetv.model.splash;

public interface SplashCallback {

    public void onDone();
}
