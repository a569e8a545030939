/*
 * Keeps the TV's display name and QR code string for casting, broadcasts them inside the app, and
 * refreshes them once from the projection CGI server. The first getInstance call runs init, which
 * loads a copy cached in the "projection" SharedPreferences, broadcasts it through sendQrcodeMsg,
 * and starts updateFromNet. The network answer comes back through onPostProtocolRequestFinish. A
 * complete answer is saved and broadcast again, and it sets isUpdate so no further fetch starts. A
 * failed answer is retried up to MAX_GET_TRY_COUNT times. The held response object is shared by
 * all these methods, and sendQrcodeMsg fills its empty fields in place.
 */
package com.tencent.qqlive.projection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.http.IPostProtocolListener;
import com.tencent.qqlive.projection.http.PostProtocolManager;
import com.tencent.qqlive.projection.videoprojection.GetTVBaseInfoRequest;
import com.tencent.qqlive.projection.videoprojection.GetTVBaseInfoResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ProjectionTVBaseInfoManager implements IPostProtocolListener {
	private static final String TAG = "ProjectionTVBaseInfoManager";

	/**
	 * Created once, inside getInstance, and never replaced afterwards.
	 */
	private static ProjectionTVBaseInfoManager mInstance = null;
	private PostProtocolManager postProtocolManager;
	/**
	 * Starts as an empty response so sendQrcodeMsg has an object to work on before any cached or
	 * network value exists; read or a network answer then replaces it.
	 */
	private GetTVBaseInfoResponse getTVBaseInfoResponse;
	private Context context;
	private Handler mUiHandler;
	private static final int MAX_GET_TRY_COUNT = 5;
	/**
	 * Counts retries after failed answers; it is reset to 0 before each fresh fetch, so one fetch
	 * makes at most 1 + MAX_GET_TRY_COUNT = 6 requests.
	 */
	private int getTryCount = 0;
	/**
	 * Becomes true only after an answer with non-null guid, name and QR code; from then on
	 * sendQrcodeMsg no longer calls updateFromNet, which ends the loop where a good answer leads
	 * to another broadcast.
	 */
	private boolean isUpdate = false;

	public ProjectionTVBaseInfoManager() {
		getTVBaseInfoResponse = new GetTVBaseInfoResponse();
		mUiHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Reverses serialize: it URL-decodes the stored text, turns each char back into one byte with
	 * ISO-8859-1, and reads a single serialized object; IOException and ClassNotFoundException go
	 * to the caller.
	 */
	private GetTVBaseInfoResponse deSerialization(String str)
			throws IOException, ClassNotFoundException {
		final String base64 = URLDecoder.decode(str, "UTF-8");
		ByteArrayInputStream bais = new ByteArrayInputStream(
				base64.getBytes("ISO-8859-1"));

		ObjectInputStream ois = new ObjectInputStream(bais);
		GetTVBaseInfoResponse getTVBaseInfoResponse = (GetTVBaseInfoResponse) ois
				.readObject();

		ois.close();
		bais.close();

		return getTVBaseInfoResponse;
	}

	/**
	 * Only the context passed on the first call is kept; later calls ignore theirs. The first call
	 * also does the preference read and starts a network request while it holds the class lock.
	 */
	public synchronized static ProjectionTVBaseInfoManager getInstance(
			Context context) {
		if (mInstance == null) {
			synchronized (ProjectionTVBaseInfoManager.class) {
				if (mInstance == null) {
					mInstance = new ProjectionTVBaseInfoManager();
					mInstance.context = context;
					mInstance.init();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Order matters: the cached value is read first so it can be broadcast at once, and
	 * postProtocolManager must be set before sendQrcodeMsg, because that may call updateFromNet,
	 * which uses the field.
	 */
	private void init() {
		read();
		postProtocolManager = PostProtocolManager.getInstance();
		getTryCount = 0;
		sendQrcodeMsg();
	}

	private void read() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"projection", Context.MODE_PRIVATE);

		// Null when nothing has been saved yet; the empty response from the constructor then stays
		// in place.
		String qrcodeString = sharedPreferences.getString("tvBaseInfo", null);
		if (qrcodeString != null) {
			GetTVBaseInfoResponse getTVBaseInfoResponse1 = null;
			try {
				getTVBaseInfoResponse1 = deSerialization(qrcodeString);
				getTVBaseInfoResponse = getTVBaseInfoResponse1;
				ProjectionLog.i(TAG, "read qrcodeString:"
						+ getTVBaseInfoResponse.tvName + " name:"
						+ getTVBaseInfoResponse.tvQrcode);
			} catch (IOException e) {
				// On a bad stored value the current response is kept and nothing else is tried.
				e.printStackTrace();
				return;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes survive as text. Example:
	 * byte 0xAC becomes U+00AC, URL-encodes to %C2%AC, and deSerialization decodes that back to
	 * U+00AC and then to byte 0xAC.
	 */
	private String serialize(GetTVBaseInfoResponse p) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);

		oos.writeObject(p);

		String serializedPersonString = baos.toString("ISO-8859-1");
		serializedPersonString = URLEncoder.encode(serializedPersonString,
				"UTF-8");

		oos.close();
		baos.close();
		ProjectionLog.d("Porjection", "serialize str ="
				+ serializedPersonString);

		return serializedPersonString;

	}

	/**
	 * Returns the held object itself, so callers see later in-place changes made by sendQrcodeMsg.
	 */
	public GetTVBaseInfoResponse getGetTVBaseInfoResponse() {
		return getTVBaseInfoResponse;
	}

	@Override
	public void onPostProtocolRequestFinish(int taskId, int errCode,
			JceStruct cmdRequest, JceStruct cmdResponse) {
		postProtocolManager.cancelRequest(taskId);
		if (errCode == 0) {
			if (cmdResponse == null) {
				ProjectionLog.e(TAG,
						"getTVBaseInfo response is null");
				return;
			}
			// The answer is stored before the field check, so an incomplete answer still replaces
			// the in-memory value but is not saved, is not broadcast, and leaves isUpdate false.
			setGetTVBaseInfoResponse((GetTVBaseInfoResponse) cmdResponse);

			if (getGetTVBaseInfoResponse().tvGuid == null
					|| getGetTVBaseInfoResponse().tvName == null
					|| getGetTVBaseInfoResponse().tvQrcode == null) {
				ProjectionLog.e(TAG,
						"getTVBaseInfo para error");
				return;
			}
			isUpdate = true;
			ProjectionLog.i(TAG, "getTVBaseInfo tvName:"
					+ getGetTVBaseInfoResponse().tvName + " tvQrcode:"
					+ getGetTVBaseInfoResponse().tvQrcode);
			save();
			sendQrcodeMsg();
		} else {
			// Each non-zero errCode allows one more request while getTryCount is 0 to 4, which
			// gives five retries. Each retry waits 50 ms on the thread that delivers this
			// callback; after the fifth retry fails, nothing more is sent until sendQrcodeMsg runs
			// with isUpdate still false.
			if (getTryCount < MAX_GET_TRY_COUNT) {
				getTryCount++;
				ProjectionLog.e(
						TAG,
						"getTVBaseInfo errCode:" + errCode
								+ " use default");
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateFromNet();
			}
		}
	}

	/**
	 * If serialize throws, nothing is put under "tvBaseInfo", so commit leaves the stored value as
	 * it was; commit writes synchronously.
	 */
	public void save() {
		if (getTVBaseInfoResponse != null) {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("projection", Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			try {
				editor.putString("tvBaseInfo",
						serialize(getTVBaseInfoResponse));
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	/**
	 * Needs both the response and PostProtocolManager's TVInfo; without them it only logs and
	 * starts no fetch. An empty QR code falls back to the TV guid and an empty name falls back to
	 * the TV name, and these are written into the held response. The broadcast goes out when
	 * either value is non-empty, and setPackage limits it to this app. A fetch follows only while
	 * isUpdate is false.
	 */
	public void sendQrcodeMsg() {
		if (getTVBaseInfoResponse == null
				|| PostProtocolManager.getInstance().getTvInfo() == null) {
			ProjectionLog.e(TAG, "sendQrcodeMsg null error");
			return;
		}
		ProjectionLog.i(TAG,
				"sendQrcodeMsg qrcodeString:"
						+ getTVBaseInfoResponse.tvName + " name:"
						+ getTVBaseInfoResponse.tvQrcode);
		if (TextUtils.isEmpty(getTVBaseInfoResponse.tvQrcode)) {
			getTVBaseInfoResponse.tvQrcode = PostProtocolManager.getInstance()
					.getTvInfo().tvGuid;
		}
		if (TextUtils.isEmpty(getTVBaseInfoResponse.tvName)) {
			getTVBaseInfoResponse.tvName = PostProtocolManager.getInstance()
					.getTvInfo().tvName;
		}
		if (!TextUtils.isEmpty(getTVBaseInfoResponse.tvQrcode)
				|| !TextUtils.isEmpty(getTVBaseInfoResponse.tvName)) {
			Intent intent = new Intent();
			intent.setAction("projection_qrcode_data");
			intent.putExtra("qr_string", getTVBaseInfoResponse.tvQrcode);
			intent.putExtra("qr_name", getTVBaseInfoResponse.tvName);

			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
		if (!isUpdate) {
			getTryCount = 0;
			updateFromNet();
		}
	}

	public void setGetTVBaseInfoResponse(
			GetTVBaseInfoResponse getTVBaseInfoResponse) {
		this.getTVBaseInfoResponse = getTVBaseInfoResponse;
	}

	/**
	 * Builds the request from the current TVInfo, with tvSkey set to the TV name, and sends it to
	 * getCgiUrl with a 10000 ms connect time, a fresh request id as sequence, and no QUA or
	 * tokens; the answer returns to onPostProtocolRequestFinish.
	 */
	public void updateFromNet() {
		ProjectionLog.i(TAG, "getTVBaseInfo updateFromNet");
		GetTVBaseInfoRequest getTVBaseInfoRequest = new GetTVBaseInfoRequest();
		getTVBaseInfoRequest.tvGuid = PostProtocolManager.getInstance()
				.getTvInfo().tvGuid;
		getTVBaseInfoRequest.tvQua = PostProtocolManager.getInstance()
				.getTvInfo().tvQua;
		getTVBaseInfoRequest.tvSkey = PostProtocolManager.getInstance()
				.getTvInfo().tvName;
		ProjectionLog.i(TAG,
				"getCgiUrl:" + PostProtocolManager.getInstance().getCgiUrl());
		postProtocolManager.sendRequest(PostProtocolManager.getInstance()
				.getCgiUrl(), 10000,
				PostProtocolManager.createRequestId(), getTVBaseInfoRequest,
				null, null, this);
	}
}
