/*
 * Polls a URL on a fixed schedule with an HTTP POST and hands each usable JSON reply to a
 * MessageListener as a one-element list holding a PushRequest. startService installs pullTask once
 * on a single-thread scheduler. Each run holds the net wake lock, calls doPull and then
 * parseResponse, and releases the lock in finally. Non-200 replies and IOExceptions add to
 * successiveFailure while any 200 reply resets it, and reaching MAX_SUCCESSIVE_FAILURE stops the
 * scheduler and calls closeCallback.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;
import com.tencent.oma.push.MessageListener;
import com.tencent.oma.push.WakeLock;
import com.tencent.oma.push.message.PushRequest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 * Desc     : pull 服务
 *            内部使用了httpUrlConnection
 * Others   : 注 ：任何需要WakeLock的地方都需要过程都需要回收 释放操作
 * </pre>
 */
public class HttpPullService implements NetworkService{
	
	/**
	 * 
	 * pull请求的响应
	 * 
	 */
	private static class Response {
		/**
		 * success is true only for HTTP 200; response holds the text of the success or error
		 * stream, and stays null when there is no error body.
		 */
		public boolean success = false;
		public String response = null;
	}
	
	/**
	 * pull请求域
	 */
	private final String pullDomain;
	
	/**
	 * pull请求间隔
	 */
	private final int pullInterval;

	/**
	 * pull请求连接超时
	 */
	private int connectTimeout = 10 * 1000;
	
	/**
	 * pull请求读取超时 
	 */
	private int readTimeout = 10 * 1000;
	
	/**
	 * 推送下来的消息的通道
	 */
	private MessageListener listener;
	
	/**
	 * Notified after the failure limit has stopped the service.
	 */
	private CloseCallback closeCallback;
	
	/**
	 * pull http请求线程池
	 */
	private ScheduledExecutorService executor;
	
	/**
	 * 循环定时任务是否已安装
	 */
	private volatile boolean isTaskInstalled = false;

	/**
	 * Three failed runs in a row end polling; a 200 reply that parses to nothing still counts as a
	 * success.
	 */
	private int MAX_SUCCESSIVE_FAILURE = 3;
	
	private int successiveFailure = 0;

	/**
	 * pull推送的循环任务
	 */
	private final Runnable pullTask;
	
	/**
	 * 
	 * <pre>
	 * Function : HttpPullService.java
	 * Desc     : 
	 * Input    : @param pullDomain       pull请求域名
	 * 			  @param pullInterval     pull请求间隔(毫秒)
	 * 			  @param listener         消息回调
	 * 			  @param closeCallback    连续失败停止服务后的通知
	 * </pre>
	 */
	public HttpPullService(final String pullDomain, final int pullInterval,
			MessageListener listener, CloseCallback closeCallback) {
		this.pullDomain = pullDomain;
		this.pullInterval = pullInterval;
		this.listener = listener;
		this.closeCallback = closeCallback;
		// One thread runs pullTask and fixed-rate runs do not overlap, so successiveFailure is
		// changed from that thread only.
		executor = new ScheduledThreadPoolExecutor(1);
		pullTask = new Runnable() {
			
			@Override
			public void run() {
				// 申请net唤醒锁
				WakeLock.acquireNetWakeLock();
				try {
					Log.d("Begin to pull message");
					// Sends an empty argument string, so the POST body has length 0.
					final Response response = doPull(HttpPullService.this.pullDomain, "");
					if (response.success) {
						Log.d("Successful pull push message");
						PushRequest pr = parseResponse(response.response);
						if (pr != null) {
							final List<IMessage> prs = new ArrayList<IMessage>();
							prs.add(pr);
							HttpPullService.this.listener.onReceive(prs);
							Log.d("Successful deliver pull message");
						}
						// Any 200 reply resets the streak, even when parseResponse returned null.
						if (successiveFailure > 0) {
							successiveFailure = 0;
						}
					} else {
						incFailure();
						Log.d("pull message error,error message " + response.response);
						
					}
				} catch (IOException e) {
					incFailure();
					Log.e("Error when pull push message " + e.toString(), e);
				} finally {
					// 释放net锁
					WakeLock.releaseNetWakeLock();
				}
			}
		};
	}
	
	/**
	 * 
	 * <pre>
	 * Function : getRunnable
	 * Desc     : 返回pull推送RepeatTask
	 * Input    : 
	 * </pre>
	 * @return
	 */
	private Runnable getPullTask() {
		return pullTask;
	}
	
