/*
 * Handles one page of the cloud history fetch started by syncRecordToLocal. Each page's videos are
 * appended to a list shared across pages. While another page is wanted, it asks the proxy to fetch
 * it with a new handler; after the last page, it merges the gathered list into the local stores. A
 * null response, a non-zero errCode or a failure stops the chain without touching local data.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

class SyncFirstPageHandler extends AppResponseHandler {
    final int pageId;
    final ArrayList pageRecords;
    final ChildHistoryManagerProxy proxy;

    SyncFirstPageHandler(ChildHistoryManagerProxy proxy, int pageID, ArrayList pageIdRecord) {
        this.proxy = proxy;
        this.pageId = pageID;
        this.pageRecords = pageIdRecord;
    }

    public void handleSyncFirstPage(CloudResponse response, boolean isCache) {
        if (response == null) {
            return;
        }
        // A non-zero ret only triggers the login check; errCode alone decides whether the page is
        // used.
        if (response.ret != 0) {
            AccountProxy.checkLoginExpired(response.ret);
        }
        if (response.errCode != 0) {
            TVCommonLog.i("AppResponseHandler", "syncRecordToLocal errMsg=" + response.toString() + ",pageID=" + this.pageId);
            return;
        }
        TVCommonLog.i("AppResponseHandler", "syncRecordToLocal firstpage success msg=" + response.toString() + ",pageID=" + this.pageId);
        if (response.videoList != null) {
            this.pageRecords.addAll(response.videoList);
        }
        // Fetch at most two pages of 50 records before merging into the local store.
        if (2 > this.pageId + 1 && response.total > (this.pageId + 1) * 50) {
            this.proxy.syncRecordPage(this.pageId + 1, this.pageRecords);
            return;
        }
        // Reads the unsorted cache contents, which is enough because the vid comparison ignores
        // order.
        ArrayList<VideoInfo> local = this.proxy.localStore.getAll();
        this.proxy.mergeRecordToLocal(this.pageRecords, local);
        TVCommonLog.i("AppResponseHandler", "syncRecordToLocal first end,pageID=" + this.pageId);
    }

    @Override
    public void onFailure(RespErrorData respErrorData) {
        TVCommonLog.e("AppResponseHandler", "syncRecordToLocal onFailure errMsg=" + respErrorData.toString() + ",pageID=" + this.pageId);
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        handleSyncFirstPage((CloudResponse) result, isCache);
    }
}
