/*
 * Runs the manager's config request against its requestUrl, which is read when the task runs, not
 * when the task is built.
 */
package com.lanvenex.icon;

class IconRequestTask implements Runnable {
    final IconDownloadManager manager;

    IconRequestTask(IconDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.requestConfig(manager.requestUrl);
    }
}
