/*
 * Runs the end-of-playback steps once posted: an optional quit report, an IRS heartbeat carrying
 * vid, cid and played time, and then the view's own completion listener.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.report.IrsReporter;

import org.cocos2dx.lib.Cocos2dxHelper;

class CompletionTask implements Runnable {
    final CompletionListener listener;

    CompletionTask(CompletionListener completionListener) {
        this.listener = completionListener;
    }

    @Override
    public void run() {
        // The quit report is sent only when the platform string from Cocos2dxHelper matches CHIQ,
        // ignoring case.
        if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
            this.listener.view.sendQuitReport();
        }
        TVCommonLog.i("QQLiveView", "QQLiveView completion reportIRSStopPlayer streamid: " + this.listener.view.getVid() + ", pid: " + this.listener.view.getCid() + ", duration: " + 1000000L + ", pos: " + this.listener.view.getPlayedTime());
        // The duration argument is the fixed 1000000L, not the video's length; the log line above
        // prints the same constant.
        IrsReporter.getInstance().reportHeartBeat(this.listener.view.getVid(), this.listener.view.getCid(), 1000000L, this.listener.view.getPlayedTime());
        if (this.listener.view.completionListener2 != null) {
            this.listener.view.completionListener2.onCompletion(this.listener.view.getVid());
            // isQuitting is cleared only when a completion listener is registered; with none, the
            // flag keeps its value.
            this.listener.view.isQuitting = false;
        }
    }
}
