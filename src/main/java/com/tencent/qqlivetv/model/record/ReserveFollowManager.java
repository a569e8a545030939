package com.tencent.qqlivetv.model.record;

/**
 * The third record set loaded at start-up, the child-mode play records; every call is
 * PlayRecordFacade's.
 */
public final class ReserveFollowManager extends PlayRecordFacade {
}