	/**
	 * 
	 * <pre>
	 * Function : incFailure
	 * Desc     : 失败计数器达到MAX_SUCCESSIVE_FAILURE，则停掉pull服务
	 * Input    : 
	 * </pre>
	 */
	private void incFailure() {
		// With the limit of 3, the third failed run in a row calls stopService before notifying
		// closeCallback, so no further pulls are scheduled by then.
		successiveFailure++;
		if (successiveFailure >= MAX_SUCCESSIVE_FAILURE) {
			stopService();
			closeCallback.onClose();
		}
	}
	
	/**
	 * 
	 * <pre>
	 * Function : parseResponse
	 * Desc     : 把pull请求返回的包体转换成PushRequest
	 * Input    : @param originResponse 要求json格式的数据包
	 * </pre>
	 * @return PushRequest
	 */
	private PushRequest parseResponse(String originResponse) {
		if (originResponse != null) {
			Log.d("received pull response : " + originResponse);
			try {
				JSONObject response = new JSONObject(originResponse);
				// A missing code defaults to -1, so only an explicit 0 is accepted; any other code
				// is logged and gives null.
				int code = response.optInt("code", -1);
				if (code != 0) {
					// 错误码并不是0
					Log.e("response with error code : " + code 
							+ " ,response json : " + originResponse);
					return null;
				}
				//flag 标志位
				int flag = response.optInt("flag", -1);
				//seq 序列号
				int seq = response.optInt("seq" , -1);
				//msg 消息体
				String msg = response.optString("msg", null);
				// A reply with code 0 but no msg yields no request, yet the caller still resets
				// the failure streak.
				if (msg == null) {
					//消息体为空
					return null;
				}
				// flag is narrowed to a byte, so a missing flag (-1) stays -1 and values above 127
				// wrap, for example 200 becomes -56; a missing seq stays -1.
				PushRequest req = new PushRequest((byte)flag, seq, msg);
				return req;
			} catch(JSONException e) {
				Log.e("parse response json error ");
				return null;
			}
		}
		return null;
	}
	
	/**
	 * 
	 * <pre>
	 * Function : doPull
	 * Desc     : pull中的主要网络请求操作
	 *            post方式
	 * Input    : @param domain 请求地址
	 * 			  @param args 请求参数
	 * Output   :
	 * </pre>
	 * @return Response
	 * @throws IOException
	 */
	public Response doPull(final String domain, String args) throws IOException {

		Log.d("http request url : " + domain);
		// The body is the UTF-8 bytes of args, and their count is sent as Content-Length.
		byte[] argData = args.getBytes(Charset.forName("UTF-8"));
		URL url = new URL(domain);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Length", Integer.toString(argData.length));
		conn.setUseCaches(false);
		DataOutputStream wr = null;
		try {
			wr = new DataOutputStream(conn.getOutputStream());
			wr.write(argData);
			wr.flush();
			Log.d("http response code : " + conn.getResponseCode());
			Response response = new Response();
			// Only status 200 counts as success; any other status reads the error stream, whose
			// text is kept for the failure log in pullTask.
			response.success = conn.getResponseCode() == 200;
			InputStream is = response.success ? conn.getInputStream() : conn.getErrorStream();
			// 没有错误包体时getErrorStream返回null
			if (is != null) {
				BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));

				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops line breaks, so a multi-line body is joined into one string
				// without separators.
				while ((line = r.readLine()) != null) {
					sb.append(line);
				}
				r.close();
				response.response = sb.toString();
			}
			return response;
		} finally {
			// The writer is closed and the connection disconnected on every path, including when
			// an IOException propagates to pullTask.
			if (wr != null) {
				wr.close();
			}
			conn.disconnect();
		}
	}

	@Override
	public void startService() {
		// Locking on this lets concurrent calls install the task only once; the first run comes
		// after 1000 ms, then every pullInterval ms.
		synchronized (this) {
			if (!isTaskInstalled) {
				Runnable pullTask = getPullTask();
				executor.scheduleAtFixedRate(pullTask, 1000, pullInterval, TimeUnit.MILLISECONDS);
				isTaskInstalled = true;
				Log.i("pull task installed");
			}
		}
	}

	@Override
	public void stopService() {
		// Shares the lock with startService so the flag and the scheduler state change together;
		// shutdownNow also interrupts a run in progress, including the one calling this from
		// incFailure.
		synchronized (this) {
			if (isTaskInstalled) {
				isTaskInstalled = false;
				executor.shutdownNow();
				Log.d("pull service stop");
			}
		}
	}

}
