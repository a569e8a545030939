/*
 * Callback that ExitAppDialogTask registers as the exit dialog's back-click listener; when it
 * fires, it exits the app through the task's activity.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.widget.ActionCallback;

class ExitAppBackListener
    implements ActionCallback
{

    final ExitAppDialogTask task;

    ExitAppBackListener(ExitAppDialogTask exitappdialogtask)
    {
        task = exitappdialogtask;
    }

    public void onAction()
    {
        task.tv.exitApp();
    }
}
