/*
 * Compares a remote list of splash covers with the covers stored in preferences, keeps the ones
 * that may still be shown, and downloads images that are not yet on disk. doInBackground filters
 * the remote covers, queues downloads in pendingCovers, saves the valid list and two flags through
 * SplashUtils, deletes image files no valid cover uses, then fetches each queued image. Local
 * "splash_update_action" broadcasts announce changes to the cached state. The pendingCovers list
 * is returned to onPostExecute, which reports to the listener and then drops the list, so each
 * instance serves a single run, as AsyncTask requires anyway.
 */
package com.tencent.qqlivetv.model.splash;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.core.model.SplashCover;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Async Task that is supposed to update the splash screen cache
 */
public class SplashUpdateTask extends AsyncTask<SplashCoverList, Void, ArrayList<SplashCover>> {

    private final String logTag = "SPLASH";
    private SplashUpdateListener listener;
    /**
     * Covers whose image must be fetched: valid remote covers with no matching local entry, plus
     * matching local entries whose file is gone.
     */
    private ArrayList<SplashCover> pendingCovers = new ArrayList<>();
    /**
     * Set when any valid remote cover has a max show time of -1; saved as the stop-service flag
     * after the scan.
     */
    private boolean shouldStopService = false;

    /**
     * Read only in onPostExecute, so it must be set before the background work ends; with null, no
     * result is reported.
     */
    public void setListener(SplashUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only the first argument is read. Returns null when the config is null or lists no covers,
     * otherwise pendingCovers, which may be empty when every image is already cached; an empty or
     * null result leads to onSplashFailed.
     */
    @Override
    protected ArrayList<SplashCover> doInBackground(SplashCoverList... params) {
        TVCommonLog.d(logTag, "downLoadSplash.begin.");
        SplashCoverList config = params[0];
        if (config == null) {
            TVCommonLog.e(logTag, "[SplashUpdateAsyncManager doInBackground]SplashConfig is null");
            return null;
        }
        if (config.getCovers() != null && config.getCovers().size() > 0) {
            ArrayList<SplashCover> remoteCovers = config.getCovers();
            ArrayList<SplashCover> localCovers = SplashUtils.getInstance().getLocalCovers();
            ArrayList<SplashCover> validCovers = new ArrayList<>();
            ArrayList<String> activeImgFiles = new ArrayList<>();
            if (remoteCovers != null && remoteCovers.size() > 0) {
                // the search in the local covers resumes after the last matched one
                int j = 0;
                for (int i = 0; i < remoteCovers.size(); i++) {
                    boolean covering = false;
                    SplashCover remoteCover = remoteCovers.get(i);
                    // A cover with max show time -1 is kept whatever its expiry or date window;
                    // any other cover must be unexpired and inside its valid dates. Both kinds
                    // need a non-empty URL.
                    if ((remoteCover.getMaxShowTime() == -1 || (!remoteCover.isExpired() && remoteCover.isWithinValidDate())) && !QQLiveUtils.isEmpty(remoteCover.getUrl())) {
                        validCovers.add(remoteCover);
                        if (remoteCover.getMaxShowTime() == -1) shouldStopService = true;
                        if(localCovers != null && localCovers.size() > 0) {
                            // A match needs equal id, equal timestamp and equal file name. With
                            // locals [A,B,C] and remotes [A,C]: A matches at j=0 and j becomes 1;
                            // C's scan starts at 1, skips B, matches at 2. With locals [B,A] and
                            // remotes [A,B], A matches at 1, so B's scan starts at 2, finds
                            // nothing and B is queued.
                            for(; j < localCovers.size(); j++) {
                                SplashCover localCover = localCovers.get(j);
                                TVCommonLog.d(logTag, "[SplashUpdateAsyncManager doInBackground] local id=" + localCover.getId() + ", Timestamp=" + localCover.getTimestamp());
                                TVCommonLog.d(logTag, "[SplashUpdateAsyncManager doInBackground] remoteCover id=" + remoteCover.getId() + ", Timestamp=" + remoteCover.getTimestamp());
                                if(localCover.getId() == remoteCover.getId() && localCover.getTimestamp() == remoteCover.getTimestamp()
                                        && localCover.getFileName().equals(remoteCover.getFileName())) {
                                    covering = true;
                                    // The break skips the loop's own increment, so j is advanced
                                    // here to start the next search after this match.
                                    j++;
                                    TVCommonLog.d(logTag, "[SplashUpdateAsyncManager doInBackground] local filename is " + localCover.getFileName());
                                    // A cover already recorded locally but missing its image file
                                    // is fetched again with the local entry's URL and file name.
                                    if (!SplashUtils.getInstance().splashFileExists(localCover.getFileName())) {
                                        TVCommonLog.d(logTag, "[SplashUpdateAsyncManager doInBackground] file not exist and file id is " + localCover.getId());
                                        pendingCovers.add(localCover);
                                    }
                                    break;
                                }
                            }
                            // After a failed scan, the next remote cover searches the local list
                            // from the start again.
                            if (!covering) j = 0;
                        }
                        if(!covering && remoteCover.getUrl() != null) {
                            pendingCovers.add(remoteCover);
                        }
                    }
                }
                // The flag is rewritten on every non-empty remote list, so a previous true is
                // cleared once no -1 cover remains.
                if (shouldStopService) {
                    SplashUtils.getInstance().setStopServiceEnabled(true);
                    TVCommonLog.i(logTag, "[SplashUpdateAsyncManager doInBackground] there is stop service service splash");
                } else {
                    SplashUtils.getInstance().setStopServiceEnabled(false);
                    TVCommonLog.i(logTag, "[SplashUpdateAsyncManager doInBackground] there is no stop service service splash");
                }
                if (validCovers.size() > 0) {
                    // The valid list replaces the stored list as a whole, including covers whose
                    // images are still downloading.
                    SplashUtils.getInstance().saveLocalCovers(validCovers);
                    SplashUtils.getInstance().setSplashNeeded(true);
                    TVCommonLog.d(logTag, "[SplashUpdateAsyncManager doInBackground] isSplashShow = " + SplashUtils.getInstance().isSplashNeeded());

                    for (int i = 0; i < validCovers.size(); i++) {
                        activeImgFiles.add((validCovers.get(i)).getFileName());
                    }
                    // Any cached file whose name is not a valid cover's file name is deleted,
                    // which also removes tmp_ files left by unfinished downloads.
                    SplashUtils.getInstance().removeStaleFiles(activeImgFiles);
                    // With nothing to fetch the change is announced here; otherwise each
                    // successful download sends its own broadcast.
                    if(pendingCovers != null && pendingCovers.size() <= 0) {
                        Intent intent = new Intent();
                        intent.setAction("splash_update_action");
                        LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
                    }
                } else {
                    TVCommonLog.d(logTag, "[SplashUpdateAsyncManager doInBackground] no valid splash to download");
                    // No remote cover qualifies: the splash is switched off and the stored list
                    // and all image files are removed.
                    SplashUtils.getInstance().setSplashNeeded(false);
                    SplashUtils.getInstance().clearSplashFiles();
                    Intent intent = new Intent();
                    intent.setAction("splash_update_action");
                    LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
                }
            }
            if(pendingCovers != null && pendingCovers.size() > 0) {
                TVCommonLog.d(logTag, "[SplashUpdateAsyncManager doInBackground] splash size to be download = " + pendingCovers.size());
                // Downloads run one after another on this background thread before the result is
                // returned.
                downloadCovers(pendingCovers);
            }
            TVCommonLog.d(logTag, "downLoadSplash.end.");
            return pendingCovers;
        } else {
            // Unlike the no-valid-covers branch, this branch leaves the splash-needed flag
            // unchanged.
            SplashUtils.getInstance().clearSplashFiles();
            TVCommonLog.e(logTag, "[SplashUpdateAsyncManager doInBackground] cover size is 0");
            SplashUtils.getInstance().setStopServiceEnabled(false);
            Intent intent = new Intent();
            intent.setAction("splash_update_action");
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
            return null;
        }
    }

    /**
     * Creates the splash folder under the cache root's "files/splash", the same path
     * SplashUtils.getSplashPath builds, then fetches each cover in list order; a failed download
     * is logged inside downloadFile and the loop goes on to the next cover.
     */
    private boolean downloadCovers(ArrayList<SplashCover> covers) {
        if (covers.size() < 0) return false;
        String cacheRootDir = AppFilePaths.getCacheRootDir(QQLiveApplication.getAppContext(), false) + File.separator + "files";
        String splashDirPath = cacheRootDir + "/splash";
        File splashFolder = new File(splashDirPath);
        if (!splashFolder.exists()) splashFolder.mkdirs();
        for (int i = 0; i < covers.size(); i++) {
            SplashCover cover = covers.get(i);
            downloadFile(cover.getUrl(), cover.getFileName());
        }
        return true;
    }

    // Reads the whole stream into memory and closes it
    private static byte[] readAllBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            result.write(buffer, 0, read);
        }
        result.close();
        stream.close();
        return result.toByteArray();
    }

    // Tells whether the file resolves to a location below the given folder
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator keeps a sibling such as ".../splash2/x" from passing the prefix
        // test, and canonical paths resolve "..": with folder /c/files/splash and name "../a.png"
        // the file resolves to /c/files/a.png and is rejected.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }


    /**
     * Writes the body to "tmp_" plus the name and then renames it, so a partly written file never
     * sits under the final name that splashFileExists checks.
     */
    private void downloadFile(String url, String filename) {
        int read;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        FileOutputStream fosStream = null;

        String cacheRootDir = AppFilePaths.getCacheRootDir(QQLiveApplication.getAppContext(), false) + File.separator + "files";
        String splashDir = cacheRootDir + "/splash";
        String tmpName = "tmp_" + filename;
        File tmp = new File(splashDir + "/" + tmpName);

        try {
            File splashFolder = new File(splashDir);
            File target = new File(splashDir + "/" + filename);
            // Both names are checked because the file name comes from the cover data, not from
            // this code.
            if (!isInsideDir(splashFolder, tmp) || !isInsideDir(splashFolder, target)) {
                TVCommonLog.e(logTag, "SplashUpdateAsyncManager downloadBitmap invalid file name: " + filename);
                return;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            // read briefly holds the HTTP status code; it is reused as the byte count below.
            read = conn.getResponseCode();
            conn.connect();
            if (read == HttpURLConnection.HTTP_OK) {
                // The whole body is read into memory before the temp file is opened, so a failure
                // while fetching leaves no temp file behind.
                inStream = new ByteArrayInputStream(readAllBytes(conn.getInputStream()));
                fosStream = new FileOutputStream(tmp);
                byte[] buf = new byte[1024];
                while ((read = inStream.read(buf)) != -1) {
                    fosStream.write(buf, 0, read);
                }
                fosStream.flush();
                if (read == -1) {
                    tmp.renameTo(target);
                }
                // One broadcast per file served with HTTP 200; any other status ends the method
                // with no file and no broadcast.
                TVCommonLog.d(logTag, "SplashUpdateAsyncManager downloadBitmap over and sendBroadcast SPLASH_UPDATE_ACTION");
                Intent intent = new Intent();
                intent.setAction("splash_update_action");
                LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intent);
            }
        } catch (IOException e) {
            // Failures are only logged and no exception leaves the method, so downloadCovers
            // carries on with the next cover.
            TVCommonLog.e(logTag, "SplashUpdateAsyncManager downloadBitmap exception_reason：【IOException】" + e.toString());
        } catch (Exception e2) {
            TVCommonLog.e(logTag, "SplashUpdateAsyncManager downloadBitmap exception_reason：【Exception】" + e2.toString());
        } finally {
            // Each resource is released in its own step so that a failure closing one does not
            // skip the others.
            if (conn != null) {
                conn.disconnect();
            }
            if (fosStream != null) {
                try {
                    fosStream.close();
                } catch (IOException e3) {
                    TVCommonLog.e(logTag, "SplashUpdateAsyncManager close fosStream exception_reason：【Exception】" + e3.toString());
                }
            }

            if(inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e4) {
                    TVCommonLog.e(logTag, "SplashUpdateAsyncManager close inStream exception_reason：【Exception】" + e4.toString());
                }
            }

        }
    }

    @Override
    protected void onPostExecute(ArrayList<SplashCover> result) {
        super.onPostExecute(result);

        if (result != null && result.size() > 0) {
            if (listener != null) {
                listener.onSplashReady();
            }
        } else {
            if (listener != null) {
                listener.onSplashFailed();
            }
        }
        pendingCovers = null;
    }
}
