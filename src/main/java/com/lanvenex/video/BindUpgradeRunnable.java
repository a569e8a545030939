/*
 * Defers a call to the activity's bindUpgradeService so that it runs on whichever thread or
 * handler executes this runnable.
 */
package com.lanvenex.video;

class BindUpgradeRunnable
        implements Runnable {
    final QQLiveTV activity;

    BindUpgradeRunnable(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    public void run() {
        activity.bindUpgradeService();
    }
}
