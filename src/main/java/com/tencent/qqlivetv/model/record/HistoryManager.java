package com.tencent.qqlivetv.model.record;

/**
 * The watch history under the name the start-up code uses; every call is HistoryRecordFacade's.
 */
public final class HistoryManager extends HistoryRecordFacade {
}
