/*
 * Declares access to program events: the current event, lookup by start time, events for a
 * program, program lists by service type, and a schedule of events with add, delete and count
 * operations returning a result enum. Each constructor and method throws a RuntimeException on
 * entry, so no schedule is stored and no call order applies. It reuses KKCommonManager's
 * input-source enum for the DTV source of a scheduled event.
 */
package com.selnolix.android.tv;

import android.content.Context;
import android.text.format.Time;

import com.selnolix.android.tv.common.KKDTVEventInfo;
import com.selnolix.android.tv.common.KKProgramInfo;

import java.util.List;

public class KKEPGManager {
    public KKEPGManager() {
        throw new RuntimeException("stub");
    }

    public static KKEPGManager getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    /**
     * Deletes by event object, while the next method deletes by int index; neither checks its
     * argument before throwing.
     */
    public boolean delScheduleEvent(KKDTVEventInfo mEventInfo) {
        throw new RuntimeException("stub");
    }

    public boolean delScheduleEventByIndex(int eventIndex) {
        throw new RuntimeException("stub");
    }

    public boolean deleteAllScheduleEvent() {
        throw new RuntimeException("stub");
    }

    public KKDTVEventInfo getCurrentEventInfo() {
        throw new RuntimeException("stub");
    }

    public String getEventDescription(int eventId) {
        throw new RuntimeException("stub");
    }

    /**
     * Single-event lookup at a start time; the overload below returns a list capped by maxNumber,
     * which is never range-checked before the throw.
     */
    public KKDTVEventInfo getEventInfoByTime(Time startTime) {
        throw new RuntimeException("stub");
    }

    public List<KKDTVEventInfo> getEventInfoByTime(Time startTime, int maxNumber) {
        throw new RuntimeException("stub");
    }

    public List<KKDTVEventInfo> getEventsOfProgram(KKProgramInfo programInfo) {
        throw new RuntimeException("stub");
    }

    public List<KKProgramInfo> getProgListByServiceType(int serviceType) {
        throw new RuntimeException("stub");
    }

    /**
     * Return type is KKCommonManager's empty input-source enum, so even a normal return could only
     * be null.
     */
    public KKCommonManager.EN_KK_INPUT_SOURCE getScheduleEventDTVSource(KKDTVEventInfo info) {
        throw new RuntimeException("stub");
    }

    public List<KKDTVEventInfo> getScheduledEvents() {
        throw new RuntimeException("stub");
    }

    public int getScheduledEventsCount() {
        throw new RuntimeException("stub");
    }

    public EN_KK_SCHEDULE_RESULT scheduleEvent(KKDTVEventInfo mEventInfo) {
        throw new RuntimeException("stub");
    }

    /**
     * time is a plain int with no unit in the signature, and it is not validated before the throw.
     */
    public void setScheduleNofityTime(int time) {
        throw new RuntimeException("stub");
    }

    /**
     * Result enum with zero constants, so scheduleEvent could return only null even if it
     * completed.
     */
    public enum EN_KK_SCHEDULE_RESULT {
        ;

        /**
         * Generic over any enum type E; because this enum has no constants, no non-null result
         * could be produced, and the method throws before reading type.
         */
        public static <E extends Enum<E>> EN_KK_SCHEDULE_RESULT convert(E type) {
            throw new RuntimeException("stub");
        }
    }
}
