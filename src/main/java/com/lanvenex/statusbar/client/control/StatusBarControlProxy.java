/*
 * Process-wide singleton that forwards every status bar call to a StatusBarControlBaseImpl
 * delegate created in init. Values stored by addConfig reach the delegate only during init, so
 * addConfig must be called first. While the delegate is null, each forwarding method does nothing,
 * and focusStatusBar returns false. The one- and two-argument init also register a receiver that
 * hides the status bar when system dialogs close. release calls the delegate's release and
 * unregisters that receiver.
 */
package com.lanvenex.statusbar.client.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.lanvenex.statusbarbase.report.ReportManager;
import com.lanvenex.statusbarbase.report.ReportManager.MtaReportInf;
import com.lanvenex.statusbarbase.server.control.StatusBarControlBaseImpl;
import com.lanvenex.statusbarbase.server.control.StatusBarControlInf;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.server.log.StatusBarLogInf;
import com.lanvenex.statusbarbase.util.AppUtils2;

public class StatusBarControlProxy implements StatusBarControlInf{
	
	private final static String TAG = "StatusBarControlManager";
	private final String mStatusBarPackageName = "com.lanvenex.statusbar";

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile StatusBarControlProxy mInstance = null;
	
	StatusBarControlInf barControler=null;
	/**
	 * Read by the close-dialogs receiver; setHomeHide(false) stops it from hiding the status bar.
	 */
	boolean home_hide=true;
	
	/**
	 * These config fields default to empty strings and channel 0 until addConfig is called.
	 */
	private String mPt = "";
	private int mChannelId;
	private String mLicence = "";
	private String mDomainServer = "";
	private String mGuid = "";
	private String mQua = "";
	/**
	 * Set in init and used by the receiver; cleared by release.
	 */
	Context mContext=null;
	
	private StatusBarControlProxy(){
	}

