/*
 * Runs on the GL thread after a pre-roll ad is prepared and hides the logo by zeroing its native
 * rectangle.
 */
package com.tencent.qqlivetv.model.carousel;

class PreAdPreparedTask
    implements Runnable
{
    final PreAdListener listener;

    PreAdPreparedTask(PreAdListener preadlistener)
    {
        super();
        listener = preadlistener;
    }

    @Override
    public void run()
    {
        listener.manager.setLogoPositonNative(0, 0, 0, 0, false);
    }
}
