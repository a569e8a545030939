/*
 * Runs one second after a player error and passes false to the manager's network-change handler.
 * It also clears the manager's playing flag.
 */
package com.tencent.qqlivetv.model.carousel;

class ErrorRetryTask
    implements Runnable
{
    final ErrorListener listener;

    ErrorRetryTask(ErrorListener errorlistener)
    {
        super();
        listener = errorlistener;
    }

    @Override
    public void run()
    {
        listener.manager.notifyNetWorkChanged(false);
        listener.manager.mIsPlaying = false;
    }
}
