/*
 * Finishes the startup work that AppStartTask posts to the main looper. It loads common and
 * general config, the OMG id and the OTT flags, checks whether auth needs refreshing, then clears
 * history, follow and play records.
 */
package com.tencent.qqlivetv.startup;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.utils.OmgIdUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.config.ConfigManager;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.ottflag.OttFlagManager;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;
import com.tencent.qqlivetv.model.record.PlayRecordFacade;

/**
 * Reaches the app context through parent.host.
 */
class DeferredInitTask implements Runnable {
    final AppStartTask parent;

    DeferredInitTask(AppStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // init common config
        CommonCfgManager.loadingCommonCfg(QQLiveApplication.getAppContext());
        // Common config above uses the application context, while the OMG id below uses the
        // context stored on the host.
        ConfigManager.getInstance().init();
        // 获取omgid
        OmgIdUtils.initOmgId(parent.host.appContext);
        // OTTFlagConfig
        OttFlagManager.getInstance().loadConfig();
        // 检查登录
        AccountProxy.checkIfNeedAuthRefresh();
        // 清除播放记录
        HistoryRecordFacade.clearHistories();
        // 清理收藏
        FollowRecordFacade.clearFollows();
        // 清除缓存
        PlayRecordFacade.clearRecords();
    }
}
