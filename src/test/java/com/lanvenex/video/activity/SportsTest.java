package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.TDeviceInfoShadow;
import com.tencent.qqlivetv.h5.H5BrowserActivity;
import com.tencent.qqlivetv.model.sports.MatchConnectionsRequest;
import com.tencent.qqlivetv.model.sports.MatchDetailRequest;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.videoplayer.QQVODView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The sports screens, opened from the home screen: a match, teams, players and the news timeline. */
@RunWith(RobolectricTestRunner.class)
public class SportsTest {
    @Rule
    public final TestName mTest = new TestName();

    @Before
    public void home() throws Exception {
        // a TCL test's TV is, from its start, a TCL TV of the client type that has its own match layout
        if (mTest.getMethodName().startsWith("tcl")) {
            System.setProperty(TDeviceInfoShadow.CLIENT_TYPE, "TCL-CN-T968A-E5800A-UD");
        }
        HomeTest.home();
    }

    /** The engine's home page asks for the screen of the action with its string values. */
    static <T extends Activity> T open(Class<T> cls, int action, String... values) throws Exception {
        JSONObject map = new JSONObject();
        for (int i = 0; i < values.length; i += 2) {
            map.put(values[i], new JSONObject().put("value_type", 3).put("value", values[i + 1]));
        }
        QQLiveTV.getInstance().callActivity(action, map.toString());
        return cls.cast(AppStart.run(3000));
    }

    static List<String> texts(Activity a) {
        return AppStart.texts(a.getWindow().getDecorView());
    }

    /** Clicks the list item that shows the text and returns the screen on top then. */
    static Activity click(Activity a, String text) throws Exception {
        View v = HomeTest.find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + texts(a), v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return AppStart.run(3000);
    }

    /** The video that the screen's player plays. */
    static String playing(Activity a) {
        QQVODView player = first(a.getWindow().getDecorView(), QQVODView.class);
        return player.getVid();
    }

