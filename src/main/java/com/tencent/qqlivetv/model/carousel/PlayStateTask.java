/*
 * Applies a deferred play state to the manager. State 0 clears the box-enter flag and pauses,
 * state 1 sets the flag and resumes, and any other value does nothing.
 */
package com.tencent.qqlivetv.model.carousel;

class PlayStateTask
    implements Runnable
{
    final CarouselPlayerManager manager;
    final int state;

    PlayStateTask(CarouselPlayerManager carouselplayermanager, int i)
    {
        super();
        manager = carouselplayermanager;
        state = i;
    }

    @Override
    public void run()
    {
        switch (state)
        {
        default:
            return;

        case 0:
            manager.mIsBoxOnEnter = false;
            manager.onPause(true);
            return;

        case 1:
            manager.mIsBoxOnEnter = true;
            manager.onResume(false);
            return;
        }
    }
}
