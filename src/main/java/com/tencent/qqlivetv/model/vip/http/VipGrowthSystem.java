/*
 * Plain holder grouping the three results of one growth-system parse: the VipConfig with coin
 * counters, the task list and the reward list. Setters store the given references directly. Each
 * field stays null until its setter runs, and VipGrowRequest.parse sets all three before returning
 * the holder.
 */
package com.tencent.qqlivetv.model.vip.http;

import com.tencent.qqlivetv.model.jce.Database.VipConfig;
import com.tencent.qqlivetv.model.jce.Database.VipGrowInfo;
import com.tencent.qqlivetv.model.jce.Database.VipTaskInfo;

import java.util.ArrayList;

public class VipGrowthSystem {
    private VipConfig mVipConfig;
    private ArrayList<VipTaskInfo> mVipTaskInfos;
    private ArrayList<VipGrowInfo> mVipGrowInfos;

    public VipConfig getVipConfig() {
        return mVipConfig;
    }

    public void setVipConfig(VipConfig vipConfig) {
        this.mVipConfig = vipConfig;
    }

    public ArrayList<VipTaskInfo> getVipTaskInfos() {
        return mVipTaskInfos;
    }

    public void setVipTaskInfos(ArrayList<VipTaskInfo> vipTaskInfos) {
        this.mVipTaskInfos = vipTaskInfos;
    }

    public ArrayList<VipGrowInfo> getVipGrowInfos() {
        return mVipGrowInfos;
    }

    public void setVipGrowInfos(ArrayList<VipGrowInfo> vipGrowInfos) {
        this.mVipGrowInfos = vipGrowInfos;
    }
}
