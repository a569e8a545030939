/*
 * Sends long-poll Push2TVRequest messages through the shared PostProtocolManager and keeps the
 * last request, so its sequence number can be read and raised between polls. It registers itself
 * as the work listener. When a task finishes, onNetWorkFinish removes the task from
 * PostProtocolManager's request map and passes the result on to the listener from the latest
 * sendRequest. Only one listener and one request are held at a time, so each sendRequest replaces
 * those from the call before.
 */
package com.tencent.qqlive.projection.http;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.ProjectionLog;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.Push2TVRequest;
import com.tencent.qqlive.projection.videoprojection.ResponseHead;

import java.util.ArrayList;

public class LongPolltProtocolManager implements IPostWorkListener {
	private static LongPolltProtocolManager _instance = null;
	/**
	 * Set on each sendRequest; each finishing task reports to whichever listener was set last,
	 * even if the task was sent earlier.
	 */
	private IPostProtocolListener mprotocolListener;
	private PostProtocolManager postProtocolManager = null;

	public static LongPolltProtocolManager getInstance() {
		synchronized (LongPolltProtocolManager.class) {
			if (_instance == null)
				_instance = new LongPolltProtocolManager();
			return _instance;
		}
	}

	private LongPolltProtocolManager() {
		postProtocolManager = PostProtocolManager.getInstance();
	}

	private String host = "http://test.tv.video.example/airplay/longpoll/connect";
	private int mconnectTime;
	private Push2TVRequest requeststruct;
	private PhoneQUA qua;
	private ArrayList<PhoneLoginToken> tokenList;

	public void cancelRequest(int taskId) {
		postProtocolManager.cancelRequest(taskId);
	}

	/**
	 * Returns 0 until the first sendRequest has stored a request.
	 */
	public long getSeq() {
		if (requeststruct != null)
			return requeststruct.seq;
		else
			return 0;
	}

	/**
	 * A task missing from the map is only logged; the listener is still called either way.
	 */
	@Override
	public void onNetWorkFinish(PostNetWorkTask task, int taskId, int errCode,
			JceStruct cmdRequest, ResponseHead rsp, JceStruct cmdResponse) {
		PostProtocolRequestStruct requestStruct = postProtocolManager
				.getRequestMap().remove(taskId);
		if (requestStruct == null) {
			ProjectionLog.e("Projection",
					"Can't get the tastk:" + taskId);
		}

		if (mprotocolListener != null) {
			mprotocolListener.onPostProtocolRequestFinish(taskId, errCode,
					cmdRequest, cmdResponse);
		}
	}

	/**
	 * Because this object is the work listener, results come to this class's onNetWorkFinish
	 * rather than PostProtocolManager's. The return value is the nSeq passed in.
	 */
	public int sendRequest(String host, int nConnectTime, int nSeq,
			Push2TVRequest request, PhoneQUA qua,
			ArrayList<PhoneLoginToken> tokenList, IPostProtocolListener listener) {
		this.mconnectTime = nConnectTime;
		this.mprotocolListener = listener;
		this.requeststruct = request;
		this.qua = qua;
		this.tokenList = tokenList;
		this.host = host;

		return postProtocolManager.sendRequest(host, mconnectTime, nSeq,
				requeststruct, qua, tokenList, listener, this);
	}

	/**
	 * Only ever raises seq, and each raise resets version to 0; newseq must be non-null because it
	 * is unboxed. Example: seq 7 with newseq 9 becomes seq 9 with version 0, while newseq 5
	 * changes nothing. The caller's request object is changed in place.
	 */
	public void updateSeq(Long newseq) {
		if (requeststruct != null && newseq > requeststruct.seq) {

			requeststruct.seq = newseq;
			requeststruct.version = 0;
		}
	}
}
