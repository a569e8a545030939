/*
 * Callback given the number of full scroll passes finished so far.
 */
package com.lanvenex.statusbarbase.view;

public interface LoopListener {
	void onLoop(int loopCount);
}
