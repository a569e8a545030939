package com.tencent.qqlivetv.model.videoplayer;

/**
 * Listener of a player view's definition list, which a screen hands to the view and takes back.
 */
public interface DefinitionListListener {
}
