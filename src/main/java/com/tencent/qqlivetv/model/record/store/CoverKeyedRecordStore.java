/*
 * An in-memory RecordCache keyed by cover id. The map is static, so every instance of this class
 * reads and writes the same records, and clear on any instance empties it for all. Records with a
 * null reference or an empty cover id are ignored on put and remove. Batch operations loop over
 * the single-record methods.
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

public class CoverKeyedRecordStore implements RecordCache {
    /**
     * ConcurrentHashMap rejects null keys and values, which the guards in put and remove keep out.
     */
    private static final Map<String, VideoInfo> records = new ConcurrentHashMap();

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void put(VideoInfo record) {
        // A second record with the same cover id replaces the first, so at most one record is held
        // per cover.
        if (record != null && !TextUtils.isEmpty(record.c_cover_id)) {
            records.put(record.c_cover_id, record);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void putAll(ArrayList<VideoInfo> records2) {
        // A null or empty list is a no-op. Each element gets the same checks as put, so invalid
        // ones are skipped one by one.
        if (records2 != null && !records2.isEmpty()) {
            Iterator<VideoInfo> it = records2.iterator();
            while (it.hasNext()) {
                put(it.next());
            }
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void remove(VideoInfo record) {
        // Removal goes by cover id alone, so any record with that cover id removes the stored one,
        // even if it is a different object.
        if (record != null && !TextUtils.isEmpty(record.c_cover_id)) {
            records.remove(record.c_cover_id);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void removeAll(ArrayList<VideoInfo> records2) {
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
        // A null or empty id returns null without touching the map, and so does an unknown id.
        if (!TextUtils.isEmpty(id)) {
            return records.get(id);
        }
        return null;
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public ArrayList<VideoInfo> getAll() {
        // Returns a new list each call, so changing it does not change the map, though its
        // elements are the stored objects. The order follows the map's iteration and is not fixed.
        Collection<VideoInfo> values = records.values();
        if (values.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(values);
    }
}
