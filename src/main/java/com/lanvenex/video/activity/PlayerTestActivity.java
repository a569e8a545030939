/*
 * Runs network and playback tests for the video player. The download test starts a
 * DownloadSpeedTask; getTsUrl turns the last-played HLS address from shared preferences into a
 * playlist file under PATH and a random segment address; publishDownLoadSpeed and
 * publishDownloadResult update the screen. The compatibility test plays that last address in the
 * embedded VideoView, and the player test plays PATH/test.ts the same way. Errors raised off the
 * main thread go through sendErrorMsg, which posts a runnable to the main looper. PATH is set in
 * onCreate, so every file helper must run after it.
 */
package com.lanvenex.video.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.perftest.VideoLoadListener;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.utils.FeedbackUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Also acts as the VideoLoadListener callback target, so a loaded test video can be handed to
 * PlayerActivity when no usable play record exists.
 */
public class PlayerTestActivity extends BaseActivity implements OnClickListener, VideoLoadListener {

    private static final String TAG = "PlayerTestActivity";
    private ArrayList<Video> mVideos;
    private String testVid;

    /**
     * Takes the first returned video's vid and opens PlayerActivity with the "PlayTest" flag set.
     * An empty list only logs a size of 0 and starts nothing. A null list only logs an error.
     */
    @Override
    public void onLoadingVideoCompletion(ArrayList<Video> videos) {
        if (videos != null) {
            mVideos = videos;
            if (mVideos.size() > 0) {
                testVid = mVideos.get(0).vid;
                Intent intent = new Intent(PlayerTestActivity.this, PlayerActivity.class);
                intent.putExtra("video_name", "正在为您打开一部视频，请等待视频结束后，再进行下载速度测试");
                intent.putExtra("video_id", testVid);
                intent.putExtra("PlayTest", true);
                startActivity(intent);
            }
            TVCommonLog.i(TAG, "onLoadingVideoCompletion video size:" + mVideos.size());
        } else {
            TVCommonLog.e(TAG, "onLoadingVideoCompletion Can't get test video");
        }
    }

    private static final String FILE_NAME = "playerTest";
    /**
     * Maximum age of the saved play record: 6 * 3600 * 1000 = 21,600,000 ms, which is six hours.
     */
    private static long LAST_PLAY_INTERFACE = 6 * 3600 * 1000;
    public final static String PLAY_TEST_FOLDER = "playTest";
    Button mDownloadButton;
    Button mCompatibleButton;
    Button mPlayerButton;
    TextView mDownloadInfo;
    TextView mDownloadAdvice;
    TextView mDownLoadSpeed;
    TextView mDownLoadError;
    /**
     * Working folder for test files: the download root from getDownLoadPath plus "/playerTest". It
     * stays null until onCreate runs.
     */
    String PATH;
    private String mDownLoadFolder;
    /**
     * Cache of segment names parsed from the playlist. It is filled once and reused by later
     * randomTsAddr calls on this activity instance.
     */
    private ArrayList<String> mTsAdrList;
    VideoView mVideoView;

    // animation
    ImageView mImageView;
    Animation mRotateAnimation;
    private DownloadSpeedTask mDownloadTask;

    public PlayerTestActivity() {
        mTsAdrList = new ArrayList<String>();
    }

