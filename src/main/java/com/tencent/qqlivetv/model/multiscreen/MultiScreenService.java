/*
 * Runs the multiscreen manager as a started Android service, restarts the manager's server when
 * the network comes up or its address changes, and keeps a separate daemon service process alive.
 * onCreate initialises the manager, registers ConnectionChangeReceiver for connectivity
 * broadcasts, then calls initDaemon, which starts a background HandlerThread. On that thread,
 * checkDaemonProcess re-posts itself every 5 seconds until onDestroy quits the looper. The
 * receiver reads and writes the service's mNetworkConnected, mBssid and mIp fields, and it uses
 * checkNetworkChange to compare the current address with the last one recorded.
 */
package com.tencent.qqlivetv.model.multiscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.SubProcess;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class MultiScreenService extends Service {
    private static final String TAG = "MultiScreenService";
    private static final int WATCH_DOG_CHECK_INTERVAL = 5000;
    public static final String SERVICE_PID_FOLDER = "service";
    public static final String DAEMON_PID_FOLDER = "daemon";
    /**
     * Starts true, so the first broadcast does not count as a disconnected-to-connected
     * transition; a server restart then needs checkNetworkChange to report a switch.
     */
    boolean mNetworkConnected = true;
    String mBssid = "";
    String mIp = "";
    /**
     * Counts watchdog ticks so that the status is logged only about once a minute instead of on
     * every 5-second check.
     */
    private int mPrintCount = 0;
    private String mDaemonProcessNameString = null;
    /**
     * Holds the result of the last process lookup: -1 before any lookup, 0 when no process was
     * found, and negative when the lookup failed; any value of 0 or less makes the next check look
     * the process up again.
     */
    private int mDaemonPid = -1;
    private ConnectionChangeReceiver mNetworkStateReceiver = new ConnectionChangeReceiver(this);
    private HandlerThread mHandlerthread;
    private MyHandler mHandler;

    /**
     * Runs on the handler thread; each call checks the daemon once and then schedules the next
     * call, so the checks form an endless loop that stops only when the looper quits.
     */
    final void checkDaemonProcess() {
        boolean bToLog = false;

        mPrintCount += 1;
        // With a 5000 ms interval the threshold is 60000 / 5000 = 12, so every 12th call logs and
        // resets the counter to 0.
        if (mPrintCount >= (60000 / WATCH_DOG_CHECK_INTERVAL)) {
            bToLog = true;
            mPrintCount = 0;
        }

        if (bToLog) {
            TVCommonLog.i(TAG, "checkWatchDogProcess---");
        }

        if (mDaemonPid <= 0) {
            createDaemon();
        } else {
            // On Linux, /proc/<pid> exists only while a process with that id is alive, so a
            // missing directory means the daemon has died and has to be looked up or started
            // again.
            File process = new File("/proc/" + mDaemonPid);
            if (!process.exists()) {
                TVCommonLog.e(TAG, "Daemon proc not exists: " + mDaemonPid);
                createDaemon();
            } else {
                if (bToLog) {
                    TVCommonLog.i(TAG, "Daemon is running: " + mDaemonPid);
                }
            }
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDaemonProcess();
            }
        }, WATCH_DOG_CHECK_INTERVAL);
    }

    /**
     * Returns true only when the current address differs from the one stored in mBssid/mIp, and
     * updates the stored values when it does.
     */
    final boolean checkNetworkChange(boolean bIsWifi) {
        if (bIsWifi) {
            WifiManager wifiService = (WifiManager)getSystemService(WIFI_SERVICE);
            WifiInfo wifiinfo = wifiService.getConnectionInfo();
            if (wifiinfo == null) {
                return false;
            }
            // When nothing is recorded yet, the first Wi-Fi reading becomes the baseline and no
            // change is reported; this is also the path taken after a disconnect has cleared both
            // fields.
            if (TextUtils.isEmpty(mBssid) && TextUtils.isEmpty(mIp)) {
                mBssid = wifiinfo.getBSSID();
                mIp = int2ip(wifiinfo.getIpAddress());
                TVCommonLog.i(TAG, "checkNetworkChange: bssid = " + mBssid + ", ip = " + mIp);
                return false;
            }

            String bssid = wifiinfo.getBSSID();
            int ipInt = wifiinfo.getIpAddress();
            String ip = int2ip(ipInt);
            if (TextUtils.equals(mBssid, bssid) && TextUtils.equals(mIp, ip)) {
                return false;
            } else {
                TVCommonLog.e(TAG, "checkNetworkChange: prev bssid = " + mBssid + ", prev ip = " + mIp + ", now bssid = " + bssid + ", now ip = " + ip);
                mBssid = bssid;
                mIp = ip;
            }
        } else {
            // The non-Wi-Fi path stores "NONE", so a later Wi-Fi reading will not find both fields
            // empty; it is compared instead and reported as a change.
            mBssid = "NONE";
            String ip = getLocalIpAddress();
            if (TextUtils.equals(mIp, ip)) {
                return false;
            } else {
                TVCommonLog.e(TAG, "checkNetworkChange: prev ip = " + mIp + ", now ip = " + ip);
                mIp = ip;
            }
        }

        return true;
    }

    /**
     * Looks up the daemon by process name and starts its service only when the lookup returns 0;
     * when the lookup fails, the negative result is kept, so the next watchdog tick retries.
     */
    private void createDaemon() {
        mDaemonPid = SubProcess.getPidByProcessName(mDaemonProcessNameString);
        if (mDaemonPid == 0) {
            createDaemonProcess();
        } else if (mDaemonPid > 0) {
            TVCommonLog.i(TAG, "Daemon process exists: " + mDaemonPid);
        } else {
            TVCommonLog.i(TAG, "getPidByProcessName err: " + mDaemonPid);
        }
    }

    private void createDaemonProcess() {
        TVCommonLog.i(TAG, "createDaemonProcess");
        Intent daemon = new Intent(this, MultiScreenDaemonService.class);
        startService(daemon);
    }

    private void initDaemon() {
        // The lookup in createDaemon matches on this exact name, so it must equal the process that
        // MultiScreenDaemonService runs in.
        mDaemonProcessNameString = getPackageName() + ":MultiScreen";

        mHandlerthread = new HandlerThread("MultiScreenDeamonCheckThread");
        mHandlerthread.start();
        mHandler = new MyHandler(this, mHandlerthread.getLooper());

        // The first periodic check is delayed by one interval, while the createDaemon call below
        // runs at once on the calling thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDaemonProcess();
            }
        }, WATCH_DOG_CHECK_INTERVAL);

        createDaemon();
    }

    /**
     * Reads the address with its lowest byte first, as WifiInfo.getIpAddress returns it; for
     * example, 0x0100A8C0 gives 192.168.0.1. The masking keeps each part in the range 0–255, even
     * for a negative int that is sign-extended to long.
     */
    public static String int2ip(long ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * there is none or when enumerating throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            String ipv4 = null;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(mInetAddress.getHostAddress())) {
                        ipv4 = mInetAddress.getHostAddress().toString();
                        return ipv4;
                    }
                }
            }
        } catch (SocketException ex) {
            TVCommonLog.e(TAG, ex.toString());
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        TVCommonLog.d(TAG, "onBind.");
        // Returning null rejects binding, so the service can only be started.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TVCommonLog.d(TAG, "onUnbind.");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        TVCommonLog.d(TAG, "onCreate: " + getLocalIpAddress());
        super.onCreate();

        MultiScreenManager.getInstance().setStartPlayerListener(new MultiScreenPlayerStarter());
        MultiScreenManager.getInstance().init(this);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetworkStateReceiver, mFilter);

        initDaemon();
    }

    @Override
    public void onDestroy() {
        TVCommonLog.d(TAG, "onDestroy.");
        // Quitting the looper drops the pending watchdog runnable, which ends the 5-second check
        // loop.
        unregisterReceiver(mNetworkStateReceiver);
        if (mHandlerthread != null) {
            mHandlerthread.getLooper().quit();
        }
        MultiScreenManager.getInstance().destroy();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    /**
     * Decides from the broadcast whether the network is connected and over Wi-Fi. A connected
     * Wi-Fi network takes priority; otherwise the availability of the active network is used.
     */
    public static class ConnectionChangeReceiver extends BroadcastReceiver {
        final MultiScreenService service;

        public ConnectionChangeReceiver(MultiScreenService service) {
            super();
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean bNetworkConnected = false;
            boolean bNetworkIsWiFi = false;
            boolean bNetworkSwitched = false;
            try {
                NetworkInfo.State wifiState = null;
                if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                    wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                }
                if ((null != wifiState) && (NetworkInfo.State.CONNECTED == wifiState)) {
                    bNetworkConnected = true;
                    bNetworkIsWiFi = true;
                }

                if (!bNetworkConnected) {
                    if (connectivityManager.getActiveNetworkInfo() != null) {
                        bNetworkConnected = connectivityManager.getActiveNetworkInfo().isAvailable();
                    }
                    bNetworkIsWiFi = false;
                }
            } catch (Exception e) {
                TVCommonLog.e(TAG, e.toString());
            }

            if (bNetworkConnected) {
                bNetworkSwitched = service.checkNetworkChange(bNetworkIsWiFi);
            } else {
                // Clearing the fields makes the next Wi-Fi check record a new baseline instead of
                // reporting a change; the restart after reconnecting then comes from the
                // disconnected-to-connected condition below.
                service.mBssid = "";
                service.mIp = "";
            }

            // Restarts the server in two cases: the network has just come back (for example, the
            // previous state was false and it is now true), or it stayed connected but the BSSID
            // or IP changed.
            if ((!service.mNetworkConnected && bNetworkConnected) || bNetworkSwitched) {
                TVCommonLog.e(TAG, "WIFI connection changed: Wifi mac = " + service.mBssid + ", ip = " + service.mIp);

                MultiScreenManager.getInstance().restartServer();
            }

            service.mNetworkConnected = bNetworkConnected;
        }
    }

    /**
     * Carries a service reference but handles no messages; the shown code uses it only to post
     * delayed runnables on the watchdog thread.
     */
    static class MyHandler extends Handler {
        final MultiScreenService service;

        public MyHandler(MultiScreenService service) {
            super();
            this.service = service;
        }

        public MyHandler(MultiScreenService service, Looper mLooper) {
            super(mLooper);
            this.service = service;
        }
    }
}
