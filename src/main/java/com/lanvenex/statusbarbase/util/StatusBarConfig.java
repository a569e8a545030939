package com.lanvenex.statusbarbase.util;

/**
 * Settings shared by the whole status bar, set by StatusBarControlBaseImpl and the show calls.
 */
public class StatusBarConfig {
	/**
	 * True when the app carries the message center library itself: messages are counted and
	 * opened in this app.
	 */
	public static boolean useJar = false;
	/**
	 * True when the bar lives in an activity's own window (the client side); false for a system
	 * window whose top app is checked every few seconds.
	 */
	public static boolean debugMode = false;
	/**
	 * Package name of the app whose page shows the bar now.
	 */
	public static String msgPageAction = "";
}
