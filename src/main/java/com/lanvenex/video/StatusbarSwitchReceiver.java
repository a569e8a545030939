/*
 * Broadcast receiver that calls the activity's statusbarActivitySwitch when it receives the
 * "statusbar_switch_activity_action" action.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusbarSwitchReceiver extends BroadcastReceiver
{
	
    final QQLiveTV activity;
	
    StatusbarSwitchReceiver(QQLiveTV qqlivetv)
    {
        super();
        this.activity = qqlivetv;
    }

    public void onReceive(Context context, Intent intent)
    {
    	// Any other action delivered to this receiver is ignored.
    	if(intent.getAction().equals("statusbar_switch_activity_action"))
    	{
    		activity.statusbarActivitySwitch();		
    	}   	
    }
}
