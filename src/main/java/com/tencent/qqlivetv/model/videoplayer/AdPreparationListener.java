/*
 * Two callbacks for the start and the end of ad preparation.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface AdPreparationListener {
    void onAdPreparing();

    void onAdPrepared();
}
