/*
 * Receives the result of the home-start H5 page lookup and stores the tab item on tv for
 * ShowHomeStartH5DialogTask.
 */
package com.lanvenex.video;

import android.text.TextUtils;

import com.tencent.qqlivetv.widget.TabItem;

class HomeRecommendDataCallback
    implements com.tencent.qqlivetv.utils.H5PageUrlCallback
{

    final QQLiveTV tv;

    HomeRecommendDataCallback(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void onResult(boolean flag, TabItem tabitem, boolean flag1)
    {
        // Only a successful result with a non-null item and a non-empty title replaces the stored
        // data. Any other result leaves the previous value in place.
        if(flag && tabitem != null && !TextUtils.isEmpty(tabitem.getTitle()))
            tv.mHomeStartRecommendH5PageData = tabitem;
    }
}
