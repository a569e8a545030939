/*
 * Callback told when a carousel video ends, receiving the paused flag held at that moment.
 */
package com.tencent.qqlivetv.model.carousel;

public interface VideoEndListener
{
    public abstract void OnVideoEnd(boolean flag);
}
