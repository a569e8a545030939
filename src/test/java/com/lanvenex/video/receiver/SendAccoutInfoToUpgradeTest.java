/*
 * Starts the SendAccoutInfoToUpgrade receiver with the fetch-openid action in the Robolectric app,
 * then inspects the broadcast it answers with: its action, the package it is limited to, and both
 * account extras.
 */
package com.lanvenex.video.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvenex.video.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendAccoutInfoToUpgradeTest {
    /** The auto-upgrade app asks for the account; the answer, for that app alone, carries the encrypted open id and token. */
    @Test
    public void answersWithTheEncryptedAccount() throws Exception {
        AppStart.start(AppStart.intent(SendAccoutInfoToUpgrade.class.getName(), "com.lanvenex.video.FETCH_OPENID_INFO", new HashMap<>()));
        List<Intent> sent = shadowOf(AppStart.app()).getBroadcastIntents();
        // The answer is taken as the last recorded broadcast, so any broadcasts the app sent
        // earlier in the run are passed over; with none sent, size() - 1 would be -1 and get would
        // throw.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("com.lanvenex.autoupgrade.RETURN_OPENID_INFO", answer.getAction());
        assertEquals("com.lanvenex.autoupgrade", answer.getPackage());
        assertNotNull(answer.getStringExtra("openid_info"));
        assertNotNull(answer.getStringExtra("access_token"));
    }
}
