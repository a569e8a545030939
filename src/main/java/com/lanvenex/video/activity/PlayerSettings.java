/*
 * Holds a mode, starting at 0, and a label for the performance-test activity; this class only sets
 * them and has no getters.
 */
package com.lanvenex.video.activity;

public class PlayerSettings {

	public PlayerSettings(PlayerPerformanceTestingActivity parent) {
		activity = parent;
		mode = 0;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	final PlayerPerformanceTestingActivity activity;
	private String label;
	private int mode;
}
