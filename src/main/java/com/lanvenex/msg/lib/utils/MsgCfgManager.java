/*
 * Holds message-display and reporting settings fetched from a config endpoint, keeping defaults
 * until a reply arrives. getNotRTCfgInfo and getReportTimeSpan each start a thread that builds a
 * URL with genCfgRequestUrl and then calls getCfgInfo. Building the URL also stores the Context.
 * getCfgInfo reads the body and routes it by config name to parserNotRTResult or parserReportTime,
 * which overwrite only the fields whose keys are present. Permission to report the app list is
 * kept in isCanReport and persisted as the "is_can_report" preference, which serves as the
 * fallback when a request fails.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.PushMsgService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

public class MsgCfgManager
{

	private static final String TAG = MsgCfgManager.class.getSimpleName();
	/**
	 * These names are sent as cfg_names and also serve as the key under "data" in the reply.
	 */
	private static final String CFG_NOTRT = "msg_notrt_cfg";
	private static final String CFG_REPORT_SPAN = "msg_report_span_cfg";
	private static String baseTipUrl = "http://cfg.tvhost.example/i-tvbin/cfg/get_cfg";

	private static MsgCfgManager mInstance = null;

	/**
	 * Seconds, filled from "check_span_time_sec".
	 */
	private int checkSpanTime = 5;
	private int delayTimeMax = 30;//unit: min
	/**
	 * Seconds, filled from "show_delay_time_sec" and never left above checkSpanTime after a parse.
	 */
	private int delayTimeShow = 3;
	private int reportSpanTime = 5;//上报时间间隔，由后台配置
	private boolean isCanReport = true;//后台，是否需要上报
	/**
	 * Set by any 200 reply and never cleared; ServerTimeHelper uses it to choose a delayed rather
	 * than an immediate re-request.
	 */
	private boolean isCfgSucceed = false;
	/**
	 * Set by genCfgRequestUrl; parserReportTime uses it to persist the report flag.
	 */
	private Context mContext;

	public static MsgCfgManager getInstance()
	{
		synchronized (MsgCfgManager.class)
		{
			if (mInstance == null)
				mInstance = new MsgCfgManager();
			return mInstance;
		}
	}

	public MsgCfgManager()
	{
	}





	/**
	 * Runs synchronously with 5000 ms timeouts, and the cfgName argument decides which parser
	 * handles the body. If the request fails, either with a non-200 status or an exception, the
	 * stored "is_can_report" value, defaulting to true, is restored, and when it is true the app
	 * list is reported anyway.
	 */
	final void getCfgInfo(Context context, String reqUrl, String cfgName)
	{

		try
		{
			MsgLog.i(TAG, "getCfgInfo requestUrl:" + reqUrl);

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
				String content = baos.toString();
				baos.close();
				is.close();

				if (CFG_NOTRT.equalsIgnoreCase(cfgName))
				{
					parserNotRTResult(content);

				} else if (CFG_REPORT_SPAN.equalsIgnoreCase(cfgName))
				{
					parserReportTime(content);
				}

				// Set even if parsing failed or cfgName matched neither name.
				isCfgSucceed = true;
			}
			else
			{
				boolean canReport = AppUtils.getPrefsBoolean(context,"is_can_report", true);
				MsgLog.i(TAG, "getCfgInfo network failed. isCanRep: " + canReport);
				isCanReport = canReport;
				if(canReport && PushMsgService.getInstance() != null)
				{
					PushMsgService.getInstance().reportAppList();
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			MsgLog.e(TAG, "getCfgInfo Exception:" + e.getMessage());

			boolean canReport = AppUtils.getPrefsBoolean(context,"is_can_report", true);
			isCanReport = canReport;
			if(canReport && PushMsgService.getInstance() != null)
			{
				PushMsgService.getInstance().reportAppList();
			}
		}

	}

	private void parserNotRTResult(String json)
	{
		try
		{
			JSONObject jobj = new JSONObject(json);
			if (jobj == null)
				return;

			if (!jobj.has("data"))
			{
				return;
			}

			JSONObject jdata = jobj.getJSONObject("data");
			// The value under the config name is itself a JSON string, so it is parsed a second
			// time.
			if (jdata != null && jdata.has(CFG_NOTRT) && jdata.getString(CFG_NOTRT) != null)
			{
				String data = jdata.getString(CFG_NOTRT);
				JSONObject jNotRT = new JSONObject(data);
				if (jNotRT.has("delay_time_max_min"))
				{
					delayTimeMax = jNotRT.getInt("delay_time_max_min");
				}
				if (jNotRT.has("check_span_time_sec"))
				{
					checkSpanTime = jNotRT.getInt("check_span_time_sec");
				}
				if (jNotRT.has("show_delay_time_sec"))
				{
					delayTimeShow = jNotRT.getInt("show_delay_time_sec");
				}
				// For example, a check span of 2 with a show delay of 3 lowers the show delay to
				// 2.
				if (checkSpanTime < delayTimeShow)
				{
					delayTimeShow = checkSpanTime;
				}
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	//解析上报时间间隔及是否上报的配置
	private void parserReportTime(String json)
	{
		try
		{
			JSONObject jobj = new JSONObject(json);
			if (jobj == null)
				return;

			if (!jobj.has("data"))
			{
				return;
			}

			JSONObject jdata = jobj.getJSONObject("data");
			if (jdata != null && jdata.has(CFG_REPORT_SPAN) && jdata.getString(CFG_REPORT_SPAN) != null)
			{
				String data = jdata.getString(CFG_REPORT_SPAN);
				JSONObject jReportSpan = new JSONObject(data);
				int reportSpan = 0;
				if (jReportSpan.has("time_span_min"))
				{
					reportSpan = jReportSpan.getInt("time_span_min");
					MsgLog.i(TAG,"parserReportTime, time_span_min: "+ reportSpan);
				}
				// Only 2 to 40 minutes is accepted; an absent key leaves 0, so the previous value,
				// 5 by default, is kept.
				if(reportSpan > 1 && reportSpan < 41)
				{
					reportSpanTime = reportSpan;
				}

				if(jReportSpan.has("is_can_report"))
				{
					isCanReport = jReportSpan.getBoolean("is_can_report");
					MsgLog.i(TAG,"parserReportTime, is_can_report: "+ isCanReport);
				}
			}
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Runs even after a parse exception, acting on whatever isCanReport currently holds, and
		// persists it for the failure fallback in getCfgInfo.
		if(isCanReport)
		{
			//上报应用列表
			if(PushMsgService.getInstance() != null)
			{
				PushMsgService.getInstance().reportAppList();
			}
			// mContext was set by genCfgRequestUrl earlier on this same thread.
			AppUtils.setPrefsBoolean(mContext, "is_can_report", true);
		}
		else
		{
			AppUtils.setPrefsBoolean(mContext, "is_can_report", false);
		}
	}

	public String genCfgRequestUrl(Context context, String cfgName, String guid, String qua)
	{
		mContext = context;
		StringBuilder httpUrl = new StringBuilder();
		// The one-argument URLEncoder.encode uses the platform default encoding; guid and qua are
		// appended unencoded.
		httpUrl.append(getBaseCfgUrl(context)).append("?protocol_version=1").append("&user_info=").append(URLEncoder.encode("{}")).append("&format=json&version=0&need_client_ip=1&need_server_time=1")
				.append("&cfg_names=").append(URLEncoder.encode(cfgName)).append("&guid=").append(guid).append("&Q-UA=").append(qua);
		return httpUrl.toString();

	}

	public String getBaseCfgUrl(Context context)
	{
		// The host is used whole here, unlike ServerTimeHelper, which strips its first label.
		String curPlayUrl = ConfigMng.getInstance(context).getHost();
		if (TextUtils.isEmpty(curPlayUrl))
			return baseTipUrl;
		else
		{
			StringBuilder httpUrl = new StringBuilder();
			httpUrl.append("http://").append(curPlayUrl).append("/i-tvbin/cfg/get_cfg");
			return httpUrl.toString();
		}
	}

	/**
	 * @return the checkSpanTime
	 */
	public int getCheckSpanTime()
	{
		return checkSpanTime;
	}

	/**
	 * @return the delayTimeMax
	 */
	public int getDelayTimeMax()
	{
		return delayTimeMax;
	}

	/**
	 * @return the delayTimeShow
	 */
	public int getDelayTimeShow()
	{
		return delayTimeShow;
	}

	/**
	 * Returns immediately; results land in the fields later. Parameters come as qua then guid, and
	 * they are passed on in the guid, qua order genCfgRequestUrl expects.
	 */
	public void getNotRTCfgInfo(final Context context,final String qua, final String guid)
	{

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String reqUrl = genCfgRequestUrl(context,CFG_NOTRT, guid, qua);

				getCfgInfo(context, reqUrl, CFG_NOTRT);
			}
		}).start();

	}

	/**
	 * Minutes between reports, from 2 to 40 once set from config, otherwise 5.
	 */
	public int getReportSpanTime()
	{
		return reportSpanTime;
	}

	/**
	 * Asynchronous like getNotRTCfgInfo; it also decides and persists isCanReport and may trigger
	 * the app-list report.
	 */
	public void getReportTimeSpan(final Context context, final String qua, final String guid)
	{

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String reqUrl = genCfgRequestUrl(context, CFG_REPORT_SPAN, guid, qua);

				getCfgInfo(context, reqUrl, CFG_REPORT_SPAN);
			}
		}).start();

	}

	public boolean isCanReport()
	{
		return isCanReport;
	}

	public boolean isCfgSucceed()
	{
		return isCfgSucceed;
	}
}
