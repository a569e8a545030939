/*
 * Runs on the player view's handler to act on one player info event posted by
 * BufferStallMonitor.onInfo. The start-buffering event arms the delayed stall report and shows
 * loading. The end-of-buffering event cancels that report and schedules the delayed restore. The
 * player-type event sets QQVODView's shared def-preload flag. Every event is then forwarded to the
 * view's state listener, except a start-buffering event that arrives during a definition switch.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class InfoEventTask implements Runnable {
	final int what;
	final Object extra;
	final TVK_IMediaPlayer player;
	final BufferStallMonitor monitor;

	public void run() {
        TVCommonLog.i("QQVODView", "devuser OnVideoInfoListener onInfo");
        switch (what) {
            case 21:
                TVCommonLog.i("QQVODView", "devuser OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_START_BUFFERING");
                // Returning here skips stall tracking, the loading display, mIsBuffering and the
                // listener forward at the end.
                if (monitor.playerView.mIsDefSwitching) {
                    TVCommonLog.i("QQVODView", "### using definition preload, buffing switch definition.");
                    monitor.playerView.onDefPreloadSwitch();
                    return;
                }
                if (extra != null) {
                	String str = "MediaPlayer SDK switch to system player" + extra.toString();
                	TVCommonLog.i("QQVODView", str);
                }
                // If this is not a repeated stall, the report is re-armed for 15 s so a stall that
                // never ends still errors. Removing the callback first keeps only one pending. On
                // a repeated stall, reportBufferError has already run and cleared it.
                if (!monitor.checkAndRecordStall()) {
                	monitor.playerView.getHandler().removeCallbacks(monitor.reportTask);
                	monitor.playerView.getHandler().postDelayed(monitor.reportTask, 15000L);
                }
                // Cancels a restore queued by an earlier end-of-buffering, so the loading display
                // is not taken down during a new stall.
                monitor.playerView.getHandler().removeCallbacks(monitor.restoreTask);
                if (monitor.playerView.isFocusable()) {
                	monitor.playerView.showLoading(monitor.playerView.mIsMenuShowing);
				}
                monitor.playerView.mIsBuffering = true;
                break;
            case 22:
                TVCommonLog.i("QQVODView", "devuser OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_ENDOF_BUFFERING");
                // Buffering ended in time, so the pending 15 s stall report is dropped.
                monitor.playerView.getHandler().removeCallbacks(monitor.reportTask);
                if (monitor.playerView.isFocusable()) {
	          		// The restore waits 400 ms, and a new start-buffering within that time cancels
	          		// it.
	          		monitor.playerView.getHandler().postDelayed(monitor.restoreTask, 400L);
				}
                monitor.playerView.mIsBuffering = false;
                break;
            case 36:
            	TVCommonLog.i("QQVODView", "devuser OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_INNER_START_SWITCH_DEFN");
                break;
            case 37:
            	TVCommonLog.i("QQVODView", "devuser OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_INNER_END_SWITCH_DEFN");
                break;
            case 31:
                if (extra != null) {
                    String str = extra.toString();
                    TVCommonLog.i("QQVODView", "### onInfo player type:" + str);
                    // A null or empty extra leaves sDefPreloadEnabled unchanged. An unparsable
                    // value becomes 0 and disables it.
                    if (!TextUtils.isEmpty(str)) {
                        int type;
                        try {
                            type = Integer.parseInt(str);
                        } catch (NumberFormatException e) {
                            TVCommonLog.e("QQVODView", "### onInfo player type err1");
                            type = 0;
                        } catch (Throwable e) {
                            TVCommonLog.e("QQVODView", "### onInfo player type err2");
                            type = 0;
                        }
                        if (type == 2) {
                            QQVODView.sDefPreloadEnabled = true;
                            TVCommonLog.i("QQVODView", "### onInfo player type: self");
                        } else {
                            QQVODView.sDefPreloadEnabled = false;
                        }
                    }
                }
                break;
            default:
                break;
        }

		if(monitor.playerView.mStateListener != null){
			monitor.playerView.mStateListener.onInfo(player, what, extra);
		}
	}

	InfoEventTask(BufferStallMonitor monitor, int i, Object o, TVK_IMediaPlayer player) {
		this.monitor = monitor;
		what = i;
		extra = o;
		this.player = player;
	}
}
