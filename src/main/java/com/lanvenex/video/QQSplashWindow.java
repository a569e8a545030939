/*
 * Shows a full-screen system overlay window during app start that can carry a stored splash cover
 * image or a splash advertisement, then removes it. show chooses the behaviour from the Cocos2dx
 * splash config type, adds the window, and starts the cover load, the ad request or a removal
 * timer. Callbacks from SplashManager and the ad listener update mIsShowingSplash, mIsShowAd and
 * mInisFinished. Most close paths go through checkDestroySplash, which waits until startup is
 * done, no cover or ad is showing and no target page is loading. mUIHandler binds to the looper of
 * the thread that builds the window, so delayed work runs there.
 */
package com.lanvenex.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.model.SplashCover;
import com.tencent.qqlive.utils.RenderTimeUtil;
import com.tencent.qqlivetv.model.advertisement.SplashADShowImpl;
import com.tencent.qqlivetv.model.advertisement.SplashADShowListener;
import com.tencent.qqlivetv.model.advertisement.TVADData;
import com.tencent.qqlivetv.model.advertisement.TVADUtil;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.splash.SplashLoadListener;
import com.tencent.qqlivetv.model.splash.SplashManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Module;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Page;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.ISplashAd;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class QQSplashWindow implements SplashADShowImpl, SplashLoadListener {

	private static final String TAG = "QQSplashWindow";
	/**
	 * Bounds, in seconds, on a cover's minimum show time. onSplashManagerLoad replaces any value
	 * outside 2 to 10 with 3.
	 */
	public static final int SPLASH_SHOW_VALID_MAX = 10;  //!< 最长显示时间
	public static final int SPLASH_SHOW_VALID_MIN = 2;  //!< 最短显示时间
	public static final int SPLASH_SHOW_DEFAULT = 3;  //!< 默认显示时间

	private WindowManager mWindowManager;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private WindowManager.LayoutParams mLayoutParams;
	/**
	 * Set by destroySplashContent and onEnd. It is one of the two alternatives checkDestroySplash
	 * accepts as "startup done".
	 */
	private boolean mInisFinished = false;
	private boolean mIsOpenJump;
	private boolean mIsGoHomePage;
	private boolean mIsAppStopService;
	private int mSplashConfigType;
	boolean mIsShowAd = false;
	/**
	 * While true, checkDestroySplash never posts a destroy, so the target loading page stays on
	 * top. notifyTargetFinish clears it.
	 */
	private boolean mTagetLoading = false;
	Handler mUIHandler;
	/**
	 * True while a cover or ad is on screen, and it blocks the delayed destroy path.
	 */
	boolean mIsShowingSplash = false;
	private View mRoot;
	private View mLogo;
	ViewStub mSplashContainer;
	private View mSplashLayout;
	TVADData mStatusbarAdData;
	private SplashCover mShowingSplash;
	OnSplashWindowDestroyListener mOnQQSplashWindowDestroyListener;
	private SplashADShowListener mAdShowListener = null;

	/**
	 * Pairs addView with removeView so the root is added to and removed from WindowManager at most
	 * once each. Later calls from other close paths do nothing.
	 */
	private boolean mIsShow = false;
	/**
	 * Copied from show's argument. When true it stands in for mInisFinished in checkDestroySplash.
	 */
	private boolean mIsNeedShowAd = false;

	public QQSplashWindow(Context context, boolean isOpenJump,
			boolean appStopService, boolean isGoHomePage) {
		mContext = context;
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mLayoutInflater = LayoutInflater.from(mContext);
		mIsOpenJump = isOpenJump;
		mIsGoHomePage = isGoHomePage;
		mIsAppStopService = appStopService;
		mSplashConfigType = Cocos2dxHelper.getSplashConfigType();
		mUIHandler = new Handler();
		initUI();
	}

	/**
	 * 
	 * @param hasAnimation
	 *            是否带动画
	 * @param isCloseSplash
	 *            是否关闭启动页
	 */
	final void checkDestroySplash(boolean hasAnimation, boolean isCloseSplash) {
		TVCommonLog.i(TAG, "checkDestroySplash.mInisFinished="
				+ mInisFinished + ",mIsShowingSplash=" + mIsShowingSplash
				+ ",mIsAppStopService=" + mIsAppStopService
				+ ", mTagetLoading=" + mTagetLoading + ", isCloseSplash="
				+ isCloseSplash + ", hasAnimation=" + hasAnimation
				+ ", mIsAdShowOnly=" + mIsNeedShowAd);
		// While mIsAppStopService is set this method does nothing, so neither the delayed destroy
		// nor the forced close can happen.
		if (!mIsAppStopService) {
			if ((mInisFinished  || mIsNeedShowAd)
					&& !mIsShowingSplash
					&& !mTagetLoading) {
				// Example: onEnd sets mIsShowingSplash false and mInisFinished true. With no
				// target page loading, this posts a destroy with animation that runs after 500 ms.
				mUIHandler.postDelayed(new SplashDestroyRunnable(this,
						hasAnimation), 500);
			} else if (isCloseSplash){
				if(mSplashLayout != null) {
					mSplashLayout.setVisibility(View.GONE);
				}
				removeView();
			}
		}
	}

	private void delayRemoveView() {
		// Cancelling first keeps a single copy pending, so each call restarts the 3-second timer.
		// onSplashManagerLoad cancels it when a cover loads.
		mUIHandler.removeCallbacks(mRemoveViewRunnable);
		mUIHandler.postDelayed(mRemoveViewRunnable, 3000);
	}

	private Runnable mRemoveViewRunnable = new RemoveSplashViewRunnable(this);

	ScaleAnimation scaleAnimationDisappear;
	AlphaAnimation alphaAnimationDisappear;
	ScaleAnimation scaleAnimationShow;
	AlphaAnimation alphaAnimationShow;
	AnimationSet animationSet1;
	AnimationSet animationSet2;

	private void doAnimationForAd() {
		TVCommonLog.i(TAG, "doAnimationForAd");

		// Shrinks the root to nothing around its centre while shifting it up and left.
		// AnimationSet(true) shares one interpolator, and the set's 500 ms duration overrides both
		// children.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f,
				0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		 TranslateAnimation translateAnimation = new
		TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-0.1f,
		Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,-0.45f);

		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.addAnimation(scaleAnimation);
		mAnimationSet.addAnimation(translateAnimation);
		mAnimationSet.setDuration(500);
		// Fill-after holds the collapsed state until the listener reacts to the end.
		mAnimationSet.setFillAfter(true);
		mAnimationSet
				.setAnimationListener(new SplashAnimationListener2(this));
		if (mRoot != null) {
			mRoot.startAnimation(mAnimationSet);
		}

	}

	private void doAnimationNormal() {
		TVCommonLog.i(TAG, "doAnimationNormal");
		// A 500 ms fade to transparent. Fill-after keeps the root invisible until the attached
		// listener handles the end.
		AlphaAnimation alphaAnimationDisappear = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimationDisappear.setFillAfter(true);
		alphaAnimationDisappear.setDuration(500);
		alphaAnimationDisappear
				.setAnimationListener(new SplashAnimationListener(this));
		if (mRoot != null) {
			mRoot.startAnimation(alphaAnimationDisappear);
		}

	}

	private void initUI() {
		// Runs once, from the constructor. The layout and view ids come from the names passed to
		// ResHelper, so renaming those resources breaks these lookups.
		mRoot = mLayoutInflater.inflate(ResHelper.getLayoutResIDByName(mContext,
				"layout_main_activity"), null);
		mLogo = mRoot.findViewById(ResHelper.getIdResIDByName(mContext, "logo"));
		// The splash area is a ViewStub. It is inflated on first need by showSplash or onStart.
		mSplashContainer = (ViewStub) mRoot
				.findViewById(ResHelper.getIdResIDByName(mContext, "splash_layout"));
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.format = PixelFormat.TRANSLUCENT;
		// TYPE_SYSTEM_ERROR puts the window above ordinary app windows and needs the overlay
		// permission; without it, addView throws.
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		
	}
	
	private void showSplash() {
		mShowingSplash = SplashManager.getInstance().fetchSplash();
		// Only a cover of type 1 is shown. A null cover, any other type or a missing stub leaves
		// just the logo on screen.
		if (mShowingSplash == null || mShowingSplash.getType() != 1 || mSplashContainer == null) {
			return;
		}
		// A ViewStub can be inflated only once, so the inflated view is kept and reused by
		// onStart.
		if (mSplashLayout == null) {
			mSplashLayout = mSplashContainer.inflate();
		}
		if ( mSplashLayout == null || mUIHandler == null ) {
			return;
		}
		
		// Set before the image load starts, so checkDestroySplash waits. onSplashManagerLoad
		// clears it if the load fails.
		mIsShowingSplash = true;
		ImageView imageView = (ImageView) mSplashLayout
				.findViewById(ResHelper.getIdResIDByName(mContext, "splash_cover_img"));
		SplashManager.getInstance().setLoadListener(QQSplashWindow.this);
		SplashManager.getInstance().setSplashImage(mShowingSplash, imageView,
				mUIHandler);
	}

	
	public void addView() {
		if (mIsShow == false) {
			mIsShow = true;
			mWindowManager.addView(mRoot, mLayoutParams);
		}
	}

	/**
	 * 删除动画结束后，关闭启动页
	 */
	public void closeSplashAferAnimation() {

		TVCommonLog.i(TAG, "closeSplashAferAnimation.mIsShowAd="
				+ mIsShowAd);
		// Hands the banner part of a shown ad to the status bar as JSON, with its display time.
		// Nothing happens when no ad was shown.
		if (mIsShowAd && mStatusbarAdData != null) {
			String json = mStatusbarAdData.getJsonString();
			StatusBarControlProxy.getInstance().showAdvertisement(
					mContext.getPackageName(), json, mStatusbarAdData.mTime);
		}

	}

	public void destroy(boolean hasAnimation) {
		TVCommonLog.d(TAG, "destroy.hasAnimation="
				+ hasAnimation);

		// Unlinks this window from the ad listener first, so later ad callbacks no longer reach
		// it.
		if (mAdShowListener != null) {
			mAdShowListener.setSplashADShowImpl(null);
		}
		// An ad with a banner path always collapses with doAnimationForAd, whatever hasAnimation
		// says. mStatusbarAdData is non-null here because only onStart sets mIsShowAd, and onStart
		// creates it.
		if (mIsShowAd && !TextUtils.isEmpty(mStatusbarAdData.mPath)) {
				doAnimationForAd();
		} else {
			// Without animation the listener is told and the window is removed at once. With
			// animation, the fade's listener takes over what happens next.
			if (!hasAnimation) {
				if (mOnQQSplashWindowDestroyListener != null) {
					mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
				}
				SplashManager.getInstance().setLoadListener(null);
				removeView();
				return;
			}
			doAnimationNormal();
		}
	}

	/**
	 * 关闭启动页面的Content,但是splash window依然存在
	 */
	public void destroySplashContent() {
		TVCommonLog.i(TAG, "destroySplashContent.");
		// Marks startup done and tries the animated destroy without forcing a close, so a cover or
		// ad on screen keeps the window until its own end callback.
		mInisFinished = true;
		checkDestroySplash(true, false);
	}

	@Override
	public Bitmap getSplashLogo() {
		// Uses the application context rather than mContext. A null logo is only logged and then
		// returned.
		Bitmap bmp = TVADUtil.getAdLogo(QQLiveApplication.getAppContext());
		if (bmp == null) {
			TVCommonLog.i(TAG, "getSplashLogo.bmp is null.");
		} else {
			TVCommonLog.i(TAG, "getSplashLogo.bmp is not null.width="
					+ bmp.getWidth() + ",height=" + bmp.getHeight());

		}
		return bmp;

	}

	public void notifyTargetFinish() {
		TVCommonLog.i(TAG, "notifyTargetFinish.");
		// Re-runs the check without animation or a forced close. If startup is not done yet,
		// nothing happens until a later trigger.
		mTagetLoading = false;
		checkDestroySplash(false, false);
	}

	@Override
	public void onEnd(boolean ended) {
		TVCommonLog.i(TAG, "requestSplashAd onEnd");
		// Clears both blocking conditions, and isCloseSplash true forces removal if a target page
		// is still loading.
		mIsShowingSplash = false;
		mInisFinished = true;
		checkDestroySplash(true, true);

	}

	@Override
	public void onJump() {
		TVCommonLog.i(TAG, "requestSplashAd onJump.");
		QQLiveTV qqLiveTv = QQLiveTV.getInstance();
		// Records the click and its jump target on the QQLiveTV instance when both exist.
		if(qqLiveTv != null && mStatusbarAdData != null){
			qqLiveTv.setSplashClick(true,mStatusbarAdData.getJumpTo());
		}
		// SplashAdClickTask is posted after 500 ms even when no ad data exists.
		mUIHandler.postDelayed(new SplashAdClickTask(this), 500);
	}

	@Override
	public void onNonAd() {
		TVCommonLog.i(TAG, "requestSplashAd onNonAd");
		// mInisFinished is left alone, but an ad request implies mIsNeedShowAd is true, so the
		// delayed destroy is posted without animation. If a target page is loading, the window
		// closes directly instead.
		mIsShowingSplash = false;
		mIsShowAd = false;
		checkDestroySplash(false, true);
	}

	@Override
	public void onSplashManagerLoad(int loadStatus) {
		TVCommonLog.i(TAG, "onSplashManagerLoad.mIsShowingSplash="
				+ mIsShowingSplash + ",LoadStatus=" + loadStatus
				+ ", mIsAppStopService=" + mIsAppStopService);
		// A failed load, no current cover or a stopping app only clears the showing flag. The
		// window is not closed here; a later checkDestroySplash handles it.
		if (loadStatus != 0 || mShowingSplash == null || mIsAppStopService) {
			mIsShowingSplash = false;
			return;
		}
		int mintime = mShowingSplash.getMinShowTime();
		// Example: a cover asking for 1 or 15 seconds shows for 3 seconds, and one asking for 5
		// shows for 5.
		if (mintime < SPLASH_SHOW_VALID_MIN || mintime > SPLASH_SHOW_VALID_MAX) {
			mintime = SPLASH_SHOW_DEFAULT;
		}
		TVCommonLog.i(TAG, "onSplashManagerLoad.mintime=" + mintime);
		if (mintime > 0) {
			// Cancelling the 3-second removal from delayRemoveView lets the cover stay its full
			// time. SplashHideRunnable fires after mintime * 1000 ms, such as 5000 ms for 5
			// seconds.
			mUIHandler.removeCallbacks(mRemoveViewRunnable);
			mUIHandler.postDelayed(new SplashHideRunnable(this), mintime * 1000);
			//report show
			Properties reportProp = new Properties();
			reportProp.put("url", mShowingSplash.getUrl());
			if(mIsAppStopService) {
				mintime = -1;
			}
			// Reports the cover URL and its show time as a show event for the splash module.
			reportProp.put("timespan", mintime);
			
			StatEvent splashEvent = StatUtil.getInitedStatData();
			splashEvent.setEventInfo(Page.PAGE_QQ_LIVE_TV.name, Module.MODULE_SPLASH.name, null, null, null, null);
			StatUtil.setUniformStatData(splashEvent, reportProp, null, "show", null);
			StatUtil.reportUAStream(splashEvent);
			
		} else {
			mIsShowingSplash = false;
		}
	}

	@Override
	public void onStart(View adView, ISplashAd splashAd) {
		TVCommonLog.i(TAG, "requestSplashAd onStart");
		// Without the stub there is nowhere to put the ad view, so the ad is ignored and the flags
		// stay unchanged.
		if (mSplashContainer == null) {
			return;
		}
		ViewGroup.LayoutParams adViewParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		if (mSplashLayout == null) {
			mSplashLayout = mSplashContainer.inflate();
		}
		((LinearLayout) mSplashLayout).removeAllViews();
		((LinearLayout) mSplashLayout).addView(adView, adViewParams);
		mIsShowingSplash = true;
		mIsShowAd = true;

		// Reused across calls, and each new ad overwrites its fields.
		if (mStatusbarAdData == null) {
			mStatusbarAdData = new TVADData();
		}

		mStatusbarAdData.mPath = splashAd.getBannerPath();
		mStatusbarAdData.mType = splashAd.getOpenSchemeType();
		mStatusbarAdData.mAction = splashAd.getOpenSchemeData();
		mStatusbarAdData.mOid = splashAd.getOid();
		mStatusbarAdData.mTime = splashAd.getBannerTimelife();
		mStatusbarAdData.mSplashTime = splashAd.getTimelife();
		// An ad with neither a banner path nor a jump action gets banner time 0, so
		// closeSplashAferAnimation passes zero time to the status bar.
		if (TextUtils.isEmpty(mStatusbarAdData.mPath)
				&& TextUtils.isEmpty(mStatusbarAdData.mAction)) {
			mStatusbarAdData.mTime = 0;
		}
		TVCommonLog.i(TAG, "requestSplashAd onStart" + ".path="
				+ mStatusbarAdData.mPath + ",type="
				+ mStatusbarAdData.mType + ",action="
				+ mStatusbarAdData.mAction + ",oid="
				+ mStatusbarAdData.mOid + ",time="
				+ mStatusbarAdData.mTime

		);

		// Sends the ad's own properties and the current page path as an ad show event.
		Properties customParams = mStatusbarAdData.getADProps();

		StatEvent adSplashEvent = StatUtil.getInitedStatData();
		adSplashEvent.setEventInfoWithName(
				"QQLiveTV",
				"module_splash",
				null, null, null, null,
				"ad_splash_show");
		StatUtil.setUniformStatData(adSplashEvent, customParams,
				PathManager.getInstance().toJsonString(),
				"show", "");
		StatUtil.reportUAStream(adSplashEvent);
	}

	public void removeView() {
		if (mIsShow == true) {
			mIsShow = false;
			mWindowManager.removeView(mRoot);
		}
	}

	public void requestSplashAd() {
		TVCommonLog.i(TAG, "requestSplashAd.");
		if (mAdShowListener == null) {
			// Created once and pointed at this window on each request. destroy clears that link,
			// so ad callbacks after destroy are not delivered here.
			mAdShowListener = new SplashADShowListener();
		}
		mAdShowListener.setSplashADShowImpl(this);
		AdManager.getAdUtil()
				.requestSplashAd(mAdShowListener, mContext);
	}

	public void setOnQQSplashWindowDestroyListener(
			OnSplashWindowDestroyListener onQQSplashWindowDestroyListener) {
		mOnQQSplashWindowDestroyListener = onQQSplashWindowDestroyListener;
	}

	/**
	 * 是否正有指定的loading页面，指定的loading页面需要停留在最上面
	 * 
	 */
	public void setTargetLoading(boolean isLoading) {
		TVCommonLog.i(TAG, "setTargetLoading.");
		mTagetLoading = isLoading;
	}

	public void show(boolean isShowAd) {
		TVCommonLog.i(TAG, "jdoe show mSplashConfigType=" + mSplashConfigType
				+ ", mIsOpenJump=" + mIsOpenJump + ", mIsGoHomePage="
				+ mIsGoHomePage);
		// Config type 4 never adds the window. It only posts SplashDestroyListenerRunnable after
		// 200 ms.
		if (mSplashConfigType == 4) {
			mUIHandler.postDelayed(new SplashDestroyListenerRunnable(this), 200);
			return;
		}
		RenderTimeUtil.putReportTimeTagOne("APPSTART", null);
		
		mIsNeedShowAd = isShowAd;
		// Types 0 to 3 add the window, and only type 0 also shows the stored cover. Any other type
		// adds nothing.
		switch (mSplashConfigType) {
		case 0:
		case 1:
		case 2:
		case 3:
			addView();
			if(mSplashConfigType == 0) {
				showSplash();
			}
			if(mIsNeedShowAd) {
				requestSplashAd();
			} else {
				// Without an ad, the window gets the 3-second removal timer. If the app is
				// stopping the service, the window stays until removeView or destroy is called.
				if (!mIsAppStopService) {
					delayRemoveView();
				}
			}
			break;
		default:
			break;
		}
	}
}
