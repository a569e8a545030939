/*
 * On playback completion, sends a final heartbeat to the IRS reporter and sets the skip flag. When
 * a pay listener is set, it passes the vid to that listener.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;

import com.tencent.qqlivetv.model.report.IrsReporter;

class PlayerCompletionTask implements Runnable {

	@Override
	public void run() {
		// The quit report is sent only when the platform tag equals "CHIQ", ignoring case.
		if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
			owner.view.sendChiqQuitReport();
		}
		TVCommonLog.i("QQVODView",
				"qqvodview onCompletion IRreport reportIRSStopPlayer vid: "
						+ owner.view.mVideoInfo.getVid() + ", cid: "
						+ owner.view.mVideoInfo.getCid() + ", duration: "
						+ owner.view.mPlayedTime + ", pos: " + owner.view.mPlayedTime);
		IrsReporter.getInstance().reportHeartBeat(owner.view.mVideoInfo.getVid(),
				owner.view.mVideoInfo.getCid(), owner.view.mPlayedTime,
				owner.view.mPlayedTime);
		// VideoPreparedTask sets this back to false when the next video is prepared.
		owner.view.mSkipIrsReport = true;
		if (owner.view.mPayListener != null) {
			owner.view.mPayListener.onCompletion(owner.view.getVid());
			// mPlayFlag is cleared only when a pay listener exists.
			owner.view.mPlayFlag = false;
		}
	}

	PlayerCompletionTask(VodCompletionListener parent) {
		owner = parent;
	}

	final VodCompletionListener owner;

}
