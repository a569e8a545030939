package com.tencent.qqlivetv.model.rotateplayer;

class LogoPositionRunnable implements Runnable {
    LogoPositionRunnable(LogoPositionListener logopositionlistener, int i, int j, int k, int l, boolean flag)
    {

        super();
        listener = logopositionlistener;
        width = i;
        height = j;
        x = k;
        y = l;
        isShow = flag;
    }

    @Override
    public void run()
    {
        // The fields are written one by one on the view's handler thread, in the slots that
        // updateWatermark reads: logo height, width, x, y and the show flag.
        listener.view.logoInfo.width = height;
        listener.view.logoInfo.retryCount = width;
        listener.view.logoInfo.height = x;
        listener.view.logoInfo.bitrate = y;
        listener.view.logoInfo.isBuffering = isShow;
    }

    final LogoPositionListener listener;
    final boolean isShow;
    final int height;
    final int width;
    final int x;
    final int y;
}
