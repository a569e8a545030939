/*
 * Network response handler for the coming-movie page that turns results into messages on the
 * activity's uiHandler. On success the data is validated: a null or empty element list sends the
 * error message 65538. Otherwise the reminder button and the title and background images are set,
 * and 65537 is sent for the first data or 65540 for later data. On failure an error is reported to
 * the stat service and 65538 is sent, unless data is already shown. The activity is held weakly,
 * and every path stops once it is gone or finishing.
 */
package com.lanvenex.video.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.comingmovie.MovieComingData;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;

/**
 * 即将上映页，获取视频信息的接口回调
 */
class MovieComingInfosResponseHandler extends AppResponseHandler {
  /**
   * Weak reference so that a pending request does not keep the page alive; it is read once at the
   * start of each callback.
   */
  private WeakReference<MovieComingActivity> activityRef;

  public MovieComingInfosResponseHandler(MovieComingActivity activity) {
    activityRef = new WeakReference<MovieComingActivity>(activity);
  }

  @Override
  public void onSuccess(Object request, boolean fromCache) {
    // The first argument carries the parsed data and is cast to MovieComingData; a null value
    // passes the cast and is caught by the empty-data check.
    handleMovieComingInfos((MovieComingData)request, fromCache);
  }
  
  @Override
  public void onFailure(RespErrorData errData) {
    MovieComingActivity activity = activityRef.get();
    if (activity == null || activity.isFinishing()) {
      return;
    }

    // 只在没有缓存数据的时候才更新出错界面
    if (activity.movieData != null) {
      return;
    }

    // When errData is null these defaults of 0, 0 and an empty message are used, so the report and
    // the error message are still sent.
    int errCode = 0;
    int bizCode = 0;
    String errMsg = "";

    if (errData != null) {
      errCode = errData.errCode;
      bizCode = errData.bizCode;
      errMsg = errData.errMsg;
    }
    String error = "MoviecomingInfosResponse load video detail fail error code " + errCode + ",msg:" + errMsg;
    // The returned model and what values become arg1 and arg2 of message 65538, which the message
    // handler passes to showLoadingError; the empty-data path below uses the same 2230.
    ErrorData errorData = CgiErrorUtil.getCgiErrorData(2230, errCode, bizCode, errMsg);
    StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "movieComing",
            errorData.model, errorData.what, error);
    //通知主线程显示出错
    Message msg = activity.uiHandler.obtainMessage();
    msg.what = 65538;
    msg.arg1 = errorData.model;
    msg.arg2 = errorData.what;
    activity.uiHandler.sendMessage(msg);
  }


  /**
   * isCached is only logged, so cached and fresh responses take the same path.
   */
  public void handleMovieComingInfos(MovieComingData response, boolean isCached) {
    TVCommonLog.i("AppResponseHandler", "MoviecomingInfosResponse onSuccess fromCache->" + isCached);
    final MovieComingActivity activity = activityRef.get();
    if (activity == null || activity.isFinishing()) {
      return;
    }

    MovieComingData moviecomingData = response;
    if (moviecomingData == null || moviecomingData.getElemList() == null
        || moviecomingData.getElemList().isEmpty()) {
      ErrorData errData = CgiErrorUtil.createSystemErrorData(2230, 2);
      Message msg = activity.uiHandler.obtainMessage();
      msg.what = 65538;
      msg.arg1 = errData.model;
      msg.arg2 = errData.what;
      activity.uiHandler.sendMessage(msg);
      return;
    }

    //有二维码
    if (TextUtils.isEmpty(moviecomingData.getWxTipsUrl())) {
      // The button is shown only when getWxTipsUrl is non-empty; the share listener passes that
      // same URL to its QR dialog.
      activity.reminderButton.setVisibility(View.GONE);
    } else {
      activity.reminderButton.setVisibility(View.VISIBLE);
    }
    //显示片库图
    activity.vipTitlePic.setImageUrl(moviecomingData.getTitleUrl(), GlobalManager.getInstance().getImageLoader());

    activity.backgroundImage.setImageUrl(moviecomingData.getBackPicture(), GlobalManager.getInstance().getImageLoader());
    Message msg;
    // A null movieData marks the first successful response, so 65537 shows the main view and
    // refreshes the list, while later responses send 65540 to refresh the list only. onFailure
    // checks this field too, so an error after a good load leaves the page as it is.
    if (activity.movieData == null) {
      activity.movieData = moviecomingData;
      //第一次响应
      msg = Message.obtain(activity.uiHandler, 65537);
      activity.uiHandler.sendMessage(msg);
    } else {
      //第二次以后的响应，只刷新下拉列表
      activity.movieData = moviecomingData;
      msg = Message.obtain(activity.uiHandler, 65540);
      activity.uiHandler.sendMessage(msg);
    }
  }
}
