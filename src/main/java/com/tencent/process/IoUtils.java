package com.tencent.process;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream or reader, ignoring null and the errors of closing.
 */
public final class IoUtils {

	private IoUtils() {
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
