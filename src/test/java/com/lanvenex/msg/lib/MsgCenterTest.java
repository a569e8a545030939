/*
 * Runs the message center end to end under Robolectric, driving the push server and the main
 * looper through AppStart. Each test first brings up the launcher home and waits until the test
 * push server has the device's guid registered, and only then pushes JSON messages. Results are
 * read from the message provider's counts, the shadow window manager's views, the queue of started
 * activities and the stats server's recorded events. The private tips helper pushes one formatted
 * tips message and waits for its window, and the last two tests build on it.
 */
package com.lanvenex.msg.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.page.PushMsgListActivity;
import com.lanvenex.msg.lib.tips.TipsWindownView;
import com.lanvenex.msg.lib.utils.ResourceMng;
import com.lanvenex.video.AppStart;
import com.lanvenex.video.HomeTest;
import com.tencent.oma.push.PushConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import server.PushServer;
import server.StatsRoutes;

/**
 * The message center through the start: the app sets the message filter, which starts the
 * message center's service and with it the push service; a message that the push server pushes
 * is stored by the receiver, shown in the tips window, listed, opened and cleared on the list
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {
    /**
     * The app_path link here is the one that the list page's item click later opens, so the
     * assertion on the opened intent's data depends on it.
     */
    private static final String MSG = "{\"action_name\":\"system_notify_msg\",\"msgid\":\"m7\",\"msgtype\":1,"
            + "\"push_scope\":[{\"pushplat\":\"video\"}],"
            + "\"push_flags\":{\"marquee_flag\":\"on\",\"inmc\":1,\"rt\":1,\"tipsinapp\":1},"
            + "\"app_path\":\"tenvideo2://?action=1&cover_id=c1\","
            + "\"data\":{\"systemmsg\":{\"context\":\"新剧上线\"}}}";
    /**
     * The %s is filled with the msgid, so each push (t1, t2, s1, s2) is a distinct message. The
     * jumpuri with cover p03series is the link that CENTER on the tips window opens.
     */
    private static final String TIPS = "{\"action_name\":\"system_notify_msg\",\"msgid\":\"%s\",\"msgtype\":1,"
            + "\"push_scope\":[{\"pushplat\":\"video\"}],"
            + "\"push_flags\":{\"marquee_flag\":\"on\",\"inmc\":1,\"rt\":1,\"tipsinapp\":1,\"showtime\":30},"
            + "\"jumpuri\":\"tenvideo2://?action=1&cover_id=p03series\","
            + "\"data\":{\"systemmsg\":{\"context\":\"第三季周五开播\"}}}";

    @Test
    public void aPushedMessageIsStoredShownListedOpenedAndCleared() throws Exception {
        // This starts the server and the launcher and runs 3000 ms of looper time, after which the
        // service singleton should exist.
        HomeTest.home();
        assertNotNull(PushMsgService.getInstance());
        String guid = PushConfig.getDeviceId();
        assertTrue("registered", PushServer.awaitClient(guid, false, 5000));
        // An ack only shows that the client answered the push, and the receiver stores the message
        // on the looper later, so the following loop waits for it.
        assertTrue(PushServer.awaitAck(PushServer.push(guid, MSG), 5000));
        // Polls at most 30 times 100 ms, about 3 s of looper time, and stops as soon as the total
        // count leaves 0.
        for (int t = 0; t < 30 && PushMsgProviderHelper.queryTotalMsgCount(AppStart.app(), "") == 0; t++) {
            AppStart.run(100);
        }
        // Exactly one unread message shows that the receiver stored the push once and left it
        // unread.
        assertEquals(1, PushMsgProviderHelper.queryUnreadMsgCount(AppStart.app(), ""));

        // the tips window shows it
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf(
                (WindowManager) AppStart.app().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        // The views list is in order of addition, so the last entry is taken as the tips window
        // that the push put up.
        assertTrue(AppStart.texts(windows.get(windows.size() - 1)).contains("新剧上线"));

        // the list page lists it, opens it (read) and clears the list; its unread count leaves
        // the provider's cursors open
        Cursor held = PushMsgProviderHelper.queryMsg(AppStart.app(), "");
        // The cursor is opened before the page, so its count is checked after the page has run its
        // own queries for 300 ms.
        Activity page = AppStart.activity(PushMsgListActivity.class, new Intent());
        AppStart.run(300);
        assertEquals(1, held.getCount());
        held.close();
        assertTrue(AppStart.texts(page.getWindow().getDecorView()).contains("新剧上线"));
        // the app's open-jump screen (another part's) takes tenvideo2 links
        ComponentName open = new ComponentName(AppStart.app(), "open.jump.Screen");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("tenvideo2");
        // An implicit startActivity matches only activities whose filter has CATEGORY_DEFAULT, so
        // without it the link wouldn't resolve.
        links.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(AppStart.app().getPackageManager()).addActivityIfNotPresent(open);
        shadowOf(AppStart.app().getPackageManager()).addIntentFilterForActivity(open, links);
        ListView list = page.findViewById(ResourceMng.getIdResIDByName(page, "msg_lib_msg_list_view"));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // This pops the next started activity; if the click started none it returns null, and the
        // next line fails with a NullPointerException.
        Intent opened = shadowOf(AppStart.app()).getNextStartedActivity();
        assertTrue(opened.getDataString().startsWith("tenvideo2://?action=1&cover_id=c1"));
        // Opening the item marks it read: unread goes from 1 to 0 while the total stays at 1 until
        // the clear below.
        assertEquals(0, PushMsgProviderHelper.queryUnreadMsgCount(AppStart.app(), ""));
        page.findViewById(ResourceMng.getIdResIDByName(page, "msg_lib_clear_msg_btn")).performClick();
        AppStart.run(300);
        // After the clear and 300 ms, the total is 0 and the list shows its empty text.
        assertEquals(0, PushMsgProviderHelper.queryTotalMsgCount(AppStart.app(), ""));
        assertTrue(AppStart.texts(page.getWindow().getDecorView()).contains("暂无消息"));
    }

    /**
     * The tips window takes the remote's keys: BACK hides it, reported as a manual hide with its
     * key code, and CENTER opens its link.
     */
    @Test
    public void theTipsWindowHidesOnBackAndJumpsOnCenter() throws Exception {
        HomeTest.home();
        String guid = PushConfig.getDeviceId();
        assertTrue("registered", PushServer.awaitClient(guid, false, 5000));
        tips(guid, "t1");
        // The size is taken before BACK, so only the events reported after the key press are
        // searched.
        int before = StatsRoutes.events().size();
        AppStart.press(KeyEvent.KEYCODE_BACK);
        boolean manual = false;
        for (int t = 0; t < 30 && !manual; t++) {
            AppStart.run(100);
            List<JSONObject> events = StatsRoutes.events();
            for (JSONObject e : events.subList(before, events.size())) {
                JSONObject kv = e.getJSONObject("kv");
                // The value 4 is KeyEvent.KEYCODE_BACK. The |= keeps manual true once any event
                // matches, so the outer loop ends at the next check.
                manual |= kv.optString("event_name").equals("tips_disappear") && kv.optString("isAuto").equals("false")
                        && kv.optString("keycode").equals("4");
            }
        }
        assertTrue("a manual hide by BACK is reported", manual);
        // The 1500 ms lets the hide finish before checking that the tips window no longer has the
        // focus.
        AppStart.run(1500);
        assertFalse(AppStart.focus() instanceof TipsWindownView);

        // A new msgid makes this a second message rather than a repeat of t1.
        tips(guid, "t2");
        AppStart.press(KeyEvent.KEYCODE_DPAD_CENTER);
        // idle runs the main looper's tasks that are already due without moving the clock, which
        // is enough for the jump to start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(AppStart.app()).getNextStartedActivity();
        assertTrue(opened.getDataString().startsWith("tenvideo2://?action=1&cover_id=p03series"));
        AppStart.run(1500);
        assertFalse(AppStart.focus() instanceof TipsWindownView);
    }

    /** A tips that may not show over the app (tipsinapp 0) leaves the one on screen its link. */
    @Test
    public void aSkippedTipsLeavesTheShownOneItsLink() throws Exception {
        HomeTest.home();
        String guid = PushConfig.getDeviceId();
        assertTrue("registered", PushServer.awaitClient(guid, false, 5000));
        tips(guid, "s1");
        // Derives s2 from TIPS: rt and tipsinapp become 0, the only "on" (marquee_flag) becomes
        // "off", and the cover p03series becomes c2.
        String notInApp = String.format(TIPS, "s2").replace("\"rt\":1,\"tipsinapp\":1", "\"rt\":0,\"tipsinapp\":0")
                .replace("\"on\"", "\"off\"").replace("p03series", "c2");
        assertTrue(PushServer.awaitAck(PushServer.push(guid, notInApp), 5000));
        // The 500 ms gives the receiver time to handle s2 before the key is pressed.
        AppStart.run(500);
        AppStart.press(KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(AppStart.app()).getNextStartedActivity();
        // The link is still s1's p03series and not c2, so the skipped s2 didn't take over the
        // window on screen.
        assertTrue(opened.getDataString().startsWith("tenvideo2://?action=1&cover_id=p03series"));
    }

    /** Pushes a tips message and waits until its window has the focus and has ended its show animation. */
    private static void tips(String guid, String id) throws Exception {
        assertTrue(PushServer.awaitAck(PushServer.push(guid, String.format(TIPS, id)), 5000));
        for (int t = 0; t < 30 && !(AppStart.focus() instanceof TipsWindownView); t++) {
            AppStart.run(100);
        }
        assertTrue(AppStart.focus() instanceof TipsWindownView);
        AppStart.run(1500);
    }
}
