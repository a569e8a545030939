/*
 * Builds the exit confirmation dialog on tv. The positive button exits through
 * ExitAppOkClickListener, the negative button has no listener, and the back callback exits through
 * ExitAppBackListener. The dialog is kept in tv.dialog, so a run while it is showing does nothing.
 */
package com.lanvenex.video;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.TVExitDialogBuilder;

class ExitAppDialogTask
    implements Runnable
{

    final QQLiveTV tv;

    ExitAppDialogTask(QQLiveTV qqlivetv)
    {
        tv = qqlivetv;
    }

    public void run()
    {
        TVExitDialogBuilder tvexitdialogbuilder = new TVExitDialogBuilder(tv);
        tvexitdialogbuilder.setPositiveButton(ResHelper.getStringResIDByName(tv, "back_exit_app_ok"), new ExitAppOkClickListener(this)).setNegativeButton(ResHelper.getStringResIDByName(tv, "back_exit_app_cancel"), null);
        if(tv.dialog == null || !tv.dialog.isShowing())
        {
            tv.dialog = tvexitdialogbuilder.create();
            tv.dialog.show();
            // The back callback is attached after show(), and only to a dialog created in this
            // run.
            tv.dialog.setOnOnbackClickListener(new ExitAppBackListener(this));
        }
    }

}
