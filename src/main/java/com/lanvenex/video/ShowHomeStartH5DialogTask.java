/*
 * Shows the home-start H5 dialog on tv. It is built through prepareHomeStartH5Dialog only when
 * none exists yet and the stored page data has a non-empty title.
 */
package com.lanvenex.video;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

class ShowHomeStartH5DialogTask
    implements Runnable
{

    final QQLiveTV tv;

    ShowHomeStartH5DialogTask(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void run()
    {
        TVCommonLog.i("QQLiveTV", "H5Dialog showHomeStartH5Dialog");
        // The else branch also runs when a dialog already exists. It logs the error and passes
        // false to notifyHomeStartH5PageHide, and the existing dialog is still shown below if it
        // is not showing.
        if(tv.mHomeStartH5Dialog == null && tv.mHomeStartRecommendH5PageData != null && !TextUtils.isEmpty(tv.mHomeStartRecommendH5PageData.getTitle()))
            tv.prepareHomeStartH5Dialog();
        else
        {
            TVCommonLog.e("QQLiveTV", "TVH5Dialog mHomeStartRecommendH5PageUrl is empty, abort showing");
            tv.notifyHomeStartH5PageHide(false);
        }
        // The null check covers the abort path, where no dialog was prepared.
        if(tv.mHomeStartH5Dialog != null && !tv.mHomeStartH5Dialog.isShowing())
            tv.mHomeStartH5Dialog.show();
    }
}
