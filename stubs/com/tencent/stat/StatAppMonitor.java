/*
 * Stand-in for the stats SDK's (MTA) monitor record of one call of an interface, which
 * StatService sends as an event under the interface's name.
 */
package com.tencent.stat;

public class StatAppMonitor {
    /**
     * This stub keeps only the interface name, whereas MTA's monitor also records the call's
     * timing and result.
     */
    private final String mInterfaceName;

    public StatAppMonitor(String interfaceName) {
        mInterfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return mInterfaceName;
    }
}
