/*
 * Handles the reply to a highlights-collection request for a fragment that is held only weakly, so
 * a destroyed or finishing screen is skipped instead of updated. On failure it marks the
 * collection side as failed, records the error on the fragment and posts either the full
 * load-error message or the collection-fail message, depending on whether the match detail has
 * also failed. On success it stores the videos and resets the live-entry flags. It then schedules
 * a view refresh, posts an empty-list notice only for network results, and asks again 30 minutes
 * later while the helper says the match still needs refreshing.
 */
package com.tencent.qqlivetv.model.sports;

import android.os.Message;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.sports.bean.MatchCollection;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxHelper;

class MatchCollectionRespone extends AppResponseHandler<MatchCollection> {
    /**
     * Weak so that a pending network reply does not keep the fragment alive; each callback reads
     * it once and stops if it has been collected.
     */
    private WeakReference<MatchCollectionFragment> mFragmentReference;

    public MatchCollectionRespone(MatchCollectionFragment v) {
        mFragmentReference = new WeakReference<MatchCollectionFragment>(v);
    }

    @Override
    public void onFailure(RespErrorData errData) {
        // These defaults apply when errData is null, so the codes that are posted and logged fall
        // back to zero and an empty message.
        int errCode = 0;
        int stCode = 0;
        String errMsg = "";
        int errorModel = 1001;

        if (errData != null) {
            errCode = errData.errCode;
            stCode = errData.bizCode;
            errMsg = errData.errMsg;
        }

        MatchCollectionFragment fragment = null;
        if (mFragmentReference != null) {
            fragment = mFragmentReference.get();
        }

        // Replies arrive after the request returns, when the screen may already be gone; in that
        // case the fragment is not touched at all.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // Must be set before isLoadingDataError() is asked, because that check needs both failure
        // flags set plus an empty collection and a null detail.
        fragment.isMatchCollectionsLoadingError = true;
        if (fragment.mUiHandler != null) {
            ErrorData data = CgiErrorUtil.getCgiErrorData(1000, errCode, stCode, errMsg);
            //如果对阵和列表都加载失败，则直接显示加载数据失败
            if (fragment.isLoadingDataError()) {
                Message msg = fragment.mUiHandler.obtainMessage();
                msg.what = 65544;//MSG_UI_LOADING_MATCH_INFO_ERROR
                // arg1 and arg2 carry the model and code from CgiErrorUtil; the fragment's handler
                // passes them on to showLoadingErrorView or showErrorTips.
                msg.arg1 = data.model;
                msg.arg2 = data.what;
                fragment.mUiHandler.sendMessage(msg);
            } else {
                Message msg = fragment.mUiHandler.obtainMessage();
                msg.what = 65541;//MSG_UI_GET_COLLECTION_FAIL
                msg.arg1 = data.model;
                msg.arg2 = data.what;
                fragment.mUiHandler.sendMessage(msg);
            }
        }
        // Recorded after the posting step and even when no handler exists, so the fragment always
        // keeps the last collection error.
        fragment.mCollectionErrorType = errorModel;
        fragment.mCollectionErrorCode = errCode;
        TVCommonLog.i("MatchCollectionFragment", "mMatchCollectionResp onFailure errorCode=" + fragment.mCollectionErrorCode);
    }

    @Override
    public void onSuccess(final MatchCollection matchCollection, boolean fromCache) {
        TVCommonLog.i("MatchCollectionFragment", "mMatchCollectionResp onSuccess fromeCache=" + fromCache);
        MatchCollectionFragment fragment = null;
        if (mFragmentReference != null) {
            fragment = mFragmentReference.get();
        }

        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // The failure flag is cleared first so that isLoadingDataError() treats the collection
        // side as loaded from here on.
        fragment.isMatchCollectionsLoadingError = false;
        fragment.mMatchCollection = matchCollection;
        fragment.mCollectionVideos = matchCollection.getVideos();
        // Resetting isAddLivingPic lets updateLivingPic insert the live entry again at index 0 of
        // the new list, and isLivingPicChange forces the collection views to be rebuilt.
        fragment.isAddLivingPic = false;
        fragment.isLivingPicChange = true;

        if(fragment.mUiHandler != null) {
            if (fragment.mCollectionVideos != null && fragment.mCollectionVideos.size() > 0) {
                // When the economic memory policy is 2 or higher, the refresh is delayed by 1800
                // ms instead of being posted at once.
                if (Cocos2dxHelper.getEconomicMemoryPolicy() < 2) {
                    fragment.mUiHandler.sendEmptyMessage(65538);//MSG_UI_UPDATE_COLLECTION_VIEWS
                } else {
                    fragment.mUiHandler.sendEmptyMessageDelayed(65538, 1800);
                }
            } else if (!fromCache) {
                Message msg = fragment.mUiHandler.obtainMessage();
                msg.what = 65541;//MSG_UI_GET_COLLECTION_FAIL
                // These fixed values appear after the no-data text in showErrorTips as "(10000,2)"
                // and are also stored as the collection error below.
                msg.arg1 = 10000;
                msg.arg2 = 2;
                fragment.mUiHandler.sendMessage(msg);
                fragment.mCollectionErrorType = 10000;
                fragment.mCollectionErrorCode = 2;
            }
            //如果对阵和集合都加载失败，则直接显示加载数据失败
            if (fragment.isLoadingDataError()) {
                Message msg = fragment.mUiHandler.obtainMessage();
                msg.what = 65544;//MSG_UI_LOADING_MATCH_INFO_ERROR
                msg.arg1 = 10000;
                msg.arg2 = 2;
                fragment.mUiHandler.sendMessage(msg);
            }
            //处理赛中赛后定时请求
            if (MatchCollectionHelper.isRefreshMatchCollections(fragment.mMatchDetail)) {
                // 1800000 ms is 30 minutes, the same as MATCH_COLLECTIONS_DELAY_MILLIS; the
                // message makes the handler call fetchMatchCollectionsData, whose reply comes back
                // through this same handler.
                fragment.mUiHandler.sendMessageDelayed(Message.obtain(fragment.mUiHandler, 65540), 1800000L);//MSG_PROC_GET_MATCH_COLLECTION_DATA
            }
        }
    }
}
