/*
 * Supplies the child-history record kind with its three collaborators: a VidRecordStore as the
 * RecordCache, a ChildHistoryCloudManager as the syncer, and a store2 ChildHistoryStore for direct
 * database access. Each call builds a new object, so a caller that needs one shared instance must
 * keep the first result.
 */
package com.tencent.qqlivetv.model.record.factory;

import com.tencent.qqlivetv.model.record.cache.RecordCache;
import com.tencent.qqlivetv.model.record.store.VidRecordStore;
import com.tencent.qqlivetv.model.record.store2.ChildHistoryStore;
import com.tencent.qqlivetv.model.record.cloud.ChildHistoryCloudManager;
import com.tencent.qqlivetv.model.record.cloud.CloudRecordManager;

public final class ChildHistoryFactory implements RecordFactory {
    @Override
    public RecordCache createRecordCache() {
        return new VidRecordStore();
    }

    @Override
    public CloudRecordManager createRecordSyncer() {
        return new ChildHistoryCloudManager();
    }

    @Override
    public com.tencent.qqlivetv.model.record.store2.RecordStore createRecordStore() {
        return new ChildHistoryStore();
    }
}
