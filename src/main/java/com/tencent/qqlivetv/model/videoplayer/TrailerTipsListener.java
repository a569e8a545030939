/*
 * Callbacks to show or hide trailer tips and query the see-total button.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface TrailerTipsListener {
   void onShowTrailerTips();

   void onHideTrailerTips(boolean flag);

   boolean onShowBtnSeeTotal();
}
