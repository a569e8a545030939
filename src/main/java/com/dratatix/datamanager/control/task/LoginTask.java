/*
 * Sends the login POST in the background with the controller's form pairs and acts on the reply's
 * Result field. For 003 it posts message 1, so the handler hands the request to the listener; for
 * 002 it saves the session under the login account and reports success; any other value reports
 * success with the raw reply. A non-200 status, an empty body or any exception reports failure.
 */
package com.dratatix.datamanager.control.task;

import android.os.Message;
import android.text.TextUtils;

import com.dratatix.datamanager.config.ServerConfig;
import com.dratatix.datamanager.model.request.BaseReqHead;
import com.dratatix.datamanager.model.request.LoginRequestBean;
import com.dratatix.datamanager.tools.BackgroundTask;
import com.dratatix.datamanager.tools.JsonParser2;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class LoginTask extends BackgroundTask {

	final BaseController controller;

	LoginTask(BaseController controller) {
		this.controller = controller;
	}

	private String postLogin(String... params) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(params[0]);
		BaseReqHead baseReqhead = controller.request.getBaseReqhead();
		if (null != baseReqhead.getContenttype()) {
			// Writes the request's content type into the shared ServerConfig value, so later
			// requests that give none reuse it.
			ServerConfig.formContentType = controller.request.getBaseReqhead().getContenttype().trim();
		}
		httpPost.addHeader(ServerConfig.headerContentType, ServerConfig.formContentType);

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(controller.params));
			HttpResponse response = httpClient.execute(httpPost);
			int responseCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == responseCode) {
				String responseResult = EntityUtils.toString(response.getEntity());
				if (TextUtils.isEmpty(responseResult)) {
					controller.notifyResult(
							false,
							"erro ! login failed;reason: the responseCode of server is null !");
				} else {
					Map<String, String> resultMap = JsonParser2.parse(responseResult);
					String result = resultMap.get("Result");
					// If the map has no Result entry, result is null and trim throws, which the
					// catch below turns into a failure report.
					if (result.trim().equals("003")) {
						// let the handler pass the request to the listener
						android.os.Message message = controller.handler.obtainMessage();
						message.what = 1;
						controller.handler.sendMessage(message);
					} else if (result.trim().equals("002")) {
						// The cast needs a LoginRequestBean; any other request throws
						// ClassCastException into the catch.
						LoginRequestBean r = (LoginRequestBean) controller.request;
						String au = r.getLoginReqBody().getLoginAccount();
						// listener must be set by the caller, since init does not assign it.
						controller.listener.saveSession(au, responseResult);
						controller.notifyResult(true, responseResult);
					} else {
						controller.notifyResult(true, responseResult);
					}
				}
			} else {
				controller
						.notifyResult(
								false,
								"erro ! login failed;reason: the responseCode of server is : "
										+ responseCode);
			}
		} catch (Exception e) {
			controller.notifyResult(false, "erro ! login failed ! "
					+ e.getMessage());
		}
		// Every outcome goes out through notifyResult, so nothing is returned.
		return null;
	}

	@Override
	public final Object doInBackground(Object... params) {
		return postLogin((String[]) params);
	}

}
