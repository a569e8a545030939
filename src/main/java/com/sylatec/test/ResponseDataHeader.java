/*
 * Holds the fields that BaseRequest.parseRespDataHeader reads from a response's "result" block.
 * Numbers start at 0 and msg starts as an empty string, so a field that is never set does not read
 * back as null.
 */
package com.sylatec.test;

/**
 * 返回数据头部
 */
public class ResponseDataHeader
{
	private int code;
	private String msg;
	private int costtime;
	private int ret = 0;

	public ResponseDataHeader()
	{
		code = 0;
		msg = "";
		costtime = 0;
	}

	public int getCode()
	{
		return code;
	}

	public int getCosttime()
	{
		return costtime;
	}

	public String getMsg()
	{
		return msg;
	}
	
	public int getRet()
	{
		return ret;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setCosttime(int costtime)
	{
		this.costtime = costtime;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}
	
	public void setRet(int ret)
	{
		this.ret = ret;
	}
}
