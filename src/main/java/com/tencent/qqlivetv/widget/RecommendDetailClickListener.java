/*
 * Opens the detail page for the recommended album's cid, posts message 0 to the dialog's handler
 * when one exists, then reports click event "1" with that same cid.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class RecommendDetailClickListener
  implements View.OnClickListener
{
  final TVExitDialog dialog;
  
  RecommendDetailClickListener(TVExitDialog dialog) {
    this.dialog = dialog;
  }
  
  public void onClick(View paramView) {
    TVExitDialog.gotoDeailPage(TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid());
    if (dialog.handler != null) {
      dialog.handler.sendEmptyMessageDelayed(0, 0L);
    }
    TVExitDialog.reportClickEvent("1", TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid());
  }
}
