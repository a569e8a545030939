/*
 * Callback receiving a completion notice with a text info value.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface CompletionListener3 {
   void onCompletion(String info);
}
