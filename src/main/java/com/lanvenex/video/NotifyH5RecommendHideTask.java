/*
 * Runnable that carries a hide flag and, when run, passes it to tv.notifyH5RecommendDialogHide.
 */
package com.lanvenex.video;

class NotifyH5RecommendHideTask
    implements Runnable
{

    final QQLiveTV tv;
    final boolean hide;

    NotifyH5RecommendHideTask(QQLiveTV qqlivetv, boolean flag)
    {
        tv = qqlivetv;
        hide = flag;
    }

    public void run()
    {
        tv.notifyH5RecommendDialogHide(hide);
    }
}
