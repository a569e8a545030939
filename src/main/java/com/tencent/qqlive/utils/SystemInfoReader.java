/*
 * Reads process and device statistics from Linux proc and sys files and from ActivityManager.
 * getCpuRate samples the system-wide and own-process jiffy counters, using getTotalCpuTime and
 * getAppCpuTime, before and after a 300 ms sleep. It returns the process share of the elapsed
 * total as a whole percentage. The memory methods return sizes formatted by Formatter for display,
 * and the core count comes from listing the CPU sysfs directory. File read errors are logged and
 * give a zero value, or one core for the count, rather than propagating.
 */
package com.tencent.qqlive.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemInfoReader {

	/**
	 * Blocks the calling thread for about 300 ms, so keep it off the UI thread.
	 */
	public static int getCpuRate() {
		// Both samples read the total before the process counter, so the two windows stay aligned.
		float totalCpuTime1 = getTotalCpuTime();
		float processCpuTime1 = getAppCpuTime();
        try {
            Thread.sleep(300);
        } catch (Exception e) {
			TVCommonLog.e("ReadSystemInfo", "getCpuRate failed");
        }
        float totalCpuTime2 = getTotalCpuTime();
        float processCpuTime2 = getAppCpuTime();
        float cpuRate = 0.0f;
        // Guards against division by zero when no ticks elapsed or both reads failed. Example:
        // total 1000 to 1200 and process 50 to 60 give 100*10/200 = 5.
        if (totalCpuTime2 != totalCpuTime1) {
        	cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);
        }
		// The cast truncates, so 5.9 becomes 5.
		return (int)cpuRate;
	}


    /**
     * 获取系统总CPU使用时间
     * @return 系统CPU总的使用时间
     */
    private static long getTotalCpuTime() {
        String[] cpuInfos = null;
        long totalCpuTime = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            if (!TextUtils.isEmpty(load)) {
                // The aggregate first line starts with "cpu" and two spaces, so splitting on
                // single spaces leaves an empty token at index 1. Indexes 2..8 are then user,
                // nice, system, idle, iowait, irq and softirq.
                cpuInfos = load.split(" ");
                if (cpuInfos != null && cpuInfos.length > 8) {
                    totalCpuTime = Long.parseLong(cpuInfos[2])
                            + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                            + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                            + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
                }
            }
        }catch (IOException e) {
            TVCommonLog.e("ReadSystemInfo", "getTotalCpuTime failed");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                	TVCommonLog.e("ReadSystemInfo", "reader closed failed");
                }
            }
        }
        // Returns 0 when the file is unreadable or the line has too few fields.
        return totalCpuTime;
    }
    
    /**
     * availMem is in bytes; context must be non-null.
     */
    public static String getAvailableMemory(Context context) {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 将获取的内存大小规格化
		return Formatter.formatFileSize(context, mi.availMem);
	}

    public static int getCpuNumCores() {
        int coreCount = 1;
		try {
			File cpuDir = new File("/sys/devices/system/cpu/");
	        File[] files = cpuDir.listFiles(new CpuDirectoryFilter());
	        // Counts the entries CpuDirectoryFilter accepts, and falls back to 1 when listing
	        // returns null or throws.
	        coreCount = files == null ? 1 : files.length;
		} catch (Exception e) {
			TVCommonLog.e("ReadSystemInfo", "getCpuNumCores Exception");
		}
        return coreCount;
    }

    /**
     * 获取当前进程的CPU使用时间
     */
    private static long getAppCpuTime() {
        // 取进程ID
        String[] cpuInfos = null;
        long appCpuTime = 0;
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
			String load = reader.readLine();
			if (!TextUtils.isEmpty(load)) {
				// In /proc/<pid>/stat, zero-based indexes 13..16 are utime, stime, cutime and
				// cstime. Their sum is the process's CPU ticks, including those of waited-for
				// children.
				cpuInfos = load.split(" ");
				if (cpuInfos != null && cpuInfos.length > 16) {
					appCpuTime = Long.parseLong(cpuInfos[13])
							+ Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
							+ Long.parseLong(cpuInfos[16]);
				}
			}
        } catch (IOException e) {
        	TVCommonLog.e("ReadSystemInfo", "getAppCpuTime failed");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
					e.printStackTrace();
                }
            }

        }
        return appCpuTime;
    }


	/**
	 * 得到手机总内存。
	 */
	public static String getTotalMemory(Context context) {
		long totalMemorySize = 0;
		FileReader vFileReader = null;
		BufferedReader vBufferedReader = null;
		try {
			vFileReader = new FileReader("/proc/meminfo");
			vBufferedReader = new BufferedReader(vFileReader, 8192);//8K
			//获得总内存所在的字符串第一行
			String vMemoryFirstLine = vBufferedReader.readLine();
			// The first line is "MemTotal: <n> kB", so token 1 after a whitespace split is the
			// size in kB. Multiplying by 1024 gives bytes, for example 2048000 kB becomes
			// 2097152000.
			if (vMemoryFirstLine != null) {
				//在总内存字符串第一行中，获取总内存字符。
				String vMemoryNumbers = vMemoryFirstLine.split("\\s+")[1];
				//得到数据，返回
               totalMemorySize = Long.valueOf(vMemoryNumbers).longValue() * 1024;
			}
		} catch (IOException e) {
			TVCommonLog.e("ReadSystemInfo", "getTotalMemory failed");
		} finally {

			//关闭输入流
			if (vFileReader != null) {
				try {
					vFileReader.close();
				} catch (Exception e) {
					TVCommonLog.e("ReadSystemInfo", "localFileReader closed failed");
				}
			}

			if (vBufferedReader != null) {
				try {
					vBufferedReader.close();
				} catch (Exception e) {
					TVCommonLog.e("ReadSystemInfo", "localBufferedReader closed failed");
				}
			}
		}

		// Formats 0 bytes when the file could not be read.
		return Formatter.formatFileSize(context, totalMemorySize);
	}

}
