/*
 * Process-wide singleton that takes exclusive file locks on files named "beacon_" + name + ".lock"
 * in the app's files directory, so only one holder at a time works under a given name. tryAcquire
 * opens a channel on the file, calls tryLock, and on success keeps the channel in a map so the
 * lock stays held; later calls for the same name then return true without touching the file. All
 * map and file work happens while synchronized on the instance.
 */
package com.tencent.beacon.core.storage;

import android.content.Context;

import com.tencent.beacon.core.log.BeaconLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

public final class FileLockManager {
    private static FileLockManager instance = null;
    private Context context = null;
    private Map<String, FileChannel> channels = null;

    /**
     * The context passed by the first caller is kept; contexts passed later are ignored.
     */
    public static FileLockManager getInstance(Context ctx) {
        FileLockManager fileLockManager;
        synchronized (FileLockManager.class) {
            if (instance == null) {
                instance = new FileLockManager(ctx);
            }
            fileLockManager = instance;
        }
        return fileLockManager;
    }

    private FileLockManager(Context ctx) {
        this.context = ctx;
        this.channels = new HashMap(5);
    }

    /**
     * Returns the lock file, creating it if absent, or null when creation throws IOException.
     */
    private File getLockFile(String name) {
        File result;
        synchronized (this) {
            this.context.getFilesDir();
            try {
                result = new File(this.context.getFilesDir(), "beacon_" + name + ".lock");
                if (!result.exists()) {
                    BeaconLogger.debug(" create lock file: %s", result.getAbsolutePath());
                    result.createNewFile();
                }
            } catch (IOException e) {
                BeaconLogger.error(e);
                result = null;
            }
        }
        return result;
    }

    /**
     * Returns false for a null or blank name, when tryLock finds the lock held elsewhere, or when
     * any step throws; true when the lock is held by this instance or the lock file could not be
     * made.
     */
    public final boolean tryAcquire(String name) {
        boolean result = false;
        synchronized (this) {
            if (name != null && name.trim().length() > 0) {
                // A channel already opened for this name counts as held.
                if (this.channels.containsKey(name)) {
                    result = true;
                } else {
                    File lockFile = getLockFile(name);
                    if (lockFile == null) {
                        // Without a lock file no lock is taken, yet the caller is told it holds
                        // it.
                        result = true;
                    } else {
                        try {
                            // The map had no entry for this name, so this is always null and a new
                            // channel is opened below.
                            FileChannel channel = this.channels.get(name);
                            if (channel == null || !channel.isOpen()) {
                                BeaconLogger.debug("file lock channel %s create successfully.", name);
                                // Opening a FileOutputStream truncates the file, which is harmless
                                // because only its lock is used.
                                channel = new FileOutputStream(lockFile).getChannel();
                            }
                            // Returns null when another process holds the lock; if this process
                            // already holds an overlapping lock it throws, which the catch turns
                            // into false.
                            FileLock lock = channel.tryLock();
                            if (lock != null && lock.isValid()) {
                                // Keeping the channel open keeps the lock; closing it would
                                // release the lock.
                                this.channels.put(name, channel);
                                result = true;
                            } else {
                                channel.close();
                            }
                        } catch (Throwable e) {
                            BeaconLogger.error(e);
                            return false;
                        }
                    }
                }
            }
        }
        return result;
    }
}
