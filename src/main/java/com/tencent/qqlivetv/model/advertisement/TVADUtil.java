/*
 * Groups three kinds of static helpers for the splash ad. Reporting: onShowAd and doAdClick parse
 * the ad JSON into a TVADData and send pings through AdManager's util. Jumping: jumpFromAD sends
 * web ads to AdLandingPageActivity and all other ads to jumpToLocal, which fires a
 * package-restricted "com.tencent.qqlivetv.open" intent. Logo caching: refreshSplashLogoConfig
 * keeps the logo URL and its local file path in the "splashlogo" SharedPreferences and downloads
 * through doDownLoadSplashLogo, while getAdLogo decodes that recorded file. These two logo methods
 * share state only through those two preference keys.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.splash.AdLandingPageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:广告工具
 */
public class TVADUtil {
	private static final String TAG = "TVADUtil";//logTag

	private static final String SPLASHLOGO_SP_NAME = "splashlogo";
	private static final String SPLASHLOGO_KEY_HTTPPATH = "logo_httppath";
	private static final String SPLASHLOGO_KEY_LOCALPATH = "logo_localpath";
	/**
	 * Same value that TVADData.getJumpTo treats as the web-page type. jumpFromAD uses it to choose
	 * the landing-page branch.
	 */
	public static final int ADACTION_TYPE_WEB = 0;


	//================================广告上报相关 begin========================================

	/**
	 * 开机广告正常显示时上报
	 */
	public static void onShowAd(final Context context, final String adata) {
		if (!TextUtils.isEmpty(adata)) {
			TVADData data = new TVADData();
			data.parseAdData(adata);
			// If the JSON does not parse, mOid keeps its constructor value "" and the ping is
			// still sent with it.
			AdManager.getAdUtil().doMindPing(data.mOid, "10305");
			TVCommonLog.i(TAG, "advertisement show report.oid=" + data.mOid);
		} else {
			TVCommonLog.i(TAG, "onShowAd.data is null.");
		}
	}

	/**
	 * 开机广告点击上报,点击后跳转
	 */
	public static void doAdClick(final Context context, final String adata, final boolean needMindPing) {
		TVCommonLog.i(TAG, "splash doAdClick");
		if (!TextUtils.isEmpty(adata)) {
			TVADData data = new TVADData();
			data.parseAdData(adata);
			if (!TextUtils.isEmpty(data.mAction)) {
				//先跳转，再上报
				TVADUtil.jumpFromAD(context, data.mType, data.getJumpTo(), data.mAction);
				//点击上报
				AdManager.getAdUtil().doClickPing(data.mOid);
				// The extra mind ping is sent only when the caller asks for it. The click ping
				// above is always sent.
				if (needMindPing) {
					AdManager.getAdUtil().doMindPing(data.mOid, "10306");
				}
				TVCommonLog.i(TAG, "advertisement click report.oid=" + data.mOid);
			}
		} else {
			TVCommonLog.e(TAG, "doAdClick.data is null.");
		}
	}
	//================================广告上报相关 end========================================


	//================================广告跳转workflow相关 begin========================================

