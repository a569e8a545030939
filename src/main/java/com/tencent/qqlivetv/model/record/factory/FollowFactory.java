/*
 * Supplies the follow record kind with a CoverRecordStore as its RecordCache, a FollowCloudManager
 * as its syncer and a store2 FollowStore for direct database access. Every call returns a new
 * object; no instance is kept or shared by the factory itself.
 */
package com.tencent.qqlivetv.model.record.factory;

import com.tencent.qqlivetv.model.record.store.CoverRecordStore;
import com.tencent.qqlivetv.model.record.cache.RecordCache;
import com.tencent.qqlivetv.model.record.store2.FollowStore;
import com.tencent.qqlivetv.model.record.cloud.CloudRecordManager;
import com.tencent.qqlivetv.model.record.cloud.FollowCloudManager;

public final class FollowFactory implements RecordFactory {
    @Override
    public RecordCache createRecordCache() {
        return new CoverRecordStore();
    }

    @Override
    public CloudRecordManager createRecordSyncer() {
        return new FollowCloudManager();
    }

    @Override
    public com.tencent.qqlivetv.model.record.store2.RecordStore createRecordStore() {
        return new FollowStore();
    }
}
