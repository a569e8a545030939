package com.tencent.qqlivetv.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.AppStart;
import com.lanvenex.video.activity.ForceUpgradeActivity;
import com.lanvenex.video.aidl.UpgradeCallbackStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The app upgrade: the upgrade service checks stubs/server's releases (data/upgrade/releases.tsv),
 * downloads the newer APK, offers it to the app and installs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /** The versions that the upgrade service offers to the app that registered with it. */
    static class Offers extends UpgradeCallbackStub {
        final List<String> versions = new ArrayList<>();

        public void onStart() {
        }

        public void onMessage(String version) {
            versions.add(version);
        }

        public int getProgress() {
            return 0;
        }

        public void onResult(int result) {
        }

        public void onFinish() {
        }
    }

    /** A process that has bound no upgrade service and downloaded nothing. */
    @Before
    public void setUp() {
        UpgradeServiceClient.upgradeService = null;
        AppStart.server();
        new File(UpgradeManager.getInstance().getApkPath()).delete();
        UpgradePreference.getInstance().clear();
    }

    private static void awaitDownload() throws Exception {
        for (int i = 0; i < 100 && !UpgradeManager.getInstance().checkAPK(); i++) {
            AppStart.run(100);
        }
        assertTrue(UpgradeManager.getInstance().checkAPK());
    }

    private static void bindAndCheck() throws Exception {
        assertTrue(UpgradeServiceClient.getInstance().bindUpgradeService());
        AppStart.run(100);
        UpgradeServiceClient.upgradeService.checkUpgrade(true);
        awaitDownload();
    }

    /** The app binds the upgrade service: the newer version is downloaded, offered, then installed. */
    @Test
    public void checksDownloadsOffersAndInstallsTheNewVersion() throws Exception {
        assertTrue(UpgradeServiceClient.getInstance().bindUpgradeService());
        AppStart.run(100);
        Offers offers = new Offers();
        UpgradeServiceClient.upgradeService.registerCallback(offers);
        UpgradeServiceClient.upgradeService.checkUpgrade(true);
        awaitDownload();
        assertEquals("[1.1.0]", offers.versions.toString());
        UpgradeServiceClient.upgradeService.installUpgrade();
        Intent install = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(UpgradeManager.getInstance().getApkPath())), install.getData());
    }

    /** A pushed upgrade (UpgradeReceiver) while the app's process is not running is downloaded as forced. */
    @Test
    public void aPushedUpgradeIsDownloadedAsForced() throws Exception {
        ActivityManager am = AppStart.app().getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(Collections.emptyList());
        AppStart.start(AppStart.intent("com.lanvenex.video.receiver.UpgradeReceiver", "video_apk_upgrade", new HashMap<>()));
        awaitDownload();
        assertTrue(UpgradeServiceClient.getInstance().isServiceBound());
        assertEquals(UpgradeManager.UPGRADE_TYPE_FORCE_DOWNLOADED, UpgradePreference.getInstance().getValue("new_version_force", 0));
    }

    /** The forced upgrade screen of a downloaded version cannot be left, its button installs, and it shows why an install failed. */
    @Test
    public void forcesTheDownloadedUpgradeAndInstalls() throws Exception {
        bindAndCheck();
        UpgradeManager.getInstance().showForceUpgrade();
        Activity screen = AppStart.run(300);
        assertTrue(screen instanceof ForceUpgradeActivity);
        assertEquals("[A new version is available, Starts faster, A new player menu, Fixes for the carousel, Upgrade now]",
                AppStart.texts(screen.getWindow().getDecorView()).toString());
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        screen.findViewById(ResHelper.getIdResIDByName(screen, "force_button")).performClick();
        Intent install = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the installer's failure comes back to the screen, which tells why
        shadowOf(screen).receiveResult(install, Activity.RESULT_FIRST_USER, new Intent().putExtra(Intent.EXTRA_INSTALL_RESULT, -4));
        AppStart.run(100);
        assertEquals("Not enough storage space for the upgrade", ShadowToast.getTextOfLatestToast());
    }
}
