/*
 * Every callback names its download by URL, so one listener can follow several downloads at once.
 */
package com.lanvenex.utils.downloader;

/**
 * Told by FileHttpDownloader how a download goes: its start, progress, speed, pauses with the
 * bytes received so far, its end with the data, a cancel or an error.
 */
public interface IFileDownloadListener {

    void onDownloadFileException(String url, byte[] message, int type, String desc);

    void onDownloadFilePause(String url, byte[] data);

    void onDownloadFileUseTime(String url, long useTime);

    void onDownloadFileCancel(String url);

    void onDownloadFileFinish(String url, byte[] responseData);

    /**
     * current and total arrive as long here, while onProgressUpdate reports its sizes as int.
     */
    void onDownloadFileSpeed(String url, int speed, long current, long total);

    void onDownloadFileTimeFinish(String url, long time);

    void onDownloadFileTimeStart(String url, long time);

    void onDownloadStateChange(String url, int state);

    void onProgressUpdate(String url, int totalSize, int dealSize);

    void onSaveFileCacheData(String url, byte[] data);
}
