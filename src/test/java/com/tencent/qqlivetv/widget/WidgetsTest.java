/*
 * Robolectric tests that drive the app's TV widgets the way a remote does and read back what they
 * show: a paged horizontal list, a carousel title strip, a dialog built from string resources, and
 * the palette listener that fills a colour cache. Each test starts a bare activity through
 * AppStart, builds its widget in code and sends keys through press. Two list tests share the
 * twelve-item adapter from pages. The dialog test uses res to find resources by name.
 */
package com.tencent.qqlivetv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.lanvenex.video.AppStart;
import com.lanvenex.video.palette.ColorCache;
import com.lanvenex.video.palette.PaletteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * A whole down-then-up pair is sent, so a widget that acts on either half sees a complete
     * press. AppStart.run(50) then gives the app 50 ms, so that layout and listener calls have
     * happened before the test checks anything.
     */
    private static void press(Activity host, int keyCode) throws Exception {
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppStart.run(50);
    }

    /** Twelve items in pages of five, each item 100 px wide. */
    private static PagedAdapter pages(final Activity host) {
        // The label is built from the current page, the page size and the position. For example,
        // page 1, size 5, position 0 gives "item 5". A passed-in convertView is reused, and each
        // item is set to 100 by 50 px.
        PagedAdapter adapter = new PagedAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView != null ? (TextView) convertView : new TextView(host);
                text.setLayoutParams(new AbsHListView.LayoutParams(100, 50));
                text.setText("item " + (getCurrentPage() * getPageSize() + position));
                return text;
            }
        };
        // Twelve items in pages of five make pages 0, 1 and 2, holding 5, 5 and 2 items. The
        // last-page test relies on that final page of two.
        adapter.setPageSize(5);
        adapter.setTotalCount(12);
        return adapter;
    }

    /**
     * The paged list of the episode strip: right and left move the selection and keep it on
     * screen, right on the last slot turns the page, left on the first turns it back, and the
     * centre key clicks the selected item.
     */
    @Test
    public void pagedListMovesPagesAndClicksWithKeys() throws Exception {
        Activity host = AppStart.activity(Activity.class, new Intent());
        PageHListView list = new PageHListView(host, null);
        FrameLayout frame = new FrameLayout(host);
        // The list is 250 px wide. With 100 px items and 10 px spacing, items start at 0, 110, 220
        // and so on, so item 4 at 440 must scroll in before it can be shown.
        frame.addView(list, new FrameLayout.LayoutParams(250, 60));
        host.setContentView(frame);
        PagedAdapter adapter = pages(host);
        list.setAdapter(adapter);
        list.setItemSpacing(10);
        final List<Integer> clicked = new ArrayList<>();
        final List<Integer> selected = new ArrayList<>();
        // Clicks and item actions are kept in separate lists. The test expects onItemClicked of
        // the action listener to receive the position after each move, while the click listener
        // should fire only on the centre key.
        list.setItemClickListener((parent, view, position, id) -> clicked.add(position));
        list.setItemActionListener(new ItemActionListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                selected.add(position);
            }
        });
        assertTrue(list.requestFocus());
        AppStart.run(100);
        assertEquals(0, list.getSelectedPosition());
        assertEquals("item 0", ((TextView) list.getChildAt(0)).getText().toString());
        // 110 is one 100 px item plus the 10 px spacing.
        assertEquals(110, list.getChildAt(1).getLeft());

        for (int i = 0; i < 4; i++) {
            press(host, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        View item4 = list.getSelectedView();
        assertEquals("item 4", ((TextView) item4).getText().toString());
        assertTrue(item4.isSelected());
        // After scrolling, the selection's right edge lines up with the list's 250 px right edge.
        assertEquals(250, item4.getRight());
        assertEquals(Integer.valueOf(4), selected.get(selected.size() - 1));

        // Right on slot 4, the last of the page, turns to page 1. Selection returns to slot 0,
        // which now shows item 5 at the left edge.
        press(host, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, adapter.getCurrentPage());
        assertEquals(0, list.getSelectedPosition());
        assertEquals("item 5", ((TextView) list.getSelectedView()).getText().toString());
        assertEquals(0, list.getSelectedView().getLeft());

        // Left on slot 0 turns back to page 0 and selects its last slot, 4.
        press(host, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, adapter.getCurrentPage());
        assertEquals(4, list.getSelectedPosition());

        // Exactly one click is expected, at the selected position 4. The earlier arrow presses
        // must not count as clicks.
        press(host, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, clicked.size());
        assertEquals(Integer.valueOf(4), clicked.get(0));
    }

    /** On the last page the list ends: right on its last item neither moves nor turns the page. */
    @Test
    public void lastPageStopsAtItsLastItem() throws Exception {
        Activity host = AppStart.activity(Activity.class, new Intent());
        PageHListView list = new PageHListView(host, null);
        // At 800 px wide the whole page fits. The page is set to 2 before setAdapter, so the list
        // opens on the last page with items 10 and 11 only.
        host.setContentView(list, new ViewGroup.LayoutParams(800, 60));
        PagedAdapter adapter = pages(host);
        adapter.setCurrentPage(2);
        list.setAdapter(adapter);
        list.requestFocus();
        AppStart.run(100);
        assertEquals(2, list.getChildCount());
        press(host, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, list.getSelectedPosition());
        // A second right on slot 1 finds neither a next item nor a next page, so both the position
        // and the page stay the same.
        press(host, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, list.getSelectedPosition());
        assertEquals(2, adapter.getCurrentPage());
    }

    /** The carousel's title strip shows the underline of the selected title and clicks it. */
    @Test
    public void titleStripUnderlinesAndClicksTheSelectedTitle() throws Exception {
        Activity host = AppStart.activity(Activity.class, new Intent());
        CarouselTitleLayout strip = new CarouselTitleLayout(host);
        // Each item carries an ItemViewHolder2 as its tag, and the assertions read its title and
        // underline through that tag. Every underline starts invisible.
        for (String name : new String[]{"News", "Films"}) {
            FrameLayout item = new FrameLayout(host);
            ItemViewHolder2 holder = new ItemViewHolder2();
            holder.title = new TextView(host);
            holder.title.setText(name);
            holder.underline = new ImageView(host);
            holder.underline.setVisibility(View.INVISIBLE);
            item.addView(holder.title);
            item.addView(holder.underline);
            item.setTag(holder);
            strip.addView(item);
        }
        host.setContentView(strip);
        final List<View> clicked = new ArrayList<>();
        strip.setOnItemClickListener(clicked::add);
        // In touch mode a view takes focus only if it is focusable in touch mode, so without this
        // line requestFocus would return false.
        strip.setFocusableInTouchMode(true);
        assertTrue(strip.requestFocus());
        AppStart.run(50);
        // Right moves from News to Films. Films should then show its underline and a selected
        // title, and News should hide its underline.
        press(host, KeyEvent.KEYCODE_DPAD_RIGHT);
        ItemViewHolder2 films = (ItemViewHolder2) strip.getChildAt(1).getTag();
        ItemViewHolder2 news = (ItemViewHolder2) strip.getChildAt(0).getTag();
        assertEquals(View.VISIBLE, films.underline.getVisibility());
        assertEquals(View.INVISIBLE, news.underline.getVisibility());
        assertTrue(films.title.isSelected());
        press(host, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, clicked.size());
        // The click listener receives the child view itself, not an index.
        assertEquals(strip.getChildAt(1), clicked.get(0));
    }

    /**
     * The player's exit dialog form: the TvDialog shows the title, the message and both buttons
     * of tv_dialog; the positive button calls its listener and closes the dialog.
     */
    @Test
    public void tvDialogShowsItsTextsAndClosesOnItsButton() throws Exception {
        Activity host = AppStart.activity(Activity.class, new Intent());
        // A one-element array lets the lambda write the result. It starts at 0, so a call to the
        // listener shows up as -1, which is DialogInterface.BUTTON_POSITIVE.
        final int[] which = {0};
        TvDialogBuilder builder = new TvDialogBuilder(host);
        // Strings are looked up by name through res. The expected text order is title, message,
        // positive button, then negative button.
        builder.setTitle(res(host, "image_slide_auto_play"))
                .setMessage(res(host, "first_img_already"), 17)
                .setPositiveButton(res(host, "image_slide_next"), (d, w) -> which[0] = w)
                .setNegativeButton(res(host, "image_slide_previous"), null).applyStyle();
        TvDialog dialog = builder.create();
        dialog.show();
        AppStart.run(50);
        assertNotNull(AppStart.dialog());
        List<String> texts = AppStart.texts(dialog.getWindow().getDecorView());
        assertEquals("[Slideshow, This is the first image, Next, Previous]", texts.toString());
        // The button id is resolved by name at run time, as the strings are.
        dialog.findViewById(host.getResources().getIdentifier("positiveButton", "id", host.getPackageName())).performClick();
        assertEquals(-1, which[0]);
        assertFalse(dialog.isShowing());
    }

    /** An image's palette listener, as the palette helper makes one for each image it loads. */
    @SuppressWarnings("unchecked")
    private static Response.Listener<Bitmap> loaded(String key) throws Exception {
        // The listener class is loaded by name and built through reflection. It is given the
        // shared PaletteHelper and the key under which its colours are to be stored.
        return (Response.Listener<Bitmap>) ReflectionHelpers.callConstructor(Class.forName("com.lanvenex.video.palette.BitmapLoadListener"),
                ClassParameter.from(PaletteHelper.class, PaletteHelper.getInstance()), ClassParameter.from(String.class, key));
    }

    private static Bitmap solid(int color) {
        // A 40 px square filled with one colour, so the dominant channel of its palette colour
        // matches that fill.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Two images that load before the first one's palette is made keep their colours under their own keys. */
    @Test
    public void paletteColoursStayWithTheirImage() throws Exception {
        // Both images arrive before any palette has been made. Each one's colours must still end
        // up under its own key rather than under the most recent key.
        loaded("red").onResponse(solid(0xff800000), false);
        loaded("blue").onResponse(solid(0xff000080), false);
        // The field name mCacahe is used as it stands.
        ColorCache cache = ReflectionHelpers.getField(PaletteHelper.getInstance(), "mCacahe");
        // Polls up to 100 times at 50 ms each, about five seconds in all, until both keys have
        // colours.
        for (int i = 0; i < 100 && (cache.getColors("red") == null || cache.getColors("blue") == null); i++) {
            AppStart.run(50);
        }
        int red = cache.getColors("red").vibrantColor;
        int blue = cache.getColors("blue").vibrantColor;
        // Only the dominant channel is checked: dark red 0xff800000 must come out more red than
        // blue, and dark blue 0xff000080 the reverse.
        assertTrue(Color.red(red) > Color.blue(red));
        assertTrue(Color.blue(blue) > Color.red(blue));
    }

    /**
     * getIdentifier returns 0 when no string of that name exists, so a misspelt name yields id 0
     * rather than an exception.
     */
    private static int res(Activity host, String name) {
        return host.getResources().getIdentifier(name, "string", host.getPackageName());
    }
}
