/*
 * Callback delivering a video's st value and payCh value together.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface PayChInfoListener {
   void onVideoStAndPayChInfo(int st, int payCh);
}
