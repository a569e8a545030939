/*
 * Keeps six independent in-memory caches, one per record type from the jce Database package, each
 * a VipCache whose add, delete and get are forwarded one to one. Adding appends to what is already
 * there rather than replacing it, so a caller that reloads a type has to call its delete method
 * first or the entries appear twice. Getters return fresh copies, and the backing lists let one
 * thread read while another adds or clears.
 */
package com.tencent.qqlivetv.model.vip.cache;

import com.tencent.qqlivetv.model.jce.Database.VipConfig;
import com.tencent.qqlivetv.model.jce.Database.VipGrowInfo;
import com.tencent.qqlivetv.model.jce.Database.VipIconData;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;
import com.tencent.qqlivetv.model.jce.Database.VipTaskInfo;

import java.util.ArrayList;

public class VipCacheManager {
    public static final String TAG = VipCacheManager.class.getSimpleName();

    /**
     * Config records. Like the other five caches, it starts empty, is created with the manager and
     * is never replaced, so only its contents change.
     */
    private VipCache<VipConfig> mVipConfigCache = new VipCache<>();

    private VipCache<VipGrowInfo> mVipGrowInfoCache = new VipCache<>();

    private VipCache<VipIconData> mVipIconDataCache = new VipCache<>();

    private VipCache<VipInfo> mVipInfoCache = new VipCache<>();

    private VipCache<VipShowData> mVipShowDataCache = new VipCache<>();

    private VipCache<VipTaskInfo> mVipTaskInfoCache = new VipCache<>();

    /**
     * Appends the given configs after any already cached. A null list throws a
     * NullPointerException during iteration in VipCache.add.
     */
    public void addVipConfigCache(ArrayList<VipConfig> vipConfigs) {
        mVipConfigCache.add(vipConfigs);
    }

    public void addVipGrowInfoCache(ArrayList<VipGrowInfo> vipGrowInfos) {
        mVipGrowInfoCache.add(vipGrowInfos);
    }

    public void addVipIconDataCache(ArrayList<VipIconData> vipIconDatas) {
        mVipIconDataCache.add(vipIconDatas);
    }

    public void addVipInfoCache(ArrayList<VipInfo> vipInfos) {
        mVipInfoCache.add(vipInfos);
    }

    public void addVipShowDataCache(ArrayList<VipShowData> vipShowDatas) {
        mVipShowDataCache.add(vipShowDatas);
    }

    public void addVipTaskInfoCache(ArrayList<VipTaskInfo> vipTaskInfos) {
        mVipTaskInfoCache.add(vipTaskInfos);
    }

    public void deleteVipConfigCache() {
        mVipConfigCache.delete();
    }

    public void deleteVipGrowInfoCache() {
        mVipGrowInfoCache.delete();
    }

    public void deleteVipIconDataCache() {
        mVipIconDataCache.delete();
    }

    public void deleteVipInfoCache() {
        mVipInfoCache.delete();
    }

    public void deleteVipShowDataCache() {
        mVipShowDataCache.delete();
    }

    public void deleteVipTaskInfoCache() {
        mVipTaskInfoCache.delete();
    }

    /**
     * Returns a copy, so an empty cache gives an empty list, never null.
     */
    public ArrayList<VipConfig> getVipConfigCache() {
        return mVipConfigCache.get();
    }

    public ArrayList<VipGrowInfo> getVipGrowInfoCache() {
        return mVipGrowInfoCache.get();
    }

    public ArrayList<VipIconData> getVipIconDataCache() {
        return mVipIconDataCache.get();
    }

    public ArrayList<VipInfo> getVipInfoCache() {
        return mVipInfoCache.get();
    }

    public ArrayList<VipShowData> getVipShowDataCache() {
        return mVipShowDataCache.get();
    }

    public ArrayList<VipTaskInfo> getVipTaskInfoCache() {
        return mVipTaskInfoCache.get();
    }
}
