/*
 * Tells which of the app's processes the code is running in, and looks up other processes. The
 * current process name is resolved from /proc/<pid>/cmdline, or else from ActivityManager's
 * running-process list. That name is cached in a static field and compared with the package name,
 * or with the package name plus ":push", ":webview" or ":cache". Other helpers collect pids by
 * parsing ps output and search ActivityManager for a process with an exact name.
 * QQLiveApplication.getAppContext() must return a context before the is* methods run.
 */
package com.tencent.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.video.QQLiveApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

/**
 * 
 * 进程工具类
 */
public class ProcessUtils {
	
	/**
	 * Shared cache for the four is*Process checks. Whichever check runs first fills it, and a null
	 * or empty result is resolved again on the next call.
	 */
	private static String processName = null;
	
	// Returns the pid (second column) of a ps line whose ninth column ends with the given name, else 0.
	private static int findPidInPsLine(String line, String processName) {
		if( ! TextUtils.isEmpty(line) ){
			// Each run of whitespace becomes a single comma so that split yields the ps columns.
			// Because the name is matched by suffix, "x.com.app" also matches "com.app"; a pid
			// that cannot be parsed gives 0, which callers skip.
			Pattern pt = Pattern.compile("\\s+");
			Matcher mc = pt.matcher(line);
			if (mc.find()) {
				line = mc.replaceAll(",");
			}
			String [] array = line.split(",");
			if(array != null && array.length != 0 && array.length > 8){
				String name = array[8];
				if( !TextUtils.isEmpty(name) && name.endsWith(processName) ){
					try{
						return Integer.parseInt(array[1]);
					}catch(Exception e){
						return 0;
					}
				}
			} 
		}
		return 0;
	}
	
	/**
	 * 获取进程名字
	 * 
	 * @param pid
	 * @return
	 */
	public static String getProcessCmdline(int pid) {
		FileInputStream fis = null;
		try {
			StringBuilder cmdline = new StringBuilder();
			cmdline.append("/proc/");
			cmdline.append(pid);
			cmdline.append("/cmdline");
			fis = new FileInputStream(cmdline.toString());
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);
			String name = EncodingUtils.getString(bytes, "UTF-8");
			// cmdline holds the arguments separated by NUL bytes, so only the text before the
			// first NUL is kept: "com.app:push\0" becomes "com.app:push".
			int end = name.indexOf('\0');
			if (end >= 0) {
				name = name.substring(0, end);
			}
			return name;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(fis);
		}
		// Any failure while opening or reading the file gives null.
		return null;
	}
	
	private static String getProcessName(Context context, int pid) {
		String processName = getProcessCmdline(pid);
		if(!TextUtils.isEmpty(processName)) {
			return processName;
		}
		
		// This fallback runs when cmdline is empty or unreadable: the first running process with a
		// matching pid supplies the name. If nothing matches, the empty or null cmdline value is
		// returned.
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		if (am == null) {
			return processName;
		}
		List<RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
		if (processInfoList == null) {
			return processName;
		}
		if (processInfoList.size() > 0) {
			int N = processInfoList.size();
			for (int i = 0; i < N; i++) {
				RunningAppProcessInfo processInfo = processInfoList.get(i);
				if (processInfo != null && processInfo.pid == pid) {
					processName = processInfo.processName;
					break;
				}
			}
		}
		return processName;
	}
	
	/**
	 * 查找进程的id
	 * 
	 * @param processName
	 * @return
	 */
	public static List<Integer> findPidsByName(String processName) {
		List<Integer> pidList = new  ArrayList<Integer>();
		if(TextUtils.isEmpty(processName)){
			return pidList;
		}
		Process process = null;
		ByteArrayOutputStream baos = null;
		InputStream in = null;
		BufferedReader br = null;
		try {
			ProcessBuilder builder = new ProcessBuilder("ps");
			// Only stdout is read, and the whole ps output is buffered before any line is parsed.
			builder.redirectErrorStream(false);
			process = builder.start();
			baos = new ByteArrayOutputStream();
			in = process.getInputStream();
			byte[] re = new byte[1024];
			int i;
			while ((i = in.read(re)) != -1) {
				baos.write(re, 0, i);
			}
			StringReader reader = new StringReader(baos.toString());
			int pid = -1;
			br = new BufferedReader(reader);
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				pid = findPidInPsLine(line, processName);
				// Each matching line adds one pid; an exception stops the parsing, and the pids
				// found so far are returned.
				if(pid > 0){
					pidList.add(Integer.valueOf(pid));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(br);
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(baos);
		}
		return pidList;
	}
	
	/**
	 * 是否运行在推送进程
	 * @return
	 */
	public static boolean isPushProcess() {
		if(TextUtils.isEmpty(processName)) {
			processName = getProcessName(QQLiveApplication.getAppContext(), android.os.Process.myPid());
		}
		Context context = QQLiveApplication.getAppContext();
		String packageName = context.getPackageName();
		// Returns true only when the cached name is exactly "<package>:push", for example
		// "com.app:push" for the package "com.app".
		String pushProcessName = packageName + ":push";
		return TextUtils.equals(processName, pushProcessName);
	}
	
	/**
	 * 判断程序是否运行
	 */
	public static boolean isProcessRunning(String packageName) {
		if(TextUtils.isEmpty(packageName)) {
			return false;
		}
		Context context = QQLiveApplication.getAppContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
		if(processInfoList == null) {
			return false;
		}
		for(RunningAppProcessInfo processInfo : processInfoList) {
			// The name must match exactly, so a process named "<package>:push" does not count for
			// "<package>".
			if(TextUtils.equals(packageName, processInfo.processName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否在WEB进程中
	 * @return
	 */
	public static boolean isWebviewProcess() {
		if(TextUtils.isEmpty(processName)) {
			processName = getProcessName(QQLiveApplication.getAppContext(), android.os.Process.myPid());
		}
		Context context = QQLiveApplication.getAppContext();
		String packageName = context.getPackageName();
		String webviewProcessName = packageName + ":webview";
		return TextUtils.equals(processName, webviewProcessName);
	}
	
	public static boolean isCacheProcess() {
		if(TextUtils.isEmpty(processName)) {
			processName = getProcessName(QQLiveApplication.getAppContext(), android.os.Process.myPid());
		}
		Context context = QQLiveApplication.getAppContext();
		String packageName = context.getPackageName();
		String cacheProcessName = packageName + ":cache";
		return TextUtils.equals(processName, cacheProcessName);
	}
	/**
	 * 是否主进程
	 * @return
	 */
	public static boolean isMainProcess() {
		if(TextUtils.isEmpty(processName)) {
			processName = getProcessName(QQLiveApplication.getAppContext(), android.os.Process.myPid());
		}
		Context context = QQLiveApplication.getAppContext();
		String packageName = context.getPackageName();
		return TextUtils.equals(processName, packageName);
	}
	
	public static boolean isAppRunning() {
		Context context = QQLiveApplication.getAppContext();
		// Returns true only when a process whose name is exactly the package name, which is the
		// main process, is listed.
		return isProcessRunning(context.getPackageName());
	}
	
}
