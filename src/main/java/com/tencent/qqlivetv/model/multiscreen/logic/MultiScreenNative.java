/*
 * Bridges Java and the MultiScreenServer native library. The native methods pass commands and
 * playback results down to the library, and the public on* methods, called from native code,
 * forward their arguments unchanged to the OnMultiScreenListener given at construction. The native
 * library is loaded once, when the class is initialised, before any instance exists.
 */
package com.tencent.qqlivetv.model.multiscreen.logic;

public class MultiScreenNative
{
    static {
        // Both Exception and Error (including UnsatisfiedLinkError) are caught and printed, so the
        // class still loads without the libraries; any native method called after that throws
        // UnsatisfiedLinkError.
        try{
            System.loadLibrary("pilog");
            System.loadLibrary("MultiScreenServer");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only in the constructor and never null, so the callbacks below call it without checks.
     */
    private OnMultiScreenListener mOnMultiScreenListener;

    public MultiScreenNative(OnMultiScreenListener l) {
        // A null listener is rejected at once instead of causing a NullPointerException later,
        // inside a callback coming from native code.
        if (l == null) {
            throw new IllegalStateException("onMultiScreenListener CAN NOT be NULL!!!");
        }
        mOnMultiScreenListener = l;
    }

    //开始服务
    public native int startServer(MultiScreenConfig config, String devicelimit);

    //停止服务
    public native int killServer();

    //打开播放成功
    public native int openSucceed(int requestID, String vid, String[] proxy, String signature, int duration, int videotype, long position);

    //打开播放失败
    public native int openFailed(int requestID, int errNo, int errType);

    //上报播放信息--位置   时差
    public native int onSynInfo(int requestID, long position, long rt, long random, int duration, String signature);

    //停止播放
    public native int onStopPlay(int requestID, int type, long endtime);

    //切换清晰度成功
    public native int onSwitchDefSucceed(int requestID, long position, int duration, int videotype, String[] proxy, String signature, String vid);

    //切换剧集成功
    public native int onSwitchEpiseSucceed(int requestID, long position, int duration, int videotype, String[] proxy, String signature, String vid, String playID);

    //快进快退移动端切换版权影片成功
    public native int onCtrlSwitchDef(int protocolVersion, String userAgent, String clientID, String authkey, String vid, long starttime);

    //剧集切换移动端切换版权影片成功
    public native int onCtrlSwitchEpiso(int protocolVersion, String userAgent, String clientID, String authkey, String vid, long starttime, int nExtype, String imei);

    //执行版本相关方法
    public static native void getCallbackMethods();

    //设置设备信息
    public native int setDeviceInfo(String deviceName, String manufacturer, String model, String vendor, String macAddr, String ipAddr, String uuid, String serversign, int appListDispType, int isCanDelSearchDev, int versionCode, int isReboot);
    //上报接收到的action消息
    public native int sendExtraAction(int type, byte[] action);

    //上报播放完成
    public native int onPlayComplete(int requestID);

    //上报播放失败
    public native int onPlayFailed(int requestID, int errno, int errType);

    //同意播放请求
    public native int acceptPlayRequest(int requestID);

    //拒绝播放请求，通知投屏端
    public native int rejectPlayRequest(int requestID, int resultCode);

    //获取core版本
    public native String getCoreVersion();

    //修改设备名称
    public native void updateDeviceName(String name);

    //Callback from MultiScreenServer.so
    //连接失败
    public void onConnectFailed(int inreason, int outreason) {
        mOnMultiScreenListener.onConnectFailed(inreason, outreason);
    }

    //设备连接
    public void onDeviceAccept(int clientType) {
        mOnMultiScreenListener.onDeviceAccept(clientType);
    }

    //收到播放请求
    public void onPlayRequest(int requestID, int clientType, String vid, String playID, String vopenkey, String proxy, long starttime) {
        // The native callback name onPlayRequest maps to the listener's onReceivePlayReq, with the
        // same argument order.
        mOnMultiScreenListener.onReceivePlayReq(requestID, clientType, vid, playID, vopenkey, proxy, starttime);
    }

    //播放暂停/恢复
    public void onPauseOrResume(int requestID, boolean toPause) {
        mOnMultiScreenListener.onPauseOrResume(requestID, toPause);
    }

    //快进快退
    public void onSeek(int requestID, int duration, long time) {
        mOnMultiScreenListener.onSeek(requestID, duration, time);
    }

    //切换清晰度
    public void onSwitchDefinition(int requestID, String newFormat) {
        mOnMultiScreenListener.onSwitchDefinition(requestID, newFormat);
    }

    //音量调节
    public void onSpeakerVolume(int requestID, int isPluse, int vol) {
        mOnMultiScreenListener.onSpeakerVolume(requestID, isPluse, vol);
    }

    //设置亮度
    public void onScreenBrightness(int requestID, int isPluse, int bri) {
        mOnMultiScreenListener.onScreenBrightness(requestID, isPluse, bri);
    }

    //播放停止
    public void onEndPlay(int requestID) {
        mOnMultiScreenListener.onEndPlay(requestID);
    }

    //接收扩展消息
    public void onReceiveActionEx(int type, byte[] action, int actionLen) {
        mOnMultiScreenListener.onReceiveActionEx(type, action, actionLen);
    }
}
