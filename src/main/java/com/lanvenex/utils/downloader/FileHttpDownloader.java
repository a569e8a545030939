/*
 * Downloads a URL through a one-worker HTTP pool and streams the response body into a file, an
 * in-memory buffer or both, depending on mode bits. startDownload queues an HttpTask with this
 * object as its listener, and the pool then calls onReceiveResponseData or onDealHttpError. Those
 * callbacks report progress, speed, pause, cancel, failure and completion to an
 * IFileDownloadListener. File output needs setOutputFilePath to have opened the stream first. The
 * read loop consumes data only while mState is non-negative, so destory, or a downloader never
 * started, stops reading at the next chunk.
 */
package com.lanvenex.utils.downloader;

import android.content.Context;

import com.lanvenex.utils.http.HttpTask;
import com.lanvenex.utils.http.HttpTaskListener;
import com.lanvenex.utils.http.HttpThreadPoolController;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.reflect.ReflectUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 下载引擎
 */
public class FileHttpDownloader implements HttpTaskListener {

    private final String TAG = "FileHttpEngine";

    /**
     * 存取达到一定容量的缓存,在2G网络和3G/wifi情况下分别尝试保存不同大小,2G（40KB）,3G/wifi（320KB）
     */
    private static final int SAVE_CACHE_SIZE_2G = 40 * 1024;
    /**
     * Only this 320 KB value is assigned to saveCacheSize here. When every read fills the 20 KB
     * buffer, it is reached after 16 reads.
     */
    private static final int SAVE_CACHE_SIZE_3G_WIFI = 320 * 1024;
    /**
     * 进度更新时间间隔(毫秒)
     */
    private static final long NOTIFY_TIME = 1000;

    /**
     * Batch size used in onReceiveResponseData. Once this many bytes arrive after the previous
     * batch, speed is reported, buffered bytes are handed out and the file is flushed. The field
     * is static, so every downloader instance shares it.
     */
    private static int saveCacheSize = SAVE_CACHE_SIZE_3G_WIFI;
    private static int notifyUiChangeCount = 1;
    private static final int NOTIFY_UI_CHANGE_3G_WIFI = 1024 * 36;
    /**
     * Size of the read buffer. Each stream.read fills at most this many bytes, so progress and
     * batch checks happen at most once per 20 KB chunk.
     */
    private static final int RECEVIE_CACHE = 20 * 1024;

    /**
     * Modes are tested bit by bit with &. 0x01 enables the buffer path and 0x10 the file path, and
     * OR-ing them (0x11) enables both.
     */
    private static final int MODE_PROVIDE_BUFFER = 0x01;

    private static final int MODE_PROVIDE_FILE = 0x10;

    private static final int MODE_PROVIDE_BUFFER_AND_FILE = 0x100;

    /**
     * Every callback site checks this for null, so after destory clears it, further events are
     * dropped.
     */
    private IFileDownloadListener listener = null;

    /**
     * Starts as buffer mode. setOutputFilePath switches it to file-only mode, and
     * setProvideDataMode overwrites it with any value.
     */
    private int mMode;

    private HttpThreadPoolController tPooler = null;

    private String mSavePath;

    private Context mContext;

    // 处理写文件
    private FileOutputStream mfos;

    // 0 正在进行,1暂停,2下载失败,3完成
    private int mState = -1;

    /**
     * Each response adds its declared content length here, so the field sums lengths over
     * responses handled by this instance. An unknown length of -1 lowers it by one.
     */
    int total = 0; // 文件总长度

    public static final int STATE_DOWNLOADING = 0;

    public static final int STATE_PAUSE = 1;

    public static final int STATE_DOWNLOAD_FAILED = 2;

    public static final int STATE_COMPLE = 3;

    /**
     * Defaults to buffer mode with no output file. Call setOutputFilePath before startDownload to
     * write to disk.
     */
    public FileHttpDownloader(IFileDownloadListener listener, Context context) {
        this.listener = listener;
        tPooler = new HttpThreadPoolController(context, 1);
        mMode = MODE_PROVIDE_BUFFER;
        mContext = context;
    }