    static <T extends View> T first(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = first(((ViewGroup) root).getChildAt(i), cls);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** An ended match shows its teams, the score by period and in total, its collection, and plays its replay. */
    @Test
    public void matchShowsTheScoreAndPlaysTheReplay() throws Exception {
        Activity a = open(SportMatchActivity.class, 18, "competition_id", "100000", "match_id", "9001", "cateid", "2");
        List<String> texts = texts(a);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("76ers", "Celtics", "已结束", "第4节", "104", "97",
                "76ers vs Celtics: full replay", "76ers vs Celtics: highlights")));
        assertEquals("v9001a", playing(a));
    }

    /** A login clears the collection until it reloads; a pick in its list before then is ignored. */
    @Test
    public void collectionPickDuringTheReloadAfterLogin() throws Exception {
        SportMatchActivity a = open(SportMatchActivity.class, 18, "competition_id", "100000", "match_id", "9001", "cateid", "2");
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            f.onActivityResult(1234, Activity.RESULT_OK, null);
        }
        click(a, "76ers vs Celtics: highlights");
        assertTrue(texts(a).toString(), texts(a).contains("76ers vs Celtics: full replay"));
    }

    /** A match on now shows that it is live, with the score so far, and plays its live stream. */
    @Test
    public void liveMatchPlaysItsStream() throws Exception {
        Activity a = open(SportMatchActivity.class, 18, "competition_id", "100000", "match_id", "9003", "cateid", "2");
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("Celtics", "Bulls", "视频直播", "59", "44")));
        assertEquals("live9003", playing(a));
        assertTrue(first(a.getWindow().getDecorView(), QQVODView.class).isPlaying());
    }

    /** On a CHIQ television the live match that plays goes to the live history every minute, the first once it plays. */
    @Test
    public void liveMatchOnChiqGoesToTheLiveHistory() throws Exception {
        CarouselTest.chiq();
        open(SportMatchActivity.class, 18, "competition_id", "100000", "match_id", "9003", "cateid", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppStart.run(300);
        assertTrue(shadowOf(AppStart.app()).getBroadcastIntents().stream().anyMatch(i -> "com.tv.live.history.add".equals(i.getAction())));
    }

    /** A free match not yet begun stays on its page (no pay page) and says that it has not begun. */
    @Test
    public void freeMatchNotBegunOpensWithoutPaying() throws Exception {
        Activity a = open(SportMatchActivity.class, 18, "competition_id", "100000", "match_id", "9004", "cateid", "2");
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("Bulls", "76ers", "未开赛")));
    }

    /** On a TCL TV of the client type that has its own layout, the match plays full screen in the TCL fragment. */
    @Test
    public void tclMatchPlaysInItsOwnLayout() throws Exception {
        try {
            Activity a = open(SportMatchActivity.class, 18, "competition_id", "100000", "match_id", "9001", "cateid", "2");
            assertNotNull(a.findViewById(a.getResources().getIdentifier("framelayout_match_main_tcl", "id", a.getPackageName())));
            assertEquals("v9001a", playing(a));
        } finally {
            System.clearProperty(TDeviceInfoShadow.CLIENT_TYPE);
        }
    }

    /** A paid match not yet begun opens the sports VIP's pay page for a user who has not paid. */
    @Test
    public void paidMatchOpensThePayPage() throws Exception {
        Activity a = open(Activity.class, 18, "competition_id", "100000", "match_id", "9005", "cateid", "2");
        assertEquals(H5BrowserActivity.class, a.getClass());
        String page = a.getIntent().getStringExtra("actionurl");
        assertTrue(page, page.contains("/pay/get_vip_pay_info") && page.contains("&vipbid=12&"));
    }

    /** The teams of a competition; a team opens its page with its record, rank and matches. */
    @Test
    public void teamsListTheTeamsAndOpenOne() throws Exception {
        Activity a = open(SportTeamsActivity.class, 24, "competitionId", "100000");
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("76ers", "Celtics", "Bulls", "Knicks")));
        Activity team = click(a, "Celtics");
        assertEquals(SportTeamDetailActivity.class, team.getClass());
        assertTrue(texts(team).toString(), texts(team).containsAll(Arrays.asList("Celtics", "0胜1负", "Eastern第2",
                "76ers vs Celtics: highlights")));
    }

    /** The asked team's players (not the first team's); a player opens the player's page with the number and the videos. */
    @Test
    public void playersListThePlayersAndOpenOne() throws Exception {
        Activity a = open(SportPlayersActivity.class, 25, "competitionId", "100000", "teamId", "21");
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("欧文", "塔图姆")));
        Activity player = click(a, "塔图姆");
        assertEquals(SportPlayerDetailActivity.class, player.getClass());
        assertTrue(texts(player).toString(), texts(player).containsAll(Arrays.asList("塔图姆", "Jayson Tatum", "Forward", "Celtics")));
        ImageView number = player.findViewById(player.getResources().getIdentifier("player_number_view", "id", player.getPackageName()));
        Bitmap digits = ((BitmapDrawable) number.getDrawable()).getBitmap();
        assertNotEquals(0, digits.getPixel(digits.getWidth() / 2, digits.getHeight() / 2));
    }

    /** A player that the server does not know shows the error page, whose feedback button opens the feedback page. */
    @Test
    public void unknownPlayerLeadsToFeedback() throws Exception {
        SportPlayerDetailActivity a = open(SportPlayerDetailActivity.class, 27, "competitionId", "100000", "teamId", "20",
                "catId", "2", "playerId", "9999");
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        a.errorView.findViewById(a.getResources().getIdentifier("error_cancel_button", "id", a.getPackageName())).performClick();
        assertEquals(FeedBackNewActivity.class.getName(), shadowOf(AppStart.app()).peekNextStartedActivity().getComponent().getClassName());
    }

    /** A score row without values and a collection without a video list parse to empty lists. */
    @Test
    public void scoreRowAndCollectionWithoutListsParse() throws Exception {
        MatchDetail detail = new MatchDetailRequest("100000", "9001", "2")
                .parse("{\"data\":{\"collection_live_box\":{},\"score_list\":[{\"id\":1}]}}");
        assertTrue(detail.getScores().get(0).getScoreCells().isEmpty());
        MatchCollection collection = new MatchConnectionsRequest("100000", "9001", "2").parse("{\"data\":{\"cid\":\"c1\"}}");
        assertTrue(collection.getVideos().isEmpty());
    }

    /** The topic's news on a timeline, the first playing; another plays when picked. */
    @Test
    public void timelineListsTheNewsAndPlaysOne() throws Exception {
        Activity a = open(TimeLineNewsActivity.class, 32, "topic_id", "T100", "cms_name", "sports");
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("Trade deadline day", "Sixers trade for a scorer",
                "Celtics stand pat", "Bulls move their star")));
        assertEquals("v7001", playing(a));
        click(a, "Celtics stand pat");
        assertEquals("v7002", playing(a));
    }
}
