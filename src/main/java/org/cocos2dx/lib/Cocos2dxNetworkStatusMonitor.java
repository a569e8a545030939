/*
 * Watches connectivity and Wi-Fi broadcasts and reports network changes to native code. The
 * constructor gets the Wi-Fi manager, gives it to a NetworkStatusReceiver and builds the intent
 * filter, but registers nothing. startMonitor registers that receiver with the context and
 * subscribes a callback, through NetworkStatusHelper, that turns each update into an int and
 * passes it to nativeOnNetworkChanged. stopMonitor unregisters the same receiver, so calls run
 * construct, then start, then stop.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.Observable;

import org.cocos2dx.lib.network.listener.NetworkStatusHelper;
import org.cocos2dx.lib.network.listener.NetworkStatusReceiver;

public class Cocos2dxNetworkStatusMonitor {	
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = Cocos2dxNetworkStatusMonitor.class.getSimpleName();
	
	// ===========================================================
	// Fields
	// ===========================================================
	private final Context mContext;

	private WifiManager wifiManager;
    private NetworkStatusReceiver receiver;
    private IntentFilter filter;
    
	// ===========================================================
	// Constructors
	// ===========================================================
	public Cocos2dxNetworkStatusMonitor(final Context context) {
		this.mContext = context;
		
		this.wifiManager = (WifiManager)this.mContext.getSystemService(Context.WIFI_SERVICE);

		this.receiver = new NetworkStatusReceiver();
		// The receiver gets the Wi-Fi manager before it is registered, so it has it when the first
		// broadcast arrives.
		this.receiver.setWifiManager(this.wifiManager);
        // Create a filter for network receiver
        this.filter = new IntentFilter();
        // The receiver only gets broadcasts whose action is in this filter: connectivity changes,
        // finished Wi-Fi scans and Wi-Fi signal strength changes.
        this.filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
	}

	// ===========================================================
	// Methods
	// ===========================================================
    public static native void nativeOnNetworkChanged(final int networkStatus);
    
    public static native void nativeOnNetworkReached(final int networkStatus);
    
    public void startMonitor() {
        // Register the receiver
        this.mContext.registerReceiver(this.receiver, this.filter);
        
        // The helper is built around the receiver registered just above, so its updates come from
        // those broadcasts.
        NetworkStatusHelper networkStatusHelper = new NetworkStatusHelper(receiver);
		networkStatusHelper.requestNetworkUpdate(new NetworkStatusHelper.Callback() {
            @Override
            public void update(Observable o, Object arg) {
            	// The update argument is turned into text and parsed back as an int, so an Integer
            	// 2 becomes "2" and then 2; a non-numeric argument throws NumberFormatException
            	// inside the callback.
            	int ordinal = Integer.valueOf(String.valueOf(arg));
            	
            	Cocos2dxNetworkStatusMonitor.nativeOnNetworkChanged(ordinal);

            }
        });
    }
    
    public void stopMonitor() {
        try {
        	// unregisterReceiver throws IllegalArgumentException for a receiver that is not
        	// registered, for example when stop comes before start or runs twice; the catch prints
        	// it instead of letting it reach the caller.
        	this.mContext.unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
