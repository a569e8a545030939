/*
 * Shows an image kept in a small file cache keyed by an MD5 string. On construction it scans the
 * cache directory into a map from file path to last-modified time. showPage reads the file from
 * disk when the map holds its path, and otherwise starts a download thread. writeCacheFile evicts
 * the oldest entries before storing new bytes, and showBitmap decodes bytes and passes the view to
 * a task run on the UI thread.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AsyncCachedImageView extends ImageView {
    public final String TAG = "AsyncCachedImageView";
    /**
     * Last decoded image; showBitmap sets it before posting BitmapSetterTask with this view to the
     * UI thread.
     */
    Bitmap bitmap;
    private final String filePrefix = "advimg_";
    private final String fileSuffix = ".png";
    /**
     * Upper bound on cached files; with the default of 1, each write first deletes the single
     * stored entry.
     */
    private int maxCacheCount = 1;
    private Context context;
    private String cacheDir;
    /**
     * Full cache file path mapped to its last-modified time, filled by scanCacheDir and updated by
     * writeCacheFile and trimCache; showPage uses its keys as the cache-hit test.
     */
    private Map<String, Long> cacheFileInfos;

    public AsyncCachedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncCachedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initCache();
    }

    /**
     * 
     * @Title: findOldestCacheFile
     * @Description: 查找最久没有更新过的缓存文件
     */
    private String findOldestCacheFile() {
        // Stays empty when the map has no entries.
        String fileName = "";
        long time = Long.MAX_VALUE;
        Set<String> set = cacheFileInfos.keySet();
        for (String key : set) {
            TVCommonLog.d(TAG, "file name-->" + key + ";time-->" + cacheFileInfos.get(key));
            // For times {a=200, b=100} the loop keeps b; because of <=, a tie goes to whichever
            // key comes later in HashMap order.
            if (cacheFileInfos.get(key) <= time) {
                time = cacheFileInfos.get(key);
                fileName = key;
            }
        }

        return fileName;
    }

    /**
     * 
     * @Title: getCachePath
     * @Description: 获得缓存文件的路径，包括文件名
     */
    private String getCachePath(String ADMD5) {

        // 构造文件名
        return cacheDir + File.separator + filePrefix + "" + ADMD5 + fileSuffix;
    }

    /**
     * to scan the cache dir
     */
    private void initCache() {
        scanCacheDir();
    }

    /**
     * 
     * @Title: loadLocalImage
     * @Description: 读取本地缓存文件并显示图片
     */
    private void loadLocalImage(String ADMD5) {
        FileInputStream fis = null;

        // This is the same path showPage looked up in the map, so a hit reads exactly the file
        // that was scanned or written earlier.
        String cacheFilePath = getCachePath(ADMD5);
        try {
            fis = new FileInputStream(new File(cacheFilePath));
            byte[] data = readStream(fis);
            TVCommonLog.d(TAG, "getLocalImage-->" + data);
            showBitmap(data);

        } catch (FileNotFoundException fileNotFoundException) {
            // A recorded file that is gone from disk ends up here: the error is printed, nothing
            // is shown and the map entry stays.
            fileNotFoundException.printStackTrace();

        } catch (IOException ioException) {
            ioException.printStackTrace();

        } finally {

            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "is close failed");
                }
            }
        }
    }

    /**
     * 把对应的MD5值为文件名的文件写入缓存目录中
     */
    void writeCacheFile(String imgMD5, byte data[]) throws IOException {

        // Evicting first makes room: with maxCacheCount 1 and one stored entry, trimCache deletes
        // it, so the new file becomes the only one.
        trimCache(); // 检查缓存文件数量，不能超过预设的数量
        String cacheFileName = getCachePath(imgMD5);
        TVCommonLog.i(TAG, "write cache file-->" + cacheFileName);

        File cacheFile = new File(cacheFileName);
        if (cacheFile.exists()) { // 如果原来已经有缓存文件，删除文件重新写
            cacheFile.delete();
        }

        OutputStream os = null;

        try {

            os = new FileOutputStream(cacheFileName);
            os.write(data);
            // The entry is recorded only after the bytes are written, so a failed write leaves the
            // map unchanged.
            cacheFileInfos.put(cacheFileName, cacheFile.lastModified()); // 文件写入缓存后添加到map

        } catch (IOException ioException) {

            throw ioException;

        } finally {

            if (null != os) {
                try {
                    os.close();
                } catch (IOException ioException) {
                    throw ioException;
                }
            }
        }
    }

    /**
     * 
     * @Title: showBitmap
     * @Description: 把二进制文件转换为Bitmap，并把数据显示出来
     */
    void showBitmap(final byte data[]) {
        // Decoding runs on the caller's thread; BitmapFactory returns null for bytes it cannot
        // decode.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length); // 载入图片

        // Only an Activity context posts to the UI thread here; with any other context the bitmap
        // is decoded but never handed to BitmapSetterTask.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new BitmapSetterTask(this));
        }

    }

    private byte[] readStream(InputStream inputStream) throws IOException {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[100];
        int length;

        // Copies in 100-byte chunks until read returns -1; a 250-byte file takes writes of 100,
        // 100 and 50.
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }

        byte[] data = outputStream.toByteArray();

        outputStream.close();

        return data;
    }

    private void scanCacheDir() {
        cacheFileInfos = new HashMap<String, Long>();

        // External cache is preferred, and the internal cache is used when external storage is
        // unavailable and the call gives null.
        File cacheFiles = context.getExternalCacheDir();

        if (null == cacheFiles) {
            cacheFiles = context.getCacheDir();
        }

        // Base for getCachePath; listFiles returns children of this directory, so their getPath
        // values match the keys getCachePath builds.
        cacheDir = cacheFiles.getPath();
        TVCommonLog.d(TAG, "cache file path-->" + cacheDir);

        // AdImageFileFilter decides which files count as cached images; listFiles gives null when
        // the directory cannot be read, hence the check below.
        File files[] = cacheFiles.listFiles(new AdImageFileFilter(this));

        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                String filePath = files[i].getPath();
                long modifyTime = files[i].lastModified();// 获得文件修改时间
                TVCommonLog.d(TAG, "mCacheFileInfos put-->" + filePath);
                cacheFileInfos.put(filePath, modifyTime);// 记录缓存文件对应的最后修改时间
            }
        }
    }

    /**
     * 
     * @Title: downloadImage
     * @Description: 下载图片
     */
    private void downloadImage(final String url, final String ADMD5) {
        // Hands url and ADMD5 with this view to ImageDownloadThread and starts it, so showPage
        // does not wait for the download.
        ImageDownloadThread downloadThread = new ImageDownloadThread(this, url, ADMD5);
        downloadThread.start();
    }

    /**
     * 
     * @Title: trimCache
     * @Description: 检查缓存文件数量，超过最大值就删除最久没更新的缓存文件
     */
    private void trimCache() {

        // Runs before each write, so after the write the count is at most maxCacheCount; with a
        // limit of 2 and 3 entries, it removes the two oldest and leaves 1.
        while (cacheFileInfos.size() >= maxCacheCount) {
            String filePathString = findOldestCacheFile();// 找到最久没更新的缓存文件
            File file = new File(filePathString);

            // If the oldest recorded file is already gone, the loop stops; otherwise it would pick
            // the same entry again, since this branch does not remove it.
            if (!file.exists()) {
                break;
            } else {
                TVCommonLog.d(TAG, "delete cache file-->" + file.getPath());
                file.delete();
                cacheFileInfos.remove(filePathString);// 在缓存文件map中去除此文件
            }
        }
    }

    /**
     * 
     * @Title: setMaxCacheCount
     * @Description: 设置最大缓存文件数量，默认为1
     */
    public void setMaxCacheCount(int count) {

        // Takes effect at the next writeCacheFile; files already cached are not trimmed here.
        this.maxCacheCount = count;

    }

    /**
     * 
     * @Title: showPage
     * @Description: 显示图片，有缓存时读取本地文件，否则下载
     */
    public void showPage(String url, String md5) {
        TVCommonLog.d(TAG, "show Page--->picUrl" + url + ";MD5" + md5);
        String cacheFileName = getCachePath(md5);
        boolean containsKey = cacheFileInfos.containsKey(cacheFileName);
        TVCommonLog.d(TAG, "cache file name-->" + cacheFileName + "; contains-->" + containsKey);

        // 加载广告图片
        if (cacheFileInfos.containsKey(cacheFileName)) {
            // Cache hit: the file is read and decoded on the calling thread.
            loadLocalImage(md5);
        } else {
            // Cache miss: the image is fetched in the background.
            downloadImage(url, md5);
        }

        // Made visible right away, before any downloaded image has arrived.
        setVisibility(View.VISIBLE);
    }

}
