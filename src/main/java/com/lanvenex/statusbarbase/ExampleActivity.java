/*
 * Activity that shows one focused button as its page and sets up the status bar through
 * StatusBarControlProxy. getShowStatusbarParams supplies the item parameters from
 * StatusbarParamUtils, and the focus callbacks are left empty.
 */
package com.lanvenex.statusbarbase;

import android.os.Bundle;
import android.widget.Button;

import com.lanvenex.statusbar.client.control.BaseBarActivity;
import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.statusbarbase.server.control.StatusbarParamUtils;

/**
 * Example screen of the status bar library: a client app's page on BaseBarActivity that sets the
 * bar up in its own window, as the video app's QQLiveTV does, and shows the video app's items.
 * Key up hands the focus to the bar.
 */
public class ExampleActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button page = new Button(this);
        page.setText("Example page");
        setContentView(page);
        page.requestFocus();
        // Runs after setContentView, so the window already has its content when the bar is set up.
        StatusBarControlProxy.getInstance().init(this, null, false, false);
    }

    @Override
    public String getShowStatusbarParams() {
        return StatusbarParamUtils.getVideoMainParam();
    }

    @Override
    protected boolean isLauncher() {
        // false marks this page as not being the launcher.
        return false;
    }

    /**
     * Both focus callbacks do nothing here.
     */
    @Override
    public void onGetFocus() {
    }

    @Override
    public void onLostFocus() {
    }
}