	/**
	 * 广告active跳转
	 */
	public static boolean jumpFromAD(Context context, int type, String jumpto, String action) {
		TVCommonLog.i(TAG, "splash jumpFromAD");
		if (null == context) {
			TVCommonLog.w(TAG, "jumpFromAD, context is null, return.");
			return false;
		}
		// An empty action still starts the default open intent with action_id 4, yet the method
		// returns false. Callers therefore cannot read false as "nothing was started".
		if (TextUtils.isEmpty(action)) {
			TVCommonLog.i(TAG, "jumpFromAD,param is invalid.");
			//参数无效时打开默认页面
			Intent intent = new Intent();
			intent.setAction("com.tencent.qqlivetv.open");
			intent.putExtra("action_id", 4);
			context.startActivity(intent);
			return false;
		}
		// For web ads the action is not a URI but a JSON object. Each non-empty key becomes a
		// string extra for the landing page; for example, {"url":"u","title":"t"} gives extras
		// url=u and title=t. An action that is not valid JSON is logged and the method returns
		// false without any fallback page.
		if (ADACTION_TYPE_WEB != type) {
			return jumpToLocal(context, type, jumpto, action);
		} else {
			//跳转H5页面
			Intent intent = new Intent(context, AdLandingPageActivity.class);
			// NEW_TASK is required because the context passed in may be a non-Activity context,
			// such as the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				JSONObject object = new JSONObject(action);
				Iterator keyi = object.keys();
				String key;
				while (keyi.hasNext()) {
					key = (String) keyi.next();
					if (!TextUtils.isEmpty(key)) {
						String value = object.getString(key);
						intent.putExtra(key, value);
					}
				}
				context.startActivity(intent);
				return true;
			} catch (JSONException e) {
				TVCommonLog.e(TAG, "parse adaction JSONException.e:" + ((null != e) ? e.toString() : ""));
			} catch (Exception e) {
				TVCommonLog.e(TAG, "jumpFromAD adaction exception.e:" + ((null != e) ? e.toString() : ""));
			}

			return false;
		}
	}

	/**
	 * 跳转到本地页面
	 */
	public static boolean jumpToLocal(Context context, int type, String jumpto, String action) {
		// The caller must pass a non-null context, because getPackageName is called on it at once;
		// jumpFromAD checks this before delegating. The intent carries the ad origin, type and
		// jump target as extras, and the action string becomes its data URI.
		TVCommonLog.i(TAG, "splash jumpToLocal type=" + type + ", jumpTo=" + jumpto + ", action=" + action);
		Intent localIntent = new Intent();
		localIntent.putExtra("from_package_name", context.getPackageName());
		localIntent.putExtra("is_jump_from_ad", true);
		localIntent.putExtra("is_jump_type", type);
		localIntent.putExtra("is_jump_to", jumpto);
		localIntent.putExtra("stay_flag", 1);
		localIntent.setData(Uri.parse(action));
		localIntent.setPackage(context.getPackageName());
		localIntent.setAction("com.tencent.qqlivetv.open");
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Asking the package manager first means startActivity runs only when some activity in
		// this package accepts the intent. The method returns true only when the start succeeds.
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(localIntent, 0);
		boolean isSafe = resolveInfos.size() > 0;
		if (isSafe) {
			try {
				context.startActivity(localIntent);
				return true;
			} catch (Exception e) {
				TVCommonLog.i(TAG, "jumpToLocal.jump exception=" + ((null != e) ? e.toString() : ""));
			}
		} else {
			TVCommonLog.i(TAG, "jumpToLocal.jump local failed.");
		}
		return false;
	}

	public static boolean jumpToLocal(Context context, String action) {
		TVCommonLog.i(TAG, "splash jumpToLocal action=" + action);
		String toPre = "tenvideo2://?";
		if (action.startsWith(toPre)) {
			int cut = toPre.length();
			String query = action.substring(cut);
			String[] params = query.split("&");
			int actionId = -1;
			for (String param : params) {
				String aPre = "action=";
				if (param.startsWith(aPre)) {
					cut = aPre.length();
					// A non-numeric value after "action=" makes Integer.parseInt throw
					// NumberFormatException, and it is not caught in this method.
					actionId = Integer.parseInt(param.substring(cut));
					break;
				}
			}
			//跳转相应页面
			String jumpTo = TVADData.TVAD_JUMPTO_UNKNOW;
			if (1 == actionId) {
				jumpTo = TVADData.TVAD_JUMPTO_DETAIL;
			} else if (7 == actionId) {
				jumpTo = TVADData.TVAD_JUMPTO_PLAYER;
			}
			return jumpToLocal(context, -1, jumpTo, action);
		}
		return false;
	}
	//================================广告跳转workflow相关 end========================================

	//================================广告开机logo相关 begin========================================

	/**
	 * 在主线程发起logo下载请求，成功后在后台线程将logo保存到本地路径
	 */
	private static void doDownLoadSplashLogo(final String httpLogoPath, final String localLogoPath) {
		// Both paths are required: with either one empty the method returns before any request. A
		// failed download only logs. The local path stays recorded in preferences, so the next
		// refreshSplashLogoConfig finds the file missing and calls this again.
		TVCommonLog.i(TAG, "doDownLoadSplashLogo.ok.logoUrl=" + httpLogoPath + ",logoPath=" + localLogoPath);
		if (TextUtils.isEmpty(httpLogoPath) || TextUtils.isEmpty(localLogoPath)) {
			return;
		}
		// The request is posted to the main looper, so the app engine's get is always issued from
		// the main thread, whatever thread calls this.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				SplashLogoRequest splashLogoRequest = new SplashLogoRequest(httpLogoPath);
				GlobalManager.getInstance().getAppEngine().get(splashLogoRequest,
						new AppResponseHandler<Bitmap>() {
							@Override
							public void onFailure(RespErrorData errData) {
								TVCommonLog.i("AppResponseHandler", "doDownLoadSplashLogo.fail.");
							}

							@Override
							public void onSuccess(final Bitmap bitmap, boolean isChanged) {
								if (null == bitmap) return;
								// Compressing and writing the bitmap happen on a separate thread
								// named "decodelogo" so the file I/O stays off the callback
								// thread. Any existing file at the path is deleted first, then
								// replaced.
								Thread stopAdThread = new Thread(new Runnable() {
									@Override
									public void run() {
										File fileLocal = new File(localLogoPath);
										if (fileLocal.exists()) {
											fileLocal.delete();
										}
										FileOutputStream fos = null;
										try {
											fos = new FileOutputStream(fileLocal);
											// The format follows the local file name's extension:
											// jpg or jpeg gives JPEG, anything else PNG. Quality
											// 100 matters only for JPEG, since PNG is lossless.
											if (localLogoPath.endsWith("jpg") || localLogoPath.endsWith("jpeg")) {
												bitmap.compress(CompressFormat.JPEG, 100, fos);
											} else {
												bitmap.compress(CompressFormat.PNG, 100, fos);
											}
											fos.flush();
											fos.close();
											TVCommonLog.i("AppResponseHandler", "doDownLoadSplashLogo.ok.");
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}, "decodelogo");
								stopAdThread.start();
							}
						}
				);
			}
		});
	}

	/**
	 * 读取并刷新广告logo的配置
	 */
	public static void refreshSplashLogoConfig(String logoPathJson) {
		// Three cases follow. If the URL changed, the old file is deleted, the new URL and its
		// derived path are stored, and a download starts. If the URL is unchanged but its file is
		// missing, it is downloaded again. If the URL is unchanged and no path is recorded, a path
		// is derived and stored, then downloaded. Malformed or empty JSON leaves the new URL "",
		// so a stored logo is deleted and the config cleared; getLocalFileName then gives "" and
		// the download returns at once.
		TVCommonLog.i(TAG, "refreshSplashLogoConfig.configJsonStr=" + logoPathJson);
		String newHttpLogoPath = "";
		try {
			//解析json数据
			if (!TextUtils.isEmpty(logoPathJson)) {
				JSONObject json = new JSONObject(logoPathJson);
				newHttpLogoPath = json.optString("splash_ad_logo_path");
			}
		} catch (JSONException e) {
			TVCommonLog.i(TAG, "getAdLogoConfig JSONException:" + e.getMessage());
			e.printStackTrace();
		}

		Context context = QQLiveApplication.getAppContext();
		SharedPreferences sp = context.getSharedPreferences(SPLASHLOGO_SP_NAME, 0);
		if (null != sp) {
			String oldHttpLogoPath = sp.getString(SPLASHLOGO_KEY_HTTPPATH, "");
			TVCommonLog.i(TAG, "refreshSplashLogoConfig.newUrl=" + newHttpLogoPath + ",oldUrl=" + oldHttpLogoPath);
			//判断logo的url地址是否更新,并进行本地对应的logo的删除
			if (!TextUtils.equals(newHttpLogoPath, oldHttpLogoPath)) {
				//删除老的本地logo图片
				String oldLocalPath = sp.getString(SPLASHLOGO_KEY_LOCALPATH, "");
				if (!TextUtils.isEmpty(oldLocalPath)) {
					File file = new File(oldLocalPath);
					if (file.exists()) {
						file.delete();
					}
				}
				//写入新的httppath和localPah对应的值
				String localPath = getLocalFileName(newHttpLogoPath);
				Editor edit = sp.edit();
				edit.putString(SPLASHLOGO_KEY_HTTPPATH, newHttpLogoPath);
				edit.putString(SPLASHLOGO_KEY_LOCALPATH, localPath);
				edit.commit();
				//post线程下载
				doDownLoadSplashLogo(newHttpLogoPath, localPath);
			} else {
				// This path can be recorded while its file is absent, because the config is
				// committed before the asynchronous download finishes or fails.
				String localPath = sp.getString(SPLASHLOGO_KEY_LOCALPATH, "");
				TVCommonLog.i(TAG, "refreshSplashLogoConfig.localpath=" + localPath);
				if (!TextUtils.isEmpty(localPath)) {
					//logo图片更新了，但是没有成功下载
					File file = new File(localPath);
					if (!file.exists()) {
						//下载
						doDownLoadSplashLogo(newHttpLogoPath, localPath);
					}
				} else {
					//沙盒中没有任何logo的相关数据,httpLogoPath路径的数据进行下载
					if (!TextUtils.isEmpty(oldHttpLogoPath)) {
						// This case covers preferences that hold a URL but no local path. The path
						// is stored before the download starts, so later calls take the branch
						// above.
						String localLogoPath = getLocalFileName(oldHttpLogoPath);
						if (!TextUtils.isEmpty(localLogoPath)) {
							//存入本地配置路径
							Editor edit = sp.edit();
							edit.putString(SPLASHLOGO_KEY_LOCALPATH, localLogoPath);
							edit.commit();
							doDownLoadSplashLogo(oldHttpLogoPath, localLogoPath);
						}
					}
				}
			}
		}
	}

	private static String getLocalFileName(String httpPath) {
		String localPath = "";
		if (!TextUtils.isEmpty(httpPath)) {
			int i = httpPath.lastIndexOf("/");//解析文件名
			if (i >= 0 && i < httpPath.length() - 1) {
				httpPath = httpPath.substring(i + 1, httpPath.length());
			}
			String mDirLoc = AppFilePaths.getCacheDirByType(QQLiveApplication.getAppContext(), APPCacheType.SPLASH);
			File mFile = new File(mDirLoc);
			if (!mFile.exists()) {
				mFile.mkdirs();
			}
			localPath = mDirLoc + File.separator + httpPath;
		}
		return localPath;
	}

	/**
	 * 获得开机广告logo的资源
	 */
	public static Bitmap getAdLogo(Context context) {
		// The context argument is used only for the bundled fallback; preferences are read through
		// the application context.
		TVCommonLog.i(TAG, "getAdLogoConfig.");
		Bitmap bitmap = null;
		Context appcontext = QQLiveApplication.getAppContext();
		SharedPreferences sp = appcontext.getSharedPreferences(SPLASHLOGO_SP_NAME, 0);
		if (null != sp) {
			String localPath = sp.getString(SPLASHLOGO_KEY_LOCALPATH, "");
			TVCommonLog.i(TAG, "getAdLogoConfig.path=" + localPath);
			if (!TextUtils.isEmpty(localPath)) {
				//decode
				int samplesize = 1;
				try {
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inJustDecodeBounds = true;//读取不加载
					bitmap = BitmapFactory.decodeFile(localPath, op);
					// The first decode reads only the image bounds, so that a sample size can be
					// chosen to scale the width down toward 400 pixels. For example, a 1920-wide
					// image gives 1920/400 = 4, decoding at a quarter of its size. Widths under
					// 400 give 0, which BitmapFactory treats as 1. ARGB_4444 uses half the memory
					// of ARGB_8888.
					samplesize = op.outWidth / 400;
					op.inJustDecodeBounds = false;//重新解析
					op.inSampleSize = samplesize;
					op.inPreferredConfig = Bitmap.Config.ARGB_4444;
					bitmap = BitmapFactory.decodeFile(localPath, op);
				} catch (OutOfMemoryError e) {
					TVCommonLog.e(TAG, "getAdLogoConfig.decode error.");
					BitmapFactory.Options op = new BitmapFactory.Options();
					// On OutOfMemoryError the file is decoded once more at double the sample size.
					// A second OutOfMemoryError leaves the bitmap null.
					op.inSampleSize = samplesize * 2;
					op.inPreferredConfig = Bitmap.Config.ARGB_4444;
					try {
						bitmap = BitmapFactory.decodeFile(localPath, op);
					} catch (OutOfMemoryError outOfMemoryError) {
						TVCommonLog.e(TAG, "getAdLogoConfig.decode error.");
					}
				} catch (Exception e) {
					TVCommonLog.e(TAG, "getAdLogoConfig.exception e=" + e.getMessage());
				}
				TVCommonLog.e(TAG, "getAdLogoConfig.bitmap is " + (null == bitmap ? "null" : "not null"));
				// Once a local path is recorded, the decode result is returned as is, including
				// null when the file is missing or unreadable. The bundled default is used only
				// when no path is stored.
				return bitmap;
			}
		}
		if (null == bitmap) {
			bitmap = getDefaultAdLogo(context);
		}
		return bitmap;
	}

	private static Bitmap getDefaultAdLogo(Context context) {
		//decode
		Bitmap bitmap = null;
		TVCommonLog.i(TAG, "getAdLogoConfig.getDefaultAdLogo.");
		if (null != context) {
			// The default logo is looked up by the drawable name "splash_logo" through ResHelper.
			// A null context gives a null bitmap.
			int drawId = ResHelper.getDrawableResIDByName(context, "splash_logo");
			bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(drawId));
		}
		return bitmap;
	}
	//================================广告开机logo相关 end========================================

}
