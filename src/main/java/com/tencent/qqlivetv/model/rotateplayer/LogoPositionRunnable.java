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
        // The fields are written one by one on the view's handler thread. The constructor order is
        // width, height, x, y.
        listener.view.logoInfo.width = width;
        listener.view.logoInfo.height = height;
        listener.view.logoInfo.x = x;
        listener.view.logoInfo.y = y;
        listener.view.logoInfo.isShow = isShow;
    }

    final LogoPositionListener listener;
    final boolean isShow;
    final int height;
    final int width;
    final int x;
    final int y;
}
