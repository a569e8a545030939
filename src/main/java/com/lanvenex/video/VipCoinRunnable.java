/*
 * Requests the VIP coin reward for a finished play task only when the config switch is on and a
 * non-null account exists whose is_expired is false.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

class VipCoinRunnable
        implements Runnable {
    VipCoinRunnable(QQLiveTV paramQQLiveTV) {
    }

    public void run() {
        AccountInfo account = AccountProxy.getAccount();
        if ((CommonCfgManager.isOpenGetVipCoinInfo()) && (account != null) && (!account.is_expired)) {
            VipManagerProxy.requestVipCoinForPlayTaskEnd();
        }
    }
}
