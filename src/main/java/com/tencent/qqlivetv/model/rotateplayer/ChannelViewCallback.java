/*
 * Events the channel view reports: channel and sub-item taps, menu key presses and channel
 * switches.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface ChannelViewCallback {
    public void onChannelClick(int channelPos);
    public void onSubChannelClick(int channelPos, int subPos);
    public void onMenuKey(int keyCode);
    public void onChannelSwitch(int channelPos);
}
