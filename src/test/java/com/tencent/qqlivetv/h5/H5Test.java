/*
 * Drives the app's H5 browser and its recommend dialog under Robolectric. Each test reaches the
 * home screen through HomeTest, then opens a page either with an H5Helper call or with Back on the
 * home. It then takes the JS interface objects that the WebView shadow holds under OpenTV and
 * TVAPI and calls them directly, as a page's script would. The back helper routes key events to
 * the dialog on screen, if any. The open helper checks that the browser is on top with both
 * services set before a test uses it.
 */
package com.tencent.qqlivetv.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.widget.TVH5RecommendDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The H5 pages in the app's browser, the H5 services behind their JS calls, and the recommend dialog. */
@RunWith(RobolectricTestRunner.class)
public class H5Test {
    /** Back on the window on top: the dialog on screen, or the activity. */
    private static void back(Activity activity) throws Exception {
        // A down and then an up event make one Back press, and the dialog is checked again for
        // each one, so if the down event closes the dialog, the up event goes to the activity.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (AppStart.dialog() != null) {
                AppStart.dialog().dispatchKeyEvent(key);
            } else {
                activity.dispatchKeyEvent(key);
            }
        }
        AppStart.run(1000);
    }

    /** The home opens the page that H5Helper builds in the browser, which binds both H5 services. */
    private static H5BrowserActivity open(Runnable start) throws Exception {
        // The Runnable starts the page from the caller's activity, and AppStart.run then returns
        // the activity on top, which has to be the browser.
        start.run();
        Activity top = AppStart.run(500);
        assertTrue(String.valueOf(top), top instanceof H5BrowserActivity);
        H5BrowserActivity browser = (H5BrowserActivity) top;
        // Both service fields must be set by the time the browser is returned, so a test can call
        // the JS interfaces right away.
        assertTrue(browser.mH5Service != null && browser.mTVAPIService != null);
        return browser;
    }

    @Test
    public void aPayPageOpensInTheBrowserAndAnswersUnpaid() throws Exception {
        Activity home = HomeTest.home();
        H5BrowserActivity browser = open(() -> H5Helper.startPay(home, 3, 12, "cid-1", "vid-1", 0, "scene", new Bundle()));
        WebView page = HomeTest.first(browser.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL that startPay builds points at the local server on port 18080 and carries a Q-UA
        // query parameter, and the browser loads exactly the actionurl extra it was started with.
        assertTrue(url, url.startsWith("http://localhost:18080/") && url.contains("Q-UA="));
        assertEquals(browser.getIntent().getStringExtra("actionurl"), url);

        H5CommJsInterface openTV = (H5CommJsInterface) shadowOf(page).getJavascriptInterface("OpenTV");
        // getUserInfo answers with JSON text, and the test only looks for a state field equal to 1
        // before anything is paid.
        assertTrue(openTV.getUserInfo(), openTV.getUserInfo().contains("\"state\":1"));
        // the page says it was paid; the VIP server still answers unpaid, and the page closes
        openTV.onPay("", 12, 3);
        AppStart.run(1500);
        assertFalse(VipManagerProxy.isVip());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theLoginPageSignsInThroughTheServices() throws Exception {
        Activity home = HomeTest.home();
        H5BrowserActivity browser = open(() -> H5Helper.startH5PageLogin(home, "300"));
        WebView page = HomeTest.first(browser.getWindow().getDecorView(), WebView.class);
        // The login source passed to startH5PageLogin must show up as the from parameter of the
        // loaded URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&from=300"));

        H5TVPAICommJsInterface tvapi = (H5TVPAICommJsInterface) shadowOf(page).getJavascriptInterface("TVAPI");
        // setInfo with the key login takes its account from the value object. A ret of 0 in the
        // answer marks success, after which the login counts as not expired and both interfaces
        // report the new account.
        String answer = tvapi.setInfo("{\"key\":\"login\",\"value\":{\"nick\":\"Ann\",\"openid\":\"open-h5\","
                + "\"access_token\":\"token-h5\",\"kt_login\":\"qq\"}}");
        assertTrue(answer, answer.contains("\"ret\":0"));
        assertTrue(AccountProxy.isLoginNotExpired());
        assertTrue(tvapi.getUserInfo("{}"), tvapi.getUserInfo("{}").contains("Ann"));
        H5CommJsInterface openTV = (H5CommJsInterface) shadowOf(page).getJavascriptInterface("OpenTV");
        assertTrue(openTV.getCommonCookie().contains("openid=open-h5"));
        // logout signs the account out through OpenTV, but the browser stays open until
        // closeActivity is called.
        openTV.logout();
        AppStart.run(300);
        assertFalse(AccountProxy.isLogin());
        ((H5NonCommJsInterface) openTV).closeActivity();
        AppStart.run(100);
        assertTrue(browser.isFinishing());
    }

    /** Back on the home shows the exit page that the server names in the recommend dialog; the page can leave the app. */
    @Test
    public void theExitDialogShowsItsRecommendPage() throws Exception {
        Activity home = HomeTest.homeWithStartPage();
        // Back closes the start page, then asks to leave
        back(home);
        // After the first Back no dialog is up, so only the second Back opens the exit dialog.
        assertNull(AppStart.dialog());
        back(home);
        assertTrue(String.valueOf(AppStart.dialog()), AppStart.dialog() instanceof TVH5RecommendDialog);
        WebView page = HomeTest.first(AppStart.dialog().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("scene_id=2&"));
        H5NonCommJsInterface openTV = (H5NonCommJsInterface) shadowOf(page).getJavascriptInterface("OpenTV");
        // closeActivity called from the dialog's page finishes the home activity underneath it.
        openTV.closeActivity();
        AppStart.run(100);
        assertTrue(home.isFinishing());
    }

    /** The start page's script hides its loading mark and shows a toast; the WebView calls the bridge on its own thread. */
    @Test
    public void theStartPageHidesLoadingAndToastsFromTheBridgeThread() throws Exception {
        HomeTest.homeWithStartPage();
        View window = AppStart.dialog().getWindow().getDecorView();
        H5NonCommJsInterface openTV = (H5NonCommJsInterface) shadowOf(HomeTest.first(window, WebView.class)).getJavascriptInterface("OpenTV");
        // A one-element array lets the lambda hand a failure back to the test thread, because the
        // lambda can only capture effectively final locals.
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                openTV.showLoading();
                openTV.hideLoading();
                openTV.showToast("Saved");
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        bridge.start();
        // join waits until all three bridge calls have returned before the test runs AppStart.run
        // and checks the failure slot, the loading mark and the toast.
        bridge.join();
        AppStart.run(100);
        assertNull(failed[0]);
        // The loading mark is looked up by its id name inside the dialog's window, and after
        // showLoading and then hideLoading it must be GONE.
        assertEquals(View.GONE, window.findViewById(window.getResources().getIdentifier("base_preparing_progress_bar", "id", window.getContext().getPackageName())).getVisibility());
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
