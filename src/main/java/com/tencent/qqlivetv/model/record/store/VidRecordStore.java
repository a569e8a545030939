/*
 * An in-memory RecordCache keyed by the video id joined to the record's datetime. The map is
 * static and shared by every instance of this class. The same video at different datetimes
 * therefore gives separate entries, and getRecord must be given that joined key rather than the
 * plain video id. Records with a null reference or an empty v_vid are skipped.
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

public class VidRecordStore implements RecordCache {
    /**
     * ConcurrentHashMap forbids null keys and values, which the guards keep out.
     */
    private static final Map<String, VideoInfo> records = new ConcurrentHashMap();

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void put(VideoInfo record) {
        if (record != null && !TextUtils.isEmpty(record.v_vid)) {
            // The key is string concatenation, so v_vid "abc" with datetime 100 is stored under
            // "abc100". Only v_vid is checked for emptiness, not datetime.
            records.put(record.v_vid + record.datetime, record);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void putAll(ArrayList<VideoInfo> records2) {
        if (records2 != null && !records2.isEmpty()) {
            // A null or empty list is ignored. Each element gets the same checks and key as put.
            Iterator<VideoInfo> it = records2.iterator();
            while (it.hasNext()) {
                put(it.next());
            }
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public void remove(VideoInfo record) {
        if (record != null && !TextUtils.isEmpty(record.v_vid)) {
            // The key is rebuilt the same way, so removal only matches when both v_vid and
            // datetime equal the stored record's.
            records.remove(record.v_vid + record.datetime);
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
        // The id must be the joined key, e.g. "abc100" rather than "abc". A null or empty id
        // returns null.
        if (!TextUtils.isEmpty(id)) {
            return records.get(id);
        }
        return null;
    }

    @Override // com.tencent.qqlivetv.model.record.cache.RecordCache
    public ArrayList<VideoInfo> getAll() {
        // Returns a new list on each call, so changing it leaves the map as it is. Order is not
        // fixed, and the same video can appear once for each stored datetime.
        Collection<VideoInfo> values = records.values();
        if (values.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(values);
    }
}
