package com.lanvenex.statusbar.client.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvenex.statusbarbase.ExampleActivity;
import com.lanvenex.statusbarbase.view.StatusBarTest;
import com.lanvenex.video.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import systemmessage.SystemMessages;

@RunWith(RobolectricTestRunner.class)
public class StatusBarClientTest {
    private static boolean focusable(View bar) {
        return (((WindowManager.LayoutParams) bar.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    private static View view(View bar, String name) {
        return bar.findViewById(bar.getResources().getIdentifier(name, "id", bar.getContext().getPackageName()));
    }

    /** A BaseBarActivity shows the bar on resume (again once a page over it closes), hands it the focus on up, and hides it on stop. */
    @Test
    public void screenShowsFocusesAndHidesTheBar() throws Exception {
        ExampleActivity screen = StatusBarTest.open(0);
        AppStart.run(1000);
        View bar = StatusBarTest.bar(screen);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(!focusable(bar));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        AppStart.run(300);
        assertTrue(focusable(bar));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        AppStart.run(300);
        assertEquals(View.VISIBLE, view(bar, "statusbar_message_focus").getVisibility());
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.run(300);
        assertTrue(!focusable(bar));

        // CENTER on the message item opens the system's message list over the screen; BACK closes it,
        // and the screen's resume shows the bar again
        AppStart.press(KeyEvent.KEYCODE_DPAD_UP);
        AppStart.run(300);
        AppStart.press(KeyEvent.KEYCODE_DPAD_CENTER);
        AppStart.run(300);
        assertTrue(AppStart.top() instanceof SystemMessages.MsgList);
        AppStart.press(KeyEvent.KEYCODE_BACK);
        AppStart.run(1000);
        assertEquals(screen, AppStart.top());
        assertEquals(View.VISIBLE, bar.getVisibility());

        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        AppStart.run(300);
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    /** init tells the caller's callback that the bar is connected. */
    @Test
    public void initTellsTheCallbackThatTheBarIsConnected() throws Exception {
        final boolean[] connected = {false};
        StatusBarControlProxy.getInstance().init(StatusBarTest.open(0), new AidlConnectedCallback() {
            public void connected(boolean success) {
                connected[0] = success;
            }

            public void disConnected() {
            }
        }, false, false);
        assertTrue(connected[0]);
    }
}
