/*
 * Puts the player view back into a loading state for a pre-ad listener. It marks loading as
 * pending, resets the info listener, hides the watermark, shows loading and notifies the state
 * listener with onPause.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class ResetViewRunnable implements Runnable {
    ResetViewRunnable(PreAdListener preadlistener)
    {

        super();
        listener = preadlistener;
    }

    @Override
    public void run()
    {
        // Because loadingPending is set here, a later PreparingRunnable skips scheduleHideChannel.
        listener.videoView.loadingPending = true;
        listener.videoView.playerInfoListener.reset();
        listener.videoView.watermarkView.setVisibility(4);
        listener.videoView.showLoading();
        if(listener.videoView.stateListener != null)
            listener.videoView.stateListener.onPause();
    }

    final PreAdListener listener;
}
