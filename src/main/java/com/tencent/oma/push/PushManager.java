/*
 * Starts and stops the push service. Starting holds a service wake lock, sends the settings to
 * PushService as Intent extras and arms the shared repeating alarm. Stopping cancels that alarm,
 * broadcasts a change notice to this package and stops the service.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushManager {
	
    public static final String receiverPermission = "android.permission.stopservice";
    public static final String BOOTSTRAP_SOURCE_KEY = "bs_source_key";
    static PushAlarmManger alarmManger = new  PushAlarmManger();
    
    /**
     * Passes the current in-memory settings, which are the defaults unless load or a setter ran
     * earlier. The Bundle is never null, so preferences are not read on this path.
     */
    public static void startPushService(Context context) {
    	startPushService(context,PushConfig.toBundle());
    }
    
    static void startPushService(Context context,Bundle data) {
    	startPushService(context, data, null);
    }
    
    static void startPushService(Context context, Bundle data, String sourceKey) {
        WakeLock.initWakeLock(context);
        WakeLock.acquireServiceWakeLock();

        // A null Bundle means the stored configuration: load fills the fields from preferences,
        // then toBundle snapshots them.
        Bundle b = data;
        if( null == data) {
	        PushConfig.load(context);
	        b = PushConfig.toBundle();
	        Log.d("tag_push",PushConfig.print());
        }
        
    	if (sourceKey != null) {
    		b.putString(BOOTSTRAP_SOURCE_KEY, sourceKey);
    	}
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(context, PushService.class);
        serviceIntent.putExtras(b);
        context.startService(serviceIntent);
        
        // 定时检测
        alarmManger.startAlarm(context);

    }
    
    public static void stopPushService(Context context){
        if( null != alarmManger) {
        	alarmManger.stopAlarm(context);	
        }
    	
    	Intent sIntent = new Intent("com.tencent.oma.push.ACTION_PUSH_CHANGE_PUSHON");
    	sIntent.setPackage(context.getPackageName());
    	context.sendBroadcast(sIntent);
 
      	Intent sIntent2 = new Intent(context,PushService.class);
    	context.stopService(sIntent2);  
    }
}
