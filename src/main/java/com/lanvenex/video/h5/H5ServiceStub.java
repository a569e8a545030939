/*
 * Binder stub for the IH5Service AIDL interface that forwards every call unchanged to the
 * H5lClientImpl owned by its H5Service. It adds no logic: arguments and return values pass
 * straight through, and calls from other processes run on Binder threads. Every method reads
 * service.mH5lClientImpl at call time, and H5Service.onCreate sets that field before onBind can
 * create this stub.
 */
package com.lanvenex.video.h5;

import com.tencent.qqlivetv.aidl.IH5Service;

class H5ServiceStub extends IH5Service.Stub {
    /**
     * The service is held rather than its client, so each call uses whatever client the field
     * holds at that moment.
     */
    final H5Service service;

    H5ServiceStub(H5Service service)
    {
        this.service = service;
    }


    @Override
    public void h5PageReport(String pageName, String data)
    {
        // No validation happens at this layer; null strings from the remote side reach the client
        // as null.
        this.service.mH5lClientImpl.h5PageReport(pageName, data);
    }

    @Override
    public void jumpAppPage(int page, String params)
    {
        this.service.mH5lClientImpl.jumpAppPage(page, params);
    }

    @Override
    public void log(String msg)
    {
        this.service.mH5lClientImpl.log(msg);
    }


    @Override
    public void onlogin(String userId, String token, String nick, String face, int type, String extra,
            String session)
    {
        // All seven login values go to the client in the same order they arrive.
        this.service.mH5lClientImpl.onlogin(userId, token, nick, face, type, extra, session);
    }

    @Override
    public void open(String url)
    {
        this.service.mH5lClientImpl.open(url);
    }

    @Override
    public int writePayInfo(String key, int type, String value)
    {
        // The int from the client goes back to the remote caller as-is.
        return this.service.mH5lClientImpl.writePayInfo(key, type, value);
    }

    @Override
    public void startDetail(String params)
    {
        this.service.mH5lClientImpl.startDetail(params);
    }


    @Override
    public void startLiveDetail(String params)
    {
        this.service.mH5lClientImpl.startLiveDetail(params);
    }


    @Override
    public void startPay(int type)
    {
        this.service.mH5lClientImpl.startPay(type);
    }

    @Override
    public void startPlayer(String videoInfo, String extra)
    {
        this.service.mH5lClientImpl.startPlayer(videoInfo, extra);
    }

    @Override
    public void startSportsMatchActivity(String matchId, String competitionId, String type, String extra)
    {
        this.service.mH5lClientImpl.startSportsMatchActivity(matchId, competitionId, type, extra);
    }

    @Override
    public void startBind(int type)
    {
        this.service.mH5lClientImpl.startBind(type);
    }

    @Override
    public void Play(String url)
    {
        // Play(url) and PlayWithoutTips both end up in the client's Play method, the latter
        // through its overload with no arguments.
        this.service.mH5lClientImpl.Play(url);
    }

    @Override
    public void PlayWithoutTips()
    {
        // The AIDL method name differs from the client method it calls; the client's Play() is
        // used here.
        this.service.mH5lClientImpl.Play();
    }

    @Override
    public void Try() {  this.service.mH5lClientImpl.Try(); }


    @Override
    public void onPageLoadError(String url, int errorCode) {
        // The load callbacks pass the URL and numeric codes through without reading them.
        this.service.mH5lClientImpl.onPageLoadError(url, errorCode);
    }

    @Override
    public void onPageLoadSuccess(String url, int actionCode, int errorCode) {
        this.service.mH5lClientImpl.onPageLoadSuccess(url, actionCode, errorCode);
    }

    
    /**
     * 获取登录用户信息
     */
    @Override
    public String getUserInfo() {
        // Whatever string the client builds is returned over Binder unchanged, including null.
        return this.service.mH5lClientImpl.getUserInfo();
    }

    /**
     * 获取APP信息
     */
    @Override
    public String getAppInfo() {
        return this.service.mH5lClientImpl.getAppInfo();
    }

    /**
     * 获取cookie
     */
    @Override
    public String getCommonCookie() {
        return this.service.mH5lClientImpl.getCommonCookie();
    }

    /**
     * 获取QUA
     */
    @Override
    public String getQUA(){
        return this.service.mH5lClientImpl.getQUA();
    }
    
    /**
     * 获取设备信息
     */
    @Override
    public String getDeviceInfo(String key, String type) {
        // key and type keep their order from the remote call.
        return this.service.mH5lClientImpl.getDeviceInfo(key, type);
    }
    
    @Override
    public int getWebkeyFlag() {
        return this.service.mH5lClientImpl.getWebkeyFlag();
    }
    
    @Override
    public String getTvskey(String key) {
        return this.service.mH5lClientImpl.getTvskey(key);
    }
    
    /**
     * 退出
     */
    @Override
    public void logout() {
        this.service.mH5lClientImpl.logout();
    }
    
    /**
     * 通知同步关注列表资源
     */
    @Override
    public void notifySyncFollowList() {
        this.service.mH5lClientImpl.notifySyncFollowList();
    }
    
    /**
     * 获取信息
     * @param key 子key
     */
    @Override
    public String getInfo(String key) {
        return this.service.mH5lClientImpl.getInfo(key);
    }

    /**
     * 设置信息
     */
    @Override
    public void setInfo(String key, String value, String type) {
        // The argument order key, value, type is preserved.
        this.service.mH5lClientImpl.setInfo(key, value ,type);
    }

    /**
     * 上传日志
     */
    @Override
    public String uploadLog(String filename, String logContent) {
        return this.service.mH5lClientImpl.uploadLog(filename, logContent);
    }

    /**
     * 支付结果
     */
    @Override
    public void onPay(String result, int type, int data) {
        // result, type and data reach the client without checks; the int values are not
        // range-checked here.
        this.service.mH5lClientImpl.onPay(result, type, data);
    }
}
