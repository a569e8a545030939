/*
 * Vertical layout built in code on a translucent black background; its lines are rebuilt from a
 * flat list of alternating labels and values. Back key events are consumed here and reported to
 * the callback.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The player's information overlay: one "label: value" line for each pair of the item list. Back
 * closes it, which the callback hears as event 2.
 */
public class VideoPlayerInfoView extends LinearLayout {
    private InfoEventCallback mCallback;

    public VideoPlayerInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The alpha byte 0xCC is 204 of 255, about 80 percent opaque.
        setBackgroundColor(0xCC000000);
        setPadding(40, 30, 40, 30);
    }

    public void setCallback(InfoEventCallback callback) {
        mCallback = callback;
    }

    public void setInfoItems(ArrayList<String> items) {
        // The old lines are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        // Reads the items in pairs, e.g. five items give two lines and the fifth, unpaired item is
        // dropped.
        for (int i = 0; i + 1 < items.size(); i += 2) {
            TextView line = new TextView(getContext());
            line.setTextColor(Color.WHITE);
            line.setText(items.get(i) + ": " + items.get(i + 1));
            addView(line);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of back are consumed and never go further, but only the
        // up event reports 2, once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && mCallback != null) {
                mCallback.onInfoEvent(2);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
