/*
 * Runs the loader's loadFromConfig on a separate thread, which startLoading starts.
 */
package com.lanvenex.video.perftest;

class CommonCfgLoadThread extends Thread {
	final PerfTestVideoLoader loader;
	CommonCfgLoadThread(PerfTestVideoLoader loader) {
        this.loader = loader;
    }
	
	@Override
	public void run() {
		super.run();
		loader.loadFromConfig();
	}
}
