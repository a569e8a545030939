/*
 * Starts AppInfoRegister on a new thread so registration never blocks the caller.
 */
package com.tencent.qqlivetv.model.report;

public class AppInfoReportLauncher {

    public static void startReport() {
        new Thread(new AppInfoRegister()).start();
    }
    
}
