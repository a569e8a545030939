package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.InfoEventListener;

class PlaybackEventListener implements InfoEventListener {

    final PlayerActivity activity;

    PlaybackEventListener(PlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onInfoEvent(int eventID) {
        // Event 1 copies the player's stream info into the key handler. Event 2 refocuses the video view.
        // Other events are ignored.
        switch (eventID) {
            case 1:
                if (activity.mKeyEventHandler != null && activity.mVideoView != null)
                    activity.mKeyEventHandler.updateInfoItems(activity.mVideoView.getStreamDumpInfo());
                break;
            case 2:
                if (activity.mVideoView != null)
                    activity.mVideoView.requestFocus();
                break;
        }

    }

}
