/*
 * Saves one Java-serialized object to a path and reads it back, and gives the absolute paths of
 * the app's private files and cache directories; read and write failures are logged and reported
 * as null or false instead of being thrown.
 */
package com.tencent.oma.push.notify;

import android.content.Context;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.connection.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

	public static String getRootPath(Context ctx) {

		return ctx.getFilesDir().getAbsolutePath();
	}

	public static String getCachePath(Context ctx) {

		return ctx.getCacheDir().getAbsolutePath();
	}

	/**
	 * Returns null when the path is null, when no file exists, or when deserialization fails with
	 * an I/O or class-not-found error; the caller must cast the result.
	 */
	public static Object readObjectFromFile(String path) {// 读取对象

		if (path == null) {
			return null;
		}
		if (!new File(path).exists()) {
			return null;
		}
		FileInputStream in = null;
		ObjectInputStream oin = null;
		try {
			in = new FileInputStream(path);
			oin = new ObjectInputStream(in);
			return oin.readObject();
		} catch (IOException e) {
			Log.e(e.toString(), e);
		} catch (ClassNotFoundException e) {
			Log.e(e.toString(), e);
		} finally {
			// The object stream is closed before the file stream it wraps, and both closes run
			// whether the read succeeded or failed.
			IOUtils.closeStream(oin);
			IOUtils.closeStream(in);
		}
		return null;
	}

	public static boolean writeObjectToFile(Object obj, String path) {

		File file = new File(path);
		// An existing file is deleted before writing; if that delete fails, nothing is written and
		// false is returned.
		if (file.exists()) {
			if (!file.delete()) {

				Log.e("delete file " + path + " failed");
				return false;
			}
		}

		FileOutputStream out = null;
		ObjectOutputStream oout = null;
		try {
			out = new FileOutputStream(path);
			oout = new ObjectOutputStream(out);
			oout.writeObject(obj);
			return true;
		} catch (IOException e1) {
			Log.e(e1.toString(), e1);
			return false;
		} finally {
			IOUtils.closeStream(oout);
			IOUtils.closeStream(out);
		}
	}
}
