/*
 * Receives the loaded test video list, which PerfTestVideoLoader delivers on the main looper.
 */
package com.lanvenex.video.perftest;

import com.tencent.qqlive.core.model.Video;

import java.util.ArrayList;

public interface VideoLoadListener {
	abstract void onLoadingVideoCompletion(ArrayList<Video> videos);
}
