/*
 * Tests the status bar window that the example screen brings up, driving it through
 * StatusBarControlProxy calls, broadcasts and the system message store in SystemMessages. Results
 * are read from the bar's child views, which are looked up by resource name. open seeds the
 * message store and starts ExampleActivity, and bar picks the bar out of the window manager's
 * views; both are public and also used by StatusBarClientTest. AppStart.run advances the looper so
 * that posted updates have landed before each assertion.
 */
package com.lanvenex.statusbarbase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.statusbarbase.ExampleActivity;
import com.lanvenex.statusbarbase.MainApp;
import com.lanvenex.statusbarbase.report.ReportManager;
import com.lanvenex.statusbarbase.server.control.StatusbarParamUtils;
import com.lanvenex.video.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import systemmessage.SystemMessages;

/**
 * MainApp is the application class, so the status bar app's own start runs before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class StatusBarTest {
    /**
     * The id is resolved by name at run time through getIdentifier in the bar's package, so the
     * tests need no generated R fields.
     */
    private static View view(View bar, String name) {
        return bar.findViewById(bar.getResources().getIdentifier(name, "id", bar.getContext().getPackageName()));
    }

    /**
     * This throws a ClassCastException if the named view isn't a TextView.
     */
    private static String text(View bar, String name) {
        return ((TextView) view(bar, name)).getText().toString();
    }

    /**
     * Opens the example screen, as the status bar app's start does; the system's message center
     * holds this many unread messages and a read one.
     */
    public static ExampleActivity open(int unread) throws ReflectiveOperationException {
        AppStart.server();
        // One read message is always added, so open(n) gives n unread plus one read. The bar
        // counts only the unread ones, so open(1) shows "1".
        SystemMessages.add(AppStart.app(), "read", true);
        for (int i = 0; i < unread; i++) {
            SystemMessages.add(AppStart.app(), "unread " + i, false);
        }
        return AppStart.activity(ExampleActivity.class, new Intent());
    }

    /** The status bar's own window. */
    public static View bar(Activity screen) {
        // The shadow of the screen's window manager lists every view added to it, both the
        // activity's window and the bar.
        ShadowWindowManagerImpl wm = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            // The activity's own window has type TYPE_BASE_APPLICATION, so the first view of any
            // other type is taken as the bar. The result is null when the bar hasn't been added.
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return v;
            }
        }
        return null;
    }

    /**
     * The JSON travels in the status_bar_data extra of the marquee action.
     */
    private static Intent marquee(String json) {
        return new Intent("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG").putExtra("status_bar_data", json);
    }

    /**
     * The status bar app shows the bar with the time and the system's unread message count, and
     * a new message in the system's message center updates the count and runs through the
     * marquee, until the message center removes it.
     */
    @Test
    public void barShowsTimeAndMessagesAndFollowsBroadcasts() throws Exception {
        View bar = bar(open(1));
        AppStart.run(1000);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The pattern has a leading space to match the bar's text, and it is formatted from the
        // current clock.
        assertEquals(new SimpleDateFormat(" HH:mm").format(new Date()), text(bar, "statusbar_timeText"));
        assertEquals("1", text(bar, "statusbar_messageCount"));

        // The returned row id serves both as the message_id string and as the db_row_id int of the
        // removal below.
        int row = SystemMessages.receive(AppStart.app(), "New episode");
        AppStart.run(500);
        // The new unread message raises the count from 1 to 2.
        assertEquals("2", text(bar, "statusbar_messageCount"));
        List<String> texts = AppStart.texts(bar);
        assertTrue(texts.toString(), texts.contains("New episode"));

        AppStart.app().sendBroadcast(new Intent("com.lanvenex.message.center.REMOVE_MESSAGE")
                .putExtra("message_id", String.valueOf(row)).putExtra("db_row_id", row));
        AppStart.run(300);
        assertFalse(AppStart.texts(bar).contains("New episode"));
    }

    /** The time shows only while the network is connected, and comes back with it when the bar shows again. */
    @Test
    public void timeFollowsTheNetwork() throws Exception {
        AppStart.server();
        ConnectivityManager cm = AppStart.app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network means disconnected; the saved info is put back later to reconnect.
        shadowOf(cm).setActiveNetworkInfo(null);
        ExampleActivity screen = open(0);
        View bar = bar(screen);
        AppStart.run(1000);
        assertEquals(View.GONE, view(bar, "statusbar_time").getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        AppStart.run(1100);
        // Showing the bar again is what brings the time back once the network is connected.
        StatusBarControlProxy.getInstance().showStatusBar(screen.getPackageName(), "");
        AppStart.run(1000);
        assertEquals(View.VISIBLE, view(bar, "statusbar_time").getVisibility());
    }

    /** Counts over 99 messages show "99+"; coins from 10,000 on count in units of 10,000 ("W"). */
    @Test
    public void countersShortenLargeNumbers() throws Exception {
        // 150 unread messages are over 99, so the count reads "99+". 25000 coins are 2.5 units of
        // 10,000 and show as "2W", with the fraction dropped.
        View bar = bar(open(150));
        StatusBarControlProxy.getInstance().updateVcoin("", 25000);
        AppStart.run(1000);
        assertEquals("99+", text(bar, "statusbar_messageCount"));
        assertEquals("2W", text(bar, "statusbar_vcoinCount"));
    }

    /** On the VIP page the bar shows the user's tips with the nickname in place of "*". */
    @Test
    public void vipPageShowsTheUserTips() throws Exception {
        ExampleActivity screen = open(0);
        View bar = bar(screen);
        StatusBarControlProxy.getInstance().showStatusParams(screen.getPackageName(), StatusbarParamUtils.getVipCommonParam());
        // The "*" in userTips is replaced by the userNick value, which gives "Hi Neo, VIP for 3
        // days".
        StatusBarControlProxy.getInstance().updateUserInfo(screen.getPackageName(), "{\"userNick\":\"Neo\",\"userTips\":\"Hi *, VIP for 3 days\"}");
        AppStart.run(1000);
        assertEquals(View.VISIBLE, view(bar, "statusbar_viptab").getVisibility());
        assertEquals("Hi Neo, VIP for 3 days", text(bar, "statusbar_vip_nick"));
    }

    /** A marquee message without text is not shown, and removing another message keeps the one on screen. */
    @Test
    public void marqueeKeepsToItsOwnMessage() throws Exception {
        View bar = bar(open(0));
        // The empty content_text is the case under test; the marquee view must not start running.
        AppStart.app().sendBroadcast(marquee("{\"content_text\":\"\",\"message_id\":\"m0\"}"));
        AppStart.run(1000);
        assertFalse(((MsgMarqueeView) view(bar, "statusbar_msgshow_view")).isRunning());

        AppStart.app().sendBroadcast(marquee("{\"content_text\":\"Match starts\",\"message_id\":\"m1\",\"db_row_id\":4}"));
        AppStart.run(300);
        // Same db_row_id 4 as the shown message but a different message_id, m2; the text stays, so
        // the row id alone doesn't remove it.
        AppStart.app().sendBroadcast(new Intent("com.lanvenex.message.center.REMOVE_MESSAGE")
                .putExtra("message_id", "m2").putExtra("db_row_id", 4));
        AppStart.run(300);
        assertTrue(AppStart.texts(bar).contains("Match starts"));
    }

    /** An ad shows its picture in the bar and tells the app that it is on screen. */
    @Test
    public void adShowsItsPicture() throws Exception {
        ExampleActivity screen = open(0);
        View bar = bar(screen);
        File png = new File(screen.getCacheDir(), "ad.png");
        // try-with-resources closes the stream, so the PNG is complete on disk before the ad names
        // it.
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String ad = "{\"path\":\"file://" + png.getAbsolutePath() + "\",\"action\":\"tenvideo2://?action=1&cover_id=c1\",\"type\":1}";
        StatusBarControlProxy.getInstance().showAdvertisement(screen.getPackageName(), ad, 5000);
        AppStart.run(1500);
        ImageView adView = (ImageView) view(bar, "statusbar_ad_view");
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.getDrawable() != null);
        String shown = null;
        // Every recorded broadcast is scanned and the last SHOW_AD one is kept; its data extra
        // must equal the ad JSON exactly.
        for (Intent sent : shadowOf(AppStart.app()).getBroadcastIntents()) {
            if ("com.lanvenex.statusbar.SHOW_AD".equals(sent.getAction())) {
                shown = sent.getStringExtra("com.lanvenex.statusbar.param.data");
            }
        }
        assertEquals(ad, shown);
    }

    /** The power-off button and the power-off layer are reported under their own event ids. */
    @Test
    public void powerOffButtonAndLayerReportTheirOwnEvents() {
        final List<String> ids = new ArrayList<>();
        // The stub records only the event ids of KV events; trackCustomEvent records nothing.
        ReportManager.addMtaReportImpl(new ReportManager.MtaReportInf() {
            public void trackCustomKVEvent(Context ctx, String eventId, Properties kv) {
                ids.add(eventId);
            }

            public void trackCustomEvent(Context ctx, String eventId, Properties kv) {
            }
        });
        ReportManager.reportPoweroffBtn(AppStart.app(), 0);
        ReportManager.reportPowerOffLayyer(AppStart.app(), 0);
        ReportManager.addMtaReportImpl(null);
        // The list order shows that the button's report comes first and the layer's second, each
        // under its own id.
        assertEquals(Arrays.asList("app_action_poweroff_btn", "app_action_poweroff_layer"), ids);
    }
}
