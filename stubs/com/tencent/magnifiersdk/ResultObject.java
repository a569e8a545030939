/*
 * Stand-in for the performance SDK's (magnifier) result that a plug-in hands to ReporterMachine.
 */
package com.tencent.magnifiersdk;

import org.json.JSONObject;

public class ResultObject {
    public final int eventType;
    public final String name;
    public final JSONObject params;
    public final long uin;

    /**
     * isSucceed, costTime, size, isRealTime and isMerge are taken but not kept here, so only the
     * event type, name, params and uin reach ReporterMachine, whereas the SDK's result holds them
     * too.
     */
    public ResultObject(int eventType, String name, boolean isSucceed, long costTime, long size,
            JSONObject params, boolean isRealTime, boolean isMerge, long uin) {
        this.eventType = eventType;
        this.name = name;
        this.params = params;
        this.uin = uin;
    }
}
