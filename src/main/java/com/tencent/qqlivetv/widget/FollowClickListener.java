/*
 * Handles clicks on the recommend card's follow button. The static clickLocked flag lets only the
 * first click through; that click saves the follow on the GL thread if isFollowed is false, then
 * reports event "2" with the album cid.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

import com.lanvenex.video.QQLiveTV;

class FollowClickListener
  implements View.OnClickListener
{
  final TVExitDialog dialog;
  
  FollowClickListener(TVExitDialog paramTVExitDialog) {
    this.dialog = paramTVExitDialog;
  }
  
  public void onClick(View paramView) {
    if (!TVExitDialogBuilder.clickLocked.booleanValue())
    {
      // Nothing here clears the lock; only a new builder's constructor does, so each built dialog
      // accepts one follow click.
      TVExitDialogBuilder.clickLocked = true;
      if (!TVExitDialogBuilder.isFollowed.booleanValue())
      {
        QQLiveTV.getInstance().runOnGLThread(new SaveFollowRunnable(FollowClickListener.this));
      }
      TVExitDialog.reportClickEvent("2", TVExitDialog.mExitDialogData.getmRecommendAlbum().getmCid());
    }
  }
}
