/*
 * Runnable that captures a delete's uri, selection and arguments so the delete can run later, by
 * calling DatabaseUtils.delete2.
 */
package com.tencent.qqlivetv.model.provider;

import android.net.Uri;

final class DeleteTask implements Runnable {
	final Uri uri;
	final String selection;
	final String[] selectionArgs;

	DeleteTask(Uri uri, String selection, String[] selectionArgs) {
		this.uri = uri;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	@Override
	public void run() {
		DatabaseUtils.delete2(uri, selection, selectionArgs);
	}
}
