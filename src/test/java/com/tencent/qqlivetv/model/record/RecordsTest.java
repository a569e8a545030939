/*
 * Runs the follow, watch history and children's record managers against the stub server. Each
 * cloud test adds records locally, calls setEnabled(false) on the manager, then calls syncUntil
 * with the manager's clear method as the sync. syncUntil polls until the records read back carry
 * titles that only the server's data provides. tearDown calls setEnabled(false) on all three
 * managers. The last test shows the home exit dialog changing its follow button as FollowManager
 * adds and removes the recommended album.
 */
package com.tencent.qqlivetv.model.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The record managers: follows, watch history and children's history, locally and in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    @Before
    public void setUp() {
        AppStart.server();
    }

    /** The record sets are the app's for the run of its process: the next test's app starts with none. */
    @After
    public void tearDown() {
        HistoryManager.setEnabled(false);
        FollowManager.setEnabled(false);
        ChildModeRecord.setEnabled(false);
    }

    /**
     * Lets the app run until the condition holds, ten seconds at most, asking for a sync with the
     * cloud every half second: requests run side by side, so a sync may pass an earlier change.
     */
    static void syncUntil(Runnable sync, BooleanSupplier condition) throws Exception {
        // Up to 200 steps of 50 ms, ten seconds in all; the sync runs on steps 0, 10, 20 and so
        // on, every half second, so a sync that passed an earlier change is simply asked for
        // again.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            if (i % 10 == 0) {
                sync.run();
            }
            AppStart.run(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * No title is set here, so any title read back came from the server.
     */
    static VideoInfo video(String cid, int viewTime) {
        VideoInfo v = new VideoInfo();
        v.c_cover_id = cid;
        v.v_vid = cid + "_v";
        v.v_time = "30";
        v.viewTime = viewTime;
        return v;
    }

    /**
     * Returns null when the cover is absent, which is why the callers compare with equals on the
     * literal.
     */
    static String titleOf(ArrayList<VideoInfo> list, String cid) {
        for (VideoInfo v : list) {
            if (cid.equals(v.c_cover_id)) {
                return v.c_title;
            }
        }
        return null;
    }

    /**
     * A follow is stored and sent to the cloud; dropping the local copies and syncing brings back
     * what the cloud holds, with its title, and a removed follow stays away.
     */
    @Test
    public void followsAddListAndDeleteAgainstTheServer() throws Exception {
        VideoInfo river = video("cover001", 100);
        FollowManager.addFollow(river);
        // Before any sync, the local lookup returns the very object that was added.
        assertEquals(river, FollowManager.findFollow("cover001"));

        FollowManager.setEnabled(false);
        // The local copies are cleared on each sync, so the title appearing proves that the list
        // came back from the cloud.
        syncUntil(FollowManager::clearFollows,
                () -> "The River Town".equals(titleOf(FollowManager.getAllFollows(), "cover001")));

        FollowManager.removeFollow(river);
        FollowManager.addFollow(video("cover002", 200));
        FollowManager.setEnabled(false);
        // A size of 1 shows that the removal of cover001 reached the cloud as well as the add of
        // cover002.
        syncUntil(FollowManager::clearFollows, () -> FollowManager.getAllFollows().size() == 1
                && "Little Panda".equals(titleOf(FollowManager.getAllFollows(), "cover002")));
    }

    /** A children's play record is found by vid and comes back from the cloud after a sync. */
    @Test
    public void childRecordsAddAndSync() throws Exception {
        ChildModeRecord.addRecord(video("cover002", 300));
        // Children's records are found by vid, here with an empty first argument.
        assertEquals("cover002", ChildModeRecord.find("", "cover002_v").c_cover_id);

        ChildModeRecord.setEnabled(false);
        syncUntil(ChildModeRecord::clearRecords,
                () -> "Little Panda".equals(titleOf(ChildModeRecord.getAllRecords(), "cover002")));
    }

    /** The watch history keeps one record per cover, newest first, and at most 100, dropping the oldest. */
    @Test
    public void historyKeepsTheNewestHundred() throws Exception {
        HistoryManager.setEnabled(false);
        // Adds 101 records, h0 to h100, with view times 1000 to 1100; the cap of 100 drops h0, the
        // oldest.
        for (int i = 0; i <= 100; i++) {
            HistoryManager.addHistory(video("h" + i, 1000 + i));
        }
        assertEquals(100, HistoryManager.getAllHistories().size());
        assertNull(HistoryRecord.find("h0"));
        // Re-adding h50 with view time 5000 moves it to the front and replaces its record, rather
        // than adding a second one.
        HistoryManager.addHistory(video("h50", 5000));
        assertEquals("h50", HistoryManager.getAllHistories().get(0).c_cover_id);
        assertEquals(5000, HistoryRecord.find("h50").viewTime);
    }

    /**
     * The exit dialog follows the records: it recommends an album with a follow button, which
     * shows the follow that the app adds and the one that it removes (FavoriteBroadcastReceiver).
     */
    @Test
    public void exitDialogFollowsTheRecordBroadcasts() throws Exception {
        // a TV that has watched nothing is recommended an album to follow
        HistoryManager.setEnabled(false);
        Activity home = HomeTest.homeOutsideTheH5Group();
        // Back, down and up, on the home screen opens the exit dialog.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.run(300);
        View dialog = AppStart.dialog().getWindow().getDecorView();
        // The dialog shows the recommended album's title and the follow button's label; on failure
        // the message lists every text.
        assertTrue(AppStart.texts(dialog).toString(), AppStart.texts(dialog).containsAll(Arrays.asList("河边小镇", "关注")));

        VideoInfo album = video("ex0101", 100);
        // Following cover ex0101 changes the button to its followed label once the app has run for
        // a second.
        FollowManager.addFollow(album);
        AppStart.run(1000);
        assertTrue(AppStart.texts(dialog).contains("已关注"));
        FollowManager.removeFollow(album);
        // idle runs every pending main-looper task without moving the clock, which is enough for
        // the removal to reach the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.texts(dialog).contains("关注"));

    }
}
