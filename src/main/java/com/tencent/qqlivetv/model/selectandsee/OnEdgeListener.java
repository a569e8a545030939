/*
 * Callback taking a channel string and whether the top edge, rather than the bottom, was reached.
 */
package com.tencent.qqlivetv.model.selectandsee;

public interface OnEdgeListener
{
    public void onEdgeReached(String channel, boolean top);
}
