/*
 * Account-connection listener that, on each successful connect, loads the account list into a
 * weakly held recommend dialog and logs how many accounts came back.
 */
package com.tencent.qqlivetv.widget;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.accountcenter.AccountCenterProxy;

import java.lang.ref.WeakReference;

class H5AccountListener implements AccountCenterProxy.IAccountConnectionListener {

    WeakReference<TVH5RecommendDialog> dialogRef;

    H5AccountListener(TVH5RecommendDialog dialog) {
        // A null dialog leaves dialogRef null, which onConnectionStatusChanged treats like a
        // collected dialog.
        if (dialog != null) {
            dialogRef = new WeakReference<TVH5RecommendDialog>(dialog);
        }
    }

    @Override
    public void onConnectionStatusChanged(boolean connect) {
        TVH5RecommendDialog dialog = dialogRef != null ? dialogRef.get() : null;
        if (dialog == null) {
            return;
        }
        // Disconnect events change nothing; any previously fetched list stays on the dialog.
        if (!connect) {
            return;
        }
        dialog.accountInfos = AccountCenterProxy.getInstance(dialog.context
                        .getApplicationContext()).getAccountList(3);
        // A null list is logged as size 0.
        TVCommonLog.i("TVH5Dialog", "getAccountList: " + (dialog.accountInfos != null ? dialog.accountInfos.size() : 0));
    }

}
