/*
 * Captures a command string and an integer code so that activity.onExecute(command, code) can run
 * later on another thread or queue.
 */
package com.lanvenex.video;

class ExecuteRunnable
        implements Runnable {
    final QQLiveTV activity;
    final String command;
    final int code;

    ExecuteRunnable(QQLiveTV paramQQLiveTV, String paramString, int paramInt) {
        this.activity = paramQQLiveTV;
        this.command = paramString;
        this.code = paramInt;
    }

    public void run() {
        activity.onExecute(command, code);
    }
}
