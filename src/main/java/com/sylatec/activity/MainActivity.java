/*
 * Shows the main layout, then sends one request for a team match schedule through the global app
 * engine and logs the outcome. onCreate initialises GlobalManager first, then builds a
 * JceRequestHandlerC around a fixed URL and passes it, with a JceResponseHandler, to the engine's
 * get. The handler's two callbacks only write to the Volley log.
 */
package com.sylatec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.VolleyLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.GlobalManager;
import com.sylatec.R;
import com.sylatec.test.JceRequestHandlerC;

public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		String url = "http://media.example/i-tvbin/qtv_video/match/get_team_match_schedule?&format=jce&version=1&competitionId=100000&cateId=2&teamId=20&teamName=\u8d39\u57ce76\u4eba&Q-UA=QV%3D1%26PR%3DVIDEO%26PT%3DSNMAPP%26CHID%3D12020%26RL%3D1920*1080%26VN%3D2.1.0%26VN_CODE%3D1400%26SV%3D4.4.2%26DV%3Ddredd%26VN_BUILD%3D0%26MD%3DMiBOX2%26BD%3Ddredd%26TVKPlatform%3D670603&guid=GUID_PLACEHOLDER&omg_id=OMG_ID_PLACEHOLDER&omg_biz_id=OMG_BIZ_ID_PLACEHOLDER&licence=snm&pkg_tag=0&Q-AS=IS_AUTO%3D1&new_pay_system=yes";
		GlobalManager.init(getApplicationContext(), -1, true);
		
		// Priority 1 maps to NORMAL, and the null parameter map keeps the request from switching
		// to POST.
		JceRequestHandlerC request = new JceRequestHandlerC(1, url, "test", null);
		JceResponseHandler listener = new JceResponseHandler();
		request.setRequestMode(3);
		GlobalManager.getInstance().getAppEngine().get(request, listener);
	}
	
	/**
	 * Static, so it keeps no reference to the activity; it is typed on byte[] to match
	 * JceRequestHandlerC, whose parseJce passes the response bytes through unchanged.
	 */
	static class JceResponseHandler extends AppResponseHandler<byte[]>
	{


		@Override
		public void onFailure(RespErrorData errorData) {
			VolleyLog.i("onFailure :errorData=" + errorData);
		}

	

		@Override
		public void onSuccess(byte[] response, boolean isFromCache) {
			VolleyLog.i("onSuccess :fromCache=" + isFromCache);
		}
	}
}
