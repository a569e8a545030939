/*
 * Small helpers for the app's private files through Context. One reads the first line of a file;
 * the other writes a string with a mode the caller chooses and reports whether it succeeded.
 */
package com.tencent.process;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils2 {

	/**
	 * 读取文件中的第一行数据
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String readFirstLine(Context context, String fileName) {
		BufferedReader br = null;
		String result = "";
		try {
			// A failure to open or read returns ""; an empty file makes readLine return null, so
			// callers can get either value.
			br = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
			result = br.readLine();
		} catch (Exception e) {
			return result;
		} finally {
			IoUtils.closeQuietly(br);
		}
		return result;
	}

	/**
	 * 写入文件
	 * 
	 * @param fileName
	 * @param text
	 * @param mode
	 * @return
	 */
	public static boolean writeFile(Context context, String fileName, String text, int mode) {
		boolean flag = false;
		// A null or empty name or text is rejected before any file is opened.
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(text)) {
			return false;
		}
		FileOutputStream fis = null;
		try {
			fis = context.openFileOutput(fileName, mode);
			// getBytes uses the platform default charset. The mode is passed unchanged to
			// openFileOutput; for example, MODE_PRIVATE replaces the file and MODE_APPEND adds to
			// its end.
			fis.write(text.getBytes());
			flag = true;
		} catch (FileNotFoundException e) {
			flag = false;
			e.printStackTrace();
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					flag = false;
					e1.printStackTrace();
				}
			}
		} catch (IOException e) {
			flag = false;
			e.printStackTrace();
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					flag = false;
					e1.printStackTrace();
				}
			}
		} finally {
			// The close in finally runs on every path, so a failed close turns an otherwise
			// successful write into false.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					flag = false;
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
}
