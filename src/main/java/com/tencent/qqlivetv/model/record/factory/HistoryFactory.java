/*
 * Supplies the viewing-history record kind with a CoverKeyedRecordStore as its RecordCache, a
 * HistoryCloudManager as its syncer and a store2 HistoryStore for direct database access. Nothing
 * is cached here, so each call constructs a fresh instance.
 */
package com.tencent.qqlivetv.model.record.factory;

import com.tencent.qqlivetv.model.record.store.CoverKeyedRecordStore;
import com.tencent.qqlivetv.model.record.cache.RecordCache;
import com.tencent.qqlivetv.model.record.store2.HistoryStore;
import com.tencent.qqlivetv.model.record.cloud.CloudRecordManager;
import com.tencent.qqlivetv.model.record.cloud.HistoryCloudManager;

public final class HistoryFactory implements RecordFactory {

    @Override
    public RecordCache createRecordCache() {
        return new CoverKeyedRecordStore();
    }

    @Override
    public CloudRecordManager createRecordSyncer() {
        return new HistoryCloudManager();
    }

    @Override
    public com.tencent.qqlivetv.model.record.store2.RecordStore createRecordStore() {
        return new HistoryStore();
    }

}
