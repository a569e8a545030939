/*
 * Negative-button listener of the back-music dialog. It launches another app through an intent
 * with a fixed action and data URI, then exits this app.
 */
package com.lanvenex.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenMusicAppClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final BackMusicExitDialogTask task;

    OpenMusicAppClickListener(BackMusicExitDialogTask backmusicexitdialogtask)
    {
        task = backmusicexitdialogtask;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent("com.tencent.qqmusictv.open");
        intent.setData(Uri.parse("musictv://"));
        intent.addFlags(0x10000000);
        // startActivity runs before exitApp. If no activity resolves the intent, startActivity
        // throws ActivityNotFoundException and exitApp is not reached.
        task.tv.startActivity(intent);
        task.tv.exitApp();
    }
}
