/*
 * Bridges a multi-screen control server and the local video player as a process-wide singleton.
 * Remote commands arrive through mScreenListener and are forwarded to whichever PlayerListener is
 * registered. Play requests are handed to the IStartPlayerListener. The player reports its state
 * back through the rep* methods, which reach the server only while mCurrentDeviceId names a
 * device. init(Context) must run before restartServer has any effect; it creates the server, sends
 * device info and config, and watches the device-name preference so that renames are pushed to the
 * server.
 */
package com.tencent.qqlivetv.model.multiscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlivetv.model.multiscreen.logic.MultiScreenConfig;
import com.tencent.qqlivetv.model.multiscreen.logic.MultiScreenServer;
import com.tencent.qqlivetv.model.multiscreen.logic.OnErrorListener;
import com.tencent.qqlivetv.model.multiscreen.logic.OnMultiScreenListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiScreenManager {
	
	private static final String TAG = "MultiScreenManager";
	/**
	 * Callbacks that drive the player currently on screen. Only one is held at a time, in
	 * mPlayerListener, and every do* method is a no-op while none is set.
	 */
	public interface PlayerListener{
		/**
		 * 停止
		 */
		public void doStop();
		
		/**
		 * 开始播放
		 */
		public void doStart();	
		/**
		 * 暂停播放
		 */
		public void doPause();
		/**
		 * 跳转到指定位置播放
		 */
		public void doSeekTo(int pos);
		/**
		 * 增加或减少音量
		 */
		public void doVolumeChange(int volume,boolean up);
		/**
		 * 快进或快退
		 */
		public void doSeekForward(long position,boolean forward);
		/**
		 * 得到将要播放的清晰度
		 */
		public void doSwitchDefinition(String def);
		/**
		 * 音量设置为某值
		 */
		public void doVolumeTo(int volume);
	}
	
	/**
	 * Launches playback for a remote play request. onReceivePlayReq always passes -1 as pos and
	 * the requested start position as playPos.
	 */
	public interface IStartPlayerListener{
		public void startPlayer(Context context, String cid, String vid, String definition, int pos, int playPos);
	}
	
	/**
	 * volatile so the double-checked locking in getInstance never publishes a partly built
	 * instance.
	 */
	private static volatile MultiScreenManager mInstance = null;
	
	private PlayerListener mPlayerListener = null;
	
	private IStartPlayerListener mStartPlayerListener = null;
	
	/**
	 * Sentinel for "no controlling device"; every rep* call that needs a device is skipped while
	 * mCurrentDeviceId holds it.
	 */
	private static final int DEVICEID_INVALID = -1;
	MultiScreenServer mScreenServer = null;
	Context mContext = null;
	
	/**
	 * Set by onDeviceAccept and onReceivePlayReq. Reset only by onConnectFailed, and only for that
	 * same device.
	 */
	int mCurrentDeviceId = DEVICEID_INVALID;
	
	/**
	 * Play type of the last play request, echoed back in repCtrlSwitchEpiso.
	 */
	int mCurrentPlayType = 0;
	/**
	 * Video format of the last play request, echoed back in repOpenSuccess.
	 */
	String mCurrentVideoFormat = null;
	
	/**
	 * Set as the last step of init; restartServer does nothing until then.
	 */
	private boolean mInitOK = false;
	
	/**
	 * Named preferences file holding the device-name setting, which SpListener watches. readConfig
	 * reads the default preferences instead.
	 */
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	
	public static final String DEVICE_NAME_SETTING_KEY = "device_name_key";    // 设备名称（用户设置）
	
	public static final String BR = "br";
	public static final String LR = "lr";
	
	/**
	 * readConfig looks these two keys up with identical literal strings in the default shared
	 * preferences.
	 */
	public static final String MULTI_SCREEN_DEVICE_FIND_CONFIG_KEY = "multi_screen_device_find_config";
	public static final String MULTI_SCREEN_TCP_CONFIG_KEY = "multi_screen_tcp_config";
	
	/**
	 * mLastState and mSynInfoInterval exist only to throttle repSynInfo logging.
	 */
	private int mLastState = 0;
	private int mSynInfoInterval = 0;
	
	/**
	 * Receives commands from the server and maps them onto player calls or device-id bookkeeping.
	 */
	private OnMultiScreenListener mScreenListener = new OnMultiScreenListener(){

		@Override
		public void onConnectFailed(int deviceid, int errorCode) {
			TVCommonLog.e(TAG, "onConnectFailed: deviceid = " + deviceid + ", mCurrentDeviceId = " + mCurrentDeviceId + ", errorCode=" + errorCode);
			// A failure reported for some other device leaves the current device, and its
			// reporting, untouched.
			if(mCurrentDeviceId == deviceid)
				mCurrentDeviceId = DEVICEID_INVALID;
			
		}

		@Override
		public void onDeviceAccept(int deviceId) {
			TVCommonLog.d(TAG, "onDeviceAccept: deviceid = " + deviceId);
			mCurrentDeviceId = deviceId;
		}

		@Override
		public void onEndPlay(int deviceid) {
			doStopPlay();
		}

		@Override
		public void onPauseOrResume(int deviceid, boolean pause) {
			if(pause)
				doPausePlay();
			else
				doStartPlay();
		}

		@Override
		public void onReceiveActionEx(int deviceid, byte[] data, int param_id) {
			TVCommonLog.d(TAG, "onReceiveActionEx: deviceid = " + deviceid);
		}

		@Override
		public void onReceivePlayReq(int deviceid, int playtype, String cid, String vid, String def, String videoFormat, long pos) {
			TVCommonLog.i(TAG, "onReceivePlayReq: deviceID = " + deviceid + ", playType = " + playtype + ", cid = " + cid + ", vid = " + vid + 
					", definition = " + def + ", format = " + videoFormat + ", startPosition = " + pos);
			// The device and format are recorded before the player is launched, so later rep*
			// calls go to the requester and carry its format.
			mCurrentDeviceId = deviceid;
			mCurrentVideoFormat = videoFormat;
			mCurrentPlayType = playtype;
			startPlayActivity(mContext, cid, vid, def, -1, (int)pos);
			// The acceptance is sent only after the player has been asked to start. Without a
			// server the request is still played but never acknowledged.
			if(mScreenServer != null)
				mScreenServer.acceptPlayRequest(deviceid, mErrorListener);

		}

		@Override
		public void onScreenBrightness(int deviceid, int ctl_mode, int brightness) {
			TVCommonLog.d(TAG, "onScreenBrightness: deviceid = " + deviceid + ", ctrlMode = " + ctl_mode + ", brightness = " + brightness);
		}

		@Override
		public void onSeek(int deviceid, int ctrlmode, long position) {
			// Mode 0 seeks forward by position, mode 2 seeks to the absolute position, and mode 1
			// or any unknown mode seeks backward. For example, ctrlmode 2 with position 300 calls
			// doSeekToPlay(300).
			switch(ctrlmode){
			case 0:
				doSeekForwardPlay(position,true);
				break;
			case 1:
			default:
				doSeekForwardPlay(position,false);
				break;
			case 2:
				doSeekToPlay((int)position);
				break;
			}
		}

		@Override
		public void onSpeakerVolume(int deviceid, int ctl_mode, int volume) {
			// Same mode mapping as onSeek: 0 raises the volume, 2 sets it to the value, and 1 or
			// any unknown mode lowers it.
			switch(ctl_mode){
			case 0:
				doVolumeChange(volume,true);
				break;
			case 1:
			default:
				doVolumeChange(volume,false);
				break;
			case 2:
				doVolumeTo(volume);
			}			
		}

		@Override
		public void onSwitchDefinition(int deviceid, String desc) {
			doSwitchDefinition(desc);			
		}		
	};
	
	/**
	 * Creating the instance needs no Context, so callers must still call init(Context) before the
	 * server exists.
	 */
	public static MultiScreenManager getInstance(){
		if(mInstance == null){
			synchronized(MultiScreenManager.class){
				if(mInstance == null)
					mInstance = new MultiScreenManager();									
			}
		}
		return mInstance;		
	}
	
	/**
	 * Shared by every server call. An errorCode of 0 is treated as success and not logged.
	 */
	OnErrorListener mErrorListener = new OnErrorListener(){
		@Override
		public void onError(int errorCode) {
			if(errorCode != 0)
				TVCommonLog.e(TAG, "onError.errorCode=" + errorCode);
		}
	};
	
	private MultiScreenManager(){
	
	}
	
	/**
	 * Static nested listener holding the manager explicitly. Only changes to
	 * DEVICE_NAME_SETTING_KEY trigger work; all other keys are ignored.
	 */
	public static class SpListener implements OnSharedPreferenceChangeListener{
		final MultiScreenManager manager;
		
		public SpListener(MultiScreenManager m){
			manager = m;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
	        if (key != null && DEVICE_NAME_SETTING_KEY.equals(key)) {
	        	TVCommonLog.i(TAG, "onSharedPreferenceChanged: " + key);
	        	manager.updateDeviceName();
	        }
		}
	};
	
	private SpListener mSpListener = null;
	
	/**
	 * Order matters. The listener is attached before startServer so that early callbacks are
	 * delivered, device info is set before the server starts, and mInitOK flips last so
	 * restartServer cannot run on a half-built state.
	 */
	public void init(Context context){
		TVCommonLog.d(TAG, "init.");
		mContext = context;
		mScreenServer = new MultiScreenServer(context);
		mScreenServer.setOnMultiScreenListener(mScreenListener);
		
		setDeviceInfo();
		
		mScreenServer.startServer(readConfig(), mErrorListener,getLogPath());
		
		// Kept in a field because SharedPreferences does not keep a strong reference to registered
		// listeners; a local listener could be collected and stop receiving changes.
		mSpListener = new SpListener(this);

        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(mSpListener);
        
        mInitOK = true;
	}
	
    /**
     * If looking up the daily log directory throws, the exception is logged and an empty string is
     * passed to the server.
     */
    private String getLogPath(){
    	
    	String pathString = "";
    	
    	try{
    		pathString = AppFilePaths.getDailyLogDir(mContext);
    	}catch(Exception e){
    		TVCommonLog.e(TAG, "getLogPath got exception: " + e.toString());
    	}
    	
        TVCommonLog.d(TAG, "pathString = " + pathString);  
        return pathString;
    }
	
	/**
	 * An empty name, meaning the preference is unset or unrecognised, sends nothing. The server
	 * keeps whatever name setDeviceInfo gave it, possibly Build.MODEL.
	 */
	final void updateDeviceName(){
		final String name = getDeviceName();
		if (!TextUtils.isEmpty(name)) {
			if (mScreenServer != null) {
				mScreenServer.updateDeviceName(name);
			}
		}
	}
	
    /** 获取设备名称
     */
    private String getDeviceName() {
        // Only the codes "lr" (living-room TV) and "br" (bedroom TV) map to display names; any
        // other stored value yields "".
        String value = "";
        
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String ret = sp.getString(DEVICE_NAME_SETTING_KEY, "");
        if (ret.equals(LR)) {
            value = "客厅电视";
        } else if (ret.equals(BR)) {
            value = "卧室电视";
        }
        TVCommonLog.i(TAG, "getDeviceName: " + value);
        
        return value;
    }

    /** 获取本地mac地址
     */
    private String getLocalMacAddress() {
        // Stays "" when the Wi-Fi service or its connection info is unavailable.
        String value = "";
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                 value = wi.getMacAddress();
            }
        }
        TVCommonLog.d(TAG, "getLocalMacAddress: " + value);
        
        return value;
    }
    
	/**
	 * Collects identity values and hands them to the server in one call. imsi is passed as null
	 * and ram, rom, width and height as 0. The androidId slot carries Build.DISPLAY, and an empty
	 * preference name falls back to Build.MODEL.
	 */
	private void setDeviceInfo(){
		String deviceId = DeviceInfo.getDeviceId();
		String userId = DeviceInfo.getUserId();
		String imei = DeviceInfo.getImei();
		String imsi = null;
		String cpuName = null;
		String sdkVer = Build.VERSION.RELEASE;
		String deviceName = getDeviceName();
		
		if (TextUtils.isEmpty(deviceName)){
			deviceName = Build.MODEL;
		}
		String macAddr = getLocalMacAddress();
		
		String androidId = Build.DISPLAY;
		int ramSize = 0;
		int romSize = 0;
		int width = 0;
		int height = 0;
		String imgPath = null;
		
		mScreenServer.setDeviceInfo(deviceId,userId,imsi,imei,macAddr,sdkVer,deviceName,
				androidId,ramSize,romSize,
				width, height, mErrorListener);
	}
	
    /**
     * Kills the server with no error listener, so any failure is not logged here.
     */
    public void destroy() {
        if (null != mScreenServer) {
            mScreenServer.killServer(null);
        }
    }
	
	/**
	 * Returns null when there is no context or when both preference strings are empty. Otherwise
	 * it returns a config with defaults for anything not parsed.
	 */
	private MultiScreenConfig readConfig(){
		if(mContext == null) return null;
		
    		String tcp_config = PreferenceManager.getDefaultSharedPreferences(mContext).getString("multi_screen_tcp_config", "");
    		String search_config = PreferenceManager.getDefaultSharedPreferences(mContext).getString("multi_screen_device_find_config", "");
    		if(!TextUtils.isEmpty(tcp_config) || !TextUtils.isEmpty(search_config)){
    			MultiScreenConfig config = new MultiScreenConfig();
    			TVCommonLog.d(TAG, "tcp config: " + tcp_config);
    			TVCommonLog.d(TAG, "device find config: " + search_config);
    			
    			JSONObject jo = null;
    			// The JSONObject constructor throws before any field is set, so malformed JSON
    			// leaves this whole group at defaults. optInt gives 0 for a missing key; for
    			// example {"connect":3000} sets tcpConnectTimeout to 3000 and the other four
    			// fields to 0.
    			if(!TextUtils.isEmpty(tcp_config)){
	    			try{
	    				jo = new JSONObject(tcp_config);
	    				config.tcpSelectTimeout = jo.optInt("select");
	    				config.tcpConnectTimeout = jo.optInt("connect");
	    				config.tcpSendTimeout = jo.optInt("send");
	    				config.tcpRecvTimeout = jo.optInt("recv");
	    				config.tcpMaxRtyTimes = jo.optInt("retry");
	    			}catch(JSONException je){
	    				TVCommonLog.e(TAG, "parse TCP config catch JOSNException: " + je.toString());
	    			}
    			}
    			
    			jo = null;
    			if(!TextUtils.isEmpty(search_config)){
	    			try{
	    				jo = new JSONObject(search_config);
	    				// optString gives "" for a missing key, so a missing ip or deviceType
	    				// arrives as empty rather than null.
	    				config.deviceFindSsdpIP = jo.optString("ip");
	    				config.deviceFindSsdpPort = jo.optInt("port");
	    				config.deviceFindSearchTimeout = jo.optInt("search");
	    				config.deviceFindExpireTime = jo.optInt("expire");
	    				config.deviceFindDeviceType = jo.optString("deviceType");
	    				config.deviceFindCycleInterval = jo.optInt("cycle");
	    				config.deviceFindUDPSendTimes = jo.optInt("sendTimes");
	    				config.deviceFindUDPSendInterval = jo.optInt("sendInterval");
	    			}catch(JSONException je){
	    				TVCommonLog.e(TAG, "parse Device find config catch JOSNException: " + je.toString());
	    			}
    			}
    			return config;
    		}
    		return null;
	}
	
	/**
	 * Re-sends device info and re-reads config, so a changed MAC address, device name or
	 * preference config takes effect after the restart.
	 */
	public void restartServer(){
	    TVCommonLog.e(TAG, "restartServer");
	    if(mInitOK)
	        {
    	    	mScreenServer.killServer(mErrorListener);
    	    	setDeviceInfo();
    	    	mScreenServer.startServer(readConfig(), mErrorListener,getLogPath());
    	    }
	}
	
	/**
	 * This and the following do* methods are the entry points used by mScreenListener; each
	 * forwards to the current player listener when one is set.
	 */
	public void doPausePlay(){
		TVCommonLog.d(TAG, "pausePlay.");
		if(mPlayerListener != null)
			mPlayerListener.doPause();
	}
	
	public void doSeekToPlay(int pos){
		TVCommonLog.d(TAG, "doSeekToPlay: pos = " + pos);
		if(mPlayerListener != null)
			mPlayerListener.doSeekTo(pos);
	}
	
	public void doStartPlay(){
		TVCommonLog.d(TAG, "startPlay.");
		if(mPlayerListener != null)
			mPlayerListener.doStart();
	}
	
	public void doStopPlay(){
		TVCommonLog.d(TAG, "stopPlay.");
		if(mPlayerListener != null)
			mPlayerListener.doStop();
	}
	
	public void doSeekForwardPlay(long position,boolean forward){
		TVCommonLog.d(TAG, "doSeekForwardPlay.forward = " + forward + ", value = " + position);
		if(mPlayerListener != null)
			mPlayerListener.doSeekForward(position,forward);
	}
	
	public void doVolumeTo(int volume){
		TVCommonLog.d(TAG, "doVolumeTo.vol=" + volume);
		if(mPlayerListener != null)
			mPlayerListener.doVolumeTo(volume);
	}
	
	public void doSwitchDefinition(String definition){
		TVCommonLog.d(TAG, "doSwitchDefinition.def=" + definition);
		if(mPlayerListener != null)
			mPlayerListener.doSwitchDefinition(definition);
	}
	
	/**
	 * Stops the current player first so that only one playback runs, then asks the start listener
	 * to launch the new one. Both steps are skipped silently if no listener is set.
	 */
	public void startPlayActivity(Context context, String cid, String vid, String definition, int pos, int playPos){
		TVCommonLog.d(TAG, "startPlayActivity.cid=" + cid + ", vid=" + vid + ", pos=" + pos + ", playPos=" + playPos + ", definition = " + definition);
		if(mPlayerListener != null)
			mPlayerListener.doStop();
		if(mStartPlayerListener != null)
			mStartPlayerListener.startPlayer(context, cid, vid, definition, pos, playPos);
	}
	
	public void doVolumeChange(int volume, boolean up){
		TVCommonLog.d(TAG, "doVolumeChange.up = " + up + ", value = " + volume);
		if(mPlayerListener != null)
			mPlayerListener.doVolumeChange(volume,up);
	}
	
	/**
	 * Compared by identity so that a stale player removing itself cannot clear a newer listener
	 * that has already replaced it.
	 */
	public void removePlayerListener(PlayerListener listener){
		if(mPlayerListener == listener)
			mPlayerListener = null;
	}
	
	public void setPlayerListener(PlayerListener listener){
		mPlayerListener = listener;
	}
	
	public void setStartPlayerListener(IStartPlayerListener listener){
		mStartPlayerListener = listener;
	}
	
	/**
	 * These values match the literal modes 0, 1 and 2 handled in onSeek and onSpeakerVolume.
	 */
	private static final int CTRL_ADD = 0;
	private static final int CTRL_REDUCE = 1;
	private static final int CTRL_REAL_VALUE = 2;
	
	/**
	 * Throttles the log line. A changed platState logs at once without advancing the counter. With
	 * an unchanged state, the post-increment reaches 10 on the eleventh call, so one call in
	 * eleven logs and resets the counter.
	 */
	public void repSynInfo(long pos, long temperature, long brightness, int platState, String def){
		// 状态未变时每10次才打印一次日志
		if(mLastState != platState || mSynInfoInterval++ >= 10){
			mLastState = platState;
			mSynInfoInterval = 0;
			TVCommonLog.d(TAG, "repSynInfo: mCurrentDeviceId = " + mCurrentDeviceId + ", pos = " + pos + ", volume = " 
					+ temperature + ", brightness = " + brightness +", platState = " + platState + ", def = " + def);
		}
		// Sync data is always passed to the server when a device is current; only the logging is
		// throttled.
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onSynInfo(mCurrentDeviceId, pos, temperature, brightness, platState, def, mErrorListener);
	}
	
	public void repOpenSuccess(String def, ArrayList<String> defArray, int width, int height, long duration){
		TVCommonLog.d(TAG, "repOpenSuccess: mCurrentDeviceId = " + mCurrentDeviceId + ", definition = " + def + 
				", defList = " + (defArray!=null?defArray.toString():"") + ", width = " + width + ", height = " + height +
				", duration = " + duration);
		// Includes the format recorded from the play request, which stays null if no request has
		// arrived yet.
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.openSucceed(mCurrentDeviceId, def, defArray, mCurrentVideoFormat, width, height, duration, mErrorListener);
	}
	
	public void repErrorPlay(int mModel, int error, String errMsg){
		TVCommonLog.d(TAG, "repErrorPlay: mCurrentDeviceId = " + mCurrentDeviceId + ", model = " + mModel + ", code = " + error + 
				", errorMsg = " + errMsg);
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onPlayFailed(mCurrentDeviceId, mModel, error, mErrorListener);
	}
	
	public void repStopPlay(long position){
		TVCommonLog.d(TAG, "repStopPlay: mCurrentDeviceId = " + mCurrentDeviceId);
		// The second argument is always 0 here; only the stop position varies.
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onStopPlay(mCurrentDeviceId, 0, position, mErrorListener);
	}	
	
	public void repCompletePlay(){
		TVCommonLog.d(TAG, "repCompletePlay: mCurrentDeviceId = " + mCurrentDeviceId);
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onPlayComplete(mCurrentDeviceId, mErrorListener);
	}	
	
	public void repSwitchDefinitionSucceed(long duration, ArrayList<String> defList, int height, int width, String def, String total_nums){
		TVCommonLog.d(TAG, "repSwitchDefinitionSucceed: mCurrentDeviceId = " + mCurrentDeviceId + ", duration = " + duration + ", height = " + height +
				", width = " + width + ", def = " + def + ", format = " + total_nums);
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onSwitchDefinitionSucceed(mCurrentDeviceId, duration, defList, height, width, def, total_nums, mErrorListener);
	}
	
	public void repCtrlSwitchEpiso(String cid, String vid, String def, String format, long duration_sec, String title){
		TVCommonLog.d(TAG, "repCtrlSwitchEpiso: mCurrentDeviceId = " + mCurrentDeviceId + ", cid = " + cid + ", vid = " + vid +
				", def = " + def + ", format = " + format + ", playPos = "  + duration_sec + ", title = " + title);
		// A null title is sent as "". The play type recorded from the last play request is
		// included.
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onCtrlSwitchEpiso(mCurrentDeviceId, cid, vid, def, format, duration_sec, mCurrentPlayType, title == null ? "" : title, mErrorListener);
	}
	
	public void repSwitchEpisoSucceed(long duration, ArrayList<String> defList, int height, int width, String def, String total_nums, String title){
		TVCommonLog.d(TAG, "repSwitchEpisoSucceed: mCurrentDeviceId = " + mCurrentDeviceId + ", duration = " + duration + ", height = " + height +
				", width = " + width + ", def = " + def + ", format = " + total_nums + ", title = " + title);
		if(mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onCtrlSwitchEpisoSucceed(mCurrentDeviceId, duration, defList, height, width, def, total_nums, title == null ? "" : title, mErrorListener);
	}
	
	/**
	 * Only logs; nothing is sent to the server.
	 */
	public void repNextPlay(){
		TVCommonLog.d(TAG, "repNextPlay: mCurrentDeviceId = " + mCurrentDeviceId);
	}
	
	public void repCtrlSwitchDefinition(String cid, String vid,
			String curDef, String lastDef, long playPos) {
		TVCommonLog.d(TAG, "repCtrlSwitchDefinition: mCurrentDeviceId = "
				+ mCurrentDeviceId + ", cid = " + cid + ", vid = " + vid
				+ ", curDef = " + curDef + ", lastDef = " + lastDef
				+ ", playPos = " + playPos);
		// Like the other rep* methods, nothing is sent when no device is current or the server is
		// absent.
		if (mScreenServer != null && mCurrentDeviceId != DEVICEID_INVALID)
			mScreenServer.onCtrlSwitchDefinition(mCurrentDeviceId, cid, vid,
					curDef, lastDef, playPos, mErrorListener);
	}
}