    /**
     * Deletes recursively, depth first. It stops and returns false at the first child that cannot
     * be deleted. Otherwise it returns whether the directory or file itself was deleted.
     */
    final boolean deleteDir(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * An AsyncTask can execute only once, so a FINISHED task is replaced with a fresh one. Only a
     * PENDING task is started. While a task is still running, another click just shows a
     * "downloading, please wait" toast.
     */
    private void downloadM3U8File() {
        if (mDownloadTask == null
                || mDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            mDownloadTask = new DownloadSpeedTask(this);
        }
        if (mDownloadTask.getStatus() == AsyncTask.Status.PENDING){
            mDownloadTask.execute();
        }
        else {
            showToastTips("正在下载，请耐心等待");
        }
    }

    /**
     * Prefers the external storage root when it is mounted and writable. If the storage is
     * unmounted or read-only, path stays empty and the app's internal files directory is used
     * instead.
     */
    private String getDownLoadPath() {
        String sdCard = Environment.getExternalStorageState();
        String path = "";
        if (Environment.MEDIA_MOUNTED.equals(sdCard)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            TVCommonLog.e(TAG, "Environment.MEDIA_MOUNTED :"
                    + sdcardDir.getAbsolutePath()
                    + " R:" + sdcardDir.canRead() + " W:" + sdcardDir.canWrite());
            if (sdcardDir.canWrite()) {
                path = sdcardDir.getAbsolutePath();
            }
        }
        if (TextUtils.isEmpty(path)) {
            path = getFilesDir().getAbsolutePath();
        }
        TVCommonLog.i(TAG, "getDownLoadPath path = " + path);

        return path;
    }

    /**
     * Reads the last play URL and time from the "Cocos2dxPrefsFile" preferences. It returns the
     * path of a freshly downloaded playlist, or null when the record is missing, older than six
     * hours, or the download fails. The missing and expired cases post a mode-2 message.
     */
    private String getHLSFile() {
        SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile",
                Context.MODE_PRIVATE);
        String playUrl = settings.getString("last_play_url", "");
        TVCommonLog.i(TAG, "getHLSFile playUrl = " + playUrl);
        if (TextUtils.isEmpty(playUrl)) {
            sendErrorMsg("暂无播放记录，正在为您打开一部视频，请稍后", 2);
        } else {

            String playTime = settings.getString("last_play_time",
                    String.valueOf(0));
            // A stored time of "0" (the default) makes the age far larger than six hours, so a
            // missing time counts as expired.
            long savePlayTime = Long.parseLong(playTime);
            long nowTime = System.currentTimeMillis();
            // Strictly greater, so a record exactly 21,600,000 ms old is still used here, while
            // playCompatibleVideo rejects it with >=.
            if ((nowTime - savePlayTime) > LAST_PLAY_INTERFACE) {
                sendErrorMsg("播放记录已过期，正在为您打开一部视频，请稍后", 2);
            } else {
                // The current milliseconds go into the name, so each call writes a new file and
                // the exists() shortcut in httpDownload does not return a stale playlist.
                String filePath = PATH + "/" + System.currentTimeMillis()
                        + "playlist.av.m3u8";
                boolean result = httpDownload(playUrl, filePath);
                if (result) {
                    return filePath;
                }
            }
        }

        return null;
    }

    final String getTsFileName() {
        return "test.ts";
    }

    /**
     * Chains getHLSFile and randomTsAddr. It returns null when no playlist could be obtained or no
     * segment address could be built from it.
     */
    final String getTsUrl() {
        String m3u8File = getHLSFile();
        String tsAdd = null;
        if (TextUtils.isEmpty(m3u8File)) {
            return tsAdd;
        }

        File file = new File(m3u8File);
        tsAdd = randomTsAddr(file);

        return tsAdd;
    }

    private String getTsFile() {
        return PATH + "/" + getTsFileName();
    }

