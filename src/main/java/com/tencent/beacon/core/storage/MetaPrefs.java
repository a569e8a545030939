/*
 * Singleton wrapper over the "DENGTA_META" SharedPreferences file. Getters read the prefs
 * directly; writes go through startEdit, which makes one shared editor, then put calls that stage
 * values on it, then commit. commit writes synchronously, but hands the write to AsyncExecutor
 * when called on the main thread. A ReentrantLock taken with tryLock keeps two commits from
 * running at once; a commit that finds it held is skipped rather than waiting.
 */
package com.tencent.beacon.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.tencent.beacon.core.log.BeaconLogger;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MetaPrefs {
    private static MetaPrefs instance;
    /**
     * Created once by startEdit and never reset, so every commit reuses the same editor.
     */
    private SharedPreferences.Editor editor;
    private Lock lock = new ReentrantLock();
    /**
     * Same guarded write as the off-main-thread path of commit, run on a worker.
     */
    private Runnable commitTask = new Runnable() {
        @Override
        public final void run() {
            if (MetaPrefs.this.lock.tryLock()) {
                MetaPrefs.this.editor.commit();
                MetaPrefs.this.lock.unlock();
            }
        }
    };
    private SharedPreferences prefs;

    /**
     * The first caller's context is kept; later contexts are ignored.
     */
    public static MetaPrefs getInstance(Context ctx) {
        MetaPrefs metaPrefs;
        synchronized (MetaPrefs.class) {
            if (instance == null) {
                instance = new MetaPrefs(ctx);
            }
            metaPrefs = instance;
        }
        return metaPrefs;
    }

    private MetaPrefs(Context ctx) {
        if (ctx != null) {
            // Mode 0 is MODE_PRIVATE; with a null context prefs stays null and startEdit, put and
            // commit do nothing.
            this.prefs = ctx.getSharedPreferences("DENGTA_META", 0);
        }
    }

    /**
     * Returns 0 when the key is absent.
     */
    public final int getInt(String key) {
        int i;
        synchronized (this) {
            i = this.prefs.getInt(key, 0);
        }
        return i;
    }

    /**
     * Returns this for chaining, as in getInstance(ctx).startEdit().put("k", 1).commit().
     */
    public final MetaPrefs startEdit() {
        synchronized (this) {
            if (this.prefs != null && this.editor == null) {
                this.editor = this.prefs.edit();
            }
        }
        return this;
    }

    /**
     * Only String, Boolean, Integer and Long are staged; a null value or any other type is dropped
     * without a warning.
     */
    public final MetaPrefs put(String k, Object v) {
        synchronized (this) {
            if (this.prefs == null || this.editor == null) {
                BeaconLogger.warn("shared prefs create failed or edit() has not called.", new Object[0]);
            } else if (v instanceof String) {
                this.editor.putString(k, (String) v);
            } else if (v instanceof Boolean) {
                this.editor.putBoolean(k, ((Boolean) v).booleanValue());
            } else if (v instanceof Integer) {
                this.editor.putInt(k, ((Integer) v).intValue());
            } else if (v instanceof Long) {
                this.editor.putLong(k, ((Long) v).longValue());
            }
        }
        return this;
    }

    public final String getString(String key, String defaultValue) {
        String string;
        synchronized (this) {
            string = this.prefs.getString(key, defaultValue);
        }
        return string;
    }

    /**
     * Returns 0L when the key is absent.
     */
    public final long getLong(String key) {
        long j;
        synchronized (this) {
            j = this.prefs.getLong(key, 0L);
        }
        return j;
    }

    /**
     * Not synchronized on the instance; concurrent commits are kept apart only by the lock.
     */
    public final void commit() {
        if (this.prefs != null && this.editor != null) {
            // On the main thread the synchronous commit is handed to a worker.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Returns at once; the worker's tryLock may then find another commit running and
                // skip this one.
                AsyncExecutor.getInstance().execute(this.commitTask);
                return;
            }
            // If another commit holds the lock this call writes nothing, but the staged values
            // stay on the shared editor for the next commit.
            if (this.lock.tryLock()) {
                this.editor.commit();
                this.lock.unlock();
            }
        }
    }
}
