package com.tencent.qqlivetv.model.record;

/**
 * The follow records under the name the start-up code uses; every call is FollowRecordFacade's.
 */
public final class FollowManager extends FollowRecordFacade {
}
