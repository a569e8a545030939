/*
 * Walks the account-center screen through login, expiry and logout against the account center that
 * the start installs. It also checks that an account the center already holds is shown when the
 * screen connects. shown lets the app run 100 ms before collecting every text under the window, so
 * each assertion sees the screen after the click has been handled.
 */
package com.example.accounttest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.tencent.libtvaccount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import accountcenter.AccountCenter;

/** The account-center test screen against the account center that the start installs (stubs/accountcenter). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Collects texts from the whole decor view, so a label is matched together with its value, for
     * example the nickname label followed by the nickname.
     */
    private static List<String> shown(Activity a) throws Exception {
        AppStart.run(100);
        return AppStart.texts(a.getWindow().getDecorView());
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    @Test
    public void loginExpireAndLogoutChangeTheShownAccount() throws Exception {
        MainActivity a = AppStart.activity(MainActivity.class, new Intent());
        assertTrue(shown(a).contains("帐号昵称："));
        assertTrue(enabled(a, R.id.login_btn));
        assertFalse(enabled(a, R.id.logout_btn));

        // the login screen, with no account given, is cancelled
        a.findViewById(R.id.login_btn).performClick();
        // The first click opens a login that is cancelled because no account is set, so the
        // nickname stays empty.
        assertTrue(shown(a).contains("帐号昵称："));
        // A comma-separated account: the assertions below show its second part as the nickname and
        // its third as the access token.
        AccountCenter.sCenter.account = "open-1,Mia,token-1";
        a.findViewById(R.id.login_btn).performClick();
        List<String> texts = shown(a);
        assertTrue(texts.toString(), texts.contains("帐号昵称：Mia"));
        assertTrue(texts.contains("AccessToken：token-1"));
        assertTrue(texts.contains("是否过期：否"));
        assertFalse(enabled(a, R.id.login_btn));

        // After expiry the center marks the account expired, the login button is enabled again and
        // the expire button is disabled.
        a.findViewById(R.id.expire_btn).performClick();
        assertTrue(shown(a).contains("是否过期：是"));
        assertTrue(AccountCenter.sCenter.getAccountInfo("TV_TEST").isExpired);
        assertTrue(enabled(a, R.id.login_btn));
        assertFalse(enabled(a, R.id.expire_btn));

        // Logout leaves the OpenId label empty and removes the account from the center for this
        // app name.
        a.findViewById(R.id.logout_btn).performClick();
        assertTrue(shown(a).contains("OpenId："));
        assertNull(AccountCenter.sCenter.getAccountInfo("TV_TEST"));
        // Saves a picture of the final screen under the given name.
        AppStart.screenshot(a, "account-center");
    }

    /** On connecting, the screen shows the account that the center keeps, its token opened again. */
    @Test
    public void showsTheCentersAccountWithItsTokenOpened() throws Exception {
        AppStart.server();
        Intent request = new Intent(AccountCenter.ACTION_LOGIN).putExtra("tv.account.appname", "TV_TEST");
        // The account is stored before the screen opens. The stored token differs from the one
        // given, yet the screen shows the given one, so the screen opens the token again when it
        // reads it.
        AccountCenter.sCenter.login(request, "open-2", "Leo", "token-2");
        assertFalse("token-2".equals(AccountCenter.sCenter.getAccountInfo("TV_TEST").accessToken));
        MainActivity a = AppStart.activity(MainActivity.class, new Intent());
        List<String> texts = shown(a);
        assertTrue(texts.toString(), texts.contains("OpenId：open-2"));
        assertTrue(texts.contains("AccessToken：token-2"));
        assertTrue(enabled(a, R.id.logout_btn));
    }
}
