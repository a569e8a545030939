/*
 * Holds an index, which starts at 0, and a name for the carousel player activity. The shown code
 * only sets them.
 */
package com.lanvenex.video.activity;

public class CarouselPlayerState {
	final CarouselPlayerActivity activity;
	private int index;
	private String name;

	public CarouselPlayerState(CarouselPlayerActivity act) {
		this.activity = act;
		index = 0;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}
}
