/*
 * Follows the app's start-up order for icons: set the helper's context, init the manager with the
 * icon URL and the app's QUA, then request the icon config for the device's GUID. It waits until
 * the downloaded zip is unpacked and an icon name resolves to a file.
 */
package com.lanvenex.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.lanvenex.video.AppStart;
import com.tencent.qqlive.core.api.CoreUrls;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Icon names resolve to "" both before the download and for names the zip lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class IconDownloadManagerTest {
    /**
     * As the app starts, the icon config is asked for, the icon zip downloaded and unpacked; an
     * icon name then resolves to its picture, an unknown one to "".
     */
    @Test
    public void downloadsTheIconZipAndResolvesIcons() throws Exception {
        AppStart.server();
        Cocos2dxHelper.setContext(AppStart.app()); // as QQLiveApplication.onCreate does
        IconDownloadManager icons = IconDownloadManager.getInstance();
        icons.init(AppStart.app(), CoreUrls.iconUrl, Cocos2dxHelper.getTvAppQUA(true)); // QQLiveTV.onCreate
        // Checked before the request, so a later non-empty path can only come from the download.
        assertEquals("", icons.getIconPath("player_watermark"));
        icons.requestIcons("skin_video_config", Cocos2dxHelper.getGUID()); // AppStartTask
        String path = "";
        // Polls for at most 100 rounds of 100 ms and stops once the path is non-empty.
        for (int i = 0; i < 100 && path.isEmpty(); i++) {
            AppStart.run(100);
            path = icons.getIconPath("player_watermark");
        }
        // The picture is unpacked directly into the app's files directory. The decoded width of
        // 120 shows it is a readable PNG and not an empty file.
        assertEquals(new File(AppStart.app().getFilesDir(), "player_watermark.png").getPath(), path);
        byte[] png = Files.readAllBytes(new File(path).toPath());
        assertEquals(120, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertEquals("", icons.getIconPath("no_such_icon"));
    }
}
