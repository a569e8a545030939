/*
 * Reacts to page events of tv.mHomeStartH5Dialog by dismissing it with false and passing false to
 * tv.notifyHomeStartH5PageHide.
 */
package com.lanvenex.video;

import com.lanvenex.utils.log.TVCommonLog;

class HomeStartH5PageListener
    implements com.tencent.qqlivetv.widget.H5DialogCallback
{

    final QQLiveTV tv;

    HomeStartH5PageListener(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void onError(int i, String s, String s1)
    {
        // The null and showing checks make a late callback after dismissal do nothing.
        if(tv.mHomeStartH5Dialog != null && tv.mHomeStartH5Dialog.isShowing())
        {
            TVCommonLog.i("QQLiveTV", "H5Dialog onPageLoadError");
            tv.mHomeStartH5Dialog.dismissDialog(false);
            tv.notifyHomeStartH5PageHide(false);
        }
    }

    public void onPageFinished(String s)
    {
    }

    /**
     * Unlike onError, this also nulls the field, so a later ShowHomeStartH5DialogTask run prepares
     * a fresh dialog. After onError the old dialog is kept and can be shown again.
     */
    public void onRecommend(String s)
    {
        if(tv.mHomeStartH5Dialog != null && tv.mHomeStartH5Dialog.isShowing())
        {
            TVCommonLog.i("QQLiveTV", "H5Dialog onPageLoadTimeOut");
            tv.mHomeStartH5Dialog.dismissDialog(false);
            tv.mHomeStartH5Dialog = null;
            tv.notifyHomeStartH5PageHide(false);
        }
    }
}