    /**
     * Counts lines by reading to the end. If opening or reading fails, it returns the count
     * reached so far (0 when the file is missing) rather than throwing.
     */
    @SuppressWarnings("resource")
    final private int getTotalLines(File inputRead) {
        LineNumberReader lineRead = null;
        int lineTotal = 0;
        FileReader fReader = null;
        try {
            String file = null;
            fReader = new FileReader(inputRead);
            lineRead = new LineNumberReader(fReader);
            while ((file = lineRead.readLine()) != null) {
                lineTotal++;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fReader != null) {
                try {
                    fReader.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "in colsed failed");
                }
            }
            if (lineRead != null) {
                try {
                    lineRead.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "reader colsed failed");
                }
            }
        }
        return lineTotal;
    }
    
    /**
     * Streams the URL into filePath in chunks, flushing after each write. It returns true without
     * downloading when the file already exists. On a bad URL, file creation failure or I/O error,
     * it posts a mode-0 error text and returns false, possibly leaving an empty or partial file
     * behind.
     */
    private boolean httpDownload(String url, String filePath) {
        
        URL oUrl;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
            TVCommonLog.i(TAG, "httpDownload url = " + url);
            oUrl = new URL(url);
            // Creates the empty file before connecting, so a failure to create it is reported
            // separately from network errors.
            file.createNewFile();
        } catch (MalformedURLException e) {
            sendErrorMsg("下载播放列表文件失败，URL格式错误",0);
            TVCommonLog.e(TAG, e.getMessage());
            return false;
        } catch (IOException e) {
            sendErrorMsg("下载播放列表文件失败，文件创建失败",0);
            TVCommonLog.e(TAG,e.getMessage());
            return false;
        }
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = oUrl.openConnection().getInputStream();
            fs = new FileOutputStream(filePath);
            int byteSum = 0;
            int byteEnd = 0;
            byte[] buffer = new byte[1204];
            while ((byteEnd = inStream.read(buffer)) != -1) {
                // Running total of bytes received, used only for debug logging.
                byteSum += byteEnd;
                TVCommonLog.d(TAG, "单个下载  = " + byteSum);
                fs.write(buffer, 0, byteEnd);
                fs.flush();
            }
         } catch (final FileNotFoundException e) {
             sendErrorMsg("下载播放列表文件失败，找不到文件", 0);
             TVCommonLog.e(TAG, e.getMessage());

             return false;
        } catch (IOException e) {
            sendErrorMsg("下载播放列表文件失败，文件读写失败",0);
            TVCommonLog.e(TAG,e.getMessage());

            return false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (Exception e) {
                    TVCommonLog.e(TAG, "fs or inStream closed failed");
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e1) {
                    TVCommonLog.e(TAG, "fs or inStream closed failed");
                }
            }
        }
        return true;
    }

    /**
     * Looks up each view by its resource name through ResHelper. Only the download and
     * compatibility buttons stay visible at first. The player button, texts, video view and
     * spinner appear later as results or playback arrive.
     */
    private void initView() {
        mDownloadButton = (Button) findViewById(ResHelper
                .getIdResIDByName(this, "btn_down_load"));
        mDownloadButton.setOnClickListener(this);

        mCompatibleButton = (Button) findViewById(ResHelper
                .getIdResIDByName(this, "btn_compatible_test"));
        mCompatibleButton.setOnClickListener(this);

        mPlayerButton = (Button) findViewById(ResHelper.getIdResIDByName(this,
                "btn_player_test"));
        mPlayerButton.setOnClickListener(this);

        mDownloadInfo = (TextView) findViewById(ResHelper.getIdResIDByName(
                this, "text_test_info"));

        mDownloadAdvice = (TextView) findViewById(ResHelper.getIdResIDByName(
                this, "text_test_advice"));

        mDownLoadSpeed = (TextView) findViewById(ResHelper.getIdResIDByName(
                this, "text_test_speed"));

        mDownLoadError = (TextView) findViewById(ResHelper.getIdResIDByName(
                this, "text_test_error"));

        mVideoView = (VideoView) findViewById(ResHelper.getIdResIDByName(this,
                "test_video_view"));
        
        mImageView = (ImageView) findViewById(ResHelper.getIdResIDByName(this,
                "test_loading_view"));

        mPlayerButton.setVisibility(View.INVISIBLE);
        mDownloadInfo.setVisibility(View.INVISIBLE);
        mDownLoadSpeed.setVisibility(View.INVISIBLE);
        mDownLoadError.setVisibility(View.INVISIBLE);
        mDownloadAdvice.setVisibility(View.INVISIBLE);
        mVideoView.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.INVISIBLE);
        
        // Builds a loading spinner: 0 to 359 degrees around the centre of the view, one turn every
        // 500 ms, at constant speed and repeating forever. It is attached to mImageView only when
        // playback starts.
        mRotateAnimation = new RotateAnimation(0, 359,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        mRotateAnimation.setInterpolator(lir);
    }

    /**
     * Reads the same play record through Cocos2dxHelper instead of SharedPreferences. A missing
     * URL or a record six hours old or more posts a mode-3 message and leaves the button enabled.
     * Otherwise it disables the button and plays the URL in the embedded view.
     */
    private void playCompatibleVideo() {
        String playUrl = Cocos2dxHelper.getStringForKey("last_play_url", "");
        String playTime = Cocos2dxHelper.getStringForKey("last_play_time",
                String.valueOf(0));
        long lastPlayTime = Long.parseLong(playTime);
        TVCommonLog.i(TAG, "playCompatibleVideo playUrl=" + playUrl
                + " lastPlayTime=" + lastPlayTime);

        if (TextUtils.isEmpty(playUrl)) {
            sendErrorMsg("暂无播放记录，请您打开一部视频，稍后再试", 3);
            return;
        }
        long now = System.currentTimeMillis();
        if ((now - lastPlayTime) >= LAST_PLAY_INTERFACE) {
            sendErrorMsg("播放记录已过期，请您重新打开一部视频，稍后再试", 3);
            return;
        }
        mCompatibleButton.setEnabled(false);
        playVideo(playUrl,false);

    }

    /**
     * With directly true, it hands the path to an external app through ACTION_VIEW. The MIME type
     * comes from the lowercased extension, so "clip.MP4" becomes video/mp4, and anything
     * unrecognised becomes video/ts. With directly false, it plays in mVideoView with the spinner
     * showing. Every call in this class passes false.
     */
    private void playVideo(String path,boolean directly) {
        if(directly){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String videoFormat = "ts";
            if (path.toLowerCase(Locale.getDefault()).endsWith(".mp4"))
                videoFormat = "mp4";
            else if (path.toLowerCase(Locale.getDefault()).endsWith(".3gp"))
                videoFormat = "3gp";
            else if (path.toLowerCase(Locale.getDefault()).endsWith(".mov"))
                videoFormat = "mov";
            else if (path.toLowerCase(Locale.getDefault()).endsWith(".wmv"))
                videoFormat = "wmv";

            intent.setDataAndType(Uri.parse(path), "video/" + videoFormat );
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                TVCommonLog.e(TAG, e.getMessage());
                sendErrorMsg("没有找到可以播放文件的应用", 1);
            }
            return;
        }
        
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(path);
        mVideoView.start();
        
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setAnimation(mRotateAnimation);
        mRotateAnimation.startNow();

        // Listeners are attached after start(). Each one receives this activity so it can update
        // the screen when playback ends, is ready, or fails.
        mVideoView.setOnCompletionListener(new CompletionListener(this));

        mVideoView.setOnPreparedListener(new PreparedListener(this));

        mVideoView.setOnErrorListener(new ErrorListener(this));
        
    }
    
    /**
     * Builds the segment list, if it is empty, by scanning the playlist line by line. The line
     * after each "#EXTINF" tag is taken as a segment name. The counter advances for that extra
     * read, so the loop never goes past the total from getTotalLines. One name is then picked at
     * random.
     */
    private String randomTsAddr(File file){
        String tsAddr = null;

        if (mTsAdrList.isEmpty()) {
            FileReader fReader = null;
            LineNumberReader lineRead = null;
            try {
                int totalLines = getTotalLines(file);
                fReader = new FileReader(file);
                lineRead = new LineNumberReader(fReader);

                String strLine = null;
                int line = 0;
                while (line < totalLines) {
                    strLine = lineRead.readLine();
                    ++line;
                    if (!TextUtils.isEmpty(strLine)) {
                        if (strLine.contains("#EXTINF")) {
                            strLine = lineRead.readLine();
                            mTsAdrList.add(strLine);
                            ++line;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                sendErrorMsg("解析播放列表文件失败，找不到文件", 0);
                e.printStackTrace();
            } catch (IOException e) {
                sendErrorMsg("解析播放列表文件失败，无法打开文件", 0);
                e.printStackTrace();
            } finally {
                if (lineRead != null) {
                    try {
                        lineRead.close();
                    } catch (Exception e) {
                        TVCommonLog.e(TAG, "inputReader or bufReader closed failed");
                    }
                }
                if (fReader != null) {
                    try {
                        fReader.close();
                    } catch (Exception e) {
                        TVCommonLog.e(TAG, "inputReader or bufReader closed failed");
                    }
                }
            }
        }
        // No segment address could be read from the playlist
        if (mTsAdrList.isEmpty()) {
            return null;
        }
        Random random = new Random();
        int randomIndex = random.nextInt(mTsAdrList.size());

        String tsName = mTsAdrList.get(randomIndex);

        SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile",
                Context.MODE_PRIVATE);
        String encryptionUrl = settings.getString("last_play_url", "");

        int urlFormatIndex = encryptionUrl.indexOf("m3u8");
        if (urlFormatIndex < 0) {
            sendErrorMsg("解析播放列表文件失败，播放地址有误", 0);
            return null;
        }
        String tempTsAddr = encryptionUrl.substring(0, urlFormatIndex);
        
        int fileSeparator = tempTsAddr.lastIndexOf("/");
        if (fileSeparator < 0) {
            sendErrorMsg("解析播放列表文件失败，播放地址出错", 0);
            return null;
        }
        tsAddr = tempTsAddr.substring(0, fileSeparator + 1) + tsName;
        
        return tsAddr;
    }
    
    /**
     * Chooses how an error is shown, and always on the main thread. Mode 0 posts
     * ErrorTextRunnable, 1 ShowErrorRunnable, 2 ResetUiRunnable and 3 CompatibleErrorRunnable. Any
     * other value shows nothing.
     */
    final void sendErrorMsg(String errorMsg, int Resume) {
        switch (Resume) {
            case 0:
                Handler mainHandler = new Handler(getMainLooper());
                mainHandler.post(new ErrorTextRunnable(this, errorMsg));
                break;
                
            case 1:
                Handler playHandler = new Handler(getMainLooper());
                playHandler.post(new ShowErrorRunnable(this, errorMsg));
                break;
                
            case 2:
                Handler playHandler1 = new Handler(getMainLooper());
                playHandler1.post(new ResetUiRunnable(this, errorMsg));
                break;
                
            case 3:
                Handler mainUpdateHandler = new Handler(getMainLooper());
                mainUpdateHandler.post(new CompatibleErrorRunnable(this, errorMsg));
                
            default:
                break;
        }
    }

    /**
     * Removes every entry inside PATH whose name contains "playerTest", including whole
     * subdirectories through deleteDir. Entries with other names are kept.
     */
    public void clearFilePath() {
        File file = new File(PATH);
        if (file.exists() && file.isDirectory()) {
            String fileNames[] = file.list();
            for (int index = 0; index < fileNames.length; index++) {
                if (!TextUtils.isEmpty(fileNames[index])) {
                    if (fileNames[index].contains(FILE_NAME)) {
                        File deleteFile = new File(PATH + "/"
                                + fileNames[index]);
                        deleteDir(deleteFile);
                    }
                }
            }
        }
    }

    /**
     * Maps the three test buttons to the codes onClick switches on. Any other view returns
     * View.NO_ID, which matches no case.
     */
    private int getClickCode(View view) {
        if (view == mDownloadButton) {
            return 2131230846;
        } else if (view == mCompatibleButton) {
            return 2131230847;
        } else if (view == mPlayerButton) {
            return 2131230850;
        }
        return View.NO_ID;
    }

    @Override
    public void onClick(View view) {
        switch (getClickCode(view)) {
            // These constants are codes that getClickCode maps from the button views named in the
            // trailing comments. Any other view falls through to default.
            case 2131230846: // btn_down_load
                // Both network tests check connectivity first. Without a network they post a
                // mode-0 error and start nothing.
                if (!isNetworkAvailable()) {
                    sendErrorMsg("检测到您的网络连接断开，请确认网络连接",0);
                    return;
                }
                downloadM3U8File();
                break;
            case 2131230847: // btn_compatible_test
                if (!isNetworkAvailable()) {
                    sendErrorMsg("检测到您的网络连接断开，请确认网络连接",0);
                    return;
                }
                playCompatibleVideo();
                break;
            case 2131230850: // btn_player_test
                // The player button is disabled before playback so repeated clicks cannot restart
                // the local test file.
                mPlayerButton.setEnabled(false);
                playVideo(getTsFile(),false);
                break;
            default:
                break;
        }
    }

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResHelper
                .getLayoutResIDByName(this, "activity_player_test"));

        // PATH must be set before initView and before any click, because every playlist and
        // segment path is built from it.
        mDownLoadFolder = getDownLoadPath();
        PATH = mDownLoadFolder + "/" + FILE_NAME;
        initView();
    }

    @Override
    protected void onDestroy() {
        // cancel(true) also interrupts the running background work, so a download does not keep
        // going after the activity is gone.
        if (mDownloadTask != null ){
            mDownloadTask.cancel(true);
        }
        new EmptyTask(this);
        FeedbackUtils.reportFeedback(TAG , null ,null);
        super.onDestroy();
    }

    // UI update
    public void publishDownloadResult(double downloadTime,
            double downLoadSize, double downLoadSpeed) {
        // Shows the final result and swaps the buttons: the player test becomes available and both
        // start buttons are hidden. Speed and size are given in KB, and values above 1024 are
        // divided by 1024 and labelled M.
        showToastTips("下载完成");
        
        mDownloadButton.setEnabled(true);
        
        mPlayerButton.setVisibility(View.VISIBLE);
        mDownloadInfo.setVisibility(View.VISIBLE);
        mDownloadAdvice.setVisibility(View.VISIBLE);
        mDownLoadError.setVisibility(View.INVISIBLE);
        mDownLoadSpeed.setVisibility(View.INVISIBLE);

        mDownloadButton.setVisibility(View.INVISIBLE);
        mCompatibleButton.setVisibility(View.INVISIBLE);

        String speed;
        String result;
        String size;
        String time;
        String timer;
        String advice;

        if (downLoadSpeed > 1024) {
            String speedTemp = String.valueOf((downLoadSpeed / 1024));
            // Number strings longer than five characters are cut to their first four. For example,
            // 2048.75 / 1024 = 2.000732421875 is shown as "2.00".
            if (speedTemp.length() > 5) {
                speedTemp = speedTemp.substring(0, 4);
            }
            speed = new String("下载速度：" + speedTemp + "M/s");
        } else {
            String speedTemp = String.valueOf(downLoadSpeed);
            if (speedTemp.length() > 5) {
                // In the KB/s branch the speed is cut to three characters instead, so 512.3456 is
                // shown as "512".
                speedTemp = speedTemp.substring(0, 3);
            }
            speed = new String("当前下载速度：" + speedTemp + "KB/s");
        }
        if (downLoadSize > 1024) {
            String sizeTemp = String.valueOf((downLoadSize / 1024));
            if (sizeTemp.length() > 5) {
                sizeTemp = sizeTemp.substring(0, 4);
            }
            size = new String("文件大小：" + sizeTemp + "M");
        } else {
            String sizeTemp = String.valueOf(downLoadSize);
            if (sizeTemp.length() > 5) {
                sizeTemp = sizeTemp.substring(0, 4);
            }
            size = new String("文件大小：" + sizeTemp + "K");
        }
        String timeString = String.valueOf(downloadTime);
        if (timeString.length() > 5) {
            timeString = timeString.substring(0, 4);
        }
        timer = new String(timeString);
        // Advice thresholds in KB/s: 1125 and above suggests 1080P, 525 suggests 720P, and 262.5
        // suggests 480P. For example, 600 KB/s falls into the 720P tier.
        if( downLoadSpeed >= 1125){
            advice = new String ("推荐观看1080P影片"); 
        } else if( downLoadSpeed >= 525){
            advice = new String ("推荐观看720P影片"); 
        } else if( downLoadSpeed >= 262.5){
            advice = new String ("推荐观看480P影片"); 
        } else {
            advice = new String ("推荐观看480P以下清晰度的影片"); 
        }
        time = new String("下载用时：" + timer + "s");
        result = speed + "  " + size + "  " + time;
        mDownloadInfo.setText(result);
        mDownloadAdvice.setText(advice);
        
    }

    /**
     * Shows live progress while a download runs and hides any earlier result. Negative values are
     * status codes rather than speeds: -1 means fetching the playlist, -2 means reading it, and
     * any other negative means the download is starting.
     */
    public void publishDownLoadSpeed(float downLoadSped) {
        mPlayerButton.setVisibility(View.INVISIBLE);
        mDownloadInfo.setVisibility(View.INVISIBLE);
        mDownLoadError.setVisibility(View.INVISIBLE);
        mDownloadAdvice.setVisibility(View.INVISIBLE);

        mDownLoadSpeed.setVisibility(View.VISIBLE);
        
        if (downLoadSped < 0) {
            // The cast truncates toward zero, so -1.5 is treated as -1, while values such as -0.5
            // become 0 and fall to the "starting" text.
            switch ((int) downLoadSped) {
                case -1:
                    mDownLoadSpeed.setText("正在下载播放列表文件...");
                    break;
                case -2:
                    mDownLoadSpeed.setText("正在读取播放列表文件...");
                    break;
                default:
                    String starting = new String("正在启动下载...");
                    mDownLoadSpeed.setText(starting);
            }
        } else if (downLoadSped > 1024) {
            // Speeds above 1024 KB/s are shown in M/s, cut to four characters when the string is
            // longer than five. For example, 1536 becomes "1.5" M/s.
            String speedTemp = String.valueOf((downLoadSped / 1024));
            if (speedTemp.length() > 5) {
                speedTemp = speedTemp.substring(0, 4);
            }
            String speed = new String("当前下载速度：" + speedTemp + "M/s");
            mDownLoadSpeed.setText(speed);
        } else {
            String speedTemp = String.valueOf(downLoadSped);
            if (speedTemp.length() > 5) {
                speedTemp = speedTemp.substring(0, 4);
            }
            String speed = new String("当前下载速度：" + speedTemp + "KB/s");
            mDownLoadSpeed.setText(speed);
        }

    }
    
}
