/*
 * Gives JSON requests a common base: it fills the RequestHandler hooks with an empty cookie, an
 * empty escaped output and a quality report that does nothing. It also offers subclasses
 * parseRespDataHeader to read the shared "result" block.
 */
package com.sylatec.test;

import com.android.volley.Response;
import com.tencent.qqlive.core.RequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T> extends RequestHandler<T>
{

	public BaseRequest()
	{
		this(null, null);
	}

	public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener)
	{
		super(listener, errorListener);
	}

	@Override
	public String escapeQZOutputJson(String output)
	{
		return "";
	}

	@Override
	public String getCommonCookie()
	{
		String cookie = "";
		return cookie;
	}

	@Override
	public void reportCgiAccessQuality(String name, String ip, int port, int err_type, int err_code, int time,
			int time_o_req, int time_o_rsp, String guid, int protocol, int module, int function, int carrierid)
	{

	}

	/**
	 * Returns null when the JSON has no "result" key. Otherwise missing code, ret, msg or costtime
	 * become 0 or an empty string through optInt and optString. A "result" value that is not an
	 * object makes getJSONObject throw JSONException.
	 */
	protected ResponseDataHeader parseRespDataHeader(final JSONObject json) throws JSONException
	{
		ResponseDataHeader header = null;
		if (json.has("result"))
		{
			header = new ResponseDataHeader();

			JSONObject jsonResult = json.getJSONObject("result");
			int returnCode = jsonResult.optInt("code");
			header.setCode(returnCode);
			header.setRet(jsonResult.optInt("ret"));
			String msg = jsonResult.optString("msg");
			header.setMsg(msg);
			int costTime = jsonResult.optInt("costtime");
			header.setCosttime(costTime);
		}
		return header;
	}
}
