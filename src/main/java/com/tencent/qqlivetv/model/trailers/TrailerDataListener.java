package com.tencent.qqlivetv.model.trailers;

/**
 * 数据变化监听
 */
public interface TrailerDataListener {
    /**
     * 处理数据监听
     */
    public void OnTrailerDataChange();
}
