/*
 * Runs the owner's synchronous upload with the stored mask on whatever thread executes it.
 */
package com.tencent.qqlive.utils;

class UploadTask implements Runnable {
	final LogUploader owner;
	final int logMask;

	UploadTask(LogUploader owner, int logMask) {
		this.owner = owner;
		this.logMask = logMask;
	}

	@Override
	public void run() {
		owner.upload(logMask);
	}
}
