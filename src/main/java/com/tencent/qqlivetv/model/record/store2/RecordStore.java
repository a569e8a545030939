/*
 * Declares the six operations that each store2 class implements against one data URI. Writes
 * return nothing, and reads reach the caller only through the ParseListener passed to
 * addWithCallback.
 */
package com.tencent.qqlivetv.model.record.store2;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.request.ParseListener;

import java.util.ArrayList;

/**
 * 访问数据的接口，不做同步，不做缓存。
 */
public interface RecordStore {
    public void clear();
    public void add(VideoInfo info);
    public void addWithCallback(ParseListener<VideoInfo> callback);
    public void addBatch(ArrayList<VideoInfo> infos);
    public void delete(VideoInfo info);
    public void deleteBatch(ArrayList<VideoInfo> infos);
}
