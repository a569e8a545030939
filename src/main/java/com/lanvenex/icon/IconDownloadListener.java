/*
 * Receives download callbacks for the icon zip and passes the two that matter to the manager. A
 * download exception triggers its limited retry, and a finished download triggers processing of
 * the saved zip. Progress is only logged, and the other callbacks do nothing.
 */
package com.lanvenex.icon;

import com.lanvenex.utils.downloader.IFileDownloadListener;
import com.lanvenex.utils.log.TVCommonLog;

class IconDownloadListener implements IFileDownloadListener {
    /**
     * Shared manager whose zipFilePath and response are read when a download finishes.
     */
    final IconDownloadManager manager;

    IconDownloadListener(IconDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadFileException(String strUrl, byte[] message, int type,
                                        String desc) {
        // retryDownload counts the failure and starts a new attempt only while the count stays
        // under the limit.
        manager.retryDownload();
    }

    @Override
    public void onDownloadFilePause(String url, byte[] data) {

    }

    @Override
    public void onDownloadFileUseTime(String url, long useTime) {

    }

    @Override
    public void onDownloadFileCancel(String url) {

    }

    @Override
    public void onDownloadFileFinish(String url, byte[] responseData) {
        TVCommonLog.i("IconDownloadMng", "onDownloadFileFinish");
        // This MD5 is only logged next to the server value; the match that decides whether the zip
        // is used is made later in IconSaveTask.
        String md5 = IconDataManager.getFileMd5(manager.zipFilePath);
        TVCommonLog.i("IconDownloadMng", "zip md5: " + md5
                + ", serverMd5: " + manager.response.zipMd5);

        manager.processDownloadedZip();

    }

    @Override
    public void onDownloadFileSpeed(String url, int speed, long current, long total) {

    }

    @Override
    public void onDownloadFileTimeFinish(String url, long time) {

    }
    @Override
    public void onDownloadFileTimeStart(String url, long time) {

    }
    @Override
    public void onDownloadStateChange(String url, int state) {

    }
    @Override
    public void onProgressUpdate(String strUrl, int totalSize, int dealSize) {

        TVCommonLog.i("IconDownloadMng","onProgressUpdate.url="+strUrl+",totalsize="+totalSize+",dealsize="+dealSize);
    }

    @Override
    public void onSaveFileCacheData(String url, byte[] data) {

    }
}
