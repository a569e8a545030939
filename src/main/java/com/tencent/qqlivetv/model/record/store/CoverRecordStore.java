/*
 * An in-memory RecordCache keyed by cover id. Its static map is separate from the one in
 * CoverKeyedRecordStore but shared by every instance of this class, so a clear through one
 * instance is seen by all. Null records and records with an empty cover id are skipped. Batch put
 * and remove call the single-record methods for each element.
 */
package com.tencent.qqlivetv.model.record.store;

import android.text.TextUtils;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.cache.RecordCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoverRecordStore implements RecordCache {
    /**
     * ConcurrentHashMap does not allow null keys or values, which the guards below keep out.
     */
    private static final Map<String, VideoInfo> records = new ConcurrentHashMap();

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void put(VideoInfo record) {
        // A later record with the same cover id overwrites the earlier one.
        if (record != null && !TextUtils.isEmpty(record.c_cover_id)) {
            records.put(record.c_cover_id, record);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void putAll(ArrayList<VideoInfo> records2) {
        // A null or empty list does nothing; otherwise each element goes through put and its
        // checks.
        if (records2 != null && !records2.isEmpty()) {
            Iterator<VideoInfo> it = records2.iterator();
            while (it.hasNext()) {
                put(it.next());
            }
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void remove(VideoInfo record) {
        // Matching is by cover id only, not by object identity.
        if (record != null && !TextUtils.isEmpty(record.c_cover_id)) {
            records.remove(record.c_cover_id);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void removeAll(ArrayList<VideoInfo> records2) {
        // A null or empty list does nothing, and invalid elements are skipped one by one.
        if (records2 != null && !records2.isEmpty()) {
            Iterator<VideoInfo> it = records2.iterator();
            while (it.hasNext()) {
                remove(it.next());
            }
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void clear() {
        records.clear();
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public VideoInfo getRecord(String id) {
        // A null or empty id returns null without a map lookup, and so does an id that is not
        // present.
        if (!TextUtils.isEmpty(id)) {
            return records.get(id);
        }
        return null;
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public ArrayList<VideoInfo> getAll() {
        // A fresh list is built on each call, so callers may change it without affecting the
        // store. Element order follows the map and is not fixed.
        Collection<VideoInfo> values = records.values();
        if (values.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(values);
    }
}
