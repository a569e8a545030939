/*
 * Adapts the ad SDK's splash-ad listener to a SplashADShowImpl set by the caller. Each callback is
 * forwarded unchanged when an implementation is set and ignored when none is. getSplashLogo
 * returns null while none is set, which under the SplashADShowImpl contract leaves the SDK showing
 * its own logo.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.tads.main.IAdUtil.OnSplashAdShowListener;
import com.tencent.tads.main.ISplashAd;

/**
 * 描述：针对开屏广告回调处理的监听器
 */
public class SplashADShowListener implements OnSplashAdShowListener {

    private SplashADShowImpl mSplashADShowImpl= null;

    @Override
    public Bitmap getSplashLogo() {
        if(null != mSplashADShowImpl){
            return mSplashADShowImpl.getSplashLogo();
        }
        return null;
    }

    @Override
    public void onEnd(boolean isAd) {
        if(null != mSplashADShowImpl){
            mSplashADShowImpl.onEnd(isAd);
        }
    }

    @Override
    public void onJump() {
        if(null != mSplashADShowImpl){
            mSplashADShowImpl.onJump();
        }
    }

    @Override
    public void onNonAd() {
        if(null != mSplashADShowImpl){
            mSplashADShowImpl.onNonAd();
        }
    }

    @Override
    public void onStart(View view, ISplashAd iSplashAd) {
        if(null != mSplashADShowImpl){
            mSplashADShowImpl.onStart(view, iSplashAd);
        }
    }

    public void setSplashADShowImpl(SplashADShowImpl splashADShowImpl){
        // The implementation can be replaced or set back to null at any time; callbacks that
        // arrive while it is null are dropped, not queued.
        mSplashADShowImpl = splashADShowImpl;
    }
}
