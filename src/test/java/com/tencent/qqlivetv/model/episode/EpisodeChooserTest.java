/*
 * Drives the player menu's horizontal episode chooser with hand-built Video lists. Each test sets
 * the cocos helper's context and puts the chooser on a bare activity. It fills the chooser through
 * initVideoList with a page listener and lets the looper lay it out. The first test clicks items
 * and checks which clicks reach the listener and which toast appears; the second reads the labels
 * shown for assorted titles.
 */
package com.tencent.qqlivetv.model.episode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvenex.video.AppStart;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.widget.AdapterView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The player menu's episode chooser: what a click on an episode hands to the player. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeChooserTest {
    /**
     * Builds a minimal episode whose title is its vid; in these tests playStatus 0 can play, and
     * tips is the text shown when it can't.
     */
    private static Video episode(String vid, int playStatus, String tips) {
        Video v = new Video();
        v.vid = vid;
        v.title = vid;
        v.playStatus = playStatus;
        v.tips = tips;
        return v;
    }

    /** A playable episode reaches the page listener with its index; one that can't play shows its tips instead. */
    @Test
    public void clickPlaysThePlayableEpisodeAndTellsWhyAnotherCannot() throws Exception {
        Cocos2dxHelper.setContext(AppStart.app()); // as QQLiveApplication.onCreate does
        Activity screen = AppStart.activity(Activity.class, new Intent());
        EpisodeHListChooserView chooser = new EpisodeHListChooserView(screen, null);
        screen.setContentView(chooser);
        ArrayList<Video> episodes = new ArrayList<>();
        episodes.add(episode("p03ep0001", 0, null));
        episodes.add(episode("p03ep0002", 1, "not yet on air"));
        episodes.add(episode("p03ep0003", 0, null));
        final List<Integer> played = new ArrayList<>();
        // The first episode is marked current; the listener records clicked indices and ignores
        // page loads.
        chooser.initVideoList("p03series", "p03ep0001", episodes, new EpisodePageListener() {
            @Override
            public void loadPage(int page, boolean head) {
            }

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int index, long id) {
                played.add(index);
            }
        });
        // A hundred ms of looper time lets the list create its item views before the clicks.
        AppStart.run(100);

        // Clicks position 2, the playable third episode: the listener gets index 2 and the chooser
        // selects its vid.
        chooser.episodeList.performItemClick(null, 2, 2);
        assertEquals("[2]", played.toString());
        assertEquals("p03ep0003", chooser.selectedVid);

        // Position 1 can't play: no listener call, the list stays [2], and its tips appear as a
        // toast.
        chooser.episodeList.performItemClick(null, 1, 1);
        assertEquals("[2]", played.toString());
        assertEquals("not yet on air", ShadowToast.getTextOfLatestToast());
    }

    /** Numbered episodes show their number; a title whose marker words come the other way round shows whole. */
    @Test
    public void episodesShowTheirNumberOrTheirWholeTitle() throws Exception {
        // Repeated because each test runs in a fresh application.
        Cocos2dxHelper.setContext(AppStart.app());
        Activity screen = AppStart.activity(Activity.class, new Intent());
        EpisodeHListChooserView chooser = new EpisodeHListChooserView(screen, null);
        screen.setContentView(chooser);
        ArrayList<Video> episodes = new ArrayList<>();
        // A bare number, a numbered episode, a numbered issue and a title whose markers come in
        // reverse order; all share one vid since only labels are checked.
        for (String title : new String[] {"1", "第2集", "精彩集锦第3期", "童话第2部"}) {
            episodes.add(episode("p03ep0001", 0, null));
            episodes.get(episodes.size() - 1).title = title;
        }
        chooser.initVideoList("p03series", "p03ep0001", episodes, new EpisodePageListener() {
            @Override
            public void loadPage(int page, boolean head) {
            }

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int index, long id) {
            }
        });
        AppStart.run(100);

        // The first two reduce to their numbers; the last two show in full.
        assertEquals("[1, 2, 精彩集锦第3期, 童话第2部]", AppStart.texts(chooser.episodeList).toString());
    }
}
