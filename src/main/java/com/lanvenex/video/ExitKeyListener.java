/*
 * Key callback for tv.mExitRecommendH5Dailog: a back or escape key-down exits the app, but only
 * while that dialog is showing.
 */
package com.lanvenex.video;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qqlivetv.widget.KeyEventCallback;

class ExitKeyListener
    implements KeyEventCallback
{

    final QQLiveTV tv;

    ExitKeyListener(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // key down only
        if(keyevent.getAction() == 0)
        {
            switch(i)
            {
            // back or escape key
            case 4:
            case 111:
                if(tv.mExitRecommendH5Dailog.isShowing())
                    tv.exitApp();
                break;
            }
        }
        // Returns true for every key and action, so all keys are reported as handled, including
        // key-up events and keys other than back and escape.
        return true;
    }
}
