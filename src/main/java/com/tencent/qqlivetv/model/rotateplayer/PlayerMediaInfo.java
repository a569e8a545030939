/*
 * Exposes a media item's position as a long and six string properties through getters.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayerMediaInfo {

    long getPosition();

    String getVideoId();

    String getAlbumId();

    String getChannelId();

    String getDefinition();

    String getSource();

    String getFormat();
}
