/*
 * Positive button handler: reports event "-1", calls the builder's positive listener with which =
 * -1 (DialogInterface.BUTTON_POSITIVE), and only then dismisses unless keepOpen is set, so the
 * listener runs while the dialog is still showing.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class PositiveClickListener2
  implements View.OnClickListener
{
  final TVExitDialogBuilder builder;
  final TVExitDialog dialog;
  
  PositiveClickListener2(TVExitDialogBuilder paramTVExitDialogBuilder, TVExitDialog paramTVExitDialog) {
    builder = paramTVExitDialogBuilder;
    dialog = paramTVExitDialog;
  }
  
  public void onClick(View paramView) {
	  TVExitDialog.reportClickEvent("-1", "");
    if (builder.positiveListener != null) {
      builder.positiveListener.onClick(dialog, -1);
    }
    if (!builder.keepOpen) {
      dialog.dismiss();
    }
  }
}
