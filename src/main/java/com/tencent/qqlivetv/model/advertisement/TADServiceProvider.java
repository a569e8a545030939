/*
 * Supplies the callbacks that the ad library calls through AdServiceHandler. Only three of them do
 * any work: fetchMid asks StatConfig for the device MID, handleIntentUri passes click URIs to
 * TVADUtil.jumpToLocal(Context, String), and createUriFromVid builds a tenvideo2 URI that the same
 * method routes to the player page. The other callbacks have no effect and give null or false
 * where a value is required.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.tencent.omg.stat.StatConfig;
import com.tencent.tads.main.AdServiceHandler;
import com.tencent.tads.main.AdServiceHandler.LoadingService;
import com.tencent.tads.main.AdServiceListener;
import com.tencent.tads.main.ICommonLPTitleBar;

/**
 * 广告的服务提供类
 */
public class TADServiceProvider implements AdServiceHandler {

	ProgressDialog progressbar = null;

	/**
	 * 申请权限
	 */
	@Override
	public void requestPermission(Activity activity, String permission, AdServiceListener listener) {

	}

	/**
	 * 隐藏进度条
	 */
	@Override
	public void hideProgressBar(Activity activity) {

	}

	/**
	 * 恢复activity
	 */
	@Override
	public void resumeActivity(Activity activity) {
	}

	@Override
	public void gotoGooglePlay(Activity activity, String apkPkgName) {

	}

	@Override
	public String getLoginStatus() {
		return null;
	}

	/**
	 * 微信分享到朋友圈
	 */
	@Override
	public void shareToWXTimeLine(Activity activity, String title, String desc, String pageUrl, String picUrl,
								  AdServiceListener listener) {

	}

	/**
	 * 扫码
	 */
	@Override
	public void scanQRCode(Activity activity, AdServiceListener listener) {

	}

	/**
	 * 获取MID
	 */
	@Override
	public String fetchMid(Context context) {
		// The MID starts as an empty string, so any Throwable from StatConfig.getMid is swallowed
		// and callers get "" instead of an exception.
		String mid = "";
		try {
			mid = StatConfig.getMid(context);
		} catch (Throwable e) {
		}
		return mid;
	}

	/**
	 *  TAD状态更新
	 */
	@Override
	public void onTadStatusUpdate(String s) {

	}

	@Override
	public boolean checkPermission(Context context, String permission) {
		return false;
	}

	/**
	 * 广告点击进行跳转
	 */
	@Override
	public boolean handleIntentUri(Context context, String adaction) {
		return TVADUtil.jumpToLocal(context, adaction);
	}

	/**
	 * 展示登陆
	 */
	@Override
	public void showLoginPanel(Activity activity, String curUser, String params) {

	}

	/**
	 * 显示进度条
	 */
	@Override
	public void showProgressBar(Activity activity, AdServiceListener listener) {

	}

	@Override
	public void shareToWXFriend(Activity activity, String title, String desc, String pageUrl, String picUrl,
								AdServiceListener listener) {

	}

	@Override
	public void registerLoginStatusListener(AdServiceListener listener) {

	}

	@Override
	public void unregisterLoginStatusListener(AdServiceListener listener) {

	}

	@Override
	public ICommonLPTitleBar customTitleBar(Context context) {
		return null;
	}

	@Override
	public LoadingService generateAdLoadingService() {
		return null;
	}

	@Override
	public void showSharePanel(Activity activity, String title, String subTitle, String summary, String shareUrl,
							   boolean shareSubUrl, AdServiceListener listener) {
		// 展示分享UI
	}

	/**
	 * 暂停activity
	 */
	@Override
	public void pauseActivity(Activity activity) {
	}

	/**
	 * 根据视频id拼接地址
	 */
	@Override
	public String createUriFromVid(String vId) {
		return "tenvideo2://?action=7&video_id=" + vId;
	}
}