    /**
     * Runs chmod 775 on each path level below the app cache directory, one level at a time. For
     * cacheDir/a/b.apk it runs chmod on cacheDir/a and then on cacheDir/a/b.apk. Paths outside the
     * cache directory are left alone, and any exception is only printed.
     */
    private void chmodApk(String sNewFileDir){
        try {
            String strCacheDir = mContext.getCacheDir().getAbsolutePath() + File.separator;
            if( sNewFileDir.startsWith(strCacheDir) ){
                String midDir = sNewFileDir.substring(strCacheDir.length());
                String[] dirs = midDir.split(File.separator);
                Runtime runtime = Runtime.getRuntime();
                if( dirs != null && dirs.length > 0 ){
                    String totalDir = strCacheDir;
                    for(int i=0;i<dirs.length;++i){
                        totalDir += dirs[i];
                        runtime.exec(" chmod 775 " + totalDir);
                        totalDir += File.separator;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A read loop that is still running sees mState below zero on its next pass and leaves without
     * raising an error. Because the listener is now null, it fires no further callbacks.
     */
    public void destory() {
        if (tPooler != null) {
            tPooler.destory();
            tPooler = null;
        }
        mState = -1;
        listener = null;
    }

    public int getProvideDataMode() {
        return mMode;
    }

    public String getSaveFilePath() {
        return mSavePath;
    }

    public int getState() {
        return mState;
    }

    @Override
    public void onDealHttpError(int callBackType, HashMap<String, Integer> resposneInfos,
            int errorCode, String errDes, HttpTask task) {
        TVCommonLog.v(TAG, "onDealHttpError:" + callBackType);
        // Only errors with callback type 1 reach the listener; other types are only logged.
        if (callBackType == 1 && listener != null) {
            listener.onDownloadFileException(task.url, null, errorCode, errDes);
        }
    }

    @Override
    public void onReceiveResponseData(int callBackType, HashMap<String, Integer> resposneInfos,
            HttpResponse response, HttpTask task) {

        HttpEntity resentity = null;

        InputStream stream = null;

        ByteArrayOutputStream baos = null;

        byte[] recevieCache = new byte[RECEVIE_CACHE];

        int totalLen = 0;

        int receiveLen = 0;

        long startTime = 0;

        int testCacheLen = 0;

        long testStartTime = 0;

        // 下载过程中是否出现异常
        boolean downloadFailed = false;

        resentity = response.getEntity();

        totalLen = (int) resentity.getContentLength();

        total += totalLen;

        TVCommonLog.d(TAG, "totalLen = " + totalLen + " total:" + total);

        TVCommonLog.d(TAG, "totalLen:" + totalLen + " url:" + task.url);
        // If the task was stopped before the body arrived, nothing is read or reported, though
        // total has already been increased.
        if (!task.bNeedStop) {
            try {
                stream = resentity.getContent();
                baos = new ByteArrayOutputStream();
                // Timing starts only for callback type 1 with a listener present. Otherwise
                // startTime and testStartTime stay 0.
                if (callBackType == 1) {
                    TVCommonLog.v(TAG, "----------state loading");
                    if (listener != null) {
                        startTime = System.currentTimeMillis();
                        testStartTime = startTime;
                        listener.onDownloadFileTimeStart(task.url, startTime);
                    }
                }

                int len;
                // notifyTime starts at 0, so the first chunk always triggers a progress update.
                long notifyTime = 0;
                int num = 0;
                // Reads until the declared length is reached. When the length is unknown (-1), it
                // reads until the stream ends; when it is zero, nothing is read.
                while (totalLen < 0 || receiveLen < totalLen) {
                    // The state is checked before read, so a negative mState exits without
                    // consuming data.
                    if (mState >= 0 && (len = stream.read(recevieCache)) != -1) {

                        task.bHasReceiveData = true;
                        receiveLen += len;
                        testCacheLen += len;
                        // 写入缓存
                        if ((mMode & MODE_PROVIDE_FILE) > 0) {
                            // Assumes setOutputFilePath has already opened mfos.
                            mfos.write(recevieCache, 0, len);
                        }

                        if ((mMode & MODE_PROVIDE_BUFFER) > 0) {
                            baos.write(recevieCache, 0, len);
                        }

                        // 如果通知数据,则通知receivelen数
                        if (callBackType == 1) {
                            if (listener != null) {
                                // Throttles progress to one call per NOTIFY_TIME. For example,
                                // with a 20 KB chunk arriving every 100 ms, about every tenth
                                // chunk is reported.
                                if (System.currentTimeMillis() - notifyTime > NOTIFY_TIME) {
                                    listener.onProgressUpdate(task.url, totalLen, receiveLen);
                                    notifyTime = System.currentTimeMillis();
                                }
                            }

                            // 当满足一定的数据量 则更新下速度并写入数据到文件
                            if (!task.bNeedStop) {
                                // Worked example: a 1,000,000-byte body where every read fills
                                // 20,480 bytes fires this after each 16 reads, at 327,680, 655,360
                                // and 983,040 bytes. That leaves 16,960 bytes for the final speed
                                // report.
                                if (testCacheLen >= saveCacheSize) {
                                    long endTime2 = 0;
                                    if (listener != null) {
                                        endTime2 = System.currentTimeMillis();
                                        listener.onDownloadFileSpeed(task.url, testCacheLen,
                                                testStartTime, endTime2);
                                        listener.onDownloadFileUseTime(task.url, endTime2
                                                - testStartTime);
                                        testStartTime = System.currentTimeMillis();
                                        if ((mMode & MODE_PROVIDE_BUFFER) > 0) {
                                            // The bytes passed out cover only the current batch,
                                            // because baos is replaced right after.
                                            listener.onDownloadFilePause(task.url, baos.toByteArray());
                                        } else {
                                            listener.onDownloadFilePause(task.url, null);
                                        }
                                    }

                                    if ((mMode & MODE_PROVIDE_FILE) > 0) {
                                        mfos.flush();
                                    }

                                    if ((mMode & MODE_PROVIDE_BUFFER) > 0) {
                                        if (baos != null) {
                                            baos.close();
                                        }
                                        baos = new ByteArrayOutputStream();
                                    }

                                    TVCommonLog.v(TAG, "savecache receiveLen:" + receiveLen + " num:"
                                            + (num++) + " cacheLen:" + testCacheLen);
                                    testCacheLen = 0;
                                }
                            } else {
                                // A stop caused by pause reports speed, switches to STATE_PAUSE
                                // and hands out the buffered bytes. Any other stop just leaves the
                                // loop, and the cancel callback is sent after it.
                                if (task.bNeedStopCauseByPause) {
                                    TVCommonLog.v(TAG, "----------state pause");
                                    long downloading = testStartTime;
                                    if (listener != null) {
                                        downloading = System.currentTimeMillis();
                                        listener.onDownloadFileSpeed(task.url, testCacheLen,
                                                testStartTime, downloading);
                                        listener.onDownloadFileUseTime(task.url, downloading
                                                - testStartTime);
                                        downloading = System.currentTimeMillis();
                                        listener.onDownloadStateChange(task.url, STATE_PAUSE);
                                        // The pause state is recorded only when a listener is
                                        // present.
                                        this.mState = STATE_PAUSE;
                                        if ((mMode & MODE_PROVIDE_BUFFER) > 0) {
                                            listener.onDownloadFilePause(task.url, baos.toByteArray());
                                        } else if ((mMode & MODE_PROVIDE_FILE) > 0) {
                                            listener.onDownloadFilePause(task.url, null);
                                        }
                                    }

                                    if ((mMode & MODE_PROVIDE_BUFFER) > 0) {
                                        if (baos != null) {
                                            baos.close();
                                        }
                                        baos = new ByteArrayOutputStream();
                                    }
                                    testCacheLen = 0;
                                    testStartTime = downloading;
                                }
                                // Leaves the loop for both pause and cancel. This stop check runs
                                // only for callback type 1, so other types keep reading until the
                                // stream ends or mState goes negative.
                                break;
                            }
                        }
                    } else {
                        // When the length is known, an early end of stream becomes an IOException,
                        // which the catch below turns into a failure report. With an unknown
                        // length or a negative state, the loop ends normally instead.
                        if (mState >= 0 && totalLen >= 0) {
                            throw new IOException("stream ended before content length");
                        }
                        break;
                    }
                }// end while

                // 如果通知数据,将最后一次更新数据返回
                if (callBackType == 1 && listener != null) {
                    // Also sent after a pause or cancel, so a type-1 listener gets the final
                    // received count whenever the loop exits without an exception.
                    listener.onProgressUpdate(task.url, totalLen, receiveLen);
                }

            } catch (Exception e) {
                e.printStackTrace();
                TVCommonLog.e(TAG, "Exception " + e.toString());
                TVCommonLog.v(TAG, "----------state fail");
                // The failure state is recorded only when a listener is present.
                if (listener != null) {
                    listener.onDownloadStateChange(task.url, STATE_DOWNLOAD_FAILED);
                    this.mState = STATE_DOWNLOAD_FAILED;
                }

                if (callBackType == 1) {
                    if (listener != null) {
                        long finishedTime = System.currentTimeMillis();
                        // Speed is reported only if bytes arrived after the last batch. The
                        // exception callback below carries error code 0 and an empty description.
                        if (testCacheLen > 0) {
                            listener.onDownloadFileSpeed(task.url, testCacheLen,
                                    testStartTime, finishedTime);
                        }
                        listener.onDownloadFileUseTime(task.url, finishedTime
                                - testStartTime);

                        // 回调出去
                        listener.onDownloadFileException(task.url, null, 0, "");
                    }
                }
                // Makes the completion block below return early.
                downloadFailed = true;
            } finally {
                try {
                    // A stopped task's stream is not closed here.
                    if (stream != null && !task.bNeedStop) {
                        stream.close();
                        stream = null;
                    }

                    // The buffer stays open only for a type-1 download that neither failed nor
                    // stopped, because the finish code below reads it.
                    if (baos != null && (downloadFailed || task.bNeedStop || callBackType != 1)) {
                        baos.close();
                        baos = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (callBackType == 1) {
                long finishedTime = System.currentTimeMillis();
                // A stop that is not a pause is reported as a cancel. A pause has already sent its
                // callbacks inside the loop.
                if (task.bNeedStop) {
                    if (!task.bNeedStopCauseByPause) {
                        if (listener != null) {
                            listener.onDownloadFileCancel(task.url);
                        }
                    }
                } else {
                    if (downloadFailed) {
                        return;
                    }
                    TVCommonLog.v(TAG, "----------state finish");
                    if (listener != null) {
                        listener.onDownloadFileTimeFinish(task.url, finishedTime);
                        listener.onDownloadFileUseTime(task.url, finishedTime - testStartTime);
                        // testCacheLen holds only the tail received after the last batch, so this
                        // speed covers that tail interval.
                        listener.onDownloadFileSpeed(task.url, testCacheLen, testStartTime,
                                finishedTime);
                        try {
                            // In file mode, the finish callback gets null and the file stream is
                            // closed, so a later download needs setOutputFilePath again. In buffer
                            // mode, it gets only the bytes after the last batch. An IOException
                            // here is ignored and completion is still reported.
                            if ((mMode & MODE_PROVIDE_FILE) > 0) {
                                listener.onDownloadFileFinish(task.url, null);
                                mfos.close();
                            } else {
                                if (baos != null) {
                                    listener.onDownloadFileFinish(task.url, baos.toByteArray());
                                }
                            }
                            if (baos != null) {
                                baos.close();
                            }
                        } catch (IOException e) {
                        }
                        listener.onDownloadStateChange(task.url, STATE_COMPLE);
                        // The completion state is recorded only when a listener is present.
                        this.mState = STATE_COMPLE;
                    }
                }
            }
        }
    }

    /**
     * 如果需要缓存数据到文件或者缓存，需要预先设置一个路径，告知下载引擎
     *
     * @param path 保存路径
     * @param deleteBuf 如果存在这个文件或者文件,是否删除
     */
    public void setOutputFilePath(String path, boolean deleteBuf) {
        this.mSavePath = path;
        TVCommonLog.v(TAG, "----------state loading" + this.mSavePath);
        // A null path leaves both the mode and the output stream unchanged.
        if (mSavePath != null) {
            // Replaces any earlier mode with file-only output, so the buffer is no longer filled
            // unless setProvideDataMode is called afterwards.
            mMode = MODE_PROVIDE_FILE;
            File f = new File(mSavePath);
            try {
                if (deleteBuf && f != null) {
                    if (f.exists()) {
                        f.delete();
                    }
                }
                if (f != null) {
                    if (!f.exists()) {
                        // chmodApk runs only when the file is newly created.
                        f.createNewFile();
                        chmodApk(path);
                    }
                }
            } catch (Exception e) {
                TVCommonLog.e(TAG, "setOutputFilePath.create or delete exception=" + e.getMessage());
            }
            ReflectUtils.setFilePermissions(mSavePath,0755);
            try {
                // Opened in append mode. When deleteBuf is false, an existing file keeps its bytes
                // and new data follows them, which lines up with a start offset given to
                // startDownload. If opening fails, mfos keeps its previous value.
                mfos = new FileOutputStream(f, true);
            } catch (FileNotFoundException e) {
                TVCommonLog.e(TAG, "setOutputFilePath.new file outputstream exception="
                        + e.getMessage());
            }
        }
    }

    /**
     * Stores the value as given. onReceiveResponseData tests only bits 0x01 and 0x10.
     */
    public void setProvideDataMode(int provideDataMode) {
        mMode = provideDataMode;
    }

    public int startDownload(String urlStr, int start) {
        TVCommonLog.v(TAG, "sendDownloadFile " + urlStr);
        HttpTask mTask = new HttpTask(urlStr, false, 1, null, this);
        mTask.setPriority(2);
        // A positive start asks the server for bytes from that offset to the end; for example,
        // 4096 sends the header Range: bytes=4096-. Zero or a negative value requests the whole
        // body.
        if (start > 0) {
            mTask.addHeader("Range", "bytes=" + start + "-");
            mTask.setDataRangeIndex(start);
        }

        tPooler.addHttpTask(mTask);

        // The read loop runs only while mState is non-negative, so this assignment is what lets
        // data be consumed. The returned value is the queued task's serial id.
        this.mState = STATE_DOWNLOADING;
        return mTask.getmSerialId();
    }

}
