/*
 * Shows a dialog-style screen announcing that a reserved live stream has started, using the title
 * that initLiveNotifyDialog stores in static fields before launch. The OK and Cancel buttons get
 * listener objects bound to this activity, and LiveNotifyFinishTask is posted to run 120 minutes
 * after creation. The static showFlag is reset by initLiveNotifyDialog, set by setShowFlag, read
 * by ifNeedShow and cleared in onDestroy.
 */
package com.lanvenex.video.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.widget.FocusedTextView;

public class LiveNotifyDialogActivity extends BaseActivity {

	/**
	 * These fields are static, so the details outlive any instance and a later
	 * initLiveNotifyDialog call overwrites earlier ones.
	 */
	public static String mTitle = null;
	public static String mStreamId  = null;
	public static String mStartTime = null;
	public static String mEndTime = null;
	public static String mPid = null;
	private static long firstTime = 0;
	private static long secondTime = 0;
	private static boolean showFlag = false;
	private Handler handler = null;

	/**
	 * return show Flag
	 */
	public static boolean ifNeedShow(){
		return LiveNotifyDialogActivity.showFlag;
	}
	
	/**
	 * This resets showFlag to false, so setShowFlag(true) must follow for ifNeedShow to report
	 * true.
	 */
	public static void initLiveNotifyDialog(String title,String streamId, String startTime, String endTime, String pid) {
		LiveNotifyDialogActivity.showFlag = false;
		LiveNotifyDialogActivity.mTitle = title;
		LiveNotifyDialogActivity.mStreamId = streamId;
		LiveNotifyDialogActivity.mStartTime = startTime;
		LiveNotifyDialogActivity.mEndTime = endTime;
		LiveNotifyDialogActivity.mPid = pid;
	}
	
	public static void setShowFlag(boolean flag){
		LiveNotifyDialogActivity.showFlag = flag;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResHelper.getLayoutResIDByName(this,
				"live_notify_dialog_layout"));

		Button dialogOkBtn = (Button) findViewById(ResHelper.getIdResIDByName(
				this, "live_btn_ok"));
		Button dialogCancelBtn = (Button) findViewById(ResHelper
				.getIdResIDByName(this, "live_btn_cancel"));

		FocusedTextView text_title = (FocusedTextView) findViewById(ResHelper
				.getIdResIDByName(this, "live_msg_title"));
		TextView text_msg = (TextView) findViewById(ResHelper.getIdResIDByName(
				this, "live_msg_info"));

		// If initLiveNotifyDialog was never called, string concatenation shows the text null here.
		text_title.setText("您预约的" + mTitle);
		text_msg.setText("直播开始啦！马上观看吧！");
		
		dialogOkBtn.setOnClickListener(new LiveNotifyPlayClickListener(this));
		dialogCancelBtn
				.setOnClickListener(new LiveNotifyCloseClickListener(this));
		
		this.handler = new Handler();
		// 120分钟后无人操作，就自动退出。
		this.handler.postDelayed(new LiveNotifyFinishTask(this),1000 * 60 * 120);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ifNeedShow reports false after destruction until setShowFlag(true) is called again.
		LiveNotifyDialogActivity.showFlag = false;
	}

}
