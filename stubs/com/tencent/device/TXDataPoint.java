/*
 * Stand-in for the IOT device SDK's data point (com.tencent.device.TXDataPoint), which can't be
 * had here: one property of the device that the IOT cloud sets, an id and its value.
 */
package com.tencent.device;

public class TXDataPoint {
    public long property_id;
    public String property_val;

    public TXDataPoint(long propertyId, String propertyVal) {
        property_id = propertyId;
        property_val = propertyVal;
    }
}
