package com.lanvenex.statusbar.client.control;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lanvenex.statusbarbase.data.StatusBarItemFactory;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.server.control.StatusbarParamUtils;
import com.lanvenex.video.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * A client app's screen on the status bar client's BaseBarActivity: it sets the bar up in its own
 * window as the main app's QQLiveTV does, and shows the video app's items. open() starts it on a
 * device that has the system's message center (a stand-in: SystemMessages and its list screen).
 */
public class BarTestActivity extends BaseBarActivity {
    public static final String MESSAGES = "com.selnolix.message.contentprovider";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button page = new Button(this);
        page.setText("page");
        setContentView(page);
        page.requestFocus();
        StatusBarControlProxy.getInstance().init(this, null, false, false);
    }

    @Override
    public String getShowStatusbarParams() {
        return StatusbarParamUtils.getVideoMainParam();
    }

    @Override
    protected boolean isLauncher() {
        return false;
    }

    @Override
    public void onGetFocus() {
    }

    @Override
    public void onLostFocus() {
    }

    /** Starts the screen; the system's message center holds this many unread messages and a read one. */
    public static BarTestActivity open(int unread) throws ReflectiveOperationException {
        Context app = AppStart.app();
        // each test is a new process of the app: the item factory that an earlier test's app
        // filled in (on a device without the message center) starts anew
        ReflectionHelpers.setStaticField(StatusBarItemFactory.class, "instance", null);
        ComponentName list = new ComponentName("com.selnolix.android.SystemMessage", "com.selnolix.android.SystemMessage.MsgList");
        IntentFilter filter = new IntentFilter(StatusBarItems.MESSAGE.target);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(list);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(list, filter);
        Robolectric.buildContentProvider(SystemMessages.class).create(MESSAGES);
        SystemMessages.add(true);
        for (int i = 0; i < unread; i++) {
            SystemMessages.add(false);
        }
        return AppStart.activity(BarTestActivity.class, new Intent());
    }

    /** The status bar's own window. */
    public View bar() {
        ShadowWindowManagerImpl wm = Shadow.extract(getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return v;
            }
        }
        return null;
    }
}
