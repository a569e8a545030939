/*
 * Covers the ad paths with an ads library that serves no ads. The splash window must close itself
 * and report through its destroy listener, and page ad requests must return empty strings.
 * TVADUtil.doAdClick must turn an ad's JSON into the activity it starts. Each test reads outcomes
 * from the window list, the listener's list, or the next activity the application was asked to
 * start.
 */
package com.tencent.qqlivetv.model.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.QQSplashWindow;
import com.tencent.tads.splash.AdLandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ads, with the ads SDK's stand-in, which has no ad to give. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** The splash screen asks for a splash ad; without one it closes and says so. */
    @Test
    public void theSplashScreenClosesWhenThereIsNoAd() throws Exception {
        AppStart.app();
        Activity launcher = AppStart.activity(Activity.class, new Intent());
        final List<String> closed = new ArrayList<>();
        QQSplashWindow splash = new QQSplashWindow(launcher, false, false, false);
        // The listener records each close, so the test can check it fired exactly once.
        splash.setOnQQSplashWindowDestroyListener(() -> closed.add("closed"));
        splash.show(true); // as QQLiveTV shows it when the start asks for an ad
        // The splash window is already showing before any looper time passes.
        assertEquals(1, AppStart.windows().size());
        // One second of looper time lets the empty ad answer arrive and the window close.
        AppStart.run(1000);

        assertEquals(1, closed.size());
        assertTrue(AppStart.windows().isEmpty());
    }

    /** The home's channels get no ad at any place: the engine is handed nothing to show. */
    @Test
    public void theHomeChannelsHaveNoAd() {
        AppStart.app();
        // Prefetches for the two channels named, before the per-slot requests.
        ADProxy.preRequestSinglePageAD("rec,movie"); // as the engine calls it
        // Both slot queries come back empty, so neither channel shows anything.
        assertEquals("", ADProxy.requestSinglePageAD("ad_channel=movie&adview=multiframe&ad_rel_position=2&ad_index=0&ad_box_type=1"));
        assertEquals("", ADProxy.requestSinglePageAD("ad_channel=rec&adview=stream&ad_rel_position=3&ad_box_type=1"));
    }

    /**
     * A click on an ad opens what the ad names: a web ad its landing page with the ad's keys, any
     * other the app's own page; an ad without an action opens nothing.
     */
    @Test
    public void anAdClickOpensThePageThatTheAdNames() throws Exception {
        AppStart.app();
        // type 0 with an action object: the landing page activity opens with the object's keys
        // copied as extras.
        TVADUtil.doAdClick(AppStart.app(), "{\"oid\":\"7\",\"type\":0,\"action\":"
                + "{\"AD_LANDING_PAGE_OERDER\":\"o7\",\"AD_LANDING_PAGE_URL\":\"http://localhost/ad\"}}", false);
        Intent web = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(AdLandingPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/ad", web.getStringExtra("AD_LANDING_PAGE_URL"));
        assertEquals("o7", web.getStringExtra("AD_LANDING_PAGE_OERDER"));

        // type 1 with a string action: the app's own open action, limited to its package, carries
        // the action as its data and marks the jump as coming from an ad.
        TVADUtil.doAdClick(AppStart.app(), "{\"oid\":\"8\",\"type\":1,\"action\":\"tenvideo2://?action=1&cover_id=c1\"}", true);
        Intent local = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals("com.tencent.qqlivetv.open", local.getAction());
        assertEquals(AppStart.app().getPackageName(), local.getPackage());
        assertEquals("tenvideo2://?action=1&cover_id=c1", local.getDataString());
        assertTrue(local.getBooleanExtra("is_jump_from_ad", false));
        assertEquals(TVADData.TVAD_JUMPTO_DETAIL, local.getStringExtra("is_jump_to"));

        // With no action nothing starts, so the next started activity is null.
        TVADUtil.doAdClick(AppStart.app(), "{\"oid\":\"9\",\"type\":1}", true);
        assertNull(shadowOf(AppStart.app()).getNextStartedActivity());
        // jumpToLocal returns false for a URL the app doesn't handle.
        assertFalse(TVADUtil.jumpToLocal(AppStart.app(), "http://localhost/not-the-app"));
    }
}
