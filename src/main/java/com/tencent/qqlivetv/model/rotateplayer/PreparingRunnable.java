/*
 * Runs when a video starts preparing. It clears the error flag, resets the info listener,
 * schedules hiding the channel view once per load and tells the definition-switch listener.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class PreparingRunnable implements Runnable {
    PreparingRunnable(PreparingListener preparinglistener)
    {

        super();
        listener = preparinglistener;
    }

    @Override
    public void run()
    {
        listener.view.errorShown = false;
        listener.view.playerInfoListener.reset();
        // If loadingPending is already set, for example by ResetViewRunnable, scheduleHideChannel
        // is skipped.
        if(!listener.view.loadingPending)
        {
            listener.view.loadingPending = true;
            listener.view.scheduleHideChannel();
        }
        if(listener.view.definitionSwitchListener != null)
            listener.view.definitionSwitchListener.onVideoPreparing();
    }

    final PreparingListener listener;
}
