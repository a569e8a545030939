/*
 * Sends a UTF-8 POST body to a URL and returns the whole response body as one string. Both entry
 * points delegate to postWithResult with a fresh status flag that they never read back, so a
 * non-200 response comes back as text rather than as an exception.
 */
package com.tencent.oma.push.guid;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpPoster {

	public static String post(String urlString, String requestBody) throws IOException {
		return postWithResult(urlString, requestBody, new AtomicBoolean(true));
	}

	private static String postUnchecked(String urlString, String requestBody)
			throws IOException {
		
		return postWithResult(urlString, requestBody, new AtomicBoolean(true));
	}
	

	private static String postWithResult(String urlString,
			String requestBody, AtomicBoolean httpStatus) throws IOException {
		
		// The body is encoded once up front so Content-Length can be set from the byte count,
		// which exceeds the character count for non-ASCII text.
		byte[] data = requestBody.getBytes(Charset.forName("UTF-8"));
		URL url = new URL(urlString);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		// Asks the server to close the connection after this response; disconnect in finally
		// releases it on the client side.
		conn.setRequestProperty("Connection", "close");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		// Connect and read each wait up to 20000 ms (20 seconds) before the call fails with an
		// IOException.
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");

		conn.setRequestProperty("Content-Length",
				Integer.toString(data.length));
		conn.setUseCaches(false);
		
		DataOutputStream dataOutputStream = null;
		try {
			dataOutputStream = new DataOutputStream(conn.getOutputStream());
			dataOutputStream.write(data);
			dataOutputStream.flush();

			httpStatus.set(conn.getResponseCode() == 200);
			
			// A 200 response is read from the normal stream and any other status from the error
			// stream, so error bodies also come back as the return value.
			InputStream inputStream = conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream();

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			
			try
			{
				String strLine;
				while (null != (strLine = bufferedReader.readLine()))
				{
					// Lines are joined without their line breaks, so a multi-line body comes back
					// as one line.
					builder.append(strLine);
				}
			}
			finally
			{
				bufferedReader.close();
			}
			return builder.toString();
		}
		finally
		{
			// Runs on success and on any exception, closing the request stream and releasing the
			// connection.
			DeviceUtil.closeQuietly(dataOutputStream);
			if (conn != null){
				conn.disconnect();
			}
		}
	}

	private static void applyHeaders(HttpURLConnection conn,
			Map<String, String> headers) {
	
	}
}
