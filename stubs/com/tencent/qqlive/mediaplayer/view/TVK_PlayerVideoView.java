/*
 * Stand-in for the media player SDK's video view (outside code): a plain black view where the
 * picture would be drawn.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase {

    public TVK_PlayerVideoView(Context context) {
        super(context);
        // This stub shows only a black area, whereas the SDK's view draws the decoded picture.
        setBackgroundColor(Color.BLACK);
    }
}
