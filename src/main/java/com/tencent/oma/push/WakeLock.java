/*
 * Manages two process-wide partial wake locks, one around service startup and one around message
 * forwarding. Each is acquired with a timeout so it drops on its own if never released.
 * initWakeLock must run first: the acquire methods throw RuntimeException when their lock is
 * missing, while the release methods ignore missing or unheld locks. All access synchronizes on
 * the class, and the start timestamps let release log how long each lock was held.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.oma.log.util.Log;

public class WakeLock {
    /**
     * Timeout passed to acquire, 2 * 1000 = 2000 ms.
     */
    private static final long MAX_HOLD_WAKE_LOCK_TIME = (long) (2 * 1000);
    private static android.os.PowerManager.WakeLock serviceLock = null;
    private static android.os.PowerManager.WakeLock networkLock = null;

    private static long serviceStart = 0L;
    private static long netWorkStart = 0L;

    public static void initWakeLock(Context context) {
        synchronized (WakeLock.class) {
            // Each lock is created lazily. Locks are not reference-counted, so one release undoes
            // any number of acquires.
            if (serviceLock == null || networkLock == null) {
                PowerManager powerManager = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                if (powerManager == null) {
                    Log.e("Can't get power manager");
                    return;
                }
                if (serviceLock == null) {
                    serviceLock = powerManager.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK,
                            WakeLock.class.getSimpleName() + ".service.lock");
                    serviceLock.setReferenceCounted(false);
                    Log.i("Create service lock");
                }

                if (networkLock == null) {
                    networkLock = powerManager.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK,
                            WakeLock.class.getSimpleName() + ".network.lock");
                    networkLock.setReferenceCounted(false);
                    Log.i("Create network wake lock");
                }
            }
        }
    }

    public static void acquireNetWakeLock() {
        synchronized (WakeLock.class) {
            if (networkLock == null) {
                throw new RuntimeException("lock isn't created");
            }

            // Acquiring only when the lock is not held means repeat calls neither extend the 2000
            // ms timeout nor reset the start time used in the release log.
            if (!networkLock.isHeld()) {
                netWorkStart = System.currentTimeMillis();
                networkLock.acquire(MAX_HOLD_WAKE_LOCK_TIME);
                Log.i("acquire service wake lock for "
                        + MAX_HOLD_WAKE_LOCK_TIME);
            }
        }
    }

    public static void acquireServiceWakeLock() {
        synchronized (WakeLock.class) {
            if (serviceLock == null) {
                throw new RuntimeException("lock isn't created");
            }

            // Applies the same held check as the network lock, so a second startup within the
            // timeout keeps the first deadline.
            if (!serviceLock.isHeld()) {
                serviceStart = System.currentTimeMillis();
                serviceLock.acquire(MAX_HOLD_WAKE_LOCK_TIME);
                Log.i("acquire service wake lock for "
                        + MAX_HOLD_WAKE_LOCK_TIME);
            }
        }
    }

    public static void releaseServiceWakeLock() {
        synchronized (WakeLock.class) {
            // A lock whose timeout has already expired is no longer held, so release is skipped
            // rather than called on it.
            if (serviceLock != null && serviceLock.isHeld()) {
                serviceLock.release();
                Log.d("release service wake lock, lock hold period : "
                        + (System.currentTimeMillis() - serviceStart));
            }
        }
    }

    public static void releaseNetWakeLock() {
        synchronized (WakeLock.class) {
            if (networkLock != null && networkLock.isHeld()) {
                networkLock.release();
                Log.i("release network wake lock, lock hold period : "
                        + (System.currentTimeMillis() - netWorkStart));
            }
        }
    }
}
