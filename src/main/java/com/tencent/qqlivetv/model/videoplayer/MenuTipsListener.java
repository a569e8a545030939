/*
 * Callbacks to show or hide preview tips and menu tips.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface MenuTipsListener {
   void onShowPreviewTips(boolean show);

   void onShowMenuTips();

   void onHidePreviewTips();

   void onHideMenuTips();
}
