/*
 * Worker thread that fetches config through activity.requestConfig and reads data.need_client_ip
 * from its JSON. A non-empty IP is inserted into infoList as an info item, and message 5001 then
 * tells the handler to refresh the list. Empty config or any JSON error, such as a missing key,
 * sends no message at all.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EasterEggIpThread extends Thread {
	final EasterEggsActivity activity;
	
	EasterEggIpThread(EasterEggsActivity activity) {
		this.activity = activity;
    }

	@Override
	public void run() {
		String config = activity.requestConfig();
		if (!TextUtils.isEmpty(config)) {
			try {
				JSONObject root = new JSONObject(config);
				JSONObject data = root.getJSONObject("data");
				String clientIp = data.getString("need_client_ip");
				if (!TextUtils.isEmpty(clientIp)) {
					// add info item
					EasterEggItem clientIpInfo = new EasterEggItem(
							activity.getResources().getString(
									ResHelper.getStringResIDByName(activity,
											"egg_ip")), clientIp);
					// The IP goes to index 1 when two or more items exist; a one-item list also
					// ends up with it at index 1.
					if (activity.infoList.size() > 1) {
						activity.infoList.add(1, clientIpInfo);
					} else {
						activity.infoList.add(clientIpInfo);
					}
				}
				activity.handler.sendMessage(activity.handler
						.obtainMessage(5001,
								clientIp));
			} catch (JSONException e) {
				TVCommonLog.e(EasterEggsActivity.TAG,
						"JSONException:" + e.getMessage());
			}
		}
	}
}
