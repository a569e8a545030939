/*
 * Client-side status bar control that prefers a bound remote service and falls back to broadcasts.
 * init binds to the service asynchronously. The inner connection stores the resulting stub in
 * mService and reports connects and disconnects to the optional callback. The show, hide and ad
 * calls try mService first and return on success. When no service is bound, or the remote call
 * throws, they send an equivalent broadcast through mContext. focusStatusBar instead returns false
 * on a remote failure and broadcasts only when no service is bound. updateUserInfo and updateVcoin
 * have no broadcast path.
 */
package com.lanvenex.statusbar.client.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanvenex.statusbar.aidl.IStatusService;
import com.lanvenex.statusbar.client.control.StatusBarControlProxy.StatuBarActions;
import com.lanvenex.statusbarbase.server.control.StatusBarControlInf;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;

public class StatusBarControlClientImpl implements StatusBarControlInf {

	static String TAG = "statubarUTils";
	
	private Context mContext = null;
	/**
	 * Set by onServiceConnected and cleared by onServiceDisconnected; while it is null, every
	 * command goes to the broadcast fallback.
	 */
	IStatusService mService;
	
	/**
	 * Created in init and handed to unbindService in release, so both calls must use the same
	 * instance.
	 */
	private MyServiceConnection connection = null;
	private AidlConnectedCallback mCallback = null;

	/**
	 * The callback may be null; both notifier methods check it before calling.
	 */
	public StatusBarControlClientImpl(AidlConnectedCallback c) {
		mCallback = c;
	}

	final void connectedCallback(boolean success) {
		if (mCallback != null) {
			mCallback.connected(success);
		}
	}

	final void disConnectedCallback() {
		if (mCallback != null) {
			mCallback.disConnected();
		}
	}

	// 发送广播方法
	private void sendBroadCast(String action, String packageName,
			String activityName) {
		// When mContext is null (before init or after release), the command is not delivered
		// anywhere and only a log line records it.
		if (null != mContext) {
			StatusBarLog.i(TAG, "  sendBroadCast  " + action);
			Intent intent = new Intent(action);
			intent.putExtra(StatuBarActions.ACTION_PARAM_PACKAGENAME,
					packageName);
			intent.putExtra(StatuBarActions.ACTION_PARAM_ACTIVITYNAME,
					activityName);
			// Lets the broadcast also reach receivers in apps that are currently in the stopped
			// state.
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			mContext.sendBroadcast(intent);
		} else {
			StatusBarLog.i(TAG, "  mContext is null sendBroadCast  " + action);
		}
	}

	// 发送广播方法
	private void sendPramaBroadCast(String action, String packageName,
			String other) {
		if (null != mContext) {
			StatusBarLog.i(TAG, "  sendBroadCast  " + action);
			Intent intent = new Intent(action);
			intent.putExtra(StatuBarActions.ACTION_PARAM_PACKAGENAME,
					packageName);
			// Unlike sendBroadCast, this carries one free-form params extra instead of an
			// activityName extra.
			intent.putExtra(StatuBarActions.ACTION_PARAM_PARAMS, other);
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			mContext.sendBroadcast(intent);
		} else {
			StatusBarLog.i(TAG, "  mContext is null sendBroadCast  " + action);
		}
	}

	@Override
	public boolean focusStatusBar(String packageName, String content) {

		// Starts false, so both catch branches return false and skip the broadcast fallback.
		boolean result = false;
		
		if (mService != null) {
			try {
				StatusBarLog.i(TAG, "service focusStatusbar  "); 
				result = mService.focusStatusbar(packageName, content); 
				return result;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, 
										"focusStatusBar, RemoteException. pkg=" + packageName);
				if (e != null) {
					e.printStackTrace();
					StatusBarLog.e(TAG, e.getMessage());
				}
				return result;
			} catch (Exception e) {
				StatusBarLog.e(TAG, 
										"focusStatusBar, Exception. pkg=" + packageName);
				if (e != null) {
					e.printStackTrace();
					StatusBarLog.e(TAG, e.getMessage());
				}
				return result;
			}
		}
		// Reached only when no service is bound. The content argument travels in the activityName
		// extra. The method returns true on this path whether or not mContext was set.
		sendBroadCast(StatuBarActions.MSG_ACTION_FOCUS, packageName, content);
		
		result = true;
		
