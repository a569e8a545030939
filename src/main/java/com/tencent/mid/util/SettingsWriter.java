/*
 * Writes values into the system settings table through a process-wide singleton that decides once,
 * at creation, whether writing is allowed. Callers obtain it with getInstance, and putSetting then
 * either writes or returns false without trying.
 */
package com.tencent.mid.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class SettingsWriter {
    private static volatile SettingsWriter instance = null;
    private Context context = null;
    private boolean canWrite = false;

    private SettingsWriter(Context context) {
        this.context = context.getApplicationContext();
        // The manifest permission check is the result kept if the reflective call below fails.
        this.canWrite = Util.checkPermission(this.context, "android.permission.WRITE_SETTINGS");
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Method declaredMethod = Settings.System.class.getDeclaredMethod("canWrite", new Class[]{Context.class});
                declaredMethod.setAccessible(true);
                // On API 23 and later, the result of Settings.System.canWrite replaces the
                // permission check, so holding the manifest permission alone does not decide it
                // there.
                this.canWrite = ((Boolean) declaredMethod.invoke(null, new Object[]{this.context})).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static SettingsWriter getInstance(Context appContext) {
        // Uses double-checked locking. The field is volatile, so other threads see a fully built
        // object. Only the context from the first call is ever used.
        if (instance == null) {
            synchronized (SettingsWriter.class) {
                if (instance == null) {
                    instance = new SettingsWriter(appContext);
                }
            }
        }
        return instance;
    }

    public boolean putSetting(String name, String value) {
        if (this.canWrite) {
            return Settings.System.putString(this.context.getContentResolver(), name, value);
        }
        return false;
    }
}
