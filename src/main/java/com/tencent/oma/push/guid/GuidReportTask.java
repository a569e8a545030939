/*
 * Sends one GUID report with its parameter map through the client and converts the outcome into a
 * single callback call. The client's report time is updated in finally, so it advances after
 * failed attempts as well as successful ones, and before the callback runs. Success depends only
 * on doReport returning true; any exception leaves the flag false.
 */
package com.tencent.oma.push.guid;

import android.content.Context;

import com.tencent.oma.log2.Logger;

import java.io.IOException;
import java.util.Map;

/**
 * 处理上报guid的任务
 *
 */
final class GuidReportTask implements Runnable {
	/** GUID客户端 */
	private GuidClient client;
	/** 用于在异步结束后回调此接口,报告结果 */
	private GuidReportCallBack callback;
	/** 上下文 */
	private Context context;
	/** 上报的设备号guid */
	private String guid;
	/** 上报的参数 **/
	private Map params;

	GuidReportTask(GuidClient client, Context context, String guid, Map params,
			GuidReportCallBack callback) {
		this.client = client;
		this.context = context;
		this.guid = guid;
		this.params = params;
		this.callback = callback;
	}

	/**
	 * 上报GUID异步
	 */
	public final void run() {
		int errorCode = -1;
		String errorMsg = null;
		boolean flag = false;
		try {
			flag = client.doReport(context, this.guid, this.params);
		} catch (ServerException e) {
			errorCode = e.getErrorCode();
			errorMsg = e.getErrorMessage();
			Logger.error(e.toString(), e);
		} catch (NetworkException e) {
			errorMsg = e.toString();
			Logger.error(errorMsg, e);
		} catch (IOException e) {
			errorMsg = e.toString();
			Logger.error(errorMsg, e);
		} catch (Throwable t) {
			errorMsg = t.toString();
			Logger.error("guid report async err " + errorMsg, t);
		} finally {
			client.updateReportTime();
		}

		if (this.callback != null) {
			// A false return with no exception reaches onError with code -1 and a null message.
			if (!flag) {
				this.callback.onError(errorCode, errorMsg);
			} else {
				this.callback.onSuccess();
			}
		}
	}
}
