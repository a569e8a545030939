/*
 * Stand-in for the media player SDK's video view interface (outside code). The view that
 * TVK_SDKMgr's factory creates is an android View; the project adds it to its layouts.
 */
package com.tencent.qqlive.mediaplayer.view;

public interface IVideoViewBase {
}
