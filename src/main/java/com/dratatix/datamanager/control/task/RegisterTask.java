/*
 * Sends the register POST in the background with the controller's form pairs. A 200 status with a
 * non-empty body reports the raw body as success. Any other status, an empty body or any exception
 * reports failure with a reason message.
 */
package com.dratatix.datamanager.control.task;

import android.text.TextUtils;

import com.dratatix.datamanager.config.ServerConfig;
import com.dratatix.datamanager.tools.BackgroundTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class RegisterTask extends BackgroundTask {

	final RegisterController controller;

	RegisterTask(RegisterController controller) {
		this.controller = controller;
	}

	private String postRegister(String... params) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(params[0]);
		// As in the login task, this overwrites the shared ServerConfig content type, which later
		// requests then reuse.
		if (null != controller.request.getBaseReqhead().getContenttype())
			ServerConfig.formContentType = controller.request
					.getBaseReqhead().getContenttype().trim();
		httpPost.addHeader(ServerConfig.headerContentType,
				ServerConfig.formContentType);

		try {
			// UrlEncodedFormEntity expects name-value pairs, but params is a raw List, so elements
			// of the wrong type fail only at run time and land in the catch.
			httpPost.setEntity(new UrlEncodedFormEntity(controller.params));
			HttpResponse response = httpClient.execute(httpPost);
			int responseCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == responseCode) {
				String responseResult = EntityUtils.toString(response
						.getEntity());
				if (TextUtils.isEmpty(responseResult))
					controller
							.notifyResult(
									false,
									"erro ! register failed;reason: the response of server is null !");
				else
					controller.notifyResult(true, responseResult);
			} else {
				controller
						.notifyResult(
								false,
								"erro ! register failed;reason: the responseCode of server is : "
										+ responseCode);
			}
		} catch (Exception e) {
			// getMessage may be null, which gives the text "reason: null".
			String message = e.getMessage();
			controller.notifyResult(false, "erro ! register failed;reason: "
					+ message);
		}
		return null;
	}

	@Override
	public final Object doInBackground(Object... params) {
		return postRegister((String[]) params);
	}
}
