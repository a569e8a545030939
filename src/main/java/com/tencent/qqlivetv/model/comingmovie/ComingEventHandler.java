/*
 * Runs item focus and click callbacks, which ComingViewHolder posts as messages, on this handler's
 * thread. Code 1 is a focus change (arg1 is the position, arg2 is 1 when focused); code 2 is a
 * click (arg1 is the position); obj holds the view.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ComingEventHandler extends Handler
{
    final MovieComingAdapter adapter;

    ComingEventHandler(MovieComingAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            TVCommonLog.i(MovieComingAdapter.TAG, "HANDLE_MSG_WHAT_ON_FOUCSE_CHANGED");
            if (adapter.focusHighlight != null) {
                adapter.focusHighlight.onItemFocused((View)msg.obj, msg.arg2 == 1);
            }
            // The listener hears both gaining and losing focus but gets only the position, not the
            // focus flag.
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemFocusChange((View) msg.obj, msg.arg1);
            }
            break;
        case 2:
            TVCommonLog.i(MovieComingAdapter.TAG, "HANDLE_MSG_WHAT_ON_ITEM_CLICKED");
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemClick((View) msg.obj, msg.arg1);
            }
            break;
        default:
            break;
        }
    }
}
