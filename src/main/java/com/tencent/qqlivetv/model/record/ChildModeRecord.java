/*
 * find passes both keys unchanged to PlayRecordFacade's findRecord, cover id first, so its lookup
 * rules are those of findRecord.
 */
package com.tencent.qqlivetv.model.record;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

/**
 * The child-mode play records as the player reads them: by vid when one is given, else by cover id.
 */
public final class ChildModeRecord extends PlayRecordFacade {
    public static VideoInfo find(String key_by_c, String key_by_v) {
        return findRecord(key_by_c, key_by_v);
    }
}
