/*
 * Holds only the process reference, with no data from the response.
 */
package com.tencent.device.iotdataprocess;

class InOutLanRequestInfo {
    private final IOTBinderInOutLANProcess process;

    InOutLanRequestInfo(IOTBinderInOutLANProcess process) {
        this.process = process;
    }
}
