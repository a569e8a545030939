/*
 * Signs an account in on the launcher, pays for it, then logs it out, and checks how the VIP
 * proxy, the status bar user and the VIP database report the account after each step. The answers
 * arrive asynchronously, so each change is polled through waitFor, which keeps calling
 * AppStart.run until the condition holds. The static mInstance of VipManager is cleared before the
 * app starts, so the test never begins with an instance left from before.
 */
package com.tencent.qqlivetv.model.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.model.account.AccountManagerTest;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.db.VipDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import server.AccountRoutes;

/** The VIP state of the launcher's account, from the VIP stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class VipManagerTest {
    /**
     * Polls at most 80 rounds of AppStart.run(50), stopping as soon as done is true. It then runs
     * once more with 200 and checks done again, so a wait that never succeeds fails with the
     * message what.
     */
    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 80 && !done.call(); i++) {
            AppStart.run(50);
        }
        AppStart.run(200);
        assertTrue(what, done.call());
    }

    @Test
    public void aNewAccountIsNoVipUntilItPays() throws Exception {
        ReflectionHelpers.setStaticField(VipManager.class, "mInstance", null);
        AppStart.server();
        AppStart.start(AppStart.intent(AppStart.LAUNCHER, null, Collections.<String, String>emptyMap()));
        AppStart.run(3000);
        AccountProxy.saveAccount(AccountManagerTest.signIn("vip-1", "qq"));
        // The text of getVipInfoData(3) only shows isVip false once the signed-in account's answer
        // is in, so this wait also waits for that answer.
        waitFor("the account's VIP info", () -> VipManagerProxy.getVipInfoData(3).contains("\"isVip\":false"));
        assertFalse(VipManagerProxy.isVip());
        assertTrue(VipManagerProxy.getVipIcon().contains("vip_on.png"));
        // Each message is the checked value itself, so a failure prints what was actually shown.
        assertTrue(VipManagerProxy.getVipShowItem(), VipManagerProxy.getVipShowItem().contains("get_vip_pay_info?vipbid=3"));
        assertTrue(AccountManagerTest.statusBarUser(), AccountManagerTest.statusBarUser().contains("\"userVipType\":0"));

        // The server records the payment first, and onPayVip then tells the proxy about it, so the
        // next wait can see isVip turn true.
        AccountRoutes.pay("vip-1", 3);
        VipManagerProxy.onPayVip();
        waitFor("the paid VIP", VipManagerProxy::isVip);
        assertTrue(VipManagerProxy.isVipForType(1));
        assertFalse(VipManagerProxy.isVipForVipBid(12));
        assertFalse(VipManagerProxy.getVipEndTime(1).isEmpty());
        assertTrue(AccountManagerTest.statusBarUser(), AccountManagerTest.statusBarUser().contains("\"userVipType\":1"));
        // each answer replaces the stored VIP rows
        assertEquals(2, VipDBManager.onVipInfoQuerySync().size());
        assertEquals(2, VipDBManager.onVipIconDataQuerySync().size());

        // After logout the state must fall back to not VIP, which is polled in the same way as the
        // sign-in.
        AccountProxy.logout();
        waitFor("a guest's VIP info", () -> !VipManagerProxy.isVip());
    }
}
