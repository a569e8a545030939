/*
 * Background task that fetches the remote configuration. When the data object carries a non-empty
 * need_client_ip string, it stores that IP in ConfigFetcher.clientIp and persists it under the
 * client_ip key.
 */
package com.tencent.qqlive.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

final class ClientIpThread extends Thread
{
    @Override
    public void run()
    {
        String configData = ConfigFetcher.fetchConfig();
        if (!TextUtils.isEmpty(configData))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(configData)
                        .getJSONObject("data");
                String ip = jsonObject.getString("need_client_ip");
                if (!TextUtils.isEmpty(ip))
                {
                    TVCommonLog.d(ConfigFetcher.TAG, "get ip " + ip);
                    ConfigFetcher.clientIp = ip;
                    Cocos2dxHelper.setStringForKey("client_ip",ip);
                }
            } catch (JSONException e)
            {
                // A missing data object or need_client_ip field ends up here, and both stored
                // values stay unchanged.
                TVCommonLog.e(ConfigFetcher.TAG, "JSONException:"+e.getMessage());
            }
        }
    }
}
