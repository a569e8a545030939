package com.tencent.oma.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.video.AppStart;
import com.tencent.oma.log2.KeywordFilter;
import com.tencent.oma.log2.LogLevel;
import com.tencent.oma.log2.Logger;
import com.tencent.oma.log2.TagFilter;
import com.tencent.oma.push.PushServiceTest;
import com.tencent.oma.push.guid.GuidClient;
import com.tencent.oma.push.guid.GuidConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import server.PushRoutes;

/**
 * The logs: log2's Logger, set up as the guid SDK sets it up, writes rolling files (two kept, the
 * newest last in the uploader's order), and the uploader posts a rolled file's lines to the log
 * report path; a refused one fails, so the uploader keeps the file. Keyword and tag filters drop
 * the lines that do not name theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void logFilesRollAndARolledFileIsUploaded() throws Exception {
        int port = AppStart.server();
        PushServiceTest.wifi();
        GuidConfig.setMaxLogFileSize(120);
        GuidClient.getInstance().configureLog(AppStart.app());
        for (int i = 0; i < 12; i++) {
            Logger.info("line " + i);
        }
        File dir = new File(AppStart.app().getFilesDir(), ".plogs");
        File[] files = dir.listFiles();
        assertEquals(2, files.length);
        Arrays.sort(files, new LogFileComparator());
        List<String> newest = Files.readAllLines(files[1].toPath());
        assertTrue(newest.get(newest.size() - 1), newest.get(newest.size() - 1).endsWith("|INFO|||line 11"));
        List<String> rolled = Files.readAllLines(files[0].toPath());
        assertFalse(rolled.contains(newest.get(0)));

        WifiLogUploader uploader = new WifiLogUploader(AppStart.app(), dir.getPath(),
                "http://localhost:" + port + "/log/report");
        uploader.setModule("GUIDSDK");
        Method send = LogUploader.class.getDeclaredMethod("sendLogFile", File.class);
        send.setAccessible(true);
        assertTrue((Boolean) send.invoke(uploader, files[0]));
        List<String> got = PushRoutes.uploaded();
        assertEquals("/log/report|GUIDSDK|" + rolled.get(0), got.get(got.size() - rolled.size()));
        assertEquals("/log/report|GUIDSDK|" + rolled.get(rolled.size() - 1), got.get(got.size() - 1));

        // a refused last batch fails the send, and with the Wi-Fi off and no ethernet there is no network
        File kept = new File(AppStart.app().getCacheDir(), "rolled.log");
        Files.write(kept.toPath(), rolled);
        WifiLogUploader refused = new WifiLogUploader(AppStart.app(), dir.getPath(),
                "http://localhost:" + port + "/log/none");
        assertFalse((Boolean) send.invoke(refused, kept));
        shadowOf(AppStart.app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        false, NetworkInfo.State.DISCONNECTED));
        assertFalse(uploader.isNetworkAvailable());

        // a keyword filter keeps only the lines that name its keyword, a tag filter those of its tag
        assertTrue(new KeywordFilter("line 1").filter(LogLevel.INFO, "GUIDSDK", "line 2"));
        assertFalse(new KeywordFilter("line 1").filter(LogLevel.INFO, "GUIDSDK", "line 11"));
        assertTrue(new TagFilter("GUIDSDK").filter(LogLevel.INFO, "push", "line 2"));
    }
}
