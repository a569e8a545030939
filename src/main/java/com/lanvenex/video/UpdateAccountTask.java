/*
 * Runnable that asks AccountPreferences to update the account user info when it is executed, so
 * the update can be posted.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.model.account.AccountPreferences;

class UpdateAccountTask implements Runnable {
    final QQLiveTV activity;

    UpdateAccountTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {
        AccountPreferences.getInstance().updateAccountUserInfo();
    }
}
