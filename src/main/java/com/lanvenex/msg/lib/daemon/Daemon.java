/*
 * Launches an external executable, whose path comes from Command.getAbsoluteWatchFilePath, as a
 * separate process, either with flags built from the caller's arguments or with no arguments at
 * all. run hands the flagged launch to a new thread because start blocks in waitFor until the
 * child exits. startDaemonProcess runs the bare path and returns the Process without waiting.
 * Every failure is only logged, so a caller learns of it only through a null Process.
 */
package com.lanvenex.msg.lib.daemon;

import android.content.Context;

import com.lanvenex.msg.lib.MsgLog;

import java.io.IOException;

public class Daemon {
	private static final String TAG = "Daemon";

	/**
	 * The extra thread keeps the caller from being held for as long as the launched process lives.
	 */
	public static void run(final Context context, final Class<?> daemonServiceClazz, final String daemonServiceName, final int interval, final String processName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				start(context, daemonServiceClazz, daemonServiceName, interval, processName);
			}
		}).start();
	}

    /**
     * Builds one command line such as "<path> -p <package> -s <service class name> -w
     * <daemonServiceName> -t <interval> -i <processName>". Runtime.exec(String) splits on
     * whitespace, so an argument that contains a space becomes several arguments.
     */
    static void start(Context context, Class<?> daemonServiceClazz, String daemonServiceName, int interval, String processName) {
		String cmd = Command.getAbsoluteWatchFilePath(context);
		MsgLog.i(TAG, "start cmd:" + cmd);
		StringBuilder cmdBuilder = new StringBuilder();
		cmdBuilder.append(cmd).append(" -p ").append(context.getPackageName());
		cmdBuilder.append(" -s ").append(daemonServiceClazz.getName());
		cmdBuilder.append(" -w ").append(daemonServiceName);
		cmdBuilder.append(" -t ").append(interval);
		cmdBuilder.append(" -i ").append(processName);
		
		try {
			// waitFor blocks this thread until the child exits, and its exit code is discarded.
			Runtime.getRuntime().exec(cmdBuilder.toString()).waitFor();
		} catch (IOException e) {
			MsgLog.e(TAG, "start daemon IOException: " + e.getMessage());
		} catch (InterruptedException e) {
			MsgLog.e(TAG, "start daemon InterruptedException: " + e.getMessage());
		} catch (Exception e) {
			MsgLog.e(TAG, "start daemon Exception: " + e.getMessage());
		}
	}
    	
	/**
	 * Returns null both when the path is null and when exec throws, so callers must check the
	 * result before using the Process.
	 */
	public static Process startDaemonProcess(Context mContext) {
		try {
			String path = Command.getAbsoluteWatchFilePath(mContext);
			if (path != null) {
				MsgLog.d(TAG, "<java> startDaemon path = " + path);
                return Runtime.getRuntime().exec(path);
			} else {
				MsgLog.e(TAG, "<java> startDaemon watch file may not exists !!!");
			}
        } catch (Throwable e) {
            MsgLog.e(TAG, "<java> startDaemon" + e.getMessage());
        }
		return null;
	}
}
