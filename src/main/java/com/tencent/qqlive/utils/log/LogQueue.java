package com.tencent.qqlive.utils.log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The last lines of a log, at most as many as its capacity: a line added beyond that pushes out
 * the oldest.
 */
public class LogQueue {

    public static final int DEFAULT_CAPACITY = 5000;

    private final int mCapacity;
    private final ArrayDeque<String> mLines = new ArrayDeque<String>();

    public LogQueue(int capacity) {
        mCapacity = capacity > 0 ? capacity : DEFAULT_CAPACITY;
    }

    public synchronized void add(String line) {
        if (mLines.size() == mCapacity) {
            mLines.removeFirst();
        }
        mLines.addLast(line);
    }

    /** The lines, oldest first. */
    public synchronized List<String> lines() {
        return new ArrayList<String>(mLines);
    }
}
