/*
 * Turns player progress, size and seek events into RotatePlayController actions: a channel switch,
 * video selection or a pay prompt, and loading the video list for a chosen channel. It reads and
 * writes the controller's package-visible fields directly.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.text.TextUtils;

class ChannelListEventHandler implements PlayerProgressListener {
    final RotatePlayController controller;

    ChannelListEventHandler(RotatePlayController paramRotatePlayController) {
        this.controller = paramRotatePlayController;
    }

    @Override
    public void onProgress(int paramInt) {
        this.controller.switchChannel(paramInt, 0);
    }

    @Override
    public void onSizeChanged(int paramInt1, int paramInt2) {
        if (this.controller.dataLogic == null) {
            return;
        }
        this.controller.cancelAllTasks();
        // The first argument decides the bid type. Only a VIP channel gets its video selected and
        // played; any other channel gets the pay tip for that index.
        int bidType = this.controller.getBidType(paramInt1);
        if (this.controller.isVipChannel(bidType)) {
            this.controller.dataLogic.selectVideo(paramInt1, paramInt2, this.controller.currentVideoList);
            this.controller.playCurrentVideo();
        }
        else {
            this.controller.showNeedPayTip(paramInt1);
        }
    }

    @Override
    public void onSeek(int paramInt) {
        if (this.controller.dataLogic == null) {
            return;
        }
        // paramInt must be a valid index into the loaded channel list, otherwise get throws. The
        // chosen id is kept in the controller's channelIdFilter.
        this.controller.channelIdFilter = ((RotatePlayerChannelInfo)this.controller.dataLogic.getChannelData().getChannelList().get(paramInt)).getChannelId();
        // Cached video data is reused only when the seek lands on the active channel and that data
        // exists. Any other case asks the server for the channel's list.
        if (TextUtils.equals(this.controller.channelIdFilter, this.controller.dataLogic.getActiveChannelId()) && (this.controller.dataLogic.getVideoData() != null)) {
            this.controller.videoView.setVideoList(this.controller.dataLogic.getVideoData().getStartIndex(), this.controller.dataLogic.getVideoData().getVideoList());
        }
        else this.controller.dataLogic.requestChannelVideoList(this.controller.channelIdFilter);
    }
}
