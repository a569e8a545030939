/*
 * Mutable record of one video's test run: a finished flag, timing values, counts, a byte total and
 * a list of time segments that starts empty.
 */
package com.lanvenex.video.perftest;

import com.tencent.qqlive.core.model.Video;

import java.util.LinkedList;

public class VideoTestRecord {
	public boolean finished = false;
	public long begin ;
	public long end;
	public Video video;
	public long count;
	public long elapsed;
	public long timestamp;
	public long bytes;	
	public LinkedList<TimeSegment> segments;
	public long totalTime = 0;
	
	public VideoTestRecord() {
		segments = new LinkedList<TimeSegment>();
	}
}
