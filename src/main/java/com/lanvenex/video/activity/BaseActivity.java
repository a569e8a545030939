/*
 * Serves as the shared base for the app's activities. Each activity adds itself to a static list
 * in onCreate, unless it finishes early there, and removes itself in onDestroy; terminateApp uses
 * that list to finish every activity and kill the process. The static isActive flag tracks
 * app-level transitions: onStop clears it once the top task activity belongs to another package,
 * and the next onStart and onResume read and restore it. Subclasses assign the loading and
 * network-error views that the show/hide helpers toggle. They also override the empty hooks
 * reLoad, switchDefinitionLogin and resumeDefinitionLogin; the last two are driven by a pending
 * definition switch that survives recreation through the saved state.
 */
package com.lanvenex.video.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.utils.OmgIdUtils;
import com.tencent.qqlive.utils.easteregg.EasterEggDetector;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Activity基础GUI层的框架<br>
 *
 */
public class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Process-wide flag shared by all instances. onStop clears it when the app leaves the
     * foreground, and the next onResume sets it again. onStart reads it before onResume resets it,
     * so appToFront still runs on the return from background.
     */
    public static boolean isActive = true;
    
    protected TextView mTextView;/**< 加载失败时显示的文字提示 */
    protected TextView mExtraTextView;/**< 第二个文字提示，用于显示额外的文案 */
    
    
    protected View mLoadingProgressBar;/**< 加载进度条 */
    /**
     * Shown and hidden together with mLoadingProgressBar; every use is null-checked, so subclasses
     * may leave it unset.
     */
    protected View mBackgroudView;
    protected String textStr;
    protected String disconnectNetworkStr;

    protected View mNetWorkErrorTips; /**< 加载失败时显示的网络异常提示 */
    protected Button mRefreshButton;	/**< 刷新按钮 */
    /**
     * showNetWorkErrorTips makes it visible only when Cocos2dxHelper.getPt() matches the value
     * tested there, while hideNetWorkErrorTips hides it in every case.
     */
    protected Button mSettingButton;
    /**
     * Holds only the most recent toast from showToastTips(String,int,int), because each call
     * builds a new Toast; cancelToastTips can therefore reach only that last one.
     */
    private Toast mToast;
    /**
     * Created lazily on the first bottom toast and reused after that; each call gives it a fresh
     * TextView and duration.
     */
    private Toast mBottomToast = null;
    /**
     * Created lazily on the first top toast and reused, like mBottomToast, with a fresh text view
     * per call.
     */
    private Toast mTopToast = null;

    /// 已创建的Activity列表，用于完全退出应用
    public final static ArrayList<Activity>  mActivityList = new ArrayList<Activity>();
    
    /**
     * Definition value waiting on a login. While mIsDefSwitchLogin is set, it is written to the
     * saved state under "defswitchlogin", and onResume nulls it after running a hook.
     */
    protected String mDefSwitchLogin = null;
    /**
     * When true, the next onResume consumes the pending switch: it clears this flag, then calls
     * switchDefinitionLogin if the login is still valid, or resumeDefinitionLogin otherwise.
     */
    protected boolean mIsDefSwitchLogin = false;
    /**
     * Created in onCreate; every key event passes through it in dispatchKeyEvent before normal
     * dispatch.
     */
    private EasterEggDetector mEasterEggsHelper;
    
    
  

    /**
     * Returns true only when the top activity of the most recent task belongs to this context's
     * package; a null context, an empty task list or a missing top activity all give false. onStop
     * relies on this to tell leaving the app from moving between its own activities.
     */
    public static boolean isAppOnForeground(Context context) {
        if(context == null)
            return false;

        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, the front one, since only its top activity matters here.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if(runningTasks == null || runningTasks.isEmpty())
            return false;

        ComponentName topActivity = runningTasks.get(0).topActivity;
        if(topActivity == null )
            return false;

        return TextUtils.equals(context.getPackageName(), topActivity.getPackageName());
    }


    /**
     *
     * @param pakageName  ComponentName.getClassName -- indeed include packageName
     */
    public static boolean isTopActivity(Context context, String pakageName){
        // The check compares against the top activity's full class name, not its package, so
        // callers must pass a fully qualified activity class name. A null context or an empty name
        // returns false without querying the system.
        if(context == null || TextUtils.isEmpty(pakageName))
            return false;

        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);

        if(runningTasks == null || runningTasks.isEmpty())
            return false;


        ComponentName topActivity = runningTasks.get(0).topActivity;
        if(topActivity == null )
            return false;


        return TextUtils.equals(pakageName, topActivity.getClassName());
    }


    /**
     * 完全退出应用
     */
    public static void terminateApp(){
        // Finishes each tracked activity that is not already finishing, then kills this process
        // outright, so the app ends even while some activities are still mid-finish.
        int i;
        int iSize = mActivityList.size();
        for (i = 0; i < iSize; i++)
        {
            final Activity activity = mActivityList.get(i);
            if ( activity != null && !activity.isFinishing() )
            {
                activity.finish();
            }
        }
        
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Empty here; subclasses override it to reload their content.
     */
    protected void reLoad() {
    }


    /**
     * 取消正在显示的Toast
     */
    protected void cancelToastTips() {
        // Only the last toast from the three-argument showToastTips is tracked, so earlier toasts
        // from that method are not cancelled here.
        if (mToast != null) {
            mToast.cancel();
        }
        if (mBottomToast != null) {
        	mBottomToast.cancel();
        }
        if (mTopToast != null) {
        	mTopToast.cancel();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The detector sees every key event first, but its outcome never changes the return value;
        // the super result is always returned, so no key is swallowed.
        if (mEasterEggsHelper != null) {
            mEasterEggsHelper.tryLaunchEasterEgg(this, event);
        }
        
        return super.dispatchKeyEvent(event);
    }

    /**
     *	网络检测
     */
    protected void checkNetWork() {
		if (!isNetworkAvailable()) {
			// Passing false also shows the extra text view, so both text prompts appear when the
			// network is down.
			showNetWorkErrorTips(false);
		} else {
			hideNetWorkErrorTips();
		}
	}

    /**
     * 隐藏加载进度条
     */
    protected void hideLoadingProgress() {
		if (mLoadingProgressBar != null) {
			mLoadingProgressBar.setVisibility(View.GONE);
		}
		if (mBackgroudView != null) {
			mBackgroudView.setVisibility(View.GONE);
		}
	}

    /**
     * 隐藏网络错误提示
     */
    protected void hideNetWorkErrorTips() {
		if (mNetWorkErrorTips != null) {
			mNetWorkErrorTips.setVisibility(View.GONE);
		}
		if (mTextView != null) {
			mTextView.setVisibility(View.GONE);
		}
		if (mExtraTextView != null) {
			mExtraTextView.setVisibility(View.GONE);
		}
		if (mRefreshButton != null) {
			mRefreshButton.setVisibility(View.GONE);
		}
		if (mSettingButton != null) {
			mSettingButton.setVisibility(View.GONE);
		}
	}

    
    /**
     * 检查网络链接是否连通
     * @return 连通返回true，否则返回false
     */
    protected boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		// The network counts as up only if an active network exists, reports itself available and
		// is in the CONNECTED state; a network that is still connecting returns false.
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return false;
		}
		if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}
    
    /**
     * 显示加载进度条
     */
    protected void showLoadingProgress() {
		if (mLoadingProgressBar != null) {
			mLoadingProgressBar.setVisibility(View.VISIBLE);
		}
		if (mBackgroudView != null) {
			mBackgroudView.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 显示网络异常错误提示
     */
    protected void showNetWorkErrorTips(boolean isShowTextTips) {
		if (mNetWorkErrorTips != null) {
			mNetWorkErrorTips.setVisibility(View.VISIBLE);
		}
		if (mTextView != null) {
			mTextView.setVisibility(View.VISIBLE);
		}
		// The extra text view appears only when isShowTextTips is false; for example, checkNetWork
		// passes false, so both text views become visible.
		if (!isShowTextTips && mExtraTextView != null) {
			mExtraTextView.setVisibility(View.VISIBLE);
		}
		if (mRefreshButton != null) {
			mRefreshButton.setVisibility(View.VISIBLE);
			// Key focus moves to the refresh button so it can be pressed straight away. A new
			// ReloadClickListener is attached on every call, replacing the previous one.
			mRefreshButton.requestFocus();
			mRefreshButton.setOnClickListener(new ReloadClickListener(this));
		}
		// The settings button is shown only when getPt() equals the same platform value that
		// settingNetwork branches on; otherwise its visibility is left unchanged.
		if (TextUtils.equals(Cocos2dxHelper.getPt(), "TCL") && mSettingButton != null) {
			mSettingButton.setVisibility(View.VISIBLE);
			mSettingButton.setOnClickListener(new BaseActivitySettingClickListener(this));
		}
	}

    /**
     * 显示Toast消息
     * @param tips 提示语句
     */
    protected void showToastTips(String tips) {
    	// One-argument form: a long toast at the top.
    	showToastTips(tips, Toast.LENGTH_LONG, Gravity.TOP);
    }
    
    /**
     * 显示Toast消息
     * @param tips 提示语句
     */
    protected void showToastTips(String tips,int duration) {
    	// Unlike the one-argument form, this two-argument form places the toast at the bottom.
    	showToastTips(tips, duration, Gravity.BOTTOM);
    }
    
    /**
	 * 底部显示Toast消息
	 * 
	 * @param tips 提示语句
	 */
   protected void showToastTipsBottom(String tips) {
	   showToastTipsBottom(tips, Toast.LENGTH_LONG);
   }

   /**
	 * 底部显示Toast消息
	 * 
	 * @param tips 提示语句
	 */
   protected void showToastTipsBottom(String tips, int duration) {
	   // Null or empty text is ignored, and no toast is created.
	   if (TextUtils.isEmpty(tips)) {
		   return;
	   }
	   // Gravity is fixed when the toast is first built, 150 px up from the bottom edge; later
	   // calls only swap in a new view and duration.
	   if (mBottomToast == null) {
		   mBottomToast = Toast.makeText(getApplicationContext(), tips, duration);
		   mBottomToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				   150);
	   }
	   // Margin and text size are resolved from dimension resources looked up by name through
	   // Cocos2dxHelper, on every call.
	   int toastMargin = getResources().getDimensionPixelSize(
			   Cocos2dxHelper.getDimenResIDByName(this,"video_title_toast_margin"));
	   int textSize = getResources().getDimensionPixelSize(Cocos2dxHelper.getDimenResIDByName(this,"video_title_toast_textsize"));
	   TextView textView = new TextView(getApplicationContext());
	   textView.setBackgroundColor(getResources().getColor(android.R.color.black));
	   textView.setPadding(toastMargin, toastMargin, toastMargin, toastMargin);
	   // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels; the default
	   // sp unit would scale the size a second time.
	   textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	   textView.setTextColor(getResources().getColor(
			   android.R.color.white));
	   LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
			   LayoutParams.WRAP_CONTENT);
	   textView.setLayoutParams(lp);
	   textView.setText(tips);
	   mBottomToast.setView(textView);
	   mBottomToast.setDuration(duration);
	   mBottomToast.show();
   }
    
    /**
     * 顶部显示 Toast 消息
     *
     * @param tips     提示语句
     */
    protected void showToastTipsTop(String tips) {
        showToastTipsTop(tips, Toast.LENGTH_SHORT);
    }

    /**
     * 顶部显示Toast消息
     *
     * @param tips 提示语句
     * @param duration 0，短，1，长，
     */
    protected void showToastTipsTop(String tips, int duration) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        if (mTopToast == null) {
            // Created with empty text because its content is always replaced below by the styled
            // text view.
            mTopToast = Toast.makeText(getApplicationContext(), "", duration);
            mTopToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    150);
        }

        int toastMargin = getResources().getDimensionPixelSize(
                Cocos2dxHelper.getDimenResIDByName(this,"video_title_toast_margin"));
        int textSize = getResources().getDimensionPixelSize(Cocos2dxHelper.getDimenResIDByName(this,"video_title_toast_textsize"));
        TextView textView = new TextView(getApplicationContext());
        textView.setBackgroundColor(getResources().getColor(android.R.color.black));
        textView.setPadding(toastMargin, toastMargin, toastMargin, toastMargin);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(getResources().getColor(
                android.R.color.white));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setText(tips);

        // When support_toast_possetting reads 0 (the default is 1), the styled text replaces the
        // children of the toast's default view, which must be a LinearLayout for the cast to
        // succeed, and the toast is pushed down by a vertical margin fraction. Any other value
        // makes the text view the whole toast view instead.
        if(Cocos2dxHelper.getIntegerForKey("support_toast_possetting",1)==0){
            LinearLayout layout = (LinearLayout)mTopToast.getView();
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Removing the default children first leaves the styled text as the only child.
            layout.removeAllViews();
            layout.addView(textView);
            //距离顶部18%的高度
            mTopToast.setMargin(0, 0.18f);
        }else{
            mTopToast.setView(textView);
        }

        mTopToast.setDuration(duration);
        mTopToast.show();
    }

    /**
     * 显示toast消息
     * @param tips 提示语
     * @param duration Toast显示的时间
     */
    protected void showToastTips(String tips, int duration, int verticalGravity) {
        if (!TextUtils.isEmpty(tips)) {
            // Unlike the top and bottom variants, a brand-new Toast is made on every call.
            Toast t = Toast.makeText(getApplicationContext(), tips, duration);            
            int toastMargin = getResources().getDimensionPixelSize(
            		Cocos2dxHelper.getDimenResIDByName(this,"video_title_toast_margin"));
            int textSize = getResources().getDimensionPixelSize(Cocos2dxHelper.getDimenResIDByName(this,"video_title_toast_textsize"));
            TextView textView = new TextView(getApplicationContext());
            textView.setBackgroundColor(getResources().getColor(android.R.color.black));
            textView.setPadding(toastMargin, toastMargin, toastMargin, toastMargin);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(getResources().getColor(
                    android.R.color.white));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(lp);
            textView.setText(tips);
            t.setView(textView);
            // verticalGravity is combined with horizontal centering; for example, Gravity.TOP
            // gives a toast centred at the top, offset 150 px from that edge.
            t.setGravity(verticalGravity | Gravity.CENTER_HORIZONTAL,
                    0,
                    150);
            t.show();
            mToast = t;
        }
    }

    @Override
    protected void onDestroy() {
    	// Drops this instance from the static list so terminateApp never sees a destroyed
    	// activity.
    	mActivityList.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// Wonder 时间统计
        WDKService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first resume after onStop found the app backgrounded: it marks the app
        // active, logs, reports the foreground event and re-runs OmgIdUtils.initOmgId.
        if(!isActive){
            isActive = true;
            TVCommonLog.i(this.getClass().getSimpleName(), "App active from background, the local time is " + System.currentTimeMillis());
            StatUtil.reportAppGoForeground();
            OmgIdUtils.initOmgId(getApplicationContext());
        }
        // Wonder 时间统计
        WDKService.onResume(this);

        // Records the resumed class's simple name as the current page id for statistics.
        StatUtil.setPageId(this.getClass().getSimpleName(), true);


        if (mIsDefSwitchLogin) {
            // The flag is cleared before the hooks run, but mDefSwitchLogin is nulled only after
            // them, so the hooks can still read the pending value.
            mIsDefSwitchLogin = false;            
            if (AccountProxy.isLoginNotExpired()) {
            	TVCommonLog.i("BaseActivity", "### onResume switchdef:" + mDefSwitchLogin);
            	switchDefinitionLogin();
            } else {
            	TVCommonLog.i("BaseActivity", "### onResume notlogin start");
				resumeDefinitionLogin();
			}
            mDefSwitchLogin = null;
        }
 
    }

    /**
     * Empty hook that onResume calls when a definition switch is pending but the login is no
     * longer valid.
     */
    protected void resumeDefinitionLogin() {
	}

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		// The pending definition is saved only while the flag is set; onCreate of the recreated
		// instance reads it back under the same key.
		if (mIsDefSwitchLogin) {
    		outState.putString("defswitchlogin", mDefSwitchLogin);
    		TVCommonLog.i("BaseActivity", "### onSaveInstanceState:" + mDefSwitchLogin);
		}
    	super.onSaveInstanceState(outState);
	}
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // onStart runs before onResume, so after a return from background isActive is still false
        // here, and appToFront is called before onResume sets the flag back.
        if(!isActive) {
            FactoryManager.getPlayManager().appToFront();
        }
        
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Checked on every stop. The app counts as backgrounded only when another package's
        // activity is on top, so moving between this app's own activities keeps isActive true.
        if(!isAppOnForeground(getApplicationContext())) {
            isActive = false;
            TVCommonLog.i(this.getClass().getSimpleName(), "App back to background, the local time is " + System.currentTimeMillis());
            StatUtil.reportAppGoBackground();


            // With an economic memory policy value of 2, terminateApp kills the process, so the
            // appToBack call below is never reached on that path.
            if (Cocos2dxHelper.getEconomicMemoryPolicy() == 2) {
                TVCommonLog.i(this.getClass().getSimpleName(), "512M devices, on background terminate app.");
                terminateApp();
            }
            TVCommonLog.i("BaseActivity", "onStop, on background appToBack");
            FactoryManager.getPlayManager().appToBack();
        }
    }
    

    /**
     * Empty hook that onResume calls when a definition switch is pending and the login is still
     * valid.
     */
    protected void switchDefinitionLogin() {
		
	}


	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state holding a pending definition means this instance was recreated mid-switch.
		// The definition is applied only if the login is still valid, and the activity finishes
		// either way without being tracked or creating its detector.
		if (savedInstanceState != null) {
			 String switchdef = savedInstanceState.getString("defswitchlogin");
			 if (!TextUtils.isEmpty(switchdef)) {
				if (AccountProxy.isLoginNotExpired()) {
					TVCommonLog.i("BaseActivity", "### onCreate save switchdef:" + switchdef);
					AppUtils.setSystemDefinitionSetting(switchdef, this);
				}
				TVCommonLog.i("BaseActivity", "### onCreate savedInstanceState finish.");
		        finish();
		        return;
			}
		}
		
		// Dims and hides the system bars for full-screen display; the TargetApi annotation on the
		// method covers these flags' API level.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 应用运行时，保持屏幕高亮，不锁屏
		// Registered only after the early-finish check, so instances finished during creation are
		// never tracked; onDestroy's removal then finds nothing to remove.
		mActivityList.add(this);

        // Created last, so dispatchKeyEvent and updateEasterEggsHelper skip it until this point.
        mEasterEggsHelper = new EasterEggDetector();
	}


	/**
	 * 重置播放器的cookie
	 */
	protected void setPlayerCookie(TVK_UserInfo info) {
		// Nothing is set for a null info, a missing account or an expired account; the account
		// problem is logged as an error.
		if (info == null) {
			return;
		}
		AccountInfo accountInfo = AccountProxy.getAccount();
		if (accountInfo == null || accountInfo.is_expired) {
			TVCommonLog.e(TAG, "Account status error, accountInfo:" + AccountProxy.getAccount2String());
			return;
		}
		TVCommonLog.i(TAG, "videoPlayerStart kt login:" + accountInfo.kt_login);
		// One kt_login value gets OpenAPI credentials from open_id and access_token. Every other
		// value gets a cookie built from vuserid and vusession, for example
		// "vuserid=123;vusession=abc;main_login=vu".
		if (TextUtils.equals("qq", accountInfo.kt_login)) {
			info.setOpenApi(accountInfo.open_id, accountInfo.access_token, "YOUR_QQ_APP_ID", "qzone");
		}  else {
		    String cookie = "vuserid=" + accountInfo.vuserid + ";vusession=" + accountInfo.vusession + ";main_login=vu";
		    TVCommonLog.i(TAG, "videoPlayerStart cookie set");
		    info.setLoginCookie(cookie);
		}		
	}

     public void settingNetwork() {
    	 TVCommonLog.i(TAG, "settingNetwork");
    	 // On the platform matched by getPt(), a settings service named by explicit package and
    	 // class is started with network extras, and a refused start is logged. Any other platform
    	 // opens the system Wi-Fi settings and logs if no activity handles that action.
    	 if (TextUtils.equals(Cocos2dxHelper.getPt(),"TCL")){
        	 try {
        		 Intent intent = new Intent("com.ralsadex.settings.SHOW_WINDOW");
            	 intent.setClassName("com.ralsadex.settings",
                 "com.ralsadex.settings.ShowWindowService");
        		 intent.putExtra("flag" , 1);
        		 intent.putExtra("Catagory", "network");
        		 intent.putExtra("nettype", "Ethernet");
        		 intent.putExtra("Type", "Settings");
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startService(intent);
        	 } catch (SecurityException e) {
				TVCommonLog.e(TAG, "SecurityException: " + e.getMessage());
			}
    	 } else {
    		 try {
    			 Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);    	     	
    			 startActivity(intent);
    		 } catch (ActivityNotFoundException e) {
    			 TVCommonLog.e(TAG, "ActivityNotFoundException: " + e.getMessage());
    		 }
    	 }
     }
    /**
    * 更新eastereggshelper类型
    */
    protected void updateEasterEggsHelper(int type) {
    	// Ignored if called before onCreate has created the detector.
    	if(mEasterEggsHelper != null)
    		mEasterEggsHelper.setSequenceType(type);
    }

}
