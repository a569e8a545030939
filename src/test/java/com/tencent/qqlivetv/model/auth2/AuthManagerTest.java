/*
 * Starts the launcher as a fresh process with a chosen licence tag and checks what follows when
 * the licence servers refuse. No licence account may be stored or named in the cookie, and device
 * auth must end in a refusal dialog. Before and After swap the startup manager's singleton out and
 * back, so each test runs startup anew while the tests that follow keep theirs. The licence tag is
 * written to shared preferences before the launcher starts, so startup sees it.
 */
package com.tencent.qqlivetv.model.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.activity.DialogActivity;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The licence account and the device login at the launcher's start; both licence servers refuse. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    /**
     * Named by string and reached only through reflection.
     */
    private static final String STARTUP = "com.tencent.qqlivetv.startup.AppStartManagerImpl";
    private Object mStartup;

    /** A new process: the app starts up again; the tests after this one keep their startup. */
    @Before
    public void newProcess() throws Exception {
        // Keeps the running instance so After can restore it; clearing it makes the next launch
        // run startup again.
        mStartup = ReflectionHelpers.getStaticField(Class.forName(STARTUP), "instance");
        ReflectionHelpers.setStaticField(Class.forName(STARTUP), "instance", null);
    }

    @After
    public void backToTheirProcess() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName(STARTUP), "instance", mStartup);
    }

    private static Activity startHome(String licenseTag) throws Exception {
        // commit writes synchronously, so the tag is stored before the launcher starts.
        AppStart.app().getSharedPreferences("commoncfgmanager", Context.MODE_PRIVATE).edit().putString("LICENSE_TAG", licenseTag).commit();
        AppStart.server();
        Activity home = (Activity) AppStart.start(AppStart.intent(AppStart.LAUNCHER, null, Collections.<String, String>emptyMap()));
        AppStart.run(3000);
        return home;
    }

    /** The licence server refuses: no licence account is kept, the cookie names none, the engine hears of none. */
    @Test
    public void theLicenceAccountIsRefused() throws Exception {
        startHome("");
        // Waits up to 100 times 50 ms for two log entries from the licence request, by which point
        // the refusal has been logged.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("LicenseAccountRequest").size() < 2; i++) {
            AppStart.run(50);
        }
        // An empty stored account and an empty cookie value show that nothing was kept.
        assertEquals("", Cocos2dxHelper.getStringForKey("license_account", ""));
        assertTrue(AccountProxy.getCommonCookie().contains(";kt_license_account=;"));
        // No engine log entry may report a licence account update.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            assertFalse(item.msg.equals("notifyLicenseAccountUpdate"));
        }
        assertTrue(ShadowLog.getLogsForTag("LicenseAccountRequest").toString().contains("responseString fail"));
    }

    /** The device auth of the licence is refused twice, 30 s apart; then the app shows the refusal. Returns its texts. */
    private static List<String> refusal(String licenseTag) throws Exception {
        startHome(licenseTag);
        // No refusal shows straight after startup; it shows only after the retry.
        assertFalse(AppStart.top() instanceof DialogActivity);
        // Advances the main looper by 30 seconds so the second device auth, due that long after
        // the first, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // A further second lets the refusal dialog open; the returned activity is checked to be
        // that dialog.
        Activity dialog = AppStart.run(1000);
        assertTrue(String.valueOf(dialog), dialog instanceof DialogActivity);
        AppStart.screenshot(dialog, "auth-refused-" + licenseTag);
        List<String> texts = AppStart.texts(dialog.getWindow().getDecorView());
        // Returns the texts so each test can check the second one for its own error code.
        assertTrue(texts.toString(), texts.contains("设备认证失败"));
        return texts;
    }

    /** icntv: the vendor's device login refuses (code 110). */
    @Test
    public void aRefusedDeviceLoginShowsTheRefusal() throws Exception {
        List<String> texts = refusal("icntv");
        // The second text carries this tag's error code, 110.
        assertTrue(texts.toString(), texts.get(1).startsWith("本设备未通过牌照方认证（错误码：110）"));
    }

    /** snm: the licence server refuses the device (its ret -1), whatever GUID it holds. */
    @Test
    public void aRefusedSnmDeviceAuthShowsTheRefusal() throws Exception {
        List<String> texts = refusal("snm");
        assertTrue(texts.toString(), texts.get(1).startsWith("本设备未通过认证（错误码：-1）"));
    }
}
