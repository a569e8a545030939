/*
 * Accepts a file name only when the whole name matches the given regular expression; the owning
 * uploader is stored but not used when matching.
 */
package com.tencent.qqlive.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class LogFileFilter implements FilenameFilter {
	final LogUploader owner;
	final Pattern pattern;

	LogFileFilter(LogUploader owner, Pattern pattern) {
		this.owner = owner;
		this.pattern = pattern;
	}

	@Override
	public boolean accept(File dir, String name) {
		return pattern.matcher(name).matches();
	}
}
