/*
 * Tests the splash data against the stub server. The startup downloads the splash covers into
 * SplashUtils' splash path, and QQSplashWindow shows the stored cover and reports a show event to
 * StatsRoutes. The ad logo that the server configuration names is downloaded into the splash cache
 * and read back through getSplashLogo. The tests wait for files by stepping the app, and for
 * report events by sleeping.
 */
package com.tencent.qqlivetv.model.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.lanvenex.video.QQSplashWindow;
import com.lanvenex.video.R;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlivetv.model.advertisement.TVADUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.ContentServer;
import server.StatsRoutes;

/**
 * The splash data: the startup fetches the splash covers and their images from the server and
 * stores them, the splash screen shows the stored cover, and the ad logo that the settings name is
 * fetched and stored for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        AppStart.app();
        AppStart.server();
    }

    /**
     * Bytes that the stub server serves for a file in its stats data, to compare with what the app
     * stored.
     */
    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File(ContentServer.DATA, "stats/" + name).toPath());
    }

    @Test
    public void theStartStoresTheCoverAndTheSplashScreenShowsIt() throws Exception {
        File cover = new File(SplashUtils.getInstance().getSplashPath("splash_cover.png"));
        // Up to 50 steps of 100 ms until the cover file exists.
        for (int i = 0; i < 50 && !cover.isFile(); i++) {
            AppStart.run(100); // the startup asks for the covers 1 s after the app is created
        }
        // Byte equality shows that the cover was stored unchanged.
        assertArrayEquals(served("splash_cover.png"), Files.readAllBytes(cover.toPath()));
        assertFalse("a cover whose days are over is not fetched",
                new File(SplashUtils.getInstance().getSplashPath("splash_old.png")).exists());

        // A plain activity hosts the splash window.
        Activity launcher = AppStart.activity(Activity.class, new Intent());
        // The event count before the show lets the search below skip earlier events.
        int before = StatsRoutes.events().size();
        new QQSplashWindow(launcher, false, false, false).show(false); // as QQLiveTV shows it
        AppStart.run(300);

        // The splash is the last window added.
        View window = AppStart.windows().get(AppStart.windows().size() - 1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) window.findViewById(R.id.splash_cover_img)).getDrawable()).getBitmap();
        assertEquals(192, shown.getWidth());
        JSONObject show = null;
        // Sleeps up to 50 times 50 ms, rescanning only the events after the count taken before the
        // show, and keeps the last show event found.
        for (int i = 0; i < 50 && show == null; i++) {
            Thread.sleep(50);
            List<JSONObject> events = StatsRoutes.events();
            for (JSONObject e : events.subList(before, events.size())) {
                if (e.getString("ei").equals("tv_video_page_show")) {
                    show = e.getJSONObject("kv");
                }
            }
        }
        assertTrue(show.getString("url").endsWith("/splash/img/splash_cover.png"));
        assertEquals("3", show.getString("timespan"));
    }

    @Test
    public void theAdLogoThatTheSettingsNameIsFetchedAndStored() throws Exception {
        Activity launcher = AppStart.activity(Activity.class, new Intent());
        QQSplashWindow splash = new QQSplashWindow(launcher, false, false, false);
        TVADUtil.refreshSplashLogoConfig(""); // no logo set: the app's own (orange) shows
        int own = splash.getSplashLogo().getPixel(1, 1);
        assertTrue(Color.red(own) > Color.green(own));
        // the launcher hands on the splash_ad_logo setting of the server's configuration
        AppStart.configuration();
        HomeTest.home();
        // File.length is 0 while the logo file does not exist, so the loop waits for it to be
        // written.
        File logo = new File(AppFilePaths.getCacheDirByType(AppStart.app(), APPCacheType.SPLASH), "splash_logo.png");
        for (int i = 0; i < 50 && logo.length() == 0; i++) {
            AppStart.run(100);
        }
        Thread.sleep(100);
        // The splash window made before the fetch now returns the served logo.
        int fetched = splash.getSplashLogo().getPixel(1, 1); // the served one is green
        assertTrue(Color.green(fetched) > Color.red(fetched));
    }
}
