package com.lanvenex.statusbarbase.server.control;

import android.content.Context;

/**
 * statusbar的控制类
 */
public interface StatusBarControlInf {
    
    /**
     * 根据context判断显示焦点图标，非搜索app,显示
     * 
     * @param packageName
     * @param focusicon　-- 对应：search或者viptab
     */
    public boolean focusStatusBar(String packageName, String focusicon);
    
    /**
     * 隐藏当前statusbar的广告，会自我判断更新广告显示
     * @param packageName
     */
    public void hideAdvertisement(String packageName);
    
    /**
     * 去掉指定的图标
     * @param packageName
     * @param hideicon
     */
    public void hideStatusBar(String packageName, String hideicon);
    
    /**
     * 初始化微控制类数据逻辑
     */
    public void init(Context context);
    
    /**
     * 释放微控制类数据逻辑
     */
    public void release();
    
    /**
     *   配置相关属性
         param1:  productId
         param2:  buildType
         param3:  region
         param4:  channel
         param5:  guidString
         param6:  app的名字
     */
    public void setConfig(String param1, int param2, String param3, String param4, String param5,
            String param6);
    
    /**
     * @param packageName
     * @param adurl
     * @param duration
     */
    public void showAdvertisement(String packageName, String adurl, int duration);
    
    /**
     * 显示某些个statusbar的图标
     * 1、package
     * 2、params
     * @param packageName
     * @param param
     */
    public void showStatusBar(String packageName, String param);
    
    /**
     * 显示statusbar指定参数
     * 1、package
     * 2、params
     * @param packageName
     * @param param
     */
    public void showStatusParams(String packageName, String param);
    
    /**
     * 切换context
     * 
     * @param context
     */
    public void switchContext(Context context);
    
    /**
     * 更新用户信息
     * @param packageName
     * @param json
     */
    public void updateUserInfo(String packageName, String json);
    
    /**
     * 只具体更新vcoin就行
     * @param packageName
     * @param vcoin
     */
    public void updateVcoin(String packageName, int vcoin);
}
