/*
 * Three log levels, each taking a tag and text, that a sink must implement.
 */
package com.lanvenex.statusbarbase.server.log;

/**
 * The log that the host app hands to the status bar (StatusBarControlProxy.addLogInf).
 */
public interface StatusBarLogInf {
	void d(String tag, String log);

	void e(String tag, String log);

	void i(String tag, String log);
}
