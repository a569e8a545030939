/*
 * Receives the channel request result for CarouselManager. A non-empty map with a false flag sets
 * state 2 and replaces the channels. It notifies code 0 when no channels were held yet, or code 1
 * when the incoming data is newer. A failure, a null or empty map, or a true flag sets state 0.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

import java.util.LinkedHashMap;

class VideoListResponseHandler extends AppResponseHandler
{
    final CarouselManager manager;

    VideoListResponseHandler(CarouselManager carouselmanager)
    {
        super();
        manager = carouselmanager;
    }

    public void handleResult(LinkedHashMap<String, ChannelInfo> linkedhashmap, boolean flag)
    {
        int i = 0;
        if (linkedhashmap != null && !linkedhashmap.isEmpty() && !flag)
        {
            manager.setState(2);
            if (!manager.channelList.isEmpty())
            {
                // Only accept the new channel data if it is newer than what is already held
                java.util.Iterator iterator = manager.channelList.entrySet().iterator();
                long l;
                // Only the first held channel's timestamp is compared, since the parser gives
                // every channel the response timestamp.
                if (iterator.hasNext())
                    l = ((ChannelInfo)((java.util.Map.Entry)iterator.next()).getValue()).getTimestamp();
                else
                    l = 0L;

                java.util.Iterator iterator1 = linkedhashmap.entrySet().iterator();
                do
                {
                    if (!iterator1.hasNext())
                        break;
                    java.util.Map.Entry entry = (java.util.Map.Entry)iterator1.next();
                    // Any incoming channel that is not newer drops the whole update. For example,
                    // a held 500 and an incoming 500 return without replacing or notifying, and
                    // the state stays 2.
                    if (l >= ((ChannelInfo)entry.getValue()).getTimestamp())
                        return;
                } while (true);
                i = 1;
            }
            manager.updateChannels(linkedhashmap);
            manager.notifyDataChange(i);
            return;
        } else
        {
            manager.setState(0);
            return;
        }
    }

    @Override
    public void onFailure(RespErrorData resperrordata)
    {
        manager.setState(0);
    }

    @Override
    public void onSuccess(Object obj, boolean flag)
    {
        handleResult((LinkedHashMap)obj, flag);
    }
}
