/*
 * Checks when each of the app's startup steps runs: the process step as the application starts,
 * the idle step only once the home screen is up, and the splash step when the splash activity
 * shows an ad. Each test starts the server first. It then looks for what the step left behind:
 * Cocos2dxLocalStorage items and Cocos2dxHelper keys, a cached splash image, a local broadcast, a
 * named thread, or a started service.
 */
package com.tencent.qqlivetv.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.tencent.qqlivetv.model.advertisement.SplashADShowImpl;
import com.tencent.tads.main.ISplashAd;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/** The app's start: QQLiveApplication runs the startup's process, splash and idle steps. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Checks the names of all live threads, so a thread that has already ended is not found.
     */
    private static boolean threadRuns(String name) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (name.equals(t.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void applicationRunsTheProcessStepThenTheHomeRunsTheIdleStep() throws Exception {
        // The checks below only hold if the application under test is the class that AppStart.APP
        // names.
        assertEquals(AppStart.APP, AppStart.app().getClass().getName());
        AppStart.server();
        // The value sits in an array so the anonymous receiver can count into it; it counts each
        // app_create_action sent through the app's LocalBroadcastManager.
        final int[] created = {0};
        LocalBroadcastManager.getInstance(AppStart.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                created[0]++;
            }
        }, new IntentFilter("app_create_action"));
        AppStart.run(2500);
        // the process step: the app update check, and the splash cover fetched into this app's cache
        assertNotNull(Cocos2dxLocalStorage.getByteItem("sys_cache_upgrade_new_version"));
        assertEquals(Cocos2dxHelper.getAppVersionCode(), Cocos2dxHelper.getSavedVersionCode());
        assertTrue(new File(AppStart.app().getCacheDir(), "KTCPVideo/files/splash/splash_cover.png").length() > 0);
        // Zero here and exactly one after HomeTest.home, so the broadcast comes once, from the
        // idle step and not from the process step.
        assertEquals(0, created[0]);

        // the home's idle step tells the app that it is created, and its receiver starts the domain checks
        HomeTest.home();
        assertEquals(1, created[0]);
        assertTrue(threadRuns("QQLiveCheckDomainConfigThread"));
    }

    /**
     * The start keeps the server's configuration, and what it derives from it, and the launcher
     * keeps what the server says that this device supports.
     */
    @Test
    public void theStartKeepsTheConfigurationAndTheDevicesFunctions() throws Exception {
        AppStart.configuration();
        HomeTest.home();
        // is_support_4k reads as -1 until it is stored, and this loop waits up to 50 rounds of
        // AppStart.run(100) for it. The -1 default below keeps a missing key apart from a stored
        // 0.
        for (int i = 0; i < 50 && Cocos2dxHelper.getIntegerForKey("is_support_4k", -1) == -1; i++) {
            AppStart.run(100);
        }
        assertEquals("self", Cocos2dxHelper.getStatusbarStrategyTag());
        assertEquals(1, Cocos2dxHelper.getIntegerForKey("is_app_version_value", 0));
        assertEquals(0, Cocos2dxHelper.getIntegerForKey("is_support_4k", -1));
        assertEquals(1, Cocos2dxHelper.getIntegerForKey("sdk_device", 0));
    }

    @Test
    public void splashAdsStartRunsTheSplashStep() throws Exception {
        AppStart.server();
        // This action opens the splash, which the cast shows is a SplashADShowImpl.
        Activity splash = (Activity) AppStart.start(AppStart.intent("com.lanvenex.video.activity.MainActivity",
                "com.tencent.qqlivetv.open.splash", Collections.<String, String>emptyMap()));
        // Drains the services started so far, so the service read at the end can only have been
        // started after the ad's onStart.
        while (shadowOf(AppStart.app()).getNextStartedService() != null) {
            continue;
        }
        ((SplashADShowImpl) splash).onStart(new View(splash), new ISplashAd() {
            public String getOid() { return "1"; }
            public String getBannerPath() { return ""; }
            public int getBannerTimelife() { return 0; }
            public int getTimelife() { return 5; }
            public int getOpenSchemeType() { return 0; }
            public String getOpenSchemeData() { return ""; }
        });
        // This is a real sleep, so unlike AppStart.run it does not advance the app while waiting.
        Thread.sleep(500);
        Intent service = shadowOf(AppStart.app()).getNextStartedService();
        assertNotNull(service);
        assertEquals("com.lanvenex.video.service.UpgradeService", service.getComponent().getClassName());
    }
}
