/*
 * Callback invoked when the player menu is clicked.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface MenuClickListener {
   void OnMenuClicked();
}
