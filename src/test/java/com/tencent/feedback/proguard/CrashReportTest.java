package com.tencent.feedback.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.InitUtils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The crash SDK as the app starts it (InitUtils): a crash goes through the app's listener and is
 * recorded in the app's crash log folder with the screen that SessionTracker saw in front.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void recordsACrashWithTheScreenInFront() throws Exception {
        Application app = AppStart.app();
        Cocos2dxHelper.setContext(app); // as QQLiveApplication.onCreate does
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<String> calls = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> calls.add("system"));
            InitUtils.initCrashReport(false, app, new CrashHandleListener() {
                @Override
                public void onCrashHandleStart(boolean isNativeCrash) {
                    calls.add("start");
                }

                @Override
                public String getCrashExtraMessage(boolean n, String type, String msg, String stack, int extra, long heap) {
                    return "plugins";
                }

                @Override
                public byte[] getCrashExtraData(boolean n, String type, String msg, String stack, int extra, long heap) {
                    return null;
                }

                @Override
                public boolean onCrashSaving(boolean n, String type, String msg, String stack, int extra, long heap,
                        String record, String logPackage, String currentPackage) {
                    calls.add("saving " + type + " " + record);
                    return true;
                }

                @Override
                public boolean onCrashHandleEnd(boolean isNativeCrash) {
                    calls.add("end");
                    return true;
                }
            });
            Activity screen = AppStart.activity(Activity.class, new Intent());
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("boom"));

            assertEquals(4, calls.size());
            assertEquals(Arrays.asList("start", "end", "system"), Arrays.asList(calls.get(0), calls.get(2), calls.get(3)));
            String[] saving = calls.get(1).split(" ");
            assertEquals("java.lang.IllegalStateException", saving[1]);
            File record = new File(saving[2]);
            assertEquals(new File(AppFilePaths.getCrashLogDir(app), "crashlog").getAbsolutePath(), record.getParent());
            String text = new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("screen: " + screen.getClass().getName()));
            assertTrue(text, text.contains("extra: plugins"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
