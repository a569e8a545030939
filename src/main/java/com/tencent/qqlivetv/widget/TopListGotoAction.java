/*
 * Runs when the dialog calls onShow. It opens the detail page for the third top-list entry (index
 * 2), posts message 0 to the dialog's handler if one exists, logs the jump, and reports click
 * event "1" with that entry's cid. The list needs at least three entries, or get throws.
 */
package com.tencent.qqlivetv.widget;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogTopListVideoAblum;

import java.util.ArrayList;

class TopListGotoAction implements ShowCallback
{
  final TVExitDialog dialog;
  final ArrayList videoList;
  
  TopListGotoAction(TVExitDialog paramTVExitDialog, ArrayList paramArrayList)
  {
    this.dialog = paramTVExitDialog;
    this.videoList = paramArrayList;
  }
  
  @Override
  public void onShow()
  {
    TVExitDialog.gotoDeailPage(((ExitDialogTopListVideoAblum)this.videoList.get(2)).getmCid());
    if (this.dialog.handler != null) {
      this.dialog.handler.sendEmptyMessageDelayed(0, 0L);
    }
    TVCommonLog.i("TAG", "hsh. mExitDialogData. gotoDeailPage");
    TVExitDialog.reportClickEvent("1", ((ExitDialogTopListVideoAblum)this.videoList.get(2)).getmCid());
  }
}
