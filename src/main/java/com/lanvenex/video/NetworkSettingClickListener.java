/*
 * Opens the network settings, then dismisses the network dialog and clears the static slot, all on
 * the click's thread rather than the GL thread.
 */
package com.lanvenex.video;

import android.content.DialogInterface;

class NetworkSettingClickListener
        implements DialogInterface.OnClickListener {
    NetworkSettingClickListener(NetworkDialogTask paramNetworkDialogTask) {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        QQLiveTV.settingNetwork();
        QQLiveTV.mNetworkDialog.dismiss();
        QQLiveTV.mNetworkDialog = null;
    }
}
