/*
 * Checks and installs a downloaded icon zip on a worker thread. The cache is updated from the
 * response only when the file exists, its MD5 matches zipMd5 ignoring case, and unzipping
 * succeeds. Because of the && order, a mismatched file is never unpacked.
 */
package com.lanvenex.icon;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;

class IconSaveTask implements Runnable {
    final IconDownloadManager manager;

    IconSaveTask(IconDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            File zipFile = new File(manager.zipFilePath);
            if (zipFile.exists()) {
                String md5 = IconDataManager.getFileMd5(manager.zipFilePath);
                if (manager.response.zipMd5.equalsIgnoreCase(md5)
                        && ZipUtil.unzip(manager.zipFilePath, manager.iconDir)) {

                    TVCommonLog.i("IconDownloadMng","download finish and unzip zip file ok, save data");
                    manager.cacheStore.updateFromResponse(manager.response);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The zip is deleted in every case, including after an exception or a failed check.
        IconData.deleteZipAsync(manager.zipFilePath);
    }
}
