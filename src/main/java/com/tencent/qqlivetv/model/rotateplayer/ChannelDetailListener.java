/*
 * Turns the two PlayerBufferListener callbacks into detail navigation for the video that dataLogic
 * reports as current. onBufferUpdate asks dataChangeListener for the channel detail by cid, and
 * onSpeedUpdate asks for the video detail by cid, vid and title. Both ignore their int argument
 * and pass dataLogic's extra info along. Each does nothing when dataLogic, its video data, the
 * current video or the listener is missing.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;

class ChannelDetailListener implements PlayerBufferListener {
    final RotatePlayController player;

    ChannelDetailListener(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void onBufferUpdate(int p) {
        if (this.player.dataLogic != null) {
            NextVideoInfo nextVideo = this.player.dataLogic.getVideoData();
            if (nextVideo != null) {
                RotateVideo video = nextVideo.getCurrentVideo();
                // extra can reach the navigator as null, either from the second dataLogic check or
                // from getExtraInfo itself, and is passed on unchanged.
                String extra = null;
                if (this.player.dataLogic != null) {
                    extra = this.player.dataLogic.getExtraInfo();
                }
                if (video != null) {
                    String cid = video.getCid();
                    if (this.player.dataChangeListener != null) {
                        this.player.dataChangeListener.gotoDetailChannel(cid, extra);
                        TVCommonLog.i("RotatePlayController", "mOnChannelDetailImpl cid=" + cid);
                    }
                }
            }
        }
    }

    /**
     * The int argument plays no part; only the identifiers of the current video are read.
     */
    @Override
    public void onSpeedUpdate(int p) {
        if (this.player.dataLogic != null) {
            NextVideoInfo nextVideo = this.player.dataLogic.getVideoData();
            if (nextVideo != null) {
                RotateVideo video = nextVideo.getCurrentVideo();
                String extra = null;
                if (this.player.dataLogic != null) {
                    extra = this.player.dataLogic.getExtraInfo();
                }
                if (video != null) {
                    String vid = video.getVid();
                    String cid = video.getCid();
                    String title = video.getTitle();
                    if (this.player.dataChangeListener != null) {
                        this.player.dataChangeListener.gotoDetailVid(cid, vid, title, extra);
                        TVCommonLog.i("RotatePlayController", "gotoDetailVid vid=" + vid);
                    }
                }
            }
        }
    }
}
