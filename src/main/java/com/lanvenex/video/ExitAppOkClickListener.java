/*
 * Positive-button listener of the dialog that ExitAppDialogTask builds; a click exits the app
 * whatever the button index is.
 */
package com.lanvenex.video;

import android.content.DialogInterface;

class ExitAppOkClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ExitAppDialogTask task;

    ExitAppOkClickListener(ExitAppDialogTask exitappdialogtask)
    {
        task = exitappdialogtask;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        task.tv.exitApp();
    }
}
