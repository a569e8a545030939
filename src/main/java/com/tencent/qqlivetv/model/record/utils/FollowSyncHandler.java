/*
 * Handles one page of the cloud follow fetch started by FollowManageProxy.loadPage. A good page is
 * appended to the list shared by all pages. The handler then either requests the next page with
 * that list or merges the gathered records with the local cache. Failures and error codes only
 * log, ending the sync without a merge.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

class FollowSyncHandler extends AppResponseHandler {
    final FollowManageProxy proxy;
    final int pageId;
    final ArrayList pageRecords;

    FollowSyncHandler(FollowManageProxy _proxy, int _pageId, ArrayList _records) {
        proxy = _proxy;
        pageId = _pageId;
        pageRecords = _records;
    }

    public void handleSyncPage(CloudResponse result, boolean isCache) {
        if (result == null) {
            return;
        }
        if (result.ret != 0) {
            // error handle
            AccountProxy.checkLoginExpired(result.ret);
        }
        // A non-zero ret only triggers the login check, but a non-zero errCode stops here, leaving
        // records from earlier pages unmerged.
        if (result.errCode != 0) {
            TVCommonLog.i("AppResponseHandler", "syncRecordToLocal errMsg="
                    + result.toString() + ",pageID=" + pageId);
            return;
        }

        TVCommonLog.i("AppResponseHandler", "syncRecordToLocal firstpage success msg="
                + result.toString() + ",pageID=" + pageId);

        if (result.videoList != null) {
            pageRecords.addAll(result.videoList);
        }

        // 最多拉取2页,每页50条
        if (2 > pageId + 1 && result.total > (pageId + 1) * 50) {
            proxy.loadPage(pageId + 1, pageRecords);
        } else {
            ArrayList<VideoInfo> localRecords = proxy.localStore.getAll();
            //第一次查询,需要判重
            proxy.mergeRecords(pageRecords, localRecords);
            TVCommonLog.i("AppResponseHandler", "syncRecordToLocal first end,pageID=" + pageId);
        }
    }

    @Override
    public void onFailure(RespErrorData errData) {
        TVCommonLog.e("AppResponseHandler", "syncRecordToLocal onFailure errMsg="
                + errData.toString() + ",pageID=" + pageId);
    }

    @Override
    public void onSuccess(Object obj, boolean isCache) {
        handleSyncPage((CloudResponse) obj, isCache);
    }
}
