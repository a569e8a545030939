/*
 * Pairs a start and an end value that mark one timed interval.
 */
package com.lanvenex.video.perftest;

public class TimeSegment {
	public long start;
	public long end;
}
