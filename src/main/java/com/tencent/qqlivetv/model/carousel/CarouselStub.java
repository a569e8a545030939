/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.tencent.qqlivetv.model.carousel;

class CarouselStub
{
    CarouselStub()
    {
        super();
    }
}
