package com.tencent.qqlivetv.model.record.factory;

import com.tencent.qqlivetv.model.record.cache.RecordCache;
import com.tencent.qqlivetv.model.record.cloud.CloudRecordManager;

/**
 * 一个工厂对应一个业务
 */
public interface RecordFactory {
    /**
     * 缓存类
     */
    public RecordCache createRecordCache();

    /**
     * 云同步类
     */
    public CloudRecordManager createRecordSyncer();

    /**
     * 数据库访问类，没有缓存
     */
    public com.tencent.qqlivetv.model.record.store2.RecordStore createRecordStore ();
}
