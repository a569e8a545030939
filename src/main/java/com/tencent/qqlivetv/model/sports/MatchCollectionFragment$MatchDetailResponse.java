/*
 * Handles match-detail replies for both the first fetch and the polling fetch, holding the
 * fragment weakly. A failure is first reported through StatUtil.reportEagleEye; it then marks the
 * detail side as failed, shows the full load-error view if the collection has failed too, and
 * schedules another fetch through sendPollingRequest. A success stores the detail and takes one of
 * three paths: start the sport payment page, hand over to frame 62 and close the activity, or post
 * the loading-end, detail-refresh and polling work. The load-finished event is reported once per
 * fragment.
 */
package com.tencent.qqlivetv.model.sports;

import android.os.Message;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.frameManager.ActionValueMap;
import com.tencent.qqlivetv.frameManager.FrameManager;
import com.tencent.qqlivetv.model.sports.bean.MatchDetail;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;
import java.util.Properties;

class MatchDetailResponse extends AppResponseHandler<MatchDetail> {
    private WeakReference<MatchCollectionFragment> mFragmentReference;

    public MatchDetailResponse(MatchCollectionFragment fragment) {
        mFragmentReference = new WeakReference<MatchCollectionFragment>(fragment);
    }

    @Override
    public void onFailure(RespErrorData errData) {
        int errCode = 0;
        int stCode = 0;
        String errMsg = "";
        if (errData != null) {
            errCode = errData.errCode;
            stCode = errData.bizCode;
            errMsg = errData.errMsg;
        }

        TVCommonLog.i("MatchCollectionFragment", "MatchDetailResponse onFailure errorCode = " + errCode);

        MatchCollectionFragment f = null;
        if (mFragmentReference != null) {
            f = mFragmentReference.get();
        }

        // Reporting needs only a context, so it runs before the activity check and still happens
        // while the activity is finishing.
        if (f != null && f.getContext() != null) {
            StatUtil.reportEagleEye(f.getContext(), 4, "MatchInfo",
                    errCode, stCode, errMsg);
        }

        if (f == null || f.getActivity() == null || f.getActivity().isFinishing()) {
            return;
        }
        f.isMatchDetailLoadingError = true;

        if (f.mUiHandler != null) {
            //如果对阵和列表都加载失败，则直接显示加载数据失败
            if (f.isLoadingDataError()) {
                ErrorData data = CgiErrorUtil.getCgiErrorData(1000, errCode, stCode, errMsg);
                Message msg = f.mUiHandler.obtainMessage();
                msg.what = 65544;//MSG_UI_LOADING_MATCH_INFO_ERROR
                msg.arg1 = data.model;
                msg.arg2 = data.what;
                f.mUiHandler.sendMessage(msg);
            }
            // sendPollingRequest sees the previous mMatchDetail: if none has loaded yet it posts
            // the plain fetch again after 10 s, otherwise it polls again at the detail's own
            // interval.
            f.sendPollingRequest();
        }
    }

    @Override
    public void onSuccess(MatchDetail matchDetail, boolean fromCache) {
        TVCommonLog.i("MatchCollectionFragment", "MatchDetailResponse onSuccess fromCache=" + fromCache);
        MatchCollectionFragment f = null;
        if (mFragmentReference != null) {
            f = mFragmentReference.get();
        }
        if (f == null || f.getActivity() == null || f.getActivity().isFinishing()) {
            return;
        }
        f.isMatchDetailLoadingError = false;
        // mLastMatchStatus stays -1 until updateMactchDetailViews has shown a detail, so only
        // replies that arrive before the first view update clear a user's pick here.
        if (f.mLastMatchStatus == -1) {
            f.isUserClickVid = false;
        }
        // Stored before the branches so that the messages posted below, and isLoadingDataError(),
        // read the new detail.
        f.mMatchDetail = matchDetail;
        // Branch one: a pre-live or living match that has TV rights but cannot be played by this
        // account goes to payment; no view refresh or polling is scheduled on this path.
        if (matchDetail != null && (MatchCollectionHelper.isPreLiveVideoMatch(matchDetail) || MatchCollectionHelper.isLivingMatch(matchDetail)) && matchDetail.hasTvCopyright() && !matchDetail.getCanPlay()) {
            f.startSportPay(matchDetail.getVipID(), matchDetail.getPid(), f.mMatchId, f.mCompetitionId);
        } else if (matchDetail != null && MatchCollectionHelper.isLivingMatch(matchDetail) && !matchDetail.hasTvCopyright() && matchDetail.isScreenProjectSwitchOn()) {
            if (!f.getActivity().isFinishing()) {
                TVCommonLog.i("MatchCollectionFragment", "MatchDetailResponse onSuccess startFrame ACTION_SPORT_LIVE_NO_RIGHT");
                ActionValueMap data = new ActionValueMap();
                data.put("vid", f.mVid);
                data.put("pid", matchDetail.getPid());
                data.put("competition_id", f.mCompetitionId);
                data.put("cateid", f.mCateId);
                data.put("match_id", f.mMatchId);
                data.put("stream_id", matchDetail.getStreamId());
                FrameManager.getInstance().startFrame(62, data);
                f.getActivity().finish();
                f.getActivity().overridePendingTransition(0, 0);
            }
        } else if (f.mUiHandler != null) {
            f.mUiHandler.sendEmptyMessage(65543);//MSG_UI_LOADING_MATCH_INFO_END
            // Removing any queued detail refresh before posting keeps at most one
            // MSG_UI_UPDATE_MATCH_DETAIL_VIEW pending; that message in turn posts the collection
            // refresh.
            f.mUiHandler.removeMessages(65537);//MSG_UI_UPDATE_MATCH_DETAIL_VIEW
            f.mUiHandler.sendEmptyMessage(65537);
            // Polling continues only while the helper says the detail still needs refreshing;
            // otherwise the chain of detail fetches ends with this reply.
            if (MatchCollectionHelper.isRefreshMatchDetail(f.mMatchDetail)) {
                f.sendPollingRequest();
            }
            //如果对阵和列表都加载失败，则直接显示加载数据失败
            if (f.isLoadingDataError()) {
                Message msg = f.mUiHandler.obtainMessage();
                msg.what = 65544;//MSG_UI_LOADING_MATCH_INFO_ERROR
                msg.arg1 = 10000;
                msg.arg2 = 2;
                f.mUiHandler.sendMessage(msg);
            }
        }
        if (!f.isReportLoadFinish) {
            //只上报一次
            f.isReportLoadFinish = true;
            // This sits outside the branches, so the event is reported on the payment and
            // frame-switch paths as well.
            MatchCollectionHelper.reportEvent("matchdetail_load_finished", new Properties(), f.mMatchDetail, f.mCompetitionId);
        }

    }
}
