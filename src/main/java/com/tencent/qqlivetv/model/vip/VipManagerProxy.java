/*
 * Static facade over the VipManager singleton for VIP status, profile data, database loading and
 * HTTP refreshes. Most methods fetch VipManager.getInstance() on each call and forward their
 * arguments, so the proxy holds no state of its own. The three VipNative calls are wrapped so that
 * anything they throw is logged and swallowed. The pay hooks trigger a refresh only while the
 * login is still valid.
 */
package com.tencent.qqlivetv.model.vip;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.account.AccountProxy;

public class VipManagerProxy {
    /**
     * Log tag for getVipInfo and the VipNative error messages.
     */
    private static final String TAG = "VipPorxy";

    /**
     * 判断用户是否VIP
     */
    public static boolean isVip() {
        return VipManager.getInstance().isVip();
    }

    /**
     * vip账号是否过期
     */
    public static boolean isVipExpired() {
        return VipManager.getInstance().isVipExpired();
    }

    public static boolean isVipForType(int bidType) {
        return VipManager.getInstance().isVipForType(bidType);
    }

    public static boolean isVipForVipBid(int vipBid) {
        return VipManager.getInstance().isVipForVipBid(vipBid);
    }

    public static String getVipEndTime(int bidType) {
        return VipManager.getInstance().getVipEndTime(bidType);
    }

    /**
     * 通过type值获取VIP标识
     *
     * @param type
     */
    public static int findBidByType(int type) {
        return VipManager.getInstance().findBidByType(type);
    }

    /**
     * 获取基础VIP标识值
     */
    public static int getBasicBid() {
        return VipManager.getInstance().getBasicBid();
    }

    /**
     * 获取VIP成长体系数据
     */
    public static String getGrowInfoData() {
        return VipManager.getInstance().getGrowInfoData();
    }

    /**
     * 获取一条vip信息
     *
     * @param type
     */
    public static String getVipInfoData(int type) {
        return VipManager.getInstance().getVipInfoData(type);
    }

    /**
     * 获取看点数
     */
    public static int getVcoin() {
        return VipManager.getInstance().getVcoin();
    }

    /**
     * 获取Vip图标
     */
    public static String getVipIcon(){
        return VipManager.getInstance().getVipIcon();
    }

    /**
     * 获取Vip图标数据，与{@link #getVipIcon()}返回相同
     */
    public static String getVipIconData() {
        return VipManager.getInstance().getVipIcon();
    }

    public static String getVipShowItem() {
        return VipManager.getInstance().getVipShowItem();
    }

    public static void getVipInfo() {
        // Reads VipManager's mLastGetVipInfoSuccess field directly, and a request is issued only
        // while it is false, so once it is true this call does nothing.
        boolean bLoadSuccess = VipManager.getInstance().mLastGetVipInfoSuccess;
        if (!bLoadSuccess) {
            TVCommonLog.i(TAG, "getVipInfo.mLastGetVipInfoSuccess is false.");
            VipManager.getInstance().requestVipInfoFromHttp();
        }
    }

    /**
     * 从网络更新VIP信息
     */
    public static void requestVipInfoFromHttp() {
        // Unlike getVipInfo, this requests every time, whatever the earlier result was.
        VipManager.getInstance().requestVipInfoFromHttp();
    }

    /**
     * 从数据库获取VIP配置信息
     */
    public static void loadVipConfigFromDB() {
        VipManager.getInstance().loadVipConfigFromDB();
    }

    /**
     * 从数据库取VIP信息
     */
    public static void loadVipInfoFromDB() {
        VipManager.getInstance().loadVipInfoFromDB();
    }

    public static void loadVipShowDataFromDB() {
        VipManager.getInstance().loadVipShowDataFromDB();
    }

    /**
     * 从数据库加载全部VIP数据
     */
    public static void loadVipDataFromDB() {
        // Runs the six loaders in a fixed order (info, show data, config, grow info, icon data,
        // then task info), each through the proxy method of that name.
        loadVipInfoFromDB();
        loadVipShowDataFromDB();
        loadVipConfigFromDB();
        loadVipGrowInfoFromDB();
        loadVipIconDataFromDB();
        loadVipTaskInfoFromDB();
    }

    /**
     * 从数据库读取VIP成长体系信息
     */
    public static void loadVipGrowInfoFromDB() {
        VipManager.getInstance().loadVipGrowInfoFromDB();
    }

    /**
     * 从数据库读取VIP图标信息
     */
    public static void loadVipIconDataFromDB() {
        VipManager.getInstance().loadVipIconDataFromDB();
    }

    /**
     * 从数据库读取VIP任务信息
     */
    public static void loadVipTaskInfoFromDB() {
        VipManager.getInstance().loadVipTaskInfoFromDB();
    }

    public static void requestVipShowDataFromHttp() {
        VipManager.getInstance().requestVipShowDataFromHttp();
    }

    public static void requestVipIconDataFromHttp() {
        VipManager.getInstance().requestVipIconDataFromHttp();
    }

    /**
     * 请求VIP数据
     */
    public static void reqeustVipDataFromHttp() {
        // This is the same call that onPayVip and onPayVipBid make after their login check, but
        // here it is issued whether or not the user is logged in.
        VipManager.getInstance().reqeustVipDataFromHttp();
    }

    /**
     * 请求VIP看点数据
     */
    public static void requestVipCoinFromHttp() {
        VipManager.getInstance().requestVipCoinFromHttp();
    }

    public static void setPaid(String vipInfo) {
        // Failures from VipNative never reach the caller: an Exception is logged with one prefix,
        // and anything else thrown, such as an Error, falls to the Throwable branch and is logged
        // with another.
        try {
            VipNative.setPaid(vipInfo);
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    public static void setNotPaid(String vipInfo) {
        // Same guard as setPaid: any Throwable is logged and dropped.
        try {
            VipNative.setNotPaid(vipInfo);
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    public static void notifyVipUpdata(String vipInfo) {
        try {
            VipNative.notifyVipUpdata(vipInfo);
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    /**
     * 付款后刷新VIP数据
     */
    public static void onPayVip() {
        if (AccountProxy.isLoginNotExpired()) {//需要验证登录是否过期，未登录立即返回，则该操作无意义。
            VipManager.getInstance().reqeustVipDataFromHttp();
        }
    }

    public static void onPayVipBid(int type) {
        if (AccountProxy.isLoginNotExpired()) {//需要验证登录是否过期，未登录立即返回，则该操作无意义。
            // Writes the entry for type first, with the fixed arguments true, false and an empty
            // string, then asks the server for the full VIP data, so the local entry changes
            // without waiting for the reply.
            VipManager.getInstance().setVipInfoData(type, true, false, "");
            VipManager.getInstance().reqeustVipDataFromHttp();
        }
    }

    /**
     * 请求播放看点开始任务
     */
    public static void requestVipCoinForPlayTaskStart() {
        VipManager.getInstance().requestVipCoinForPlayTaskStart();
    }

    /**
     * 请求播放看点结束任务
     */
    public static void requestVipCoinForPlayTaskEnd() {
        VipManager.getInstance().requestVipCoinForPlayTaskEnd();
    }
}
