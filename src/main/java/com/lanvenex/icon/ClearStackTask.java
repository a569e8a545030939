/*
 * Runnable that restarts the icon download on the given manager when it runs; whoever schedules it
 * chooses the thread.
 */
package com.lanvenex.icon;

/**
 * Downloads the icon zip again after a failed download, off the downloader's callback thread.
 */
class ClearStackTask implements Runnable {
    final IconDownloadManager manager;

    ClearStackTask(IconDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startDownload();
    }
}
