/*
 * Turns a player text-change event into a toast request on the view's VIP listener. The text
 * itself is ignored, and a fixed buffering-error string resource is always used.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;

class BufferingListener
    implements OnTextChangedListener {

    @Override
    public void onTextChanged(String s)
    {
        // With no listener the event is dropped. The string resource id is looked up by name
        // against the view's app context.
        if(view.vipListener != null)
            view.vipListener.onShowToastInfo(ResHelper.getStringResIDByName(view.appContext, "video_player_error_buffering"), 1);
    }

    BufferingListener(RotatePlayerVideoView rotateplayervideoview)
    {

        view = rotateplayervideoview;
    }

    final RotatePlayerVideoView view;
}
