/*
 * Declares three static native methods that take one string each; their bodies are in native code.
 */
package com.tencent.qqlivetv.model.vip;

/**
 * The engine's side of the VIP state: VipManagerProxy tells it which cover was paid and that the
 * VIP data changed.
 */
public class VipNative {
    public static native void setPaid(String vipInfo);

    public static native void setNotPaid(String vipInfo);

    public static native void notifyVipUpdata(String vipInfo);
}
