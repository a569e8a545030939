/*
 * Receives the result of an H5 page URL lookup and stores the returned TabItem on the activity as
 * mExitRecommendH5PageData.
 */
package com.lanvenex.video;

import android.text.TextUtils;

import com.tencent.qqlivetv.utils.H5PageUrlCallback;
import com.tencent.qqlivetv.widget.TabItem;

class ExitRecommendCallback implements H5PageUrlCallback {
    final QQLiveTV activity;

    ExitRecommendCallback(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void onResult(boolean flag, TabItem tabitem, boolean flag1) {
        // Only a successful result with a non-null item and a non-empty title replaces the stored
        // data; any other result leaves an earlier value in place.
        if (flag && tabitem != null && !TextUtils.isEmpty(tabitem.getTitle()))
            activity.mExitRecommendH5PageData = tabitem;
    }
}
