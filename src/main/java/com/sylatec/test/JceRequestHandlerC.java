/*
 * Wraps a caller-supplied URL as a request whose response stays as raw bytes. The constructor
 * stores the URL, name and post parameters and maps the priority number, and the overrides return
 * those values. The request switches to POST only when the parameter map has entries.
 */
package com.sylatec.test;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.qq.taf.jce.JceDecodeException;
import com.tencent.qqlive.core.JceRequestHandler;

import java.util.Map;

public class JceRequestHandlerC extends JceRequestHandler<byte[]>
{
	private String mRequestUrl;
	private String mRequestName;
	private Priority mPriority;
	private Map<String, String> mPostParams;
	/**
	 * A null or empty postParams leaves the method at the base class default.
	 */
	public JceRequestHandlerC(int priority, String requestUrl, String requestName, Map<String, String> postParams)
	{
		mRequestUrl = requestUrl;
		mRequestName = requestName;
		mPostParams = postParams;
		mPriority = getPriorityByValue(priority);
		
		if (mPostParams != null && mPostParams.size() > 0)
		{
			setMethod(Request.Method.POST);
		}
	}

	/**
	 * Maps 0, 1, 2 and 3 to LOW, NORMAL, HIGH and IMMEDIATE; any other value, such as -1 or 7,
	 * falls back to NORMAL.
	 */
	private Priority getPriorityByValue(int priority)
	{
		Priority result;
		switch (priority)
		{
		case 0:
			result = Request.Priority.LOW;
			break;

		case 1:
			result = Request.Priority.NORMAL;
			break;

		case 2:
			result = Request.Priority.HIGH;
			break;

		case 3:
			result = Request.Priority.IMMEDIATE;
			break;
		
		default:
			result = Request.Priority.NORMAL;
			break;
		}
		return result;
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

	@Override
	protected Map<String, String> getParams() throws AuthFailureError
	{
		// Can be null when the request was built without parameters.
		return mPostParams;
	}

	@Override
	protected String makeRequestUrl()
	{
		return mRequestUrl;
	}

	/**
	 * Returns the input array itself with no decoding, so callers get the bytes exactly as
	 * received.
	 */
	@Override
	public byte[] parseJce(byte[] jceResponse) throws JceDecodeException
	{
		return jceResponse;
	}

	@Override
	public String getRequstName()
	{
		return mRequestName;
	}

	@Override
	public Priority getPriority()
	{
		return mPriority;
	}

}
