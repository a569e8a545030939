/*
 * Shows changed tip text from the player as a short toast at the top of the screen, but only while
 * the activity's error view is not visible, so tips do not appear over a shown error page.
 */
package com.lanvenex.video.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;

// 错误页不可见时以 toast 显示提示文字
class AudioTipListener implements OnTextChangedListener {

    AudioTipListener(PlayerPerformanceTestingActivity parent) {
        activity = parent;
    }

    @Override
    public void onTextChanged(String text) {
        if (activity.errorView.getVisibility() != View.VISIBLE) {
            activity.showToastTips(text, Toast.LENGTH_SHORT, Gravity.TOP);
        }
    }

    final PlayerPerformanceTestingActivity activity;
}
