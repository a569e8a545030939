/*
 * Runs one GUID fetch through the client, turns each kind of failure into an error code and
 * message, then reports a single outcome to the optional callback. The client's domain refresh
 * runs after the fetch whether it returned or threw, and always before the callback fires.
 */
package com.tencent.oma.push.guid;

import android.content.Context;

import com.tencent.oma.log2.Logger;

import java.io.IOException;

/**
 * 处理获取guid的任务
 *
 */
final class GuidApplyTask implements Runnable {
	/** GUID客户端 */
	private GuidClient client;
	/** 用于在异步结束后回调此接口,报告结果 */
	private GuidCallBack callback;
	/** 上下文 */
	private Context context;

	GuidApplyTask(GuidClient client, Context context, GuidCallBack callback) {
		this.client = client;
		this.context = context;
		this.callback = callback;
	}

	/** 获取GUID异步 */
	public final void run() {
		String guid = null;
		// -1 stays the code for every failure except a server error, which supplies its own code.
		int errorCode = -1;
		String errorMsg = null;
		try {
			guid = client.fetchGuid(context);
		} catch (ServerException e) {
			errorCode = e.getErrorCode();
			errorMsg = e.getErrorMessage();
			Logger.error("backend server error when apply guid "
					+ e.toString(), e);
		} catch (NetworkException e) {
			errorMsg = e.toString();
			Logger.error(e.toString(), e);
		} catch (IOException e) {
			errorMsg = e.toString();
			Logger.error(e.toString(), e);
		} catch (Throwable t) {
			errorMsg = t.toString();
			Logger.error("apply guid async err" + t.toString(), t);
		} finally {
			client.refreshGuidDomain();
		}

		if (this.callback != null) {
			// A fetch that returned without throwing still counts as failed if the value is not in
			// the format isMd5Format accepts; errorCode is then -1 and errorMsg is null.
			if (errorMsg != null || !GuidClient.isMd5Format(guid)) {
				this.callback.onError(errorCode, errorMsg);
			} else {
				this.callback.onSuccess(guid);
			}
		}
	}
}
