/*
 * Key callback for tv.mHomeStartH5Dialog: back or escape dismisses the dialog with true while it
 * is showing. No key action is checked, so key-down and key-up events both reach the test, and the
 * dialog field is assumed to be non-null.
 */
package com.lanvenex.video;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qqlivetv.widget.KeyEventCallback;

class HomeStartH5KeyListener
    implements KeyEventCallback
{

    final QQLiveTV tv;

    HomeStartH5KeyListener(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        switch(i)
        {
        // back or escape key
        case 4:
        case 111:
            if(tv.mHomeStartH5Dialog.isShowing())
                tv.mHomeStartH5Dialog.dismissDialog(true);
            break;
        }
        // Returns false for every key, reporting it as unhandled so that normal key processing
        // goes on.
        return false;
    }
}
