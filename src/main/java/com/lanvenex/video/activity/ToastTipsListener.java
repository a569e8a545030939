/*
 * Forwards each text-changed callback directly to the player activity's top toast.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;

class ToastTipsListener implements OnTextChangedListener {

    final PlayerActivity activity;

    ToastTipsListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final String str) {
        activity.showToastTipsTop(str);
    }

}
