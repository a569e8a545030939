/*
 * Posted to the main looper by notifyListener. It reads the loader's listener and list when it
 * runs, not when it was posted.
 */
package com.lanvenex.video.perftest;

class NotifyListenerRunnable implements Runnable {
	final PerfTestVideoLoader loader;
	NotifyListenerRunnable(PerfTestVideoLoader loader) {
        this.loader = loader;
    }
	public void run() {
		loader.listener.onLoadingVideoCompletion(loader.videos);
	}	
};
