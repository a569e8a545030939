/*
 * Performs one tick of CarouselVideoPosition's position loop and reposts itself every 1000 ms
 * until playback is marked finished.
 */
package com.tencent.qqlivetv.model.carousel;

class PositionUpdateTask
    implements Runnable
{
    final CarouselVideoPosition carousel;

    PositionUpdateTask(CarouselVideoPosition carouselvideoposition)
    {
        super();
        carousel = carouselvideoposition;
    }

    @Override
    public void run()
    {
        if (carousel.paused)
        {
            // While paused, the position is read from the player and both times are rebased. With
            // no player the tick returns without reposting, which ends the loop.
            if (carousel.player == null)
                return;
            carousel.updatePosition(carousel.player.getCurrentPostion());
            carousel.startTime = System.currentTimeMillis() - (long)carousel.player.getCurrentPostion();
            carousel.endTime = (System.currentTimeMillis() - (long)carousel.player.getCurrentPostion()) + (long)carousel.player.getDuration();
        } else
        {
            carousel.updatePosition(System.currentTimeMillis() - carousel.startTime);
            // Completion fires once the elapsed time covers the whole span. For example, startTime
            // 1000, endTime 91000 and now 91000 give position 90000, and 1000 plus 90000 reaches
            // 91000.
            if (carousel.startTime + carousel.position >= carousel.endTime)
            {
                carousel.onPlayComplete();
                return;
            }
        }
        if (!carousel.finished)
            carousel.handler.postDelayed(carousel.updateRunnable, 1000L);
    }
}
