/*
 * Drives the broadcasts that other apps use to open a video, delete history records and log the
 * app out, in a Robolectric app started through AppStart. watched seeds history records through
 * HistoryRecordFacade so that the deletions have targets, and open sends the open broadcast and
 * steps the main loop until a PlayerActivity is on top. Each test checks the result through the
 * player's intent extras, the history lookups or the AccountProxy login state. The tests step the
 * app with AppStart.run between each broadcast and its check, and wait longer in loops where the
 * effect can take a while.
 */
package com.tencent.qqlivetv.model.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.PlayerActivity;
import com.tencent.qqlivetv.model.account.AccountManagerTest;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Another app of the TV opens a page of this app, deletes its records or logs it out, by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OpenActionsTest {
    /**
     * Builds a record whose vid comes from its cover id ("c-1" gives "v-c-1") and adds it to the
     * history; lookups and deletions below key on the cover id.
     */
    private static VideoInfo watched(String coverId) {
        VideoInfo video = new VideoInfo();
        video.c_cover_id = coverId;
        video.v_vid = "v-" + coverId;
        video.operate = 3;
        HistoryRecordFacade.addHistory(video);
        return video;
    }

    /** The app is not running: the broadcast starts the launcher, which opens the player on the video. */
    @Test
    public void anotherAppOpensAVideo() throws Exception {
        // Only the server is started, with no home screen, so the broadcast reaches an app whose
        // launcher is not running.
        AppStart.server();
        Activity player = open("v-open-1");
        assertEquals("v-open-1", player.getIntent().getStringExtra("video_id"));
        assertEquals("out_pull", player.getIntent().getStringExtra("req_scene"));
        // The recorded engine call shows that the launcher cleared its screen stack on the way to
        // the player.
        assertTrue(HomeTest.engineCalls().contains("clearStack"));
    }

    /** Sends another app's broadcast that opens the video, and returns the player that it opens. */
    private static Activity open(String videoId) throws Exception {
        AppStart.app().sendBroadcast(new Intent("QQLIVETV.OPEN.INTENT.VOD.OPEN_VIDEO")
                .putExtra("QQLIVETV.OPEN.INTENT.VOD.KEY_VIDEO_ID", videoId));
        Activity player = null;
        // Steps up to 100 times by 50 ms, about five seconds, and stops once AppStart.run returns
        // a PlayerActivity as the top screen.
        for (int i = 0; i < 100 && !(player instanceof PlayerActivity); i++) {
            player = AppStart.run(50);
        }
        // On failure the message shows whatever screen was reached instead of the player.
        assertTrue(String.valueOf(player), player instanceof PlayerActivity);
        return player;
    }

    /**
     * The app runs: the launcher, singleTask, takes the broadcast's intent in onNewIntent (the
     * screen above it goes) and opens the player; no second launcher starts.
     */
    @Test
    public void anotherAppOpensAVideoWhileTheAppRuns() throws Exception {
        Activity home = HomeTest.home();
        // Puts another screen above the launcher, so the test can check that the open action
        // finishes it.
        Activity cover = (Activity) AppStart.start(AppStart.intent("com.lanvenex.video.activity.EasterEggsActivity", null, Collections.emptyMap()));
        Activity player = open("v-open-2");
        assertEquals("v-open-2", player.getIntent().getStringExtra("video_id"));
        assertTrue(cover.isFinishing());
        // The launcher instance is unchanged, so the broadcast's intent went to the existing one.
        assertSame(home, QQLiveTV.getInstance());
        // The log line proves the intent arrived through onNewIntent, carried as a tenvideo2 uri.
        assertTrue(ShadowLog.getLogsForTag("QQLiveTV").stream().anyMatch(l -> l.msg.startsWith("onNewIntent string tenvideo2://")));
    }

    /** The sync app deletes watched videos from the history, then logs the app out. */
    @Test
    public void anotherAppDeletesHistoryAndLogsOut() throws Exception {
        Activity home = HomeTest.home();
        watched("c-1");
        watched("c-2");
        // Signs in so that the logout below has a login to remove; the 300 ms step lets the saves
        // settle before the first check.
        AccountProxy.saveAccount(AccountManagerTest.signIn("open-sync", "qq"));
        AppStart.run(300);
        assertNotNull(HistoryRecordFacade.findHistory("c-1"));

        // videoId carries a cover id, matching the c_cover_id that watched set, and srcApp names
        // the sync app that sends it.
        home.sendBroadcast(new Intent("com.tv.history.del.toapp")
                .putExtra("srcApp", "com.tv.ktcp.sync.open.detail").putExtra("videoId", "c-1"));
        AppStart.run(300);
        assertNull(HistoryRecordFacade.findHistory("c-1"));
        // Only the named cover is deleted; c-2 stays.
        assertNotNull(HistoryRecordFacade.findHistory("c-2"));

        assertTrue(AccountProxy.isLogin());
        home.sendBroadcast(new Intent("com.tencent.qqlivetv.open.logout.sync"));
        // The logout is polled for up to 40 steps of 50 ms, about two seconds.
        for (int i = 0; i < 40 && AccountProxy.isLogin(); i++) {
            AppStart.run(50);
        }
        assertFalse(AccountProxy.isLogin());
    }

    /** Deletions that the sync app sends before the app has started are all done when it starts. */
    @Test
    public void anotherAppsDeletionsBeforeTheStartAreDoneAtTheStart() throws Exception {
        QQLiveTV.s_Cocos2dInitFinished = false; // a new process, whose engine has not started yet
        watched("c-1");
        watched("c-2");
        watched("c-3");
        for (String coverId : new String[] {"c-1", "c-2"}) {
            AppStart.app().sendBroadcast(new Intent("com.tv.history.del.toapp")
                    .putExtra("srcApp", "com.tv.ktcp.sync.open.detail").putExtra("videoId", coverId));
        }
        AppStart.run(300);
        // After 300 ms the deletions have still not run, because the engine counts as not started.
        assertNotNull(HistoryRecordFacade.findHistory("c-1"));

        // Starting the home screen runs both queued deletions, so c-1 and c-2 are gone while c-3,
        // never named, stays.
        HomeTest.home();
        assertNull(HistoryRecordFacade.findHistory("c-1"));
        assertNull(HistoryRecordFacade.findHistory("c-2"));
        assertNotNull(HistoryRecordFacade.findHistory("c-3"));
    }
}
