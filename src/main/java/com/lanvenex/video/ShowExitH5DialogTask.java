/*
 * Shows tv.mExitRecommendH5Dailog, first asking tv.prepareExitHomeH5Dialog to build it when the
 * field is null; a dialog already showing is left alone.
 */
package com.lanvenex.video;

class ShowExitH5DialogTask
    implements Runnable
{

    final QQLiveTV tv;

    ShowExitH5DialogTask(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void run()
    {
        if(tv.mExitRecommendH5Dailog == null)
            tv.prepareExitHomeH5Dialog();
        // The field is used here without a further check, so this relies on the prepare call
        // setting it.
        if(!tv.mExitRecommendH5Dailog.isShowing())
            tv.mExitRecommendH5Dailog.show();
    }
}
