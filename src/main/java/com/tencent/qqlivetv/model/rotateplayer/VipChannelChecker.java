/*
 * Reports whether the channel with a given bid is a VIP channel.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface VipChannelChecker {

    boolean isVipChannelForBid(int bid);
}