	/**
	 * The outer check avoids locking once the instance exists; the inner check stops two racing
	 * threads from each creating one.
	 */
	public static StatusBarControlProxy getInstance() {
		if (mInstance == null) {
			synchronized (StatusBarControlProxy.class) {
				if (mInstance == null) {
					mInstance = new StatusBarControlProxy();
				}
			}
		}
		return mInstance;
	}

	
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, leaving packageInfo null,
	 * so the result is false.
	 */
	private boolean isAppInstalled(Context context, String pkg) {
		PackageInfo packageInfo=null;    
		try {
			StatusBarLog.i(TAG,
					"isAppInstalled.pkg=" + pkg);
			packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);    
		} catch (NameNotFoundException e) {    
			StatusBarLog.i(TAG,
					"isAppInstalled.error=" + e.getMessage());
		}    
		if(packageInfo ==null){    
		    return false;    
		}else{    
		    return true;    
		}    
	}
	
	/**
	 * Only stores the values; they are passed to the delegate at the next init.
	 */
	public void addConfig(String pt, int channelID, String licence, String domainServer, String guid, String qua) {
		this.mPt = pt;
		this.mChannelId = channelID;
		this.mLicence = licence;
		this.mDomainServer = domainServer;
		this.mGuid = guid;
		this.mQua = qua;
	}
	
	/**
	 * Registers the client on the static StatusBarLog, so it applies process-wide rather than to
	 * this proxy.
	 */
	public void addLogInf(StatusBarLogInf client) {
		StatusBarLog.addLogInf(client);
	}

	public void addMtaReportImpl(MtaReportInf client) {
		ReportManager.addMtaReportImpl(client);
	}

	@Override
	public boolean focusStatusBar(String packageName, String content) {
		if (null == barControler){
			return false;
		} 
		return barControler.focusStatusBar(packageName, content);
	}

	@Override
	public void hideAdvertisement(String packageName) {
		if (null != barControler){
			barControler.hideAdvertisement(packageName);
		}
	}

	@Override
	public void hideStatusBar(String packageName, String content) {
		
		if (null == barControler){
			return ;
		}
		
		 barControler.hideStatusBar(packageName, content);

	}

	@Override
	public void init(Context context) {
		// Goes through the two-argument init, so the close-dialogs receiver is registered here
		// too.
		init(context, null);
	}
	
	// Hides the status bar when the home key closes system dialogs, unless the launcher check says otherwise
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// A close-system-dialogs broadcast accompanies a home key press. Any exception, such as a
		// null delegate, is swallowed so the receiver never throws.
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			StatusBarLog.i(TAG, "home key press : "+ action);
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				if(AppUtils2.isLauncherOnTop(mContext)) {
					return ;
				}
				
				try {
					if(!home_hide) {
						return ;
					}
					
					// Hides the status bar for this app's own package, with empty content.
					barControler.hideStatusBar(mContext.getPackageName(), "");
				} catch (Exception e) {
				}
			}
			
		}
	};


	public void init(Context context, AidlConnectedCallback callback) {
		// Uses false for both flags, then registers the receiver once mContext has been set by the
		// four-argument init.
		init(context, callback, false, false);
		
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mContext.registerReceiver(receiver, filter);
	}
	
	/**
	 * home_down is not read; statusbar_manage goes to the delegate's constructor. A non-null
	 * callback is told true at once, synchronously, without waiting on the delegate.
	 */
	public void init(Context context, AidlConnectedCallback callback, boolean home_down, boolean statusbar_manage) {
		
		mContext = context;
		barControler = new StatusBarControlBaseImpl(statusbar_manage, true);
		// Passes the addConfig values positionally: pt as domain, channel, licence as authorCode,
		// domainServer as loginId, guid as loginNick and qua as deviceId.
		barControler.setConfig(mPt, mChannelId, mLicence, mDomainServer, mGuid, mQua);
		barControler.init(context);
		if (null != callback) {
			callback.connected(true);
		}
	}

	@Override
	public void release() {
		// Does nothing if init never ran. Because the receiver is nulled here, a second release
		// skips unregistering.
		if(null != barControler) {
			 barControler.release();
			
			if(receiver != null) {
				try {
					// Throws IllegalArgumentException if the receiver was never registered, for
					// example after only the four-argument init.
					mContext.unregisterReceiver(receiver);
				} catch (IllegalArgumentException e) {
					StatusBarLog.e(TAG, "release exception. ");
				}
				
				receiver = null;
				mContext = null;
			}
		}
	}

	/**
	 * Replaces, on the delegate, the values init passed from addConfig; it is ignored before init.
	 */
	@Override
	public void setConfig(String Domain, int ChannelID, String AuthorCode,
			String loginID, String loginNick, String deviceID) {
		
		if(null == barControler)
			return ;
		
		 barControler.setConfig(Domain, ChannelID, AuthorCode, loginID, loginNick, deviceID);
		 
	}

	public void setHomeHide(boolean hide) {
		home_hide=hide;
	}

	@Override
	public void showAdvertisement(String packageName, String content, int second) {
		
		 if(null != barControler){
			  barControler.showAdvertisement(packageName, content,second);
		  }

	}

	@Override
	public void showStatusBar(String packageName, String content) {
		
		if(null == barControler)
			return ;

		 barControler.showStatusBar(packageName, content);
		
	}

	@Override
	public void showStatusParams(String packageName, String paramString) {
		
		if(null == barControler)
			return ;
		
		 barControler.showStatusParams(packageName, paramString);
		
	}
	
	/**
	 * Runs without init or a delegate. setPackage limits resolution to that package, and the type
	 * extra repeats the action string.
	 */
	public void startStatuBarServices(Context context) {
		if(context == null)
			return ;
		
		Intent intent = new Intent(StatuBarActions.MSG_ACTION_START_SERVICE);
		intent.setPackage(mStatusBarPackageName);
		intent.putExtra(StatuBarActions.ACTION_INTENT_TYPE, StatuBarActions.MSG_ACTION_START_SERVICE);
		context.startService(intent);
	}

	@Override
	public void switchContext(Context context) {
		if (null != barControler){
			barControler.switchContext(context);
		}

	}


	@Override
	public void updateUserInfo(String vipFlag, String playwatchTime) {
		if (null != barControler){
			barControler.updateUserInfo(vipFlag, playwatchTime);
		}
		
	}

	@Override
	public void updateVcoin(String accNo, int vcoin) {
		if (null != barControler){
			barControler.updateVcoin(accNo, vcoin);
		}
		
	}

	// Broadcast actions and extra keys used to talk to the status bar
	public interface StatuBarActions {
		
		/**
		 * Its value is also the action ClientImpl uses to bind the remote service.
		 */
		String MSG_ACTION_START_SERVICE = "com.lanvenex.statusbar.message.service";
		String MSG_ACTION_STOP_SERVICE  = "com.lanvenex.statusbar.message.reciever.stop_service";
		
		String MSG_ACTION_LOST_FOCUS    = "com.lanvenex.statusbar.lost_focus";
		
		String MSG_ACTION_FOCUS         = "com.lanvenex.statusbar.message.reciever.focus_statusbar";
		String MSG_ACTION_HIDE          = "com.lanvenex.statusbar.message.reciever.hide_statusbar";
		String MSG_ACTION_SHOW          = "com.lanvenex.statusbar.message.reciever.show_statusbar";
		
		String MSG_ACTION_SHOW_AD        = "com.lanvenex.statusbar.message.reciever.showad";
		String MSG_ACTION_SHOW_PARAM     = "com.lanvenex.statusbar.message.reciever.show_statusbar_params";
		
		String MSG_ACTION_HIDE_AD      = "com.lanvenex.statusbar.message.reciever.hidead";
		
		/**
		 * In the client's focus, show and hide broadcasts, the content argument is carried under
		 * the activityName key.
		 */
		String ACTION_PARAM_PACKAGENAME        = "packageName";
		String ACTION_PARAM_ACTIVITYNAME       = "activityName";
		String ACTION_PARAM_PARAMS             = "params";
		/**
		 * Used only by startStatuBarServices as an extra key.
		 */
		String ACTION_INTENT_TYPE              = "type";

	}
}
