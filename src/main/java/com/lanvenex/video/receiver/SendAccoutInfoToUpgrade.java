/*
 * Answers a request broadcast by broadcasting the current OpenID and access token, each encrypted
 * through DesBase64Util, to one target package. onReceive filters on the fetch action and
 * delegates to the static sendAccountInfo, which callers may also invoke directly.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.utils.DesBase64Util;
import com.tencent.qqlivetv.model.account.AccountProxy;

public class SendAccoutInfoToUpgrade extends BroadcastReceiver {
	public static void sendAccountInfo(Context context)
	{
		
		Context appContext = context;
		// A null context falls back to the application context, so direct callers may pass null.
		if(null == context)
			appContext = QQLiveApplication.getAppContext();
		
        Intent ipintent = new Intent("com.lanvenex.autoupgrade.RETURN_OPENID_INFO");
		String encKey = AccountProxy.getOpenID();
		String encTemp = AccountProxy.getAccessToken();
		encKey = DesBase64Util.encryptDes(encKey);
		encTemp = DesBase64Util.encryptDes(encTemp);
		ipintent.putExtra("openid_info", encKey);
		ipintent.putExtra("access_token", encTemp);
		// Limits delivery to receivers in that package.
		ipintent.setPackage("com.lanvenex.autoupgrade");
		TVCommonLog.i("SendAccoutInfoToUpgrade", "send encrypted openid and token");
		
        appContext.sendBroadcast(ipintent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent!=null) {
			TVCommonLog.i("SendAccoutInfoToUpgrade", "Receive Action :"+intent.getAction());
	        // Other actions are only logged.
	        if (intent.getAction().equals("com.lanvenex.video.FETCH_OPENID_INFO")) {
	        	sendAccountInfo(context);
	        }
		}
	}
}
