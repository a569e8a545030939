/*
 * Runs an app self-upgrade: getUpdateInfo starts a background thread, and startCheckVersion
 * fetches upgrade info over HTTP and decides whether to install an APK already on disk or to
 * download one with FileHttpDownloader. Download callbacks are filtered by URL. A finished file is
 * checked by MD5 and package name in checkAPK and then handed to a confirm activity, or straight
 * to the package installer if that fails. State shared across threads is mCurstep, which
 * changeStep sets and reports to the dialog listener, and mDownloadTime, which limits automatic
 * retries. setContext must run before any check or download, because it creates the data model and
 * the downloader.
 */
package com.lanvenex.utils.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvenex.utils.downloader.FileHttpDownloader;
import com.lanvenex.utils.downloader.IFileDownloadListener;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.md5.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class UpgradeManager {
	
	/**
	 * Created lazily with double-checked locking on lock; volatile makes a fully built instance
	 * visible to other threads.
	 */
	private static volatile UpgradeManager mInstance = null;
	public static final int STEP_NONE=0;  //默认状态.
	public static final int STEP_CONFIG=1; //正在配置升级包.
	public static final int STEP_CHECK_OK=2; //升级包配置成功,可以开始下载.
	public static final int STEP_CHECK_FAILE=3; //配置升级包失败.
	public static final int STEP_DOWNLOADING=4; //正在下载
	public static final int STEP_INSTALL = 5;   //安装
	public static final int STEP_DOWNLOAD_ERROR = 6; //下载出错
	private static final String TAG = "UpgradeManager";
	String appQua="";
	private UpgradeDataModel mDataModel=null;
	private IFileDownloadListener mDownloadListener;
	private FileHttpDownloader mDownloader=null;
	Context mContext=null;
	 UpgradeDialogListener mDialogListener=null;
	/**
	 * Holds one STEP_ value; it blocks a second config run or a second download and lets progress
	 * through only while STEP_DOWNLOADING.
	 */
	int mCurstep=STEP_NONE;
	private String appType = "";
	/**
	 * The counter is incremented before this compare, so the first failure schedules a retry (1 <
	 * 2) and the second stops (2 >= 2). That gives one automatic retry, shared by check and
	 * download failures until startCheckVersion resets the counter to 0.
	 */
	private static final int AUTO_DOWNLOAD_MAXTIME = 2; //最多尝试下载2次自动下载.
	private String mApkPath="";
	/**
	 * True only when getUpdateInfo was called with type 2; it is later passed as the manual flag
	 * to startDownloadApk.
	 */
	private boolean mIsMamual=false;
	private int animFadeIn = -1;
	private Activity activity = null;
	private int mDownloadTime=0;
	private Handler  mHandler=null;
	private static byte[] lock = new byte[0];

	public static UpgradeManager getInstance(){
		if(mInstance == null){
			synchronized(lock){
			if(mInstance == null){
				mInstance = new UpgradeManager();
			}
		}
		}
		return mInstance;
	}
			
	public UpgradeManager() {
		// Only the progress, finish and exception callbacks act; the others are deliberately
		// empty.
		mDownloadListener = new IFileDownloadListener() {
			
			@Override
			public void onSaveFileCacheData(String url, byte[] data) {
			}
			
			@Override
			public void onProgressUpdate(String url, int totalSize, int dealSize) {
				TVCommonLog.i(TAG, "onProgressUpdate.url="+url+",totalsize="+totalSize+",dealsize="+dealSize);
				// Callbacks for any URL other than the one held in the data model are ignored.
				if(checkUrl(url)){
					if(mDialogListener!=null && mCurstep==STEP_DOWNLOADING){
						mDialogListener.updateProgress(totalSize, dealSize);
					}
				}
			}
			
			@Override
			public void onDownloadStateChange(String url, int state) {
			}
			
			@Override
			public void onDownloadFileUseTime(String url, long useTime) {
			}
			
			@Override
			public void onDownloadFileTimeStart(String url, long startTime) {
			}
			
			@Override
			public void onDownloadFileTimeFinish(String url, long finishTime) {
			}
			
			@Override
			public void onDownloadFileSpeed(String url, int speed, long downloadedSize,
					long totalSize) {
			}
			
			@Override
			public void onDownloadFilePause(String url, byte[] data) {
			}
			
			@Override
			public void onDownloadFileFinish(String url, byte[] bytes) {
				TVCommonLog.i(TAG, "onDownloadFileFinish.changeStep, mCurstep: " + mCurstep);
				if(checkUrl(url)){
					// The step moves to STEP_INSTALL before verification, so a repeated finish
					// callback for the same URL does nothing.
					if(mCurstep==STEP_DOWNLOADING){
						changeStep(STEP_INSTALL);
						// A file that fails MD5 or package checks is deleted and a re-download may
						// be scheduled.
						if(!checkAPK()){
							//checkApk faile.then download again.
							downloadUpgradeApkAgain();
							return;
						}
						installConfirm();
					}
				}
			}
			
			@Override
			public void onDownloadFileException(String url, byte[] data, int ecode, String estr) {
				if(checkUrl(url)){
					TVCommonLog.e(TAG, "onDownloadFileException.url="+url+",ecode="+ecode+",estr="+estr);
					
					//删除本地的。
					downloadUpgradeApkAgain();
					// The listener hears the failure code even when retries are already used up.
					if(mDialogListener!=null)
						mDialogListener.onDownloadFail(ecode);
				}
			}
			
			@Override
			public void onDownloadFileCancel(String url) {
			}
		};
		
		// The no-argument Handler binds to the constructing thread's Looper. It is used only for
		// postDelayed retries, so those retries run on that thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){	
				default:
					break;
				}
			}
		};
	}
	
	
	/**
	 * Each call replaces the data model and downloader; the anim id is used later as the enter
	 * transition for the installer.
	 */
	public void setContext(Activity context,int anim){
		this.activity = context;
		this.mContext = context;
		TVCommonLog.i(TAG, "setContext.context="+mContext);
		mDataModel = new UpgradeDataModel(context); //获取升级数据.
		mDownloader = new FileHttpDownloader(mDownloadListener,context);
		this.animFadeIn = anim;
	}
	
	/**
	 * 检查包的正确性。
	 */
	public boolean checkAPK(){
		TVCommonLog.i(TAG, "checkAPK.filename="+mApkPath);
		if(mApkPath==null || mDataModel==null)
			return false;
		 String md5=MD5.md5ForFile(mApkPath);
		 if(TextUtils.isEmpty(md5))
			 return false;
		 //检测md5;
		 if(!md5.equalsIgnoreCase(mDataModel.getHash())){
			 TVCommonLog.e(TAG, "checkAPK.faile. md5="+md5+",smd5="+mDataModel.getHash());
			 return false;
		 }
		 
		// 检查包名是否正确 
		boolean isSamePkg = false;
		try {
			PackageManager pm = mContext.getPackageManager();
			String selfAppPckName = mContext.getPackageName();
			// Parses the archive itself; its package must equal the running app's package, and any
			// exception leaves isSamePkg false.
			PackageInfo info = pm.getPackageArchiveInfo(mApkPath, PackageManager.GET_ACTIVITIES);
			if (info != null && info.applicationInfo != null) {
				String packageName = info.applicationInfo.packageName;

				TVCommonLog.e(TAG,"selfAppPckName="+selfAppPckName+",packageName="+packageName);
				
				if (packageName != null && selfAppPckName != null) {
					isSamePkg = packageName.equals(selfAppPckName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!isSamePkg){
			TVCommonLog.e(TAG, "checkAPK.faile. md5="+md5+",smd5="+mDataModel.getHash());
			return false;
		}
		return true;
	}
	
	public void setDialogListener(UpgradeDialogListener listener){
		mDialogListener = listener;
	}
	
	public void removeDialogListener(UpgradeDialogListener listener){
		if(mDialogListener==listener)
			mDialogListener=null;
	}
	
	public void checkUpgradeInfo(String qua){
		appQua=qua;
		
		//解析一下PR_PT
		parserPrPt();
	}
	
	private void parserPrPt(){
		try{
			// Decoded twice, so "PR%253DVIDEO%2526PT" becomes "PR=VIDEO&PT" and appType becomes
			// "VIDEO". Without "PR" the type is "GAME"; with "PR=" but no following "&", appType
			// keeps its previous value.
			String pr = URLDecoder.decode(URLDecoder.decode(appQua));
			if(pr==null || !pr.contains("PR")){
				appType = "GAME";
				return;
			}
			int prIndex = pr.indexOf("PR=");
			int start = prIndex + "PR=".length();
			pr = pr.substring(start);
			if(!pr.contains("&")){
				return;
			}
			int end = pr.indexOf("&");
			appType = pr.substring(0, end);
			TVCommonLog.i(TAG, "PR: " + appType);
		}catch(Exception e){
			e.printStackTrace(); 
			appType = "GAME";
		}
	}
	
	/**
	 * 获取升级包的信息
	 */
	public void getUpdateInfo(final int type){

		mIsMamual=(type==2);
		// A run already in STEP_CONFIG means a worker thread is active, so no second thread is
		// started.
		if(mCurstep==STEP_CONFIG) //正在获取升级数据,就不要再开始一个线程.
			return;
		changeStep(STEP_CONFIG); //正在配置中。
		TVCommonLog.i(TAG, "getUpdateInfo.type="+type);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//获取版本信息.
				String guid = UpgradeInfoRequest.getGUID(mContext);
				String requestUrl = UpgradeInfoRequest.makeRequestUrl(appQua,guid);
				startCheckVersion(requestUrl);	
			}
		}).start();
	}
	
	/**
	 * Always returns false. For STEP_CHECK_FAILE, getUpdateInfo(1) sets mCurstep to STEP_CONFIG
	 * before the listener is told 3. For STEP_DOWNLOAD_ERROR, startDownloadApk notifies
	 * STEP_DOWNLOADING before the listener sees 6.
	 */
	final boolean changeStep(int step){
		TVCommonLog.i(TAG, "changeStep,step = " + step);
		mCurstep=step;
		// 默认状态和配置中不通知对话框.
		if(step==STEP_CONFIG || step==STEP_NONE){
			return false;
		}
		switch(step){
			case STEP_CHECK_FAILE:
				TVCommonLog.i(TAG, "changeStep,retry check tim times: " + mDownloadTime);
				getUpdateInfo(1);
			break;
			
			case STEP_DOWNLOAD_ERROR:
				TVCommonLog.i(TAG, "changeStep,retry download times: " + mDownloadTime);
				startDownloadApk(false, true);
			break;
		}
		
		if(mDialogListener!=null){
			mDialogListener.changeState(step);
		}
		return false;
	}
	
	private String getApkPath(){
		String dir = getUpdateDir();
		File file = new File(dir);
		if(!file.exists()){
			file.mkdirs();
		}
		
		// For appType "VIDEO" this gives dir + "/tvapp_video_upgrade.apk"; the directory is
		// created first if missing.
		return dir + "/" + "tvapp_" + appType.toLowerCase() + "_upgrade" + ".apk";
	}
	
	/**
	 * Uses external storage only when it is mounted and writable, otherwise the app's internal
	 * files directory, which is also the fallback on any exception.
	 */
	private String getUpdateDir(){
		String state = Environment.getExternalStorageState();
		try {
			File file = null;
			if (Environment.MEDIA_MOUNTED.equals(state)){
				file = Environment.getExternalStorageDirectory();
				TVCommonLog.e("qqlivetv","Environment.MEDIA_MOUNTED :"+file.getAbsolutePath()+" R:"+file.canRead()+" W:"+file.canWrite());
				if(!file.canWrite()){
					file = mContext.getFilesDir();
				}
			} else {
				file = mContext.getFilesDir();
			}
			
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return mContext.getFilesDir().getAbsolutePath();
		}
	}
	
	private boolean installAPK(){
		try{
			File file = new File(mApkPath);
			if(!file.exists())
				return false;
			//start install.
			Intent intent = new Intent(Intent.ACTION_VIEW);  
	        // NEW_TASK is set because the installer is started as a separate task; activity must
	        // have been set by setContext, or the exception path returns false.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	        Uri uri = Uri.fromFile(new File(mApkPath));  
	        intent.setDataAndType(uri, "application/vnd.android.package-archive");  
	        activity.startActivity(intent);
	        activity.overridePendingTransition(animFadeIn, 0);
			return true;
		}catch(Exception ex){
			TVCommonLog.e("exception","Exception: " + ex);
		}
		return false;
	}
	
	final void installConfirm(){
		try{
			// The action name is built from the upper-cased appType. If no activity handles it,
			// startActivity throws and the code falls back to installAPK.
			Intent intent = new Intent("com.kctp.tvapp.upgrade.confirm." + appType.toUpperCase());
			intent.putExtra("desc", mDataModel.getUpgradeDesc());
			intent.putExtra("name", mDataModel.getUpgradeVerName());
			intent.putExtra("force", mDataModel.getUpgradeType());
			intent.putExtra("path", mApkPath);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch(Exception ex) {
			ex.printStackTrace();
			installAPK();
		}
	}
	
	/**
	 * 检测完版本号之后,设置包的属性信息。.
	 * @param requestUrl
	 */
	public void startCheckVersion(String requestUrl){
		// Runs on the getUpdateInfo worker thread as a blocking GET with 5-second connect and read
		// timeouts. A non-200 status, an I/O or protocol error, or a parse failure all go to
		// checkUpgradeApkAgain.
		try {
			TVCommonLog.i(TAG, "requestUrl:" + requestUrl);
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(requestUrl);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			TVCommonLog.i(TAG, "statusCode:" + statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				String str = "";
				HttpEntity entity = response.getEntity();
				// 转换为String字符串
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				// 读取HTTP响应内容
				InputStream in = entity.getContent();
				int count = -1;
				while ((count = in.read(buffer)) != -1) {
					bos.write(buffer, 0, count);
				}
				// 将byte[]类型转换为String类型
				str = bos.toString();
				bos.close();
				in.close();
				try {
					// The path is set before parsing, because checkAPK, file removal and the
					// download all read mApkPath.
					mApkPath = getApkPath();
					//解析数据
					UpgradeData ud = UpgradeInfoRequest.parse(str);
					if(ud==null){
						TVCommonLog.i(TAG, "getUpdateInfo.onSuccess.but data=null");
						checkUpgradeApkAgain();
						return;	
					}
					
					//url为空，表示当前版本是最新的版本。
					if(TextUtils.isEmpty(ud.mUrl)){
						removeUnusableFile(mApkPath);
						TVCommonLog.i(TAG, "the current is newest version");
						return;
					}
					// Read before setUpgradeData, so the comparisons below use the previously
					// stored upgrade data, not ud.
					int newversioncode=this.mDataModel.getNewVersion();
					boolean isSameApk=false;
					File file=new File(mApkPath);
					if(file.exists()){
						//文件存在,检测是否相同.先检测md5值
						if(this.checkAPK()){
							//checkApk ok.
							//download is ok.
							changeStep(STEP_INSTALL);
							if(!isCanTipInstall()){
								TVCommonLog.i(TAG, "apk download ok, install tip extends times");
								return;
							}
							else{
								installConfirm();
							}
							TVCommonLog.i(TAG, "apk download ok, install tip.");
							return;
						}else if(ud.mAppVerNum==newversioncode && ud.mPackageHash.equalsIgnoreCase(this.mDataModel.getHash())){
							//文件相同.
							isSameApk=true;
						}
					}
					
					//如果版本号相同.或者 checkapk fail.则直接开始下载.
					changeStep(STEP_CHECK_OK);
					
					//数据迁移
					clearData();
					
					//如果不是升级包一样.则删除旧的升级包重新下载.
					if(!isSameApk){
						removeUnusableFile(mApkPath);
					}
					
					// A fresh download starts with a full retry allowance.
					mDownloadTime = 0;
					
					TVCommonLog.i(TAG, "mApkPath:" + mApkPath + ", url: " + ud.mUrl + ", versionName: " + ud.mAppVerName);
					if(!TextUtils.isEmpty(ud.mUrl)){
						ud.mUrl = ud.mUrl.trim();
					}
					setUpgradeData(ud);
					// With isSameApk the old file is kept and the download resumes from its
					// length; otherwise it starts from zero.
					startDownloadApk(mIsMamual, !isSameApk);
				} catch (Exception e) {
					e.printStackTrace();
					checkUpgradeApkAgain();	
				}
			} else {
				checkUpgradeApkAgain();	
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			checkUpgradeApkAgain();				
		} catch (IOException e) {
			e.printStackTrace();
			checkUpgradeApkAgain();
		}		
	}
	
	//@desc:检查失败后，再次尝试检查.
	private void checkUpgradeApkAgain(){
		mDownloadTime++;
		if(mDownloadTime>=AUTO_DOWNLOAD_MAXTIME)
			return;
		// Retries the check after 15 seconds through STEP_CHECK_FAILE.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeStep(STEP_CHECK_FAILE);
			}
		}, 15000);
	}
	
	//@desc:下载失败后，再次尝试下载.
	final void downloadUpgradeApkAgain(){
		mDownloadTime++;
		// The file is removed before the limit test, so no partial file is left even after retries
		// run out.
		removeUnusableFile(mApkPath);
		if(mDownloadTime>=AUTO_DOWNLOAD_MAXTIME)
			return;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeStep(STEP_DOWNLOAD_ERROR);
			}
		}, 15000);
	}
	
	/**
	 * 重置状态.
	 */
	public void resetStep(){
		changeStep(STEP_NONE);
	}
	
	/**
	 * 马上下载升级包.
	 */
	public void startDownloadApk(boolean ismaunual,boolean clearOldFile){
		TVCommonLog.i(TAG, "startDownloadApk.isManual="+ismaunual);
		// A second call during a download only notifies the listener again, for example to reshow
		// the dialog, without restarting.
		if(mCurstep==STEP_DOWNLOADING){
			TVCommonLog.i(TAG, "startDownloadApk.file is loading.only show dialog.");
			changeStep(STEP_DOWNLOADING);
			return;
		}
		
		if(mDataModel==null || TextUtils.isEmpty(mDataModel.getUrl()))
			return;
		changeStep(STEP_DOWNLOADING);
		mDownloader.setOutputFilePath(mApkPath,clearOldFile); //清除旧的文件.
		long downloadSize = 0;
		File file = new File(mApkPath);
		if(file.exists()){
			downloadSize = file.length();
		}
		TVCommonLog.i(TAG, "startDownloadApk startLen: " + downloadSize + ", mApkPath: " + mApkPath);
		// The existing file length is narrowed to int and passed as the resume offset.
		mDownloader.startDownload(mDataModel.getUrl(), (int)downloadSize);
	}
	
	/**
	 * 清除升级数据.
	 */
	private void clearData(){
		if(mDataModel!=null)
			mDataModel.clearData();
	}

	public void setUpgradeData(UpgradeData saveUpgradeData){
		if(mDataModel==null){
			mDataModel = new UpgradeDataModel(mContext);
		}
		mDataModel.setUpgradeData(saveUpgradeData);
	}

	public Context getContext(){
		return mContext;
	}
	
	final boolean checkUrl(String url){
		// Only an exact, non-empty match with the model's URL counts.
		if(!TextUtils.isEmpty(url) && mDataModel!=null && !TextUtils.isEmpty(mDataModel.getUrl())){
			if(url.equals(mDataModel.getUrl()))
				return true;
		}
		return false;
	}
	
	private boolean isCanTipInstall(){
		// Stored as "date@@count". With today's date and count 2, the count is below 3, so
		// "today@@3" is saved and true returned; the next call sees 3 and returns false. Another
		// day leaves ct at 0 and saves "today@@1".
		String times=mDataModel.getTimes();
		int ct=0;
		String date="";
		try {
			date=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if(!TextUtils.isEmpty(times) && times.contains("@@")){
				//日期和次数.
				String[] outs=times.split("@@");
				//找到正确的day;
				if(date.equalsIgnoreCase(outs[0])){
					ct=Integer.valueOf(outs[1]);
					if(ct>=3){ //小于三次才弹提示.否则就不弹了.
						return false;
					}
				}
			}
			else{
				ct=1;
				mDataModel.saveTipTimes(date+"@@"+ct);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDataModel.saveTipTimes(date+"@@"+(ct+1));
		return true;
	}
	
	private void removeUnusableFile(String filename){
		// An empty name or a missing file is ignored, exceptions are swallowed, and the delete
		// result is not checked.
		if(TextUtils.isEmpty(filename))
			return;
		try{
			File file=new File(filename);
			if(!file.exists())
				return;
			file.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
