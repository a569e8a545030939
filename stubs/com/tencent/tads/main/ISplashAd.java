/*
 * Stand-in for the ads SDK's splash ad that OnSplashAdShowListener.onStart hands on; the stand-in
 * SDK has no ads, so none is ever made.
 */
package com.tencent.tads.main;

public interface ISplashAd {
    String getOid();

    String getBannerPath();

    int getBannerTimelife();

    int getTimelife();

    int getOpenSchemeType();

    String getOpenSchemeData();
}
