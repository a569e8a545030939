/*
 * Stand-in for the stats SDK's (WDK) monitor record that WDKService.reportAppMonitorStat sends.
 */
package com.tencent.omg.WDK;

import com.tencent.stat.StatAppMonitor;

public class WDKAppMonitorStat extends StatAppMonitor {
    public WDKAppMonitorStat(String interfaceName) {
        super(interfaceName);
    }
}
