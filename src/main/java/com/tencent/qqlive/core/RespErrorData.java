/*
 * Holds the failure details given to AppResponseHandler.onFailure. AppEngine fills errCode from an
 * HTTP status or an HttpErrorCode and bizCode from the handler's parsed return code; fields
 * default to 0 and empty strings.
 */
package com.tencent.qqlive.core;

public class RespErrorData {
	public int errCode = 0;	// 具体可参考vollwy库Error的子类
	public int bizCode = 0; // 后台返回结果对应的的业务代码，参考Server返回
	public String reqUrl = ""; // 请求链接
	public String errMsg = "";	// 错误信息
	
	public RespErrorData() {}
	
	public RespErrorData(int code, int bizCode, String url, String msg) {
		this.errCode = code;
		this.bizCode = bizCode;
		this.reqUrl = url;
		this.errMsg = msg;
	}
	
	@Override
	public String toString() {
		return "RespErrorData [errCode=" + errCode + ", bizCode=" + bizCode
				+ ", reqUrl=" + reqUrl + ", errMsg=" + errMsg + "]";
	}
}
