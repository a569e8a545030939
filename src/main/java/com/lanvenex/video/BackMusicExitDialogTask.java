/*
 * Shows the back-music prompt dialog on the activity held in tv. The positive button goes to
 * GoHomeClickListener and the negative button to OpenMusicAppClickListener. The dialog is kept in
 * tv.backMusicDialog so that a later run can see whether one is already up.
 */
package com.lanvenex.video;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.DialogBuilder;

class BackMusicExitDialogTask
    implements Runnable
{

    final QQLiveTV tv;

    BackMusicExitDialogTask(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void run()
    {
        DialogBuilder dialogbuilder = new DialogBuilder(tv);
        dialogbuilder.setTitle(ResHelper.getStringResIDByName(tv, "exit_title")).setMessageWithGravity(ResHelper.getStringResIDByName(tv, "back_message"), 17).setPositiveButton(ResHelper.getStringResIDByName(tv, "back_gohome"), new GoHomeClickListener(this)).setNegativeButton(ResHelper.getStringResIDByName(tv, "back_backapp"), new OpenMusicAppClickListener(this)).enableFocusNegative();
        // The builder is filled on every run, but a dialog is created only while the static
        // isNeedTipBackMusic flag is set and no earlier dialog is showing. GoHomeClickListener
        // clears that flag, so later runs show nothing.
        if(QQLiveTV.isNeedTipBackMusic && (tv.backMusicDialog == null || !tv.backMusicDialog.isShowing()))
        {
            tv.backMusicDialog = dialogbuilder.create();
            tv.backMusicDialog.show();
        }
    }

}
