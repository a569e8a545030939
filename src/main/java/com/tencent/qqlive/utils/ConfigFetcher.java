/*
 * Obtains the client IP the server reports by posting a configuration request, then keeps that IP
 * in memory and in Cocos2dxHelper storage. getClientIp never blocks: when a refresh is needed it
 * starts a ClientIpThread, which calls fetchConfig and writes clientIp, so the new value only
 * appears on a later call.
 */
package com.tencent.qqlive.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ConfigFetcher
{
	final static String TAG = ConfigFetcher.class.getSimpleName();
	/**
	 * Built once when the class is initialised, using the video domain at that moment.
	 */
	private static final String CONFIG_URL = "http://"
			+ GlobalCompileConfig.getVideoDomain()
			+ "/i-tvbin/cfg/get_cfg?";
	/**
	 * Shared between getClientIp and ClientIpThread, and empty until the first successful fetch in
	 * this process.
	 */
	static String clientIp = "";

	public static String getClientIp(boolean force)
	{
		if (TextUtils.isEmpty(clientIp) || force)
		{
			new ClientIpThread().start();
		}else{
			return clientIp;
		}
		// While a refresh is running, this returns the IP persisted by an earlier fetch, or an
		// empty string if none was ever stored.
		return Cocos2dxHelper.getStringForKey("client_ip", "");
	}

	/**
	 * Sends a blocking form-encoded POST. Returns the response body on status 200, and null on any
	 * other status or on any caught exception or class-loading error.
	 */
	static String fetchConfig()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("guid", Cocos2dxHelper.getGUID()));
		params.add(new BasicNameValuePair("user_info", "{}"));
		params.add(new BasicNameValuePair("cfg_names", "not_cfg_service"));
		params.add(new BasicNameValuePair("format", "json"));
		params.add(new BasicNameValuePair("protocol_version", "1"));
		params.add(new BasicNameValuePair("version", "0"));
		params.add(new BasicNameValuePair("Q-UA", Cocos2dxHelper
				.getTvAppQUA(true)));
		params.add(new BasicNameValuePair("need_client_ip", "1"));
		try
		{
			HttpPost httpPost = new HttpPost(CONFIG_URL);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				return EntityUtils.toString(httpResponse.getEntity());
			} else
			{
				TVCommonLog.d(TAG, "error returnCode: "
						+ httpResponse.getStatusLine().getStatusCode());
			}
		} catch (ClientProtocolException e)
		{
			TVCommonLog.e(TAG, "ClientProtocolException:" + e.getMessage());
		} catch (UnsupportedEncodingException e)
		{
			TVCommonLog.e(TAG, "UnsupportedEncodingException:" + e.getMessage());
		} catch (IOException e)
		{
			TVCommonLog.e(TAG, "IOException:" + e.getMessage());
		} catch (Exception e)
		{
			TVCommonLog.e(TAG, "Exception:" + e.getMessage());
		} catch (NoClassDefFoundError e)
		{
			TVCommonLog.e(TAG, "NoClassDefFoundError:" + e.getMessage());
		}
		return null;
	}

}
