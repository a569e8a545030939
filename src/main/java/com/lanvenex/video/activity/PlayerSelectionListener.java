/*
 * H5 page callback that stores the returned tab item in the activity's mH5Params only when the
 * call succeeded with a non-null item; otherwise the previous value is kept.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.utils.H5PageUrlCallback;
import com.tencent.qqlivetv.widget.TabItem;

/**
 * 播放页，选集回调
 */
class PlayerSelectionListener implements H5PageUrlCallback {
  final PlayerActivity activity;

  PlayerSelectionListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean success, TabItem mH5Params, boolean needFocus) {
    if (success && mH5Params != null) {
      activity.mH5Params = mH5Params;
    }
  }
}
