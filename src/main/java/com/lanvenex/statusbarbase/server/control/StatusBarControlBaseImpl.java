/*
 * Forwards the status bar control calls to one StatusBarViewManager, which init creates and
 * release drops. The constructors write debug and jar flags into static StatusBarConfig fields.
 * Every call other than init, release and setConfig checks the manager first. Before init, after
 * release, or after a failed init, those calls do nothing, and focusStatusBar returns false.
 * setConfig does not touch the manager and only passes app details to AppUtils2.
 */
package com.lanvenex.statusbarbase.server.control;

import android.content.Context;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.AppUtils2;
import com.lanvenex.statusbarbase.util.StatusBarConfig;
import com.lanvenex.statusbarbase.view.StatusBarViewManager;

/**
 * 作用:  statusBar的控制器
 * 说明:  
 * 1、可能被其他模块调用,但凡其他模块需要对statusBar的进行控制的API都在次添加接口
 * 2、注意线程安全
 */
public class StatusBarControlBaseImpl implements StatusBarControlInf {
    /**
     * Null until init succeeds and again after release. The null checks in each method rely on
     * this.
     */
    StatusBarViewManager viewManager = null;
    
    /**
     * 在此必须初始化全局变量
     */
    public StatusBarControlBaseImpl() {
        // Equivalent to the two-argument constructor with both flags false.
        this.initGlobal(false, false);
    }
    
    public StatusBarControlBaseImpl(boolean useJar, boolean debugMode) {
        this.initGlobal(useJar, debugMode);
    }
    
    /**
     * These are static fields, so each new instance overwrites the flags for every other instance
     * and any other reader of StatusBarConfig.
     */
    private void initGlobal(boolean useJar, boolean debugMode) {
        StatusBarConfig.useJar = useJar;
        StatusBarConfig.debugMode = debugMode;
    }
    
    /**
     * 根据context判断显示信息
     */
    @Override
    public boolean focusStatusBar(String id, String focusicon) {
        if (this.viewManager != null) {
            return this.viewManager.focusStatusBar(id, focusicon);
        }
        // Reached only when init has not run, has failed, or release has already run.
        return false;
    }
    
    /**
     * 隐藏焦点图标和广告
     */
    @Override
    public void hideAdvertisement(String id) {
        if (this.viewManager != null) {
            this.viewManager.onAdExpired(id);
        }
    }
    
    /**
     * 去掉指定statusbar上面的图标
     */
    @Override
    public void hideStatusBar(String id, String icon) {
        if (this.viewManager != null) {
            this.viewManager.hideStatusBarForPackage(id, icon);
        }
    }
    
    /**
     * 初始化statusbar控制逻辑
     * @param context
     */
    @Override
    public void init(Context context) {
        try {
            // If the constructor throws, the assignment is skipped and the field keeps its old
            // value. That is null on a first call, so the later calls quietly do nothing.
            viewManager = new StatusBarViewManager(context);
        } catch (Exception e) {
            e.printStackTrace();
            StatusBarLog.e("StatusBarControlBaseImpl", "init fail.e:" + e.toString());
        }
    }
    
    /**
     * 释放statusbar控制逻辑
     */
    @Override
    public void release() {
        if (this.viewManager != null) {
            this.viewManager.release();
            // Cleared so later calls are no-ops until init builds a new manager.
            this.viewManager = null;
        }
    }
    
    /**
     * 配置资源context,userId等信息
     *  参数说明:
     * 1、param1:  productId
     * 2、param2:  buildType
     * 3、param3:  region
     * 4、param4:  channel
     * 5、param5:  guidString
     * 6、param6:  app的名字
     */
    @Override
    public void setConfig(String param1, int param2, String param3, String param4, String param5,
            String param6) {
        // The arguments are reordered: param5 and param6 go fourth and fifth, and param4 goes
        // last.
        AppUtils2.setAppInfo(param1, param2, param3, param5, param6, param4);
    }
    
    /**
     * 显示广告
     * 参数说明：
     * 1、param1:packageName
     * 2、param2:adurl
     * 3、param3:duration
     */
    @Override
    public void showAdvertisement(String param1, String param2, int param3) {
        if (this.viewManager != null) {
            this.viewManager.showAdvertisement(param1, param2, param3);
        }
    }
    
    /**
     * 控制显示statusBar
     * 参数说明:
     * 1、id:  包的名字，不在statusbar支持包名单里面则使用通用配置文件
     * 2、param: 显示参数
     */
    @Override
    public void showStatusBar(String id, String param) {
        if (this.viewManager != null) {
            this.viewManager.showForPackage(id, param);
        }
    }
    
    /**
     * 显示statusbar指定参数
     * 1、id:包名字
     * 2、param:参数1&参数2&参数3&参数4&参数5
     */
    @Override
    public void showStatusParams(String id, String param) {
        if (this.viewManager != null) {
            this.viewManager.showStatusParams(id, param);
        }
    }
    
    /**
     * 改变context
     */
    @Override
    public void switchContext(Context context) {
        if (this.viewManager != null) {
            this.viewManager.switchContext(context);
        }
    }
    
    /**
     * 更新账号信息
     * 参数说明：
     * 1、packageName
     * 2、param:账号信息的json字符串
     */
    @Override
    public void updateUserInfo(String id, String param) {
        if (this.viewManager != null) {
            this.viewManager.updateUserInfo(id, param);
        }
    }
    
    /**
     * 更新Vcoin值
     */
    @Override
    public void updateVcoin(String id, int vcoin) {
        if (this.viewManager != null) {
            this.viewManager.updateVcoin(id, vcoin);
        }
    }
    
}