		return result;
	}

	@Override
	public void hideAdvertisement(String packageName) {
		if (mService != null) {
			try {
				mService.hideAdvertisement(packageName);
				StatusBarLog.i(TAG, "service hideAdvertisement  ");
				// Returning here skips the broadcast; on either exception, control falls through
				// so the command still goes out as a broadcast.
				return;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, "hideAdvertisement ,RemoteException. ");
				if (e != null) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				StatusBarLog.e(TAG, "hideAdvertisement ,Exception. ");
				if (e != null) {
					e.printStackTrace();
				}
			}
		}
		// There is no payload for hiding, so the params extra is an empty string.
		sendPramaBroadCast(StatuBarActions.MSG_ACTION_HIDE_AD, packageName, "");
		return;
	}

	@Override
	public void hideStatusBar(String packageName, String content) {
		
		if (mService != null) {
			try {
				mService.hideStatusbar(packageName, content); 
				StatusBarLog.i(TAG, "service hideStatusbar  ");
				return;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, 
										"focusStatusBar, RemoteException. pkg=" + packageName);
				if (e != null) {
					e.printStackTrace();
					StatusBarLog.e(TAG, e.getMessage());
				}
			} catch (Exception e) {
				StatusBarLog.e(TAG, 
										"focusStatusBar, Exception. pkg=" + packageName);
				if (e != null) {
					e.printStackTrace();
					StatusBarLog.e(TAG, e.getMessage());
				}
			}
		}
		
		// As with focus, content is sent under the activityName key.
		sendBroadCast(StatuBarActions.MSG_ACTION_HIDE, packageName, content);
	}

	@Override
	public void init(Context context) {
		mContext = context;
		
		connection = new MyServiceConnection();
		// The action string equals StatuBarActions.MSG_ACTION_START_SERVICE. Binding is
		// asynchronous, so mService stays null until onServiceConnected runs, and calls made
		// straight after init use broadcasts.
		Intent intent = new Intent("com.lanvenex.statusbar.message.service");
		mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void release() {
		try {
			// unbindService throws if this connection is not bound; the catch only logs the
			// message, so release continues.
			mContext.unbindService(connection);
		} catch (Exception e) {
			StatusBarLog.e(TAG, e.getMessage());

		}
		
		// Clearing mContext makes later broadcast fallbacks only log.
		mContext = null;
	}

	/**
	 * All arguments are ignored in this implementation.
	 */
	@Override
	public void setConfig(String domain, int channelID, String authorCode,
			String loginId, String loginNick, String deviceId) {
	}

	@Override
	public void showAdvertisement(String packageName, String content,
			int second) {
		if (mService != null) {
			try {
				mService.showAdvertisement(packageName, content, second);
				StatusBarLog.i(TAG, "service showAdvertisement  ");
				return;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, "showAdvertisement ,RemoteException. ");
				if (e != null) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				StatusBarLog.e(TAG, "showAdvertisement ,Exception. ");
				if (e != null) {
					e.printStackTrace();
				}
			}
		}
		// Both values are packed into one params string, e.g. content "x" and second 5 give
		// "ad=x@@@timeout=5".
		sendPramaBroadCast(StatuBarActions.MSG_ACTION_SHOW_AD, packageName,
				"ad=" + content + "@@@timeout=" + second);
	}

	@Override
	public void showStatusBar(String packageName, String content) {
		if (mService != null) {
			try {
				mService.showStatusbar(packageName, content); 
				StatusBarLog.i(TAG, "service showStatusBar  ");
			    return;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, "showStatusParams ,RemoteException. ");
				if (e != null) {
					e.printStackTrace();
					StatusBarLog.e(TAG, e.getMessage());
				}
			} catch (Exception e) {
				StatusBarLog.e(TAG, "showStatusParams,Exception. ");
				if (e != null) {
					e.printStackTrace();
					StatusBarLog.e(TAG, e.getMessage());
				}
			}
		}
		sendBroadCast(StatuBarActions.MSG_ACTION_SHOW, packageName,
					  content);
	}

	@Override
	public void showStatusParams(String packageName, String paramString) {
		if (mService != null) {
			try {
				mService.showStatusParams(packageName, paramString);
				StatusBarLog.i(TAG, "service showStartusPrams  ");
				return;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, "showStatusParams ,RemoteException. ");
				if (e != null) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				StatusBarLog.e(TAG, "showStatusParams ,Exception. ");
				if (e != null) {
					e.printStackTrace();
				}
			}
		}
		sendPramaBroadCast(StatuBarActions.MSG_ACTION_SHOW_PARAM, packageName,
				paramString);
	}

	/**
	 * Only logs; mContext keeps the value set by init.
	 */
	@Override
	public void switchContext(Context context) {
		StatusBarLog.i(TAG, "service switchContext " + context);
	}

	@Override
	public void updateUserInfo(String vipFlag, String playwatchTime) {

		// Without a service, or after an exception, the update is dropped because there is no
		// broadcast fallback.
		if (mService != null) {
			try {
				mService.updateUserInfo(vipFlag, playwatchTime);
				StatusBarLog.i(TAG, "service updateUserInfo  ");
				return;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, "updateUserInfo ,RemoteException. ");
				if (e != null) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				StatusBarLog.e(TAG, "updateUserInfo ,Exception. ");
				if (e != null) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void updateVcoin(String accNo, int vcoin) {
		if (mService != null) {
			try {
				mService.updateVcoin(accNo, vcoin);
				StatusBarLog.i(TAG, "service updateVipCoin  ");
				return;
			} catch (RemoteException e) {
				StatusBarLog.e(TAG, "updateVipCoin ,RemoteException. ");
				if (e != null) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				StatusBarLog.e(TAG, "updateVipCoin ,Exception. ");
				if (e != null) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inner (non-static) class, so its callbacks write the enclosing instance's mService.
	 */
	class MyServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			
			// asInterface returns null for a null binder, which the else branch reports as a
			// failed connection.
			mService = IStatusService.Stub.asInterface(service);

			boolean value = false;
			if (mService != null) {
				value = true;
				connectedCallback(value);
				StatusBarLog.i(TAG, "onServiceConnected OK");
			} else {
				connectedCallback(value);
				StatusBarLog.i(TAG, "onServiceConnected failed");
			}
			
			return;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Nulling mService routes later calls back to broadcasts until the service connects
			// again.
			mService = null;
			StatusBarLog.i(TAG, "onServiceDisconnected ");
			disConnectedCallback();
		}
	}
}
