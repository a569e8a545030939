/*
 * Starts a new thread on each run, so every invocation issues a separate GUID request off the
 * caller's thread.
 */
package com.lanvenex.video;

class GuidThreadLauncher
        implements Runnable {
    final QQLiveTV activity;

    GuidThreadLauncher(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    public void run() {
        new Thread(new GuidRequestTask(this)).start();
    }
}
