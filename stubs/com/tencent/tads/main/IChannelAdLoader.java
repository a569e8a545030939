/*
 * Stand-in for the ads SDK's ads of one channel's stream: the ad at a place (null: no ad) and the
 * channel's page view.
 */
package com.tencent.tads.main;

public interface IChannelAdLoader {
    ITadOrder getStreamAd(int position, int boxType);

    ITadOrder getFocusAd(int position, int index, int boxType);

    void doChannelPv();
}
