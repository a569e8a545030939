/*
 * Exercises the account manager inside a running launcher. Each test resets the manager's
 * singleton and starts the launcher against the local sign-in routes. It then saves accounts built
 * by signIn and checks that memory, the common cookie, the database and the status bar agree.
 * statusBarUser reads the last user update the status bar logged, so the checks see the latest
 * state only after AppStart.run lets posted work finish. Token refresh and expiry run
 * asynchronously, so those tests poll the looper in bounded loops before asserting.
 */
package com.tencent.qqlivetv.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.model.account.db.AccountDBHelper;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.AccountRoutes;

/** AccountManager with the launcher running, against the sign-in stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /** Each test's app has its own database: the manager loads its account again. */
    @Before
    public void startHome() throws Exception {
        // Clearing the singleton makes the manager build again and reload from this test's fresh
        // database, instead of keeping an account from an earlier test.
        ReflectionHelpers.setStaticField(AccountManager.class, "mInstance", null);
        AppStart.server();
        AppStart.start(AppStart.intent(AppStart.LAUNCHER, null, Collections.<String, String>emptyMap()));
        // Three seconds of looper time let the launcher's startup work settle before a test
        // touches accounts.
        AppStart.run(3000);
    }

    /** An account as the login page saves it: signed in at the sign-in service. */
    public static AccountInfo signIn(String openId, String ktLogin) {
        AccountInfo info = new AccountInfo();
        info.kt_login = ktLogin;
        info.open_id = openId;
        // The token comes from the sign-in routes, so the server holds it and a later refresh can
        // be compared with it; for open-1 the cookie check expects token-open-1.
        info.access_token = AccountRoutes.signIn(openId, "token-" + openId);
        info.vuserid = "vu-" + openId;
        info.nick = "Nick-" + openId;
        info.logo = "";
        info.is_login = true;
        info.is_expired = false;
        return info;
    }

    /** What the status bar was last told of the user. */
    public static String statusBarUser() {
        String last = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatusBarViewManager")) {
            // Keeps the last matching entry, so the result reflects the most recent update; with
            // nothing logged it stays empty and every contains check fails.
            if (item.msg.startsWith("updateUserInfo.pkg=")) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void loginKeepsTheAccountAndLogoutDropsIt() throws Exception {
        AccountProxy.saveAccount(signIn("open-1", "qq"));
        // Saving posts work; half a second lets the database write and the status bar update run
        // before the checks.
        AppStart.run(500);
        assertTrue(AccountProxy.isLoginNotExpired());
        assertTrue(AccountProxy.getCommonCookie().contains(";openid=open-1;access_token=token-open-1;"));
        assertEquals("open-1", AccountDBHelper.getAccount().open_id);
        assertTrue(statusBarUser(), statusBarUser().contains("\"userNick\":\"Nick-open-1\""));
        assertTrue(statusBarUser().contains("\"userLogin\":true"));

        AccountProxy.logout();
        AppStart.run(500);
        assertFalse(AccountProxy.isLogin());
        // After logout the cookie still carries the openid and access_token keys, only with empty
        // values.
        assertTrue(AccountProxy.getCommonCookie().contains(";openid=;access_token=;"));
        assertNull(AccountDBHelper.getAccount());
        assertTrue(statusBarUser().contains("\"userLogin\":false"));
    }

    /** A qq login whose token the server refuses asks the server for a new one. */
    @Test
    public void anExpiredQqLoginRefreshesItsToken() throws Exception {
        final List<String> finished = new ArrayList<>();
        // The receiver is registered before the refresh starts, so the finish broadcast can't be
        // missed.
        AppStart.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent.getAction());
            }
        }, new IntentFilter(AccountManager.AUTHREFRESH_FINISH));
        AccountProxy.saveAccount(signIn("open-2", "qq"));
        // For a qq login this code starts a token refresh rather than expiring the account at
        // once.
        AccountProxy.checkLoginExpired(-23);
        // Polls at most 60 times 50 ms, three seconds in all, and stops as soon as the finish
        // broadcast arrives.
        for (int i = 0; i < 60 && finished.isEmpty(); i++) {
            AppStart.run(50);
        }
        // the account is written on the database thread
        AppStart.run(300);
        // Exactly one broadcast: a second one would mean the refresh ran twice.
        assertEquals(1, finished.size());
        assertTrue(AccountProxy.isLoginNotExpired());
        assertNotEquals("token-open-2", AccountProxy.getAccessToken());
        // the new token is the one the server now holds: a second refresh is given another
        assertEquals(AccountProxy.getAccessToken(), AccountDBHelper.getAccount().access_token);
        assertTrue(AccountProxy.getCommonCookie().contains("access_token=" + AccountProxy.getAccessToken()));
    }

    /**
     * A refresh that the server refuses leaves the account expired, in memory and in the database;
     * a login of another kind expires at once; codes that are no sign of expiry change nothing.
     */
    @Test
    public void refusedRefreshAndOtherLoginsExpire() throws Exception {
        AccountInfo stale = signIn("open-3", "qq");
        // A token the server doesn't know, so the refresh below is refused.
        stale.access_token = "revoked";
        AccountProxy.saveAccount(stale);
        // 404 is no sign of expiry, so the account stays valid.
        AccountProxy.checkLoginExpired(404);
        assertTrue(AccountProxy.isLoginNotExpired());

        // This code starts a refresh; the loop waits until the refusal marks the account expired,
        // or gives up after three seconds.
        AccountProxy.checkLoginExpired(100014);
        for (int i = 0; i < 60 && AccountProxy.isLoginNotExpired(); i++) {
            AppStart.run(50);
        }
        AppStart.run(300);
        assertTrue(AccountProxy.isLogin());
        assertTrue(AccountProxy.isExpired());
        // An expired account still reports itself logged in, but getAccessToken hides the token
        // while getAccessTokenIgnorExpired still returns it.
        assertEquals("", AccountProxy.getAccessToken());
        assertEquals("revoked", AccountProxy.getAccessTokenIgnorExpired());
        assertTrue(AccountDBHelper.getAccount().is_expired);
        // An expired account's cookie carries an empty openid.
        assertTrue(AccountProxy.getCommonCookie().contains(";openid=;"));

        AccountProxy.saveAccount(signIn("open-4", "wx"));
        // A wx login is expired at once, with no refresh.
        AccountProxy.checkLoginExpired(-21);
        assertTrue(AccountProxy.isExpired());
        // Asking for a refresh afterwards doesn't bring the wx account back.
        AccountProxy.checkIfNeedAuthRefresh();
        AppStart.run(500);
        assertTrue(AccountProxy.isExpired());
    }
}
