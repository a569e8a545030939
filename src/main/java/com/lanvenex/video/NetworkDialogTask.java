/*
 * Builds a dialog with a retry button and a settings button and stores it in the activity's static
 * mNetworkDialog slot. Both button listeners clear that slot, so a later run can show a fresh
 * dialog.
 */
package com.lanvenex.video;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.DialogBuilder;

/**
 * Shows the "network disconnected" dialog unless one is already showing.
 */
final class NetworkDialogTask
        implements Runnable {
    public void run() {
        DialogBuilder mDialogBuilder = new DialogBuilder(QQLiveTV.getInstance());
        mDialogBuilder.setTitle(ResHelper.getStringResIDByName(QQLiveTV.getInstance(), "network_disconnected"))
                .setMessageWithGravity(ResHelper.getStringResIDByName(QQLiveTV.getInstance(), "network_disconnected_extra"), 17)
                .setPositiveButton(ResHelper.getStringResIDByName(QQLiveTV.getInstance(), "network_retry_connect"), new NetworkRetryClickListener(this))
                .setNegativeButton(ResHelper.getStringResIDByName(QQLiveTV.getInstance(), "network_seting"), new NetworkSettingClickListener(this)).disableFocusNegative();
        // The builder is made before this check, so a run while a dialog is already showing still
        // builds one and then discards it.
        if ((QQLiveTV.mNetworkDialog != null) && (QQLiveTV.mNetworkDialog.isShowing())) {
            return;
        }
        QQLiveTV.mNetworkDialog = mDialogBuilder.create();
        QQLiveTV.mNetworkDialog.show();
    }
}
