/*
 * Key callback that receives the dialog, key code and event, and returns a boolean.
 */
package com.tencent.qqlivetv.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public interface KeyEventCallback {

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
}
