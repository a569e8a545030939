/*
 * Declares the operations a cache of VideoInfo records offers: single and bulk put and remove,
 * lookup of one record by key, a list of all records, and clearing.
 */
package com.tencent.qqlivetv.model.record.cache;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

/**
 * Implementations ignore null records and records with an empty key field. What key getRecord
 * expects is set by each implementation.
 */
public interface RecordCache {
    void clear();

    ArrayList<VideoInfo> getAll();

    VideoInfo getRecord(String str);

    void put(VideoInfo videoInfo);

    void putAll(ArrayList<VideoInfo> arrayList);

    void remove(VideoInfo videoInfo);

    void removeAll(ArrayList<VideoInfo> arrayList);
}
