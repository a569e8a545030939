/*
 * Groups integer codes: platform identifiers, client-side HTTP error codes used when a request
 * fails without an HTTP status, and CGI codes that the JSON request handler sets when a response
 * cannot be decoded.
 */
package com.tencent.qqlive.constants;

public class NetConstants {
	/**
	 * 系统平台定义：
	 */
	public interface PLATFORM {
		/**
		 * 手机平台
		 */
		int ANDROID_PAD = 6;
		int ANDROID_PHONE = 8;
		int IPAD = 5;
		int IPHONE = 7;
		int WINDOWS_PHONE = 9;
		int TV = 10;
	}
	
	/**
	 * HTTP错误码，具体参考RespErrorData类。
	 */
	public interface HttpErrorCode {
		int HTTP_UNKNOWN = 1;
		int HTTP_TIMEOUT = 2;
		int HTTP_NOCONNECT = 3;
		int HTTP_INVALID_URL = 4;
		int HTTP_HOST_UNKNOWN = 5;
	}
	
	/**
	 * CGI Server 错误码，请参考BaseRequestHandler中的parseReturnCode方法实现。
	 */
	public interface CGIErrorCode {
		int RETURNCODE_DECODE_FAILED = 0x10001;
		int RETURNCODE_DECODE_OOM = 0x10002;
	}
}
