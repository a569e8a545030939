/*
 * Looks up a watch-history record: find passes the cover id to the inherited findHistory and
 * returns its VideoInfo unchanged.
 */
package com.tencent.qqlivetv.model.record;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

/**
 * The watch history as the player reads it: one record per cover id.
 */
public final class HistoryRecord extends HistoryRecordFacade {
    public static VideoInfo find(String cover_id) {
        return findHistory(cover_id);
    }
}
