/*
 * Mutable position, size and visibility of a logo area tied to a CarouselPlayerManager. The
 * constructor and set overwrite all five values, while reset zeroes the numbers and hides the
 * area.
 */
package com.tencent.qqlivetv.model.carousel;

class LogoRect
{
    final CarouselPlayerManager manager;
    int logoHeight;
    int logoWidth;
    int logoX;
    int logoY;
    boolean visible;

    public LogoRect(CarouselPlayerManager carouselplayermanager, int i, int j, int k, int l, boolean flag)
    {
        super();
        manager = carouselplayermanager;
        // These defaults are replaced at once by the constructor arguments below.
        logoX = 0;
        logoY = 0;
        logoWidth = 0;
        logoHeight = 0;
        visible = false;
        logoX = i;
        logoY = j;
        logoWidth = k;
        logoHeight = l;
        visible = flag;
    }

    public void reset()
    {
        logoHeight = 0;
        logoWidth = 0;
        logoX = 0;
        logoY = 0;
        visible = false;
    }

    public void set(int i, int j, int k, int l, boolean flag)
    {
        logoX = i;
        logoY = j;
        logoWidth = k;
        logoHeight = l;
        visible = flag;
    }
}
