/*
 * Lazily builds one HTTP client from HttpClientUtils and hands it out under this object's lock;
 * after reset, the next getHttpClient call builds a new one.
 */
package com.tencent.qqlive.projection.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiHttpClient {
	private DefaultHttpClient mHttpClient;

	public HttpClient getHttpClient() {
		HttpClient client = null;

		synchronized (this) {
			if (mHttpClient == null)
				mHttpClient = HttpClientUtils.getHttpClient();
			client = mHttpClient;
		}
		return client;
	}

	public void reset() {
		synchronized (this) {
			mHttpClient = null;
		}
	}
}
