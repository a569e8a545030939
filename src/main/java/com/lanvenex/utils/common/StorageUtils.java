/*
 * Reports free and total bytes of partitions through StatFs, measuring external storage for
 * /sdcard paths and /data otherwise, and uses them to decide whether a partition has room.
 */
package com.lanvenex.utils.common;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

	private static long getAvailableSize(String path) {
		StatFs sf = new StatFs(path);
		sf.restat(path);
		// Holding the block size in a long makes the product a long multiplication, so large
		// partitions don't overflow int.
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getAvailableBlocks();
		return blockSize * blockCount;
	}
	
	public static long getAvailableSizeByPath(String path) {
		// Only these literal prefixes go to external storage; any other path is measured on /data.
		if (path.startsWith("/sdcard") || path.startsWith("/mnt/sdcard")) {
			return getSDAvailableSize();
		} else {
			return getSystemAvailableSize();
		}
	}
	
	/**
	 * File.length is 0 for a missing file, so then any free space above zero passes; the test is
	 * strictly greater.
	 */
	public static boolean hasEnoughMemory(String filepath) {
		File file = new File(filepath);
		long length = file.length();
		long availableSize = getAvailableSizeByPath(filepath);
		if (availableSize > length) {
			return true;
		} else {
			return false;
		}
	}
	
	// 判断路径所在分区的可用空间是否大于指定大小
	public static boolean hasEnoughMemory(String filepath, long reserveSize) {
		long availableSize = getAvailableSizeByPath(filepath);
		if (availableSize > reserveSize) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns 0 when external storage is not mounted.
	 */
	public static long getSDAvailableSize() {
		String sdcard = Environment.MEDIA_MOUNTED;
		String state = Environment.getExternalStorageState();
		if (state.equals(sdcard)) {
			File path = Environment.getExternalStorageDirectory();
			return getAvailableSize(path.toString());
		}
		return 0;
	}
	
	public static long getSDTotalSize() {
		String sdcard = Environment.MEDIA_MOUNTED;
		String state = Environment.getExternalStorageState();
		if (state.equals(sdcard)) {
			File path = Environment.getExternalStorageDirectory();
			return getTotalSize(path.toString());
		}
		return 0;
	}
	
	public static long getSysTotalSize() {
		return getTotalSize("/data");
	}
	
	public static long getSystemAvailableSize() {
		return getAvailableSize("/data");
	}
	
	private static long getTotalSize(String path) {
		StatFs sf = new StatFs(path);
		sf.restat(path);
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		return blockSize * blockCount;
	}
	
}
