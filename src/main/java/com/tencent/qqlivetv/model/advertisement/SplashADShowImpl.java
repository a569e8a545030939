package com.tencent.qqlivetv.model.advertisement;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.tads.main.ISplashAd;

/**
 * 描述：开屏广告展示回调
 */
public  interface SplashADShowImpl{

    /**
     * 获取广告相关的logo，业务方可以替换广告sdk自带的logo
     * @return  返回空的情况下 广告sdk默认展示自己的logo图片
     */
    Bitmap getSplashLogo();

    /**
     * 开屏广告结束
     */
    void onEnd(boolean isAd);

    /**
     *开屏广告展示
     */
    void onStart(View rootView, ISplashAd ad);

    /**
     * 无开屏的情况下 通知
     */
    void onNonAd();

    /**
     * 从广告页面跳转
     */
    void onJump();

}
