/*
 * Reacts only to a video_apk_upgrade broadcast. It binds the force-upgrade service when
 * UpgradeServiceClient reports no binding, and stops the upgrade service otherwise.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivetv.upgrade.UpgradeServiceClient;

public class UpgradeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null || !"video_apk_upgrade".equals(intent.getAction()))
			return;
		if(!UpgradeServiceClient.getInstance().isServiceBound())
		{
			UpgradeServiceClient.getInstance().bindForceUpgradeService();
		}
		else
		{
			UpgradeServiceClient.getInstance().stopUpgradeService();
		}
	}
}
