/*
 * Holds the ott_flag and expire integers parsed from the flag response.
 */
package com.tencent.qqlivetv.model.ottflag;

public class OttFlagInfo {
    public int ottFlag;
    public int expire;
}
