package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;
import com.lanvenex.video.AppStart;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.model.comingmovie.AttentionQrcodeDialog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private int port;

    @Before
    public void start() throws Exception {
        port = AppStart.server();
        AppStart.run(500);
    }

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static List<String> texts(Activity a) {
        return AppStart.texts(a.getWindow().getDecorView());
    }

    /** A key of the remote, on the window that has the focus as Android hands it on (an arrow that no view takes moves the focus). */
    private static void key(int keyCode) throws Exception {
        AppStart.press(keyCode);
        AppStart.run(1000);
    }

    /**
     * The image slide shows the images that its intent names from the one asked for, moves on
     * with the right key up to the last one, and the slideshow moves on by itself.
     */
    @Test
    public void imageSlideShowsItsImagesAndPlaysThem() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (String scene : new String[]{"one", "two", "three"}) {
            urls.add("http://localhost:" + port + "/weixinact/Wechat/wx/qrcode?scene=" + scene);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ImageSlideActivity.TV_IMAGE_URL_LIST, urls);
        intent.putExtra(ImageSlideActivity.TV_IMAGE_SHOW_POSITION, 1);
        ImageSlideActivity a = AppStart.activity(ImageSlideActivity.class, intent);
        AppStart.run(1500);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(urls.get(1), a.adapter.getPrimaryItem().imageUrl);

        a.viewPager.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, a.currentPosition);
        assertEquals(urls.get(2), a.adapter.getPrimaryItem().imageUrl);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, a.currentPosition);
        assertEquals("This is the last image", ShadowToast.getTextOfLatestToast());

        view(a, "slide_layout").performClick();
        assertEquals("Slideshow started", ShadowToast.getTextOfLatestToast());
        AppStart.run(3500);
        assertEquals(3, a.currentPosition);
        assertEquals(urls.get(0), a.adapter.getPrimaryItem().imageUrl);
    }

    /**
     * The coming movies of a list, from the one that the intent names: its info, the list, its
     * trailer in the player, and the reminder's QR code.
     */
    @Test
    public void movieComingListsTheMoviesAndPlaysTheTrailer() throws Exception {
        MovieComingActivity a = moviesAt("u13spring", "c13orbit");
        List<String> texts = texts(a);
        assertEquals("Low Orbit", texts.get(0));
        assertTrue(texts.toString(), texts.contains("US/2027"));
        assertTrue(texts.toString(), texts.contains("860"));
        assertTrue(texts.toString(), texts.contains("Harbour Lights"));
        assertEquals("v13orbit1", a.playerController.getCurrentVid());
        // the full screen trailer's menu: from the playing 高清, LEFT three times reaches 4K, which this TV can't play
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            key(key);
        }
        assertEquals("该设备不支持4K清晰度", ShadowToast.getTextOfLatestToast());

        a.reminderButton.performClick();
        AppStart.run(2000);
        AttentionQrcodeDialog dialog = (AttentionQrcodeDialog) a.getSupportFragmentManager().getFragments().get(0);
        View qr = dialog.getView().findViewById(a.getResources().getIdentifier("qrcode_pic", "id", a.getPackageName()));
        assertNotNull(((ImageView) qr).getDrawable());

        // recreated for a new configuration, the screen shows the reminder's QR code again
        a.recreate();
        AppStart.run(3000);
        a = (MovieComingActivity) AppStart.top();
        dialog = (AttentionQrcodeDialog) a.getSupportFragmentManager().getFragments().get(0);
        qr = dialog.getView().findViewById(a.getResources().getIdentifier("qrcode_pic", "id", a.getPackageName()));
        assertNotNull(((ImageView) qr).getDrawable());
    }

    /**
     * With a movie without a trailer first, the movie entered at and each one chosen in the list
     * plays its own trailer and shows as playing; the one without a trailer plays nothing.
     */
    @Test
    public void movieComingPlaysTheChosenMoviesOwnTrailer() throws Exception {
        MovieComingActivity a = moviesAt("u13mixed", "c13orbit");
        assertEquals("Low Orbit", texts(a).get(0));
        assertEquals("v13orbit1", a.playerController.getCurrentVid());
        assertTrue(texts(a).toString(), texts(a).contains("片"));

        row(a, "Harbour Lights").performClick();
        AppStart.run(1000);
        assertEquals("v13harbour1", a.playerController.getCurrentVid());
        assertEquals("Harbour Lights", texts(a).get(0));
        assertEquals("正在播放", texts(a).get(texts(a).lastIndexOf("Harbour Lights") + 1));

        row(a, "The Meadow").performClick();
        AppStart.run(1000);
        assertEquals("v13harbour1", a.playerController.getCurrentVid());
    }

    /** On a TV low on memory the trailer starts 3 s after the list: a page recreated before that plays it only on the new page. */
    @Test
    public void movieComingRecreatedBeforeTheDelayedStartPlaysOnlyOnTheNewPage() throws Exception {
        ReflectionHelpers.setStaticField(Cocos2dxHelper.class, "sEconomicMemoryPolicy", -1);
        Cocos2dxHelper.setIntegerForKey(Cocos2dxHelper.DEVICE_CAPABILITY, 2);
        Intent intent = new Intent();
        intent.putExtra(MovieComingActivity.INTENT_UPCOMINGID, "u13spring");
        intent.putExtra(MovieComingActivity.INTENT_COVER_ID, "c13orbit");
        MovieComingActivity old = AppStart.activity(MovieComingActivity.class, intent);
        AppStart.run(1500);
        assertTrue(texts(old).toString(), texts(old).contains("Harbour Lights"));
        old.recreate();
        AppStart.run(4000);
        assertEquals("v13orbit1", ((MovieComingActivity) AppStart.top()).playerController.getCurrentVid());
        assertTrue(TextUtils.isEmpty(old.playerController.getCurrentVid()));
    }

    /** The clickable part of the list's row of this movie. */
    private static View row(MovieComingActivity a, String title) {
        ViewGroup list = (ViewGroup) view(a, "video_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i).findViewById(a.getResources().getIdentifier("item_container", "id", a.getPackageName()));
            }
        }
        throw new AssertionError(title + " not in " + texts(a));
    }

    /** Opens the coming movies of the list at the given movie. */
    private static MovieComingActivity moviesAt(String upcomingId, String coverId) throws Exception {
        Intent intent = new Intent();
        intent.putExtra(MovieComingActivity.INTENT_UPCOMINGID, upcomingId);
        intent.putExtra(MovieComingActivity.INTENT_COVER_ID, coverId);
        MovieComingActivity a = AppStart.activity(MovieComingActivity.class, intent);
        AppStart.run(3000);
        return a;
    }

    /** A list that the server does not hold shows the error, whose feedback button opens the feedback page. */
    @Test
    public void movieComingErrorLeadsToFeedback() throws Exception {
        Intent intent = new Intent();
        intent.putExtra(MovieComingActivity.INTENT_UPCOMINGID, "gone");
        MovieComingActivity a = AppStart.activity(MovieComingActivity.class, intent);
        AppStart.run(2000);
        assertEquals(View.VISIBLE, a.playerErrorView.getVisibility());
        a.playerErrorView.findViewById(a.getResources().getIdentifier("error_cancel_button", "id", a.getPackageName())).performClick();
        Intent next = shadowOf(AppStart.app()).peekNextStartedActivity();
        assertEquals(FeedBackNewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Select and see shows the channel's videos from the server, plays the first, and the one the remote chooses. */
    @Test
    public void selectAndSeeShowsTheChannelAndPlaysIt() throws Exception {
        SelectAndSeeActivity a = selectAndSee("b13daily", "daily");
        List<String> texts = texts(a);
        assertTrue(texts.toString(), texts.contains("Morning headlines"));
        assertTrue(texts.toString(), texts.contains("Weather at noon"));
        assertEquals("v13news1", a.playerController.getCurrentVid());

        // the remote reaches the list: RIGHT and DOWN move to its second video, OK plays it
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
            key(key);
        }
        assertEquals("v13news2", a.playerController.getCurrentVid());
    }

    /** In the layout with the channel column, the channel that the remote moves to shows its own videos. */
    @Test
    public void selectAndSeeSwitchesToTheFocusedChannel() throws Exception {
        SelectAndSeeActivity a = selectAndSee("b13weekly", "weekly");
        assertEquals("v13music1", a.playerController.getCurrentVid());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(texts(a).toString(), texts(a).contains("Short film night"));
    }

    private static SelectAndSeeActivity selectAndSee(String bxbkId, String cmsName) throws Exception {
        Intent intent = new Intent();
        intent.putExtra(SelectAndSeeActivity.INTENT_BXBKID, bxbkId);
        intent.putExtra(SelectAndSeeActivity.INTENT_CMS_NAME, cmsName);
        SelectAndSeeActivity a = AppStart.activity(SelectAndSeeActivity.class, intent);
        AppStart.run(3000);
        return a;
    }

    /** The feedback page shows the QR code and the group of the configuration it checked. */
    @Test
    public void feedbackShowsTheQrCodeAndTheCheckedGroup() throws Exception {
        FeedBackNewActivity a = AppStart.activity(FeedBackNewActivity.class, new Intent());
        AppStart.run(2000);
        assertNotNull(a.qrImage.getDrawable());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertTrue(texts(a).toString(), texts(a).contains("Feedback group: 6180 2233"));
    }

    /** The easter eggs show the version, the client IP that the config server sees and a QR code. */
    @Test
    public void easterEggsShowTheIpAndTheQrCode() throws Exception {
        EasterEggsActivity a = AppStart.activity(EasterEggsActivity.class, new Intent());
        AppStart.run(2000);
        String shown = texts(a).toString();
        assertTrue(shown, shown.contains("127.0.0.1"));
        assertNotNull(((ImageView) view(a, "egg_qr_code")).getDrawable());
    }

    /** Sends a feedback report, waits until the server took it and counts the request threads. */
    private static long feedbackReport() throws Exception {
        boolean[] taken = {false};
        FeedbackUtils.reportFeedback("slow picture", null, success -> taken[0] = success);
        for (int t = 0; t < 50 && !taken[0]; t++) {
            AppStart.run(100);
        }
        assertTrue(taken[0]);
        return Thread.getAllStackTraces().keySet().stream().filter(th -> th instanceof NetworkDispatcher).count();
    }

    /** Feedback reports go through one request queue: a second report leaves no more request threads behind. */
    @Test
    public void feedbackReportsShareOneRequestQueue() throws Exception {
        assertEquals(feedbackReport(), feedbackReport());
    }
}
