/*
 * Fetches the server's time once from a check-time endpoint and, on the first accepted reply,
 * starts app-run reporting and the two config requests in MsgCfgManager. getServerTimeInfo builds
 * the URL on a background thread, and building it also stores the Context that parseOutput later
 * passes on. getRequestInfo performs the GET and hands the body to parseOutput, which strips a
 * QZOutputJson= prefix before parsing the JSON. serverTime is the shared state: zero means not yet
 * fetched, and a non-zero value makes both getServerTimeInfo and parseOutput skip further work
 * until initServerTime resets it.
 */
package com.lanvenex.msg.lib.server;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.item.GlobalInfo;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.ConfigMng;
import com.lanvenex.msg.lib.utils.MsgCfgManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeHelper
{

	static final String TAG = ServerTimeHelper.class.getName();
	// 获取服务端时间接口
	private static String checkTimeUrl = "http://vv.play.tvhost.example/checktime";

	private static ServerTimeHelper mInstance = null;

	/**
	 * Server time as returned in field "t"; 0 means no time has been accepted yet.
	 */
	private long serverTime = 0;

	/**
	 * Set only by getServerTimeUrl, so it is the context from the most recently built URL;
	 * parseOutput passes it to the config requests.
	 */
	Context mContext;

	public static ServerTimeHelper getInstance()
	{
		synchronized (ServerTimeHelper.class)
		{
			if (mInstance == null)
				mInstance = new ServerTimeHelper();
			return mInstance;
		}
	}

	private ServerTimeHelper()
	{
	}

	/**
	 * Returns the input unchanged, including null, when it has no QZOutputJson= prefix.
	 */
	private String escapeQZOutputJson(String str)
	{
		str = escapeQZOutputJson_(str);
		return str;
	}

	private String escapeQZOutputJson_(String jstr)
	{
		String new_jstr = jstr;
		if (null != jstr && jstr.startsWith("QZOutputJson="))// 去掉 QZOutputJson= 前缀
			new_jstr = jstr.substring("QZOutputJson=".length());
		return new_jstr;
	}

	/**
	 * Runs synchronously on the caller's thread with 5000 ms connect and read timeouts. Only a 200
	 * body is parsed; any other status or exception is just printed and leaves serverTime at 0, so
	 * a later getServerTimeInfo call fetches again.
	 */
	final void getRequestInfo(Context context, String reqUrl)
	{

		try
		{
			MsgLog.i(TAG, "requestUrl:" + reqUrl);

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet(reqUrl);

			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			HttpResponse response = httpclient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				HttpEntity httpEntity = response.getEntity();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				InputStream is = httpEntity.getContent();
				while ((len = is.read(buffer)) != -1)
				{
					baos.write(buffer, 0, len);
				}
				// Decodes the collected bytes with the platform default charset.
				String content = baos.toString();
				baos.close();
				is.close();

				parseOutput(content);
			}

		} catch (ClientProtocolException e)
		{
			e.printStackTrace();

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void parseOutput(String json)
	{
		try
		{
			json = escapeQZOutputJson(json);
			JSONObject jobj = new JSONObject(json);
			// The reply is used only when "s" equals "o"; a missing "s" makes getString throw,
			// which the JSONException handler below catches.
			if ("o".equals(jobj.getString("s")))
			{
				//拿到后台服务器时间
				if (jobj.has("t"))
				{
					// Keeps only the first accepted time; later replies are logged and ignored.
					if (serverTime == 0)
					{
						serverTime = jobj.getLong("t");
						// If no PushMsgService instance exists, the time is still stored but no
						// reporting or config request starts, and since serverTime is now non-zero
						// nothing retries until initServerTime.
						if(PushMsgService.getInstance() != null)
						{
							PushMsgService.getInstance().startReportAppRun();
							MsgLog.i(TAG, "parseOutput serverTime:"+ serverTime);	
							
							//已成功获取过配置时，3小时内随机延迟后再请求配置文件
							if(MsgCfgManager.getInstance().isCfgSucceed())
							{
								// nextInt(3 * 60 * 60) yields 0 to 10799 seconds, which is then
								// converted to milliseconds; for example 5400 gives a sleep of
								// 5,400,000 ms, or 90 minutes, before both configs are requested.
								new Thread(new Runnable()
								{
									@Override
									public void run()
									{
										try 
										{
											Random ran = new Random();
											int randam = ran.nextInt(3 * 60 * 60);
											Thread.sleep(randam * 1000);
											MsgCfgManager.getInstance().getNotRTCfgInfo(mContext, GlobalInfo.getQua(), AppUtils.getGUID(mContext));
											MsgCfgManager.getInstance().getReportTimeSpan(mContext, GlobalInfo.getQua(), AppUtils.getGUID(mContext));
											MsgLog.i(TAG, "parseOutput getCfg delay.");
										} 
										catch (InterruptedException e) 
										{
											MsgLog.e(TAG, "parseOutput sleep exception." + e.getMessage());
											e.printStackTrace();
										}
									}
								}).start();
								
							}
							else
							{
								// Without an earlier successful config reply, both configs are
								// requested at once; each call starts its own thread.
								MsgCfgManager.getInstance().getNotRTCfgInfo(mContext, GlobalInfo.getQua(), AppUtils.getGUID(mContext));
								MsgCfgManager.getInstance().getReportTimeSpan(mContext, GlobalInfo.getQua(), AppUtils.getGUID(mContext));
							}
						}
					}
					else
					{
						MsgLog.i(TAG, "parseOutput serverTime has return");
					}
				}
			}
		} catch (JSONException ex)
		{
			ex.printStackTrace();
			MsgLog.e(TAG, "parseOutput get serverTime error!");
		}
	}

	/**
	 * Falls back to the default URL when the configured host is empty or contains no dot.
	 * Otherwise it drops everything up to and including the first dot and puts the rest after the
	 * fixed vv.play. prefix; for example, host "a.b.c" contributes "b.c".
	 */
	public String getBaseServerTimeUrl(Context context)
	{
		String curPlayUrl = ConfigMng.getInstance(context).getHost();
		if (TextUtils.isEmpty(curPlayUrl))
			return checkTimeUrl;
		if (curPlayUrl.indexOf(".") == -1)
			return checkTimeUrl;
		else
		{
			String baseUrl = curPlayUrl.substring(curPlayUrl.indexOf(".") + 1);
			StringBuilder httpUrl = new StringBuilder();
			httpUrl.append("http://vv.play.").append(baseUrl).append("/checktime");
			return httpUrl.toString();
		}
	}

	public long getServerTime()
	{
		return serverTime;
	}

	public void getServerTimeInfo(final Context context, final String guid, final String qua)
	{

		// Skips the request once a time is held; initServerTime re-enables it.
		if (serverTime > 0)
		{
			MsgLog.e(TAG, "getServerTimeInfo serverTime !=0  return");
			return;
		}

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Building the URL here also sets mContext before the response reaches
				// parseOutput.
				final String reqUrl = getServerTimeUrl(context, guid, qua);

				getRequestInfo(context, reqUrl);
			}
		}).start();

	}

	public String getServerTimeUrl(Context context, String guid, String qua)
	{
		mContext = context;
		StringBuilder httpUrl = new StringBuilder();
		// Math.random makes every query string different; guid and qua are appended without URL
		// encoding.
		httpUrl.append(getBaseServerTimeUrl(context)).append("?otype=json").append("&randnum=").append(String.valueOf(Math.random())).append("&guid=").append(guid).append("&Q-UA=")
				.append(qua);
		return httpUrl.toString();
	}

	/**
	 * Clears the held time so the next getServerTimeInfo fetches again and parseOutput accepts a
	 * new value.
	 */
	public void initServerTime()
	{
		serverTime = 0;
	}

}
