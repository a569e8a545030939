/*
 * Spawns a new process with app_process, running a given class's main from the app's APK, and
 * finds processes by scanning /proc. create and main form one path: create passes a single params
 * string, and main, run in the new process, splits it on '|'. It then writes its own pid to
 * daemon.pid in the folder named by the second part and sleeps forever, so the process stays
 * alive. getPidByProcessName reads the cmdline of each numeric /proc entry to match a name.
 */
package com.tencent.qqlivetv;

import android.content.Context;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts a class's main in a process of its own (app_process, outside the app's process) and
 * finds a process by its name. As that process, SubProcess itself writes its pid into the folder
 * that its parameters name ("package|pid folder") and stays alive.
 */
public class SubProcess {

    private static final String TAG = "SubProcess";

    /** Starts mainClass's main(params) in a new process; false when it can't be started. */
    public static boolean create(Context context, Class<?> mainClass, String params) {
        try {
            // The APK's sourceDir is the class path, so mainClass must be loadable from the APK;
            // params goes over as one argument, which is why main reads only args[0].
            new ProcessBuilder("app_process", "-Djava.class.path=" + context.getApplicationInfo().sourceDir,
                    "/system/bin", mainClass.getName(), params).start();
            // True only means the process was launched; this does not wait for main to run or
            // report anything.
            return true;
        } catch (IOException e) {
            TVCommonLog.e(TAG, "create " + mainClass.getName() + " failed: " + e);
            return false;
        }
    }

    /** The pid of the process with this name, 0 when there is none, -1 when /proc can't be read. */
    public static int getPidByProcessName(String name) {
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return -1;
        }
        for (File dir : dirs) {
            // Only numeric entries are processes; the first one whose cmdline matches is returned.
            if (dir.getName().matches("\\d+") && name.equals(readCmdline(new File(dir, "cmdline")))) {
                return Integer.parseInt(dir.getName());
            }
        }
        return 0;
    }

    private static String readCmdline(File file) {
        byte[] buf = new byte[256];
        try (InputStream in = new FileInputStream(file)) {
            // read returns -1 on an empty file; clamping to 0 turns that into an empty name.
            int n = Math.max(in.read(buf), 0);
            int end = 0;
            // cmdline holds NUL-separated arguments, so this keeps only the first; e.g. bytes
            // "app\0x\0" give "app". Names longer than the 256-byte buffer are cut and so never
            // equal the full name.
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        String[] params = args.length > 0 ? args[0].split("\\|") : new String[0];
        // With only one part there is no folder, and no pid file is written.
        if (params.length > 1) {
            File dir = new File(params[1]);
            dir.mkdirs();
            try (FileWriter out = new FileWriter(new File(dir, "daemon.pid"))) {
                // /proc/self is a link to this process's own /proc/<pid> folder, so its canonical
                // name is the pid.
                out.write(new File("/proc/self").getCanonicalFile().getName());
            }
        }
        // Keeps the process alive; nothing after this line runs.
        Thread.sleep(Long.MAX_VALUE);
    }
}
