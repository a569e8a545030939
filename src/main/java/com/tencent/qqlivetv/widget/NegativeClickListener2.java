/*
 * Negative button handler: reports event "-3", dismisses the dialog unless the builder's keepOpen
 * is set, then calls the builder's negative listener with which = -2
 * (DialogInterface.BUTTON_NEGATIVE).
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class NegativeClickListener2
  implements View.OnClickListener
{
  final TVExitDialogBuilder builder;
  final TVExitDialog dialog;
  
  NegativeClickListener2(TVExitDialogBuilder x, TVExitDialog dialog) {
    this.builder = x;
    this.dialog = dialog;
  }
  
  public void onClick(View paramView) {
	TVExitDialog.reportClickEvent("-3", "");
    if (!builder.keepOpen) {
      dialog.dismiss();
    }
    if (builder.negativeListener != null) {
      builder.negativeListener.onClick(dialog, -2);
    }
  }
}
